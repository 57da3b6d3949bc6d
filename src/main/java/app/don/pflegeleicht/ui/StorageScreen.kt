package app.don.pflegeleicht.ui

import android.util.LruCache
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

import app.don.pflegeleicht.Cat
import app.don.pflegeleicht.LocalActions
import app.don.pflegeleicht.Model

/**
 * Process-wide cache keyed by Long, capped at 200 entries; the least recently used entry is
 * dropped first.
 */
private val thumbs = LruCache<Long, c0.z_2>(200)

@Composable fun AccessCard(
    icon: ImageVector,
    title: String,
    text: String,
    button: String,
    tonal: Boolean = false,
    onClick: () -> Unit,
) {
    Section {
        Row {
            IconBadge(icon, if (tonal) C.Blue else C.Amber)
            Spacer(Modifier.width(12.dp))
            // weight(1f) gives the text column whatever width the badge and spacer leave.
            Column(Modifier.weight(1f)) {
                Text(title, style = MaterialTheme.typography.titleSmall)
                Spacer(Modifier.height(4.dp))
                Text(text, color = C.Sub, style = MaterialTheme.typography.bodySmall)
                Spacer(Modifier.height(10.dp))
                // The tonal flag switches both the badge colour and the button style.
                if (tonal) {
                    FilledTonalButton(onClick) { Text(button) }
                } else {
                    Button(onClick) { Text(button) }
                }
            }
        }
    }
}

@Composable private fun Apks(model: Model, onBack: () -> Unit) {
    val scan by model.scan.collectAsState()
    val apkStates by model.apkStates.collectAsState()
    val access by model.access.collectAsState()
    val actions = LocalActions.current
    // Other apps' APK files are only visible with all-files access.
    if (!access.allFiles) {
        Column(Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
            ScreenTitle("Installationsdateien", null, onBack)
            AccessCard(
                a.a_2.o(),
                "Zugriff auf alle Dateien n\u00f6tig",
                "Android zeigt APK-Dateien anderen Apps nur mit dieser Freigabe. Ich l\u00f6sche nichts ohne deine Best\u00e4tigung.",
                "Freigeben",
                onClick = { actions.openAllFiles() },
            )
        }
        // Nothing below composes without access; collecting access as state recomposes this screen
        // once access is granted.
        return
    }
    // Filtering and sorting rerun only when the scanned file list changes. Largest files come
    // first.
    val files = remember(scan.files) {
        scan.files.filter { it.cat == Cat.APKS }.sortedByDescending { it.size }
    }
    // Each row's label comes from apkStates by file id; files with no entry get a null label.
    FileList(
        model, "Installationsdateien (APK)", null, files, onBack,
        "Nach dem Installieren wird die APK-Datei nicht mehr gebraucht. Updates kommen \u00fcber die App selbst.",
        { apkStates[it.id]?.label },
    )
}
