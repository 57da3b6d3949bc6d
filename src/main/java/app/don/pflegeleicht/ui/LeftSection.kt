/*
 * Builds the left column: the battery status section, or a plain notice when no snapshot exists,
 * followed by the history section with SpanPicker in its header. The span state is created here
 * and shared with both picker and charts, so a pick redraws the charts; rememberSaveable keeps the
 * choice across recreation.
 */
package app.don.pflegeleicht.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import app.don.pflegeleicht.BatterySnap
import app.don.pflegeleicht.HistPoint

//  Linke Spalte

@Composable
internal fun ColumnScope.LeftSection(
    battery: State<BatterySnap?>,
    tempLimit: Int,
    history: State<List<HistPoint>>,
) {
    // Read into a local val, so the null check below smart-casts it.
    val snap = battery.value
    if (snap == null) {
      Text("Akku-Daten nicht verfügbar.", color = C.sub)
    } else Section(content = { BatteryStatusContent(snap, tempLimit) })

    // 1 = 24 h, 7 = 7 Tage
    val span = rememberSaveable { mutableIntStateOf(1) }

    Section(
      title = "Verlauf",
      action = { SpanPicker(span) },
      content = { HistoryContent(tempLimit, history, span) },
    )
}
