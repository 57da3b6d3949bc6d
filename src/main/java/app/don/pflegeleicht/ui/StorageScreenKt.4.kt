package app.don.pflegeleicht.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.InsertDriveFile
import androidx.compose.material.icons.rounded.Description
import androidx.compose.material.icons.rounded.FolderZip
import androidx.compose.material.icons.rounded.Movie
import androidx.compose.material.icons.rounded.MusicNote
import androidx.compose.material.icons.rounded.Photo
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.don.pflegeleicht.Cat
import app.don.pflegeleicht.Fmt
import app.don.pflegeleicht.LocalActions
import app.don.pflegeleicht.Model
import icons.ApkIcons

/** Trash screen: title with file count and total size, then the trashed files. */
@Composable
private fun TrashList(model: Model, onBack: () -> Unit) {
    val trash by model.trash.collectAsState()
    // No trash loaded yet counts as an empty trash.
    val list = trash ?: emptyList()
    Column(Modifier.fillMaxSize()) {
        // An empty list shows 0 files and the size formatted from 0; two files of 1000 and 2500
        // bytes show 2 files and Fmt.bytes(3500).
        ScreenTitle("Papierkorb", "${list.size} Dateien \u00b7 ${Fmt.bytes(list.sumOf { it.size })}", onBack)
        LazyColumn(
            Modifier.weight(1f),
            contentPadding = PaddingValues(16.dp, 16.dp, 16.dp, 2.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // As the first list item, the button scrolls away with the files.
            item {
                // The button is disabled rather than hidden when the trash is empty or not yet
                // loaded.
                TextButton(onClick = { model.emptyTrash() }, enabled = list.isNotEmpty()) {
                    Text("Papierkorb leeren")
                }
            }
            if (list.isEmpty()) {
                item { Text("Der Papierkorb ist leer.", color = C.sub) }
            }
            // Keys keep each row's state with its file when rows are restored or deleted; ids must
            // be unique, because LazyColumn rejects duplicate keys.
            items(list, key = { it.id }) { file ->
                FileRow(file, false, "Wiederherstellen", { model.restore(file) }, { model.deleteForever(file) })
            }
        }
    }
}

/** Explains why usage access is needed and leads to the system setting. */
@Composable
fun UsageAccessExplainer() {
    val actions = LocalActions.current
    Section {
        Text("F\u00fcr die Gr\u00f6\u00dfe der Apps wird der Zugriff auf die Nutzungsdaten ben\u00f6tigt.")
        TextButton(onClick = { actions.openUsageAccess() }) {
            Text("Zugriff erlauben")
        }
    }
}

/**
 * Cat has no else branch, so a new Cat value must get a color and an icon in catIcon before this
 * compiles.
 */
fun catColor(c: Cat): Color = when (c) {
    Cat.FOTOS -> C.teal
    Cat.VIDEOS -> C.violet
    Cat.AUDIO -> C.pink
    Cat.DOKUMENTE -> C.blue
    Cat.APKS -> C.green
    Cat.ARCHIVE -> C.amber
    Cat.SONSTIGES -> C.sub
}

fun catIcon(c: Cat): ImageVector = when (c) {
    Cat.FOTOS -> Icons.Rounded.Photo
    Cat.VIDEOS -> Icons.Rounded.Movie
    Cat.AUDIO -> Icons.Rounded.MusicNote
    Cat.DOKUMENTE -> Icons.Rounded.Description
    Cat.APKS -> ApkIcons.androidApk
    Cat.ARCHIVE -> Icons.Rounded.FolderZip
    Cat.SONSTIGES -> Icons.AutoMirrored.Rounded.InsertDriveFile
}
