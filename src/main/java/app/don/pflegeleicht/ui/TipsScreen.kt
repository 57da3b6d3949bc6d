/*
 * Renders the tips screen as a lazy grid with one full-width heading per ShortGroup, followed by a
 * card for each shortcut in that group. Each card's accent color comes from groupColor, looked up
 * by group, and its icon comes from icon, looked up by shortcut id, so a group's heading and card
 * badges always share one color. Tapping a card passes the shortcut id to the Actions read from
 * LocalActions. The screen holds no state of its own and rebuilds from ShortGroup.entries and
 * Shortcuts on every composition.
 */
package app.don.pflegeleicht.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.OpenInNew
import androidx.compose.material.icons.rounded.AccessTime
import androidx.compose.material.icons.rounded.Animation
import androidx.compose.material.icons.rounded.Apps
import androidx.compose.material.icons.rounded.AutoMode
import androidx.compose.material.icons.rounded.BatteryFull
import androidx.compose.material.icons.rounded.BatterySaver
import androidx.compose.material.icons.rounded.Bedtime
import androidx.compose.material.icons.rounded.Build
import androidx.compose.material.icons.rounded.DarkMode
import androidx.compose.material.icons.rounded.DataUsage
import androidx.compose.material.icons.rounded.EnergySavingsLeaf
import androidx.compose.material.icons.rounded.HealthAndSafety
import androidx.compose.material.icons.rounded.LocationOn
import androidx.compose.material.icons.rounded.Memory
import androidx.compose.material.icons.rounded.Notifications
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material.icons.rounded.Speed
import androidx.compose.material.icons.rounded.Storage
import androidx.compose.material.icons.rounded.Timer
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.don.pflegeleicht.Actions
import app.don.pflegeleicht.LocalActions
import app.don.pflegeleicht.ShortGroup
import app.don.pflegeleicht.Shortcut
import app.don.pflegeleicht.Shortcuts

/* ── Tipps: eine Überschrift je ShortGroup, darunter ihre Sprung-Karten ─ */

/** wide only picks the column count. */
@Composable
fun TipsScreen(wide: Boolean) {
    // The Actions are read from the composition local once here and handed to every card, so
    // ShortcutCard takes them as a parameter and does not read LocalActions itself.
    val actions = LocalActions.current
    // The title sits above the grid inside the same full-size column.
    Column(Modifier.fillMaxSize()) {
        // The title is a child of the Column, outside the grid, so it stays in place while only
        // the cards below it scroll.
        ScreenTitle("Tipps & Schalter", "Die wichtigsten Einstellungen – ein Tipp öffnet sie")
        // contentPadding has no top inset, so the first heading's own 8 dp top padding is the only
        // gap between the title and the first section.
        LazyVerticalGrid(
            // Two grid columns on wide layouts, one otherwise
            columns = GridCells.Fixed(if (wide) 2 else 1),
            contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // The entry order of ShortGroup decides the order of the sections on screen. A group
            // with no shortcuts still gets its heading.
            ShortGroup.entries.forEach { group ->
                // Group heading spanning the full grid width
                item(span = { GridItemSpan(maxLineSpan) }) {
                    // The heading uses the same group color as the icon badges on the cards.
                    Text(
                        group.label,
                        Modifier.padding(start = 4.dp, top = 8.dp),
                        color = groupColor(group),
                        style = MaterialTheme.typography.titleMedium,
                    )
                }
                // The order within a group follows Shortcuts.getAll(). The item key is the
                // shortcut id, and the same id also picks the card icon in icon().
                items(Shortcuts.INSTANCE.all.filter { it.group == group }, key = { it.id }) { s ->
                    ShortcutCard(s, group, actions)
                }
            }
        }
    }
}

// Card row: group icon, title with optional badge, explanation, settings path and an open hint
@Composable
private fun ShortcutCard(s: Shortcut, group: ShortGroup, actions: Actions) {
    // The whole surface is clickable, so a tap anywhere on the card, including on the open icon,
    // calls actions.shortcut with this shortcut's id.
    Surface(
        Modifier.fillMaxWidth().clickable { actions.shortcut(s.id) },
        shape = RoundedCornerShape(20.dp),
        color = C.card,
    ) {
        Row(Modifier.padding(14.dp), verticalAlignment = Alignment.Top) {
            // The icon is looked up by shortcut id and the tint by group, so an id that icon()
            // does not list still gets a card, showing the fallback icon in the group's color.
            IconBadge(icon(s.id), groupColor(group))
            Spacer(Modifier.width(12.dp))
            // A weight of 1 lets the text column take all the width left between the badge icon
            // and the 18-size open icon.
            Column(Modifier.weight(1f)) {
                // The title takes weight 1, so the badge ends up at the row's end.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(s.title, Modifier.weight(1f), style = MaterialTheme.typography.titleSmall)
                    // This extra label appears only when the shortcut's samsung flag is set.
                    // Without it, the weighted title fills the whole row.
                    if (s.samsung) {
                        Text("Samsung", color = C.blue, style = MaterialTheme.typography.labelSmall)
                    }
                }
                Spacer(Modifier.height(4.dp))
                // The explanation uses the text color at 85 % alpha so it reads softer than the
                // title above it.
                Text(s.why, color = C.text.copy(alpha = 0.85f), style = MaterialTheme.typography.bodySmall)
                Spacer(Modifier.height(4.dp))
                // The settings path is set small and in the faint color, below the explanation, as
                // the least prominent line.
                Text(s.path, color = C.faint, style = MaterialTheme.typography.labelSmall)
            }
            // The content description is null because the icon only hints at the card's click,
            // which the surrounding Surface already carries.
            Icon(Icons.AutoMirrored.Rounded.OpenInNew, null, Modifier.size(18.dp), tint = C.faint)
        }
    }
}

/** Maps each group to its accent color. A newly added ShortGroup constant needs a color here. */
private fun groupColor(group: ShortGroup): Color = when (group) {
    // The when has no else branch, so it must be exhaustive over the enum, and adding a ShortGroup
    // constant without a line here fails to compile.
    ShortGroup.AKKU -> C.teal
    ShortGroup.ANZEIGE -> C.violet
    ShortGroup.SPEICHER -> C.blue
    ShortGroup.APPS -> C.amber
}

/** The card icon for a shortcut id; an id not listed here gets the fallback icon. */
private fun icon(id: String): ImageVector = when (id) {
    "speicher" -> Icons.Rounded.Storage
    "verbrauch" -> Icons.Rounded.BatteryFull
    "geraetewartung" -> Icons.Rounded.Build
    "dunkel" -> Icons.Rounded.DarkMode
    "timeout" -> Icons.Rounded.Timer
    "adaptiv" -> Icons.Rounded.AutoMode
    "sparmodus" -> Icons.Rounded.EnergySavingsLeaf
    "akkuschutz" -> Icons.Rounded.HealthAndSafety
    "nutzungszugriff" -> Icons.Rounded.DataUsage
    "benachrichtigungen" -> Icons.Rounded.Notifications
    "aod" -> Icons.Rounded.AccessTime
    "schlafend" -> Icons.Rounded.Bedtime
    "ramplus" -> Icons.Rounded.Memory
    "animation" -> Icons.Rounded.Animation
    "standort" -> Icons.Rounded.LocationOn
    "alleapps" -> Icons.Rounded.Apps
    "bewegung" -> Icons.Rounded.Speed
    "optimierung" -> Icons.Rounded.BatterySaver
    else -> Icons.Rounded.Settings
}
