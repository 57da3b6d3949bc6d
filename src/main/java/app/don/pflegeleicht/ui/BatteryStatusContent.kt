/*
 * Renders the current battery snapshot in a column: a charge ring beside status text, then two
 * rows of measurement tiles and, when known, an estimated capacity tile. Every value comes from
 * one BatterySnap. A NaN temperature and a null current or cycle count show a dash instead of a
 * number. tempLimit only sets the temperature tile's colour.
 */
package app.don.pflegeleicht.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.don.pflegeleicht.BatterySnap
import app.don.pflegeleicht.Fmt

//  Zustand des Akkus

@Composable
internal fun ColumnScope.BatteryStatusContent(
  snap: BatterySnap,
  tempLimit: Int,
) {
      Row(verticalAlignment = Alignment.CenterVertically) {
        // fraction is level / 100, so level 42 fills 0.42 of the ring; 15 or below turns it coral
        // (15 → coral, 16 → teal).
        Ring(
          fraction = snap.level / 100f,
          color = if (snap.level <= 15) C.coral else C.teal,
          modifier = Modifier.size(120.dp),
          12.dp,
        ) {
          BatteryLevelRing(snap)
        }

        Spacer(Modifier.width(16.dp))

        Column(Modifier.weight(1f)) {
          // Only the first character is uppercased; the rest of the status text stays as returned.
          Text(snap.statusText().replaceFirstChar { it.uppercase() }, style = MaterialTheme.typography.titleLarge)
          // When unplugged, plug type and charging speed are not shown.
          Text(if (snap.pluggedIn) "${snap.plugText()} · ${snap.speedText()}"
               else "nicht angesteckt", color = C.sub, style = MaterialTheme.typography.bodyMedium)

          Spacer(Modifier.height(6.dp))
          Text("Zustand: ${snap.healthText()}", style = MaterialTheme.typography.bodyMedium)
        }
      }

      Spacer(Modifier.height(14.dp))

      // Messwerte
      Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Stat("Temperatur", if (snap.tempC.isNaN()) "–" else "${Fmt.one(snap.tempC)} °C",
          Modifier.weight(1f), color = tempColor(snap.tempC, tempLimit))
        // A positive current gets an explicit plus and reads as flowing in; zero or negative reads
        // as consumed, with the minus coming from the number itself. toInt drops any fraction, so
        // 350.7 shows as "+350 mA".
        Stat("Strom", snap.currentMa?.let { ma -> "${if (ma > 0) "+" else ""}${ma.toInt()} mA" } ?: "–",
          Modifier.weight(1f),
          sub = if (snap.currentMa == null) "vom Gerät nicht geliefert"
                else if ((snap.currentMa ?: 0) > 0) "fließt hinein" else "wird verbraucht")
      }
      Spacer(Modifier.height(8.dp))
      Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Millivolts are divided by 1000.0 before formatting, so 4215 becomes 4.215 V.
        Stat("Spannung", "${Fmt.one(snap.voltageMv / 1000.0)} V", Modifier.weight(1f))
        Stat("Ladezyklen", snap.cycles?.toString() ?: "–", Modifier.weight(1f),
          sub = if (snap.cycles == null) "Samsung gibt das nicht frei" else null)
      }
      // The spacer and tile exist only when an estimate is present.
      snap.estFullMah?.let { est ->
        Spacer(Modifier.height(8.dp))
        Stat(
          "Geschätzte Kapazität", "ca. $est mAh", Modifier.fillMaxWidth(),
          sub = "aus dem Ladezähler hochgerechnet – grobe Schätzung, schwankt je nach Ladestand",
        )
      }
}
