/*
 * Lists the app's tabs, each pairing a German label with a rounded Material icon; entries and
 * ordinals follow declaration order, so reordering these lines reorders both.
 */
package app.don.pflegeleicht.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.BatteryFull
import androidx.compose.material.icons.rounded.Home
import androidx.compose.material.icons.rounded.Lightbulb
import androidx.compose.material.icons.rounded.MoreHoriz
import androidx.compose.material.icons.rounded.Storage
import androidx.compose.ui.graphics.vector.ImageVector

/** The five tabs in bar order. */
enum class Tab(val label: String, val icon: ImageVector) {
    /**
     * The label differs from the entry name here, so the shown text cannot be taken from name.
     */
    HOME("Start", Icons.Rounded.Home),
    SPEICHER("Speicher", Icons.Rounded.Storage),
    AKKU("Akku", Icons.Rounded.BatteryFull),
    TIPPS("Tipps", Icons.Rounded.Lightbulb),
    MEHR("Mehr", Icons.Rounded.MoreHoriz),
}
