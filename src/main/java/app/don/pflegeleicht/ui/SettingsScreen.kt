package app.don.pflegeleicht.ui

import android.app.Application
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.BatterySaver
import androidx.compose.material.icons.rounded.DataUsage
import androidx.compose.material.icons.rounded.Folder
import androidx.compose.material.icons.rounded.Notifications
import androidx.compose.material.icons.rounded.PhotoLibrary
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.don.pflegeleicht.LocalActions
import app.don.pflegeleicht.Model

/* ── Mehr: Freigaben, Wächter & Widget, alte Downloads ─────────────── */

/**
 * One permission row. The dot is teal when `on`, amber otherwise, and the summary falls back to
 * "an" or "aus" when none is given.
 */
@Composable
private fun Perm(icon: ImageVector, title: String, sub: String, on: Boolean, summary: String? = null, onClick: () -> Unit) {
    RowItem(icon, if (on) C.teal else C.amber, title, sub, summary ?: if (on) "an" else "aus", onClick)
}

/**
 * When `wide` is set, the left and right parts sit side by side, each scrolling on its own.
 * Otherwise they are stacked in one scrolling column.
 */
@Composable
fun SettingsScreen(vm: Model, wide: Boolean) {
    // The click handlers read `access` when tapped, so they see the access state at the moment of
    // the tap, not one captured when the row was built.
    val access by vm.access.collectAsStateWithLifecycle()
    // Read so that the screen recomposes whenever settings change
    vm.settingsVersion.collectAsStateWithLifecycle().value
    val actions = LocalActions.current
    val prefs = vm.prefs

    // Left column: permissions, guard and old downloads
    val left: @Composable ColumnScope.() -> Unit = {
        Section(title = "Freigaben", gap = 10.dp) {
            // Partial media access counts as off. The row stays amber and shows "nur Auswahl"
            // instead of "an"/"aus".
            Perm(
                Icons.Rounded.PhotoLibrary, "Fotos, Videos & Musik", "Für große und doppelte Dateien",
                access.media && !access.partial, if (access.partial) "nur Auswahl" else null,
            ) {
                // Only full media access (granted and not partial) leads to the app-info page for
                // this app's own package. No access and partial access both ask for media access
                // again.
                if (access.media && !access.partial) {
                    actions.openAppInfo(vm.getApplication<Application>().packageName)
                } else {
                    actions.requestMedia()
                }
            }
            Perm(Icons.Rounded.Folder, "Zugriff auf alle Dateien (optional)", "Dokumente, APKs, ZIPs, leere Ordner", access.allFiles) {
                actions.openAllFiles()
            }
            Perm(Icons.Rounded.DataUsage, "Nutzungsdatenzugriff", "App-Größen und Bildschirmzeit", access.usage) {
                actions.openUsageAccess()
            }
            // If notifications are already allowed, the tap opens the system notification
            // settings. Otherwise it asks for the permission.
            Perm(Icons.Rounded.Notifications, "Benachrichtigungen", "Ladegrenze, Hitze, Akku leer", access.notif) {
                if (access.notif) actions.openNotifSettings() else actions.requestNotif()
            }
            Perm(Icons.Rounded.BatterySaver, "Nicht vom Akku-Sparen bremsen", "Damit Wächter und Widget zuverlässig laufen", access.battOpt) {
                actions.requestBatteryOpt()
            }
        }
        Section(title = "Wächter & Widget") {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Weight 1 lets the text column take all the width the switch leaves, so the long
                // description wraps instead of pushing the switch out of the row.
                Column(Modifier.weight(1f)) {
                    Text("Wächter im Hintergrund", fontWeight = FontWeight.Medium)
                    Text(
                        "Stille Daueranzeige. Nötig, damit Ladegrenze und Hitze sofort gemeldet werden und das Widget beim Entsperren gleich aktuell ist.",
                        color = C.sub,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // This value is read straight from prefs and is not observable state. The
                // settings-version read near the top is what makes the switch redraw after a
                // toggle, which writes the pref first and then bumps the settings version.
                Switch(prefs.guardOn, { prefs.guardOn = it; vm.bumpSettings() })
            }
            Spacer(Modifier.height(8.dp))
            Note("Der Wächter rechnet nur, wenn Android sowieso eine Akku-Meldung schickt – er kostet praktisch keinen Strom. Die Daueranzeige kannst du in den Benachrichtigungs-Einstellungen ausblenden; er läuft trotzdem weiter.")
            Spacer(Modifier.height(8.dp))
            Text(
                "Widget hinzufügen: Startbildschirm lange drücken › Widgets › Pflegeleicht.",
                color = C.sub,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        Section(title = "Alte Downloads") {
            // The sentence shows the stored day count even when it matches none of the chips
            // below.
            Text("Als „alt“ gilt ein Download nach ${prefs.oldDownloadDays} Tagen.", style = MaterialTheme.typography.bodyMedium)
            FlowChips {
                // The only choices are 30, 90, 180 and 365 days. A stored value outside this list
                // leaves every chip unselected.
                listOf(30, 90, 180, 365).forEach { d ->
                    Pick("$d Tage", prefs.oldDownloadDays == d) {
                        prefs.oldDownloadDays = d
                        vm.bumpSettings()
                    }
                }
            }
        }
    }
    // The right column has no content of its own.
    val right: @Composable ColumnScope.() -> Unit = {}

    Column(Modifier.fillMaxSize()) {
        ScreenTitle("Mehr", "Freigaben, Wächter und was Android erlaubt")
        if (wide) {
            // Two scrollable columns side by side, 16 apart, each with 12 between sections and
            // 16 bottom padding. Both get weight 1, so they split the width equally.
            Row(Modifier.fillMaxSize().padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                Column(
                    Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(bottom = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) { left() }
                Column(
                    Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(bottom = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) { right() }
            }
        } else {
            // One scrollable column with both parts below each other
            Column(
                Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 16.dp).padding(bottom = 16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                left()
                right()
            }
        }
    }
}
