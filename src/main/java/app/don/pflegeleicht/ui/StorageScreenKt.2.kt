package app.don.pflegeleicht.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.don.pflegeleicht.LocalActions
import app.don.pflegeleicht.Model
import icons.AppIcons

/**
 * Lists empty folders with all of them preselected, and asks for confirmation before deleting the
 * chosen ones.
 */
@Composable
private fun EmptyFolders(vm: Model, onBack: () -> Unit) {
    val access by vm.access.collectAsState()
    val list by vm.empties.collectAsState()
    val actions = LocalActions.current
    // Key-Composition: die Auswahl folgt der Liste – wird sie neu gescannt, ist alles neu eingestellt.
    var sel by remember(list) {
        // Everything starts selected. A null list (no scan result yet) gives an empty selection.
        mutableStateOf(list?.map { it.absolutePath }?.toSet() ?: emptySet())
    }
    var ask by remember { mutableStateOf(false) }
    Column(Modifier.fillMaxSize()) {
        // The count subtitle is left out while the list is still null.
        ScreenTitle("Leere Ordner", list?.let { "${it.size} gefunden" }, onBack)
        if (!access.allFiles) {
            Box(Modifier.padding(horizontal = 16.dp)) {
                AccessCard(
                    icon = AppIcons.accessIcon(),
                    title = "Zugriff auf alle Dateien nötig",
                    body = "Ordner kann ich nur mit dieser Freigabe sehen.",
                    action = "Freigeben",
                    onAction = { actions.openAllFiles() },
                )
            }
            // Without all-files access, only the title and the access card are shown. The list and
            // the delete button are skipped.
            return
        }
        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            item {
                Text("Diese Ordner enthalten keine Dateien.", style = MaterialTheme.typography.bodySmall)
            }
            // A null list and an empty list both show this text.
            if (list.isNullOrEmpty()) {
                item { Text("Keine leeren Ordner.") }
            }
            // Keys must be unique, so each absolute path may appear only once in the list.
            items(list ?: emptyList(), key = { it.absolutePath }) { f ->
                val path = f.absolutePath
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { sel = if (path in sel) sel - path else sel + path },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Taps are handled by the row's clickable, so each tap toggles the selection
                    // exactly once.
                    Checkbox(checked = path in sel, onCheckedChange = null)
                    Text(path)
                }
            }
        }
        // The count is of selected paths, e.g. 3 of 5 checked gives "3 Ordner entfernen".
        if (sel.isNotEmpty()) {
            Surface(color = C.CardHi) {
                Button(onClick = { ask = true }, modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                    Text("${sel.size} Ordner entfernen")
                }
            }
        }
    }
    if (ask) {
        // Only entries of the current list whose path is still selected are passed to the delete
        // call.
        AlertDialog(
            onDismissRequest = { ask = false },
            confirmButton = {
                TextButton(onClick = {
                    ask = false
                    vm.deleteEmptyFolders((list ?: emptyList()).filter { it.absolutePath in sel })
                }) { Text("Löschen", color = MaterialTheme.colorScheme.error) }
            },
            dismissButton = {
                TextButton(onClick = { ask = false }) { Text("Abbrechen") }
            },
            title = { Text("${sel.size} leere Ordner entfernen?") },
            text = { Text("Die ausgewählten Ordner werden gelöscht.") },
            containerColor = C.CardHi,
        )
    }
}
