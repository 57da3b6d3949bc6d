@file:JvmName("StorageScreenKt")

package app.don.pflegeleicht.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.don.pflegeleicht.FileItem
import app.don.pflegeleicht.Fmt
import app.don.pflegeleicht.LocalActions
import app.don.pflegeleicht.Model

// ═══════════ SHARED FILE LIST ═══════════

@Composable
private fun FileList(
    model: Model,
    title: String,
    subtitle: String?,
    files: List<FileItem>,
    onBack: () -> Unit,
    actionLabel: String? = null,
    onAction: ((FileItem) -> String?)? = null,
    selectable: (@Composable () -> Unit)? = null,
) {
    val scan by model.scan.collectAsState()
    // selection is reset whenever the list itself changes
    var selected by remember(files) { mutableStateOf(emptySet<Long>()) }
    val actions = LocalActions.current
    Column(Modifier.fillMaxSize()) {
        // Without a subtitle, shows the file count and the summed size of all files.
        ScreenTitle(title, subtitle ?: "${files.size} Dateien · ${Fmt.bytes(files.sumOf { it.size })}", onBack) {
            // Selection is reset whenever files changes, so it holds only ids from this list, and
            // equal size means everything is selected. Tapping again clears it.
            TextButton(onClick = {
                selected = if (selected.size == files.size) emptySet() else files.map { it.id }.toSet()
            }) { Text("Alle", color = C.coral) }
        }
        LazyColumn(
            Modifier.weight(1f),
            contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            if (selectable != null) item { selectable() }
            if (actionLabel != null) item {
                Text(actionLabel, color = C.sub, style = MaterialTheme.typography.bodySmall)
            }
            if (scan.running) item {
                Box(Modifier.fillParentMaxWidth().padding(40.dp), contentAlignment = Alignment.Center) {
                    Text("Dateien prüfen…", color = C.sub)
                }
            }
            // While a scan runs, an empty list shows the progress text instead of the empty
            // message.
            if (files.isEmpty() && !scan.running) item {
                Box(Modifier.fillParentMaxWidth().padding(40.dp), contentAlignment = Alignment.Center) {
                    Text("✓️  Keine Dateien mehr.", color = C.sub)
                }
            }
            // Ids are used as lazy-list keys, so they must be unique within files; Compose rejects
            // a repeated key.
            items(files, key = { it.id }) { file ->
                FileRow(
                    item = file,
                    selected = file.id in selected,
                    subtitle = onAction?.invoke(file),
                    onOpen = { actions.openFile(file) },
                    onToggle = { selected = if (file.id in selected) selected - file.id else selected + file.id },
                )
            }
        }
        // Only ids still present in the current list are passed on, so a stale selection can never
        // reach the confirmation.
        SelectionBar(files.filter { it.id in selected }) { model.confirm.value = it to "files" }
    }
}

@Composable
fun FileRow(item: FileItem, selected: Boolean, subtitle: String?, onOpen: () -> Unit, onToggle: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp))
            .background(if (selected) C.coral.copy(alpha = 0.1f) else C.card).clickable(onClick = onToggle)
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The inner clickable takes the tap on the thumbnail, so it opens the file instead of
        // toggling the row.
        Box(Modifier.clickable(onClick = onOpen)) {
            Thumb(item)
        }
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(item.name, fontWeight = FontWeight.SemiBold, overflow = TextOverflow.Ellipsis, maxLines = 1,
                style = MaterialTheme.typography.bodyMedium)
            // Shows the parent folder. "/sdcard/DCIM/a.jpg" gives "/sdcard/DCIM"; "/a.jpg" or a
            // path with no slash gives "" and is shown as "/".
            Text("${Fmt.bytes(item.size)} · ${Fmt.age(item.modified)} · ${item.path.substringBeforeLast('/', "").ifEmpty { "/" }}",
                color = C.sub, overflow = TextOverflow.Ellipsis, maxLines = 1,
                style = MaterialTheme.typography.bodySmall)
            if (subtitle != null) Text(subtitle, color = C.amber, style = MaterialTheme.typography.labelSmall)
        }
        // The new checked value is ignored; the row flips the caller's state through onToggle, the
        // same as a tap on the row.
        Checkbox(
            checked = selected,
            onCheckedChange = { onToggle() },
            colors = CheckboxDefaults.colors(checkedColor = C.coral),
        )
    }
}
