package app.don.pflegeleicht.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.don.pflegeleicht.LocalActions
import app.don.pflegeleicht.Model
import kotlin.math.roundToInt

/* ── Akku: Zustand, Verlauf, Bildschirmzeit, Erinnerungen ───────────── */

@Composable
fun BatteryScreen(vm: Model, wide: Boolean) {
    val b = vm.battery.collectAsState()
    val hist = vm.history.collectAsState()
    val access = vm.access.collectAsState()
    val use = vm.usage.collectAsState()
    val week = vm.usageWeek.collectAsState()
    // Prefs are not Compose state: reading the settings version makes the limits refresh.
    vm.settingsVersion.collectAsState().value
    val tempLimit = vm.prefs.tempLimit

    // Kept as lambdas so the same content can go into two side-by-side columns when wide, or be
    // stacked in one column.
    val left: @Composable ColumnScope.() -> Unit = { LeftSection(b, tempLimit, hist) }
    val right: @Composable ColumnScope.() -> Unit = { BatteryRight(vm, access, week, use) }

    Column(Modifier.fillMaxSize()) {
        ScreenTitle("Akku")
        if (wide) {
            // Two scrollable columns side by side, each with its own scroll state
            Row(
                Modifier.fillMaxSize().padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                Column(
                    Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(bottom = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) { left() }
                Column(
                    Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(bottom = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) { right() }
            }
        } else {
            Column(
                Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 16.dp).padding(bottom = 16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                left()
                right()
            }
        }
    }
}

/** Ladegrenze, Hitze-Warnung und Akku-fast-leer mit ihren Grenzwerten. */
@Composable
internal fun AlertsCard(vm: Model) {
    // Prefs are not Compose state: the switches and sliders redraw because the content is keyed
    // on the settings version, which every change bumps.
    val version by vm.settingsVersion.collectAsState()
    val actions = LocalActions.current
    val access = vm.access.collectAsState()
    Section { key(version) { AlertsCardContent(actions, vm.prefs, vm, access) } }
}

/**
 * A switch and a slider for one alert. The slider moves a local value while dragging; [onValue]
 * gets the rounded value only when the drag ends, so a drag stores one value, not every step.
 */
@Composable
internal fun SliderRow(
    icon: ImageVector,
    title: String,
    sub: String,
    on: Boolean,
    onChanged: (Boolean) -> Unit,
    value: Int,
    range: IntRange,
    step: Int,
    unit: String,
    onValue: (Int) -> Unit,
) {
    var v by remember(value) { mutableFloatStateOf(value.toFloat()) }
    Row(verticalAlignment = Alignment.CenterVertically) {
        IconBadge(icon, C.teal)
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(title, fontWeight = FontWeight.Medium)
            Text(sub, color = C.sub, style = MaterialTheme.typography.bodySmall)
        }
        Switch(on, onChanged)
    }
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Example: 60..100 in steps of 5 gives 7 stops between the two ends.
        Slider(
            value = v,
            onValueChange = { v = it },
            modifier = Modifier.weight(1f),
            enabled = on,
            valueRange = range.first.toFloat()..range.last.toFloat(),
            steps = (range.last - range.first) / step - 1,
            onValueChangeFinished = { onValue(v.roundToInt()) },
        )
        Text("${v.roundToInt()} $unit", Modifier.padding(start = 8.dp).width(56.dp), style = MaterialTheme.typography.bodyMedium)
    }
}
