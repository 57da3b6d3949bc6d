/*
 * Renders the right-hand battery column: without usage access it shows an explainer, otherwise a
 * screen-time section that switches between today's and the seven-day usage snapshot. The alerts
 * card follows in both cases. The two UsageDay values arrive as State objects and are read during
 * composition, so the section recomposes when the caller updates them.
 */
package app.don.pflegeleicht.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.don.pflegeleicht.AccessState
import app.don.pflegeleicht.Fmt
import app.don.pflegeleicht.Model
import app.don.pflegeleicht.UsageDay

@Composable
internal fun ColumnScope.BatteryRight(vm: Model, accState: State<AccessState>, weekState: State<UsageDay?>, useState: State<UsageDay?>) {
    val usage = accState.value.usage
    if (!usage) UsageAccessExplainer() else {
        // rememberSaveable keeps the Heute/7 Tage choice across configuration changes such as
        // rotation.
        var showWeek by rememberSaveable { mutableStateOf(false) }
        // Only the selected snapshot is shown; a null value makes UsageSection show the loading
        // indicator instead.
        val u = if (showWeek) weekState.value else useState.value
        Section(title = "Bildschirmzeit", action = {
            Row {
                Pick("Heute", !showWeek) { showWeek = false }
                Spacer(Modifier.width(6.dp))
                Pick("7 Tage", showWeek) { showWeek = true }
            }
        }) {
            UsageSection(u)
        }
    }
    // Sits outside the if/else, so alerts appear even when usage access is missing.
    AlertsCard(vm)
}

/** Bildschirmzeit und Vordergrundzeit der zehn meistgenutzten Apps, je mit Anteilsbalken. */
@Composable
private fun UsageSection(day: UsageDay?) {
    if (day == null) Progress("wird gelesen …", 50) else {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Stat("Bildschirm an", Fmt.dur(day.screenOnMs), Modifier.weight(1f))
            Stat("Entsperrt", "${day.unlocks}×", Modifier.weight(1f))
        }
        Spacer(Modifier.height(12.dp))
        Text("Apps mit der meisten Zeit im Vordergrund", style = MaterialTheme.typography.labelLarge, color = C.sub)
        Spacer(Modifier.height(6.dp))
        // The first app's foreground time sets the full bar length; coerceAtLeast(1) and the ?: 1L
        // fallback keep the scale at least 1 ms for a zero value or an empty list.
        val maxFg = day.apps.firstOrNull()?.fgMs?.coerceAtLeast(1L) ?: 1L
        day.apps.take(10).forEach { a ->
            Row(Modifier.padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(a.label, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.width(120.dp), maxLines = 1)
                Box(Modifier.weight(1f)) {
                    // The amber and transparent segments together add up to maxFg, e.g. maxFg 60
                    // min and fgMs 15 min gives 15 amber and 45 transparent, so a quarter of the
                    // bar is filled.
                    SegBar(listOf(Seg(a.fgMs.toFloat(), C.amber), Seg((maxFg - a.fgMs).toFloat(), Color.Transparent)), height = 8.dp)
                }
                Text(Fmt.dur(a.fgMs), style = MaterialTheme.typography.bodySmall, color = C.sub, modifier = Modifier.padding(start = 8.dp).width(84.dp))
            }
        }
        // The loop draws nothing for an empty list, so this message takes its place.
        if (day.apps.isEmpty()) Text("Noch keine Nutzung erfasst.", color = C.sub)
        Spacer(Modifier.height(8.dp))
        Note("Das ist die Zeit, in der eine App offen auf dem Bildschirm war – nicht ihr genauer Stromverbrauch. Den echten Verbrauch in Prozent kennt nur das System (Tipps › Akkuverbrauch der Apps).")
    }
}
