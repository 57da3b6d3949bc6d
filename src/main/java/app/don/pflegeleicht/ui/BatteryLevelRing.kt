/*
 * Shows the battery level from a BatterySnap as large centred text such as "81 %". An 18 dp amber
 * bolt is placed in front only when snap.pluggedIn is true. Despite its name, it draws a Row and
 * no ring.
 */
package app.don.pflegeleicht.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Bolt
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.don.pflegeleicht.BatterySnap

/** Big "81 %" with a small amber bolt when charging. */
@Composable
internal fun BatteryLevelRing(snap: BatterySnap) {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {
        if (snap.pluggedIn) {
            // A null content description makes the icon decorative for accessibility services.
            Icon(Icons.Rounded.Bolt, null, modifier = Modifier.size(18.dp), tint = C.amber)
        }
        // The level is inserted unchanged with a space before the sign, so 81 becomes "81 %", in
        // the Num style enlarged to 30 sp.
        Text(
            "${snap.level} %",
            style = Num.copy(fontSize = 30.sp),
        )
    }
}
