/*
 * Draws two time charts over the same history list: charge level and temperature. Both share a
 * window of span days, converted to milliseconds. The level axis is pinned to 0–100, while the
 * temperature chart gets no bounds and a threshold line at tempLimit.
 */
package app.don.pflegeleicht.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.don.pflegeleicht.HistPoint

@Composable
internal fun ColumnScope.HistoryContent(
  tempLimit: Int, history: State<List<HistPoint>>,
  span: MutableIntState) {
      Text("Ladestand", color = C.sub, style = MaterialTheme.typography.labelLarge)
      // span 7 gives 7 × 86,400,000 = 604,800,000 ms, and span 1 gives one day.
      TimeChart(history.value, span.intValue * 86_400_000L, { it.level.toDouble() },
        C.teal, yMin = 0.0, yMax = 100.0, unit = "%")
      Spacer(Modifier.height(12.dp))
      Text("Temperatur", color = C.sub, style = MaterialTheme.typography.labelLarge)
      // Unlike the level chart, no fixed y range is passed here; tempLimit is drawn as a
      // threshold.
      TimeChart(history.value, 86_400_000L * span.intValue, { it.temp },
        C.amber, yMin = null, yMax = null, unit = "°",
        threshold = tempLimit.toDouble())
      Spacer(Modifier.height(6.dp))
      Text("Hellgrün hinterlegt = am Ladekabel. Aufgezeichnet wird alle 15 Minuten und bei jeder Änderung, solange der Wächter läuft.",
        color = C.faint, style = MaterialTheme.typography.bodySmall)
}
