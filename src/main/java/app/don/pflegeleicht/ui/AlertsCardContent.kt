/*
 * Renders the alerts settings card: a notification-permission prompt when needed, three slider
 * rows for the charge limit, heat warning and low-battery hint, and a closing note. Each row's
 * toggle and value callbacks go to a private helper. Each helper writes the new value into Prefs
 * and then calls model.bumpSettings(), so the value is already stored when the model is told
 * settings changed. Only a change to the charge-limit value also clears notifiedLimitSession.
 */
package app.don.pflegeleicht.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.BatteryAlert
import androidx.compose.material.icons.rounded.BatteryChargingFull
import androidx.compose.material.icons.rounded.Thermostat
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.don.pflegeleicht.AccessState
import app.don.pflegeleicht.Actions
import app.don.pflegeleicht.Model
import app.don.pflegeleicht.Prefs

// ----- Alerts card -----
@Composable
internal fun AlertsCardContent(actions: Actions, prefs: Prefs, model: Model, access: State<AccessState>) {
    // Reminders need notifications, so offer to request the permission first.
    if (!access.value.notif) {
        // This block shows only while access.value.notif is false. Reading the State here makes
        // the prompt disappear on recomposition once the permission state updates.
        Note("Benachrichtigungen sind aus – ohne sie kann ich nicht erinnern.", color = C.amber)
        Spacer(Modifier.height(6.dp))
        TextButton(onClick = { actions.requestNotif() }) { Text("Benachrichtigungen erlauben") }
        Spacer(Modifier.height(8.dp))
    }
    // The range, step and unit are passed on to SliderRow. The trailing lambda receives the chosen
    // value, and onChanged receives the on/off switch.
    SliderRow(
        icon = Icons.Rounded.BatteryChargingFull,
        title = "Ladegrenze", sub = "Erinnern, das Kabel abzuziehen",
        on = prefs.chargeLimitOn,
        onChanged = { chargeLimitOnChanged(prefs, model, it) },
        value = prefs.chargeLimit,
        range = 60..100,
        step = 5,
        unit = "%",
    ) { chargeLimitChanged(prefs, it, model) }

    // The heat limit is in degrees Celsius, 35 to 50 with step 1, unlike the two percentage rows,
    // which use step 5.
    SliderRow(
        icon = Icons.Rounded.Thermostat,
        title = "Hitze-Warnung", sub = "Wenn der Akku zu warm wird",
        on = prefs.tempOn,
        onChanged = { tempOnChanged(prefs, model, it) },
        value = prefs.tempLimit,
        range = 35..50,
        step = 1,
        unit = "°C",
    ) { tempLimitChanged(prefs, it, model) }

    SliderRow(
        icon = Icons.Rounded.BatteryAlert,
        title = "Akku fast leer", sub = "Hinweis zum Laden",
        on = prefs.lowOn,
        onChanged = { lowOnChanged(prefs, model, it) },
        value = prefs.lowLimit,
        range = 5..30,
        step = 5,
        unit = "%",
    ) { lowLimitChanged(prefs, it, model) }

    // This note is shown whether or not any alert is switched on.
    Note("Ich erinnere nur – stoppen kann das Laden nur Samsungs „Akkuschutz“ (Tipps › Akkuschutz). Am besten beides nutzen.")
}

private fun lowOnChanged(prefs: Prefs, model: Model, value: Boolean) {
    prefs.lowOn = value
    // The preference is written before the bump, so anything reacting to bumpSettings sees the new
    // value; the same order holds in every helper below.
    model.bumpSettings()
}

private fun lowLimitChanged(prefs: Prefs, value: Int, model: Model) {
    prefs.lowLimit = value
    model.bumpSettings()
}

private fun chargeLimitOnChanged(prefs: Prefs, model: Model, value: Boolean) {
    prefs.chargeLimitOn = value
    model.bumpSettings()
}

private fun chargeLimitChanged(prefs: Prefs, value: Int, model: Model) {
    prefs.chargeLimit = value
    // Only a new charge-limit value clears notifiedLimitSession; switching chargeLimitOn on or off
    // leaves that flag as it was.
    prefs.notifiedLimitSession = false
    model.bumpSettings()
}

private fun tempOnChanged(prefs: Prefs, model: Model, value: Boolean) {
    prefs.tempOn = value
    model.bumpSettings()
}

private fun tempLimitChanged(prefs: Prefs, value: Int, model: Model) {
    prefs.tempLimit = value
    model.bumpSettings()
}
