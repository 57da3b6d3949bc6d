package app.don.pflegeleicht.ui

import android.content.Context
import android.os.Environment
import android.util.Size
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.InsertDriveFile
import androidx.compose.material.icons.automirrored.rounded.Send
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.rounded.Android
import androidx.compose.material.icons.rounded.Chat
import androidx.compose.material.icons.rounded.Description
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material.icons.rounded.Folder
import androidx.compose.material.icons.rounded.FolderZip
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material.icons.rounded.Movie
import androidx.compose.material.icons.rounded.MusicNote
import androidx.compose.material.icons.rounded.Photo
import androidx.compose.material.icons.rounded.PhotoCamera
import androidx.compose.material.icons.rounded.Screenshot
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.don.pflegeleicht.Cat
import app.don.pflegeleicht.FileItem
import app.don.pflegeleicht.Fmt
import app.don.pflegeleicht.LocalActions
import app.don.pflegeleicht.Model
import app.don.pflegeleicht.Place
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Opens one storage tool by its id, as Home and the overview name them. onBack is null when the
 * tool stands beside the overview.
 */
@Composable
internal fun StorageTool(vm: Model, id: String, onBack: (() -> Unit)?) {
    when {
        id == "large" -> LargeFiles(vm, onBack)
        id == "dups" -> Duplicates(vm, onBack)
        id == "downloads" -> OldDownloads(vm, onBack)
        id == "apks" -> Apks(vm, onBack)
        id == "apps" -> AppsList(vm, onBack)
        id == "trash" -> TrashList(vm, onBack)
        id == "empty" -> EmptyFolders(vm, onBack)
        id.startsWith("place:") -> PlaceList(vm, Place.valueOf(id.removePrefix("place:")), onBack)
        id.startsWith("cat:") -> CatList(vm, Cat.valueOf(id.removePrefix("cat:")), onBack)
    }
}

// ═══════════ LARGE FILES, OLD DOWNLOADS, ONE PLACE / CATEGORY ═══════════

/** Declaration order fixes the order of the sort chips. */
private enum class Sort(val label: String) {
    SIZE("Größe"), DATE("Älteste zuerst"), NAME("Name")
}

@Composable
private fun LargeFiles(vm: Model, onBack: (() -> Unit)?) {
    val scan by vm.scan.collectAsState()
    // "ab 50 MB" matches the overview's large-files row.
    var minMb by remember { mutableIntStateOf(50) }
    var ageDays by remember { mutableIntStateOf(0) }
    // Holds cat.name; null is the "Alle" choice.
    var category by remember { mutableStateOf<String?>(null) }
    var sort by remember { mutableStateOf(Sort.SIZE) }
    val files = remember(scan.files, minMb, ageDays, category, sort) {
        val cutoff = System.currentTimeMillis() - ageDays * 24L * 60 * 60 * 1000
        val list = scan.files.filter {
            it.size >= minMb * 1_000_000L && (ageDays == 0 || it.modified < cutoff) &&
                (category == null || it.cat.name == category)
        }
        when (sort) {
            Sort.SIZE -> list.sortedByDescending { it.size }
            Sort.DATE -> list.sortedBy { it.modified }
            Sort.NAME -> list.sortedBy { it.name.lowercase() }
        }
    }
    FileList(vm, "Große Dateien", null, files, onBack) {
        FlowChips {
            Pick("Alle", category == null) { category = null }
            for (cat in listOf(Cat.VIDEOS, Cat.FOTOS, Cat.AUDIO, Cat.DOKUMENTE, Cat.APKS, Cat.ARCHIVE, Cat.SONSTIGES)) {
                // Show the label without its parenthesised suffix
                Pick(cat.label.substringBefore(" ("), category == cat.name) { category = cat.name }
            }
        }
        FlowChips {
            // A value outside these lists leaves every option unselected.
            for (mb in listOf(10, 50, 100, 500)) {
                Pick("ab $mb MB", minMb == mb) { minMb = mb }
            }
        }
        FlowChips {
            // Zero is the "egal" option.
            for ((days, label) in listOf(0 to "egal", 30 to "> 1 Monat", 180 to "> 6 Monate", 365 to "> 1 Jahr")) {
                Pick(label, ageDays == days) { ageDays = days }
            }
        }
        FlowChips {
            for (s in Sort.entries) {
                Pick(s.label, sort == s) { sort = s }
            }
        }
    }
}

@Composable
private fun OldDownloads(vm: Model, onBack: (() -> Unit)?) {
    val scan by vm.scan.collectAsState()
    val files = remember(scan.files) { vm.oldDownloads() }
    FileList(vm, "Alte Downloads", null, files, onBack)
}

@Composable
private fun PlaceList(vm: Model, place: Place, onBack: (() -> Unit)?) {
    val scan by vm.scan.collectAsState()
    val files = remember(scan.files, place) {
        scan.files.filter { place in it.places }.sortedByDescending { it.size }
    }
    FileList(vm, place.label, null, files, onBack)
}

@Composable
private fun CatList(vm: Model, cat: Cat, onBack: (() -> Unit)?) {
    val scan by vm.scan.collectAsState()
    val files = remember(scan.files, cat) {
        scan.files.filter { it.cat == cat }.sortedByDescending { it.size }
    }
    FileList(vm, cat.label, null, files, onBack)
}

// ═══════════ DUPLICATES ═══════════

@Composable
private fun Duplicates(model: Model, onBack: (() -> Unit)?) {
    val dups by model.dups.collectAsState()
    val scan by model.scan.collectAsState()
    val groups = dups.groups ?: emptyList()
    // Selection is reset whenever the groups change
    var selected by remember(groups) { mutableStateOf(emptySet<Long>()) }
    val actions = LocalActions.current

    Column(Modifier.fillMaxSize()) {
        // The subtitle adds up the wasted bytes of all groups. For example, groups wasting 1 MB
        // and 3 MB show "2 Gruppen · 4 MB doppelt".
        val subtitle = if (groups.isEmpty()) {
            "Gleicher Inhalt, nicht nur gleicher Name"
        } else {
            "${groups.size} Gruppen · ${Fmt.bytes(groups.sumOf { it.waste })} doppelt"
        }
        ScreenTitle("Doppelte Dateien", subtitle, onBack)
        LazyColumn(
            Modifier.weight(1f),
            contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            item {
                Text(
                    "Behalte je Gruppe eine Datei.",
                    style = MaterialTheme.typography.bodySmall,
                    color = C.sub,
                )
            }
            // Progress shows while either job runs. The scan message wins when both are running,
            // and while a scan is still running the bar shows 0 instead of the comparison's
            // progress.
            if (dups.running || scan.running) {
                item {
                    Progress(
                        if (scan.running) "Speicher wird gescannt …" else "Dateien werden verglichen …",
                        if (scan.running) 0 else dups.progress,
                    )
                }
            }
            if (groups.isNotEmpty()) {
                // Each button replaces any manual selection instead of adding to it, and leaves one
                // file per group unmarked. Groups are ordered oldest first; sortedBy is stable, so
                // files with equal modified times keep that order. Example: times 10, 20, 30 mark
                // 10 and 20 with "Neueste behalten", and 20 and 30 with "Älteste behalten".
                item {
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        Button(onClick = {
                            selected = groups.flatMap { group ->
                                val sorted = group.items.sortedBy { it.modified }
                                sorted.take((sorted.size - 1).coerceAtLeast(0))
                            }.map { it.id }.toSet()
                        }) { Text("Neueste behalten") }
                        Button(onClick = {
                            selected = groups.flatMap { it.items.sortedBy { f -> f.modified }.drop(1) }
                                .map { it.id }.toSet()
                        }) { Text("Älteste behalten") }
                    }
                }
            }
            // The button shows only when a scan has finished, no search is running and no result
            // exists yet. A null groups value means "never searched", which differs from an empty
            // result.
            if (!dups.running && dups.groups == null && scan.done) {
                item {
                    Button(onClick = { model.findDuplicates() }) {
                        Text("Duplikate suchen")
                    }
                }
            }
            // An empty list that is not null means the search ran and found nothing. The earlier
            // null-to-empty mapping would hide that difference, so this checks dups.groups
            // directly.
            if (!dups.running && dups.groups != null && groups.isEmpty()) {
                item { Empty("Keine doppelten Dateien gefunden") }
            }
            // Group hashes must be unique for the same reason. Each whole group is one lazy item,
            // so its rows are not recycled separately.
            items(groups, key = { it.hash }) { group ->
                Section(gap = 10.dp) {
                    // For a group of 3 files this reads "3× ", then the group size, then the waste
                    // with "zu viel".
                    Text(
                        "${group.items.size}× ${Fmt.bytes(group.size)} – ${Fmt.bytes(group.waste)} zu viel",
                        Modifier.padding(start = 6.dp, bottom = 6.dp),
                        color = C.violet,
                        style = MaterialTheme.typography.labelLarge,
                    )
                    for (item in group.items) {
                        // true when every other file of the group is selected and this one is not
                        val lastKept = group.items.none { it.id !in selected && it.id != item.id } &&
                            item.id !in selected
                        FileRow(
                            item = item,
                            selected = item.id in selected,
                            // selected spans all groups. With nothing selected anywhere, a one-file
                            // group would count as lastKept; this check keeps the label off then.
                            subtitle = if (lastKept && selected.isNotEmpty()) "bleibt erhalten" else null,
                            onOpen = { actions.openFile(item) },
                            onToggle = {
                                val next = if (item.id in selected) selected - item.id else selected + item.id
                                // The check runs on the candidate set, so unselecting never trips
                                // it: the last unmarked copy of a group can never be marked.
                                if (group.items.all { it.id in next }) {
                                    actions.toast("Eine Datei pro Gruppe bleibt immer erhalten.")
                                } else {
                                    selected = next
                                }
                            },
                        )
                        Spacer(Modifier.height(4.dp))
                    }
                }
            }
        }
        // The chosen files are rebuilt from the current groups, so they keep group order and drop
        // any id no longer listed.
        val chosen = groups.flatMap { it.items }.filter { selected.contains(it.id) }
        // This only stores the chosen files with the tag "files" in model.confirm. Nothing is
        // removed on this screen.
        SelectionBar(chosen) { model.confirm.value = it to "files" }
    }
}

// ═══════════ TRASH ═══════════

/** Trash screen: title with file count and total size, the note and buttons, then the trashed files. */
@Composable
private fun TrashList(model: Model, onBack: (() -> Unit)?) {
    val trash by model.trash.collectAsState()
    // No trash loaded yet counts as an empty trash.
    val list = trash ?: emptyList()
    Column(Modifier.fillMaxSize()) {
        // An empty list shows 0 files and the size formatted from 0; two files of 1000 and 2500
        // bytes show 2 files and Fmt.bytes(3500).
        ScreenTitle("Papierkorb", "${list.size} Dateien · ${Fmt.bytes(list.sumOf { it.size })}", onBack)
        LazyColumn(
            Modifier.weight(1f),
            contentPadding = PaddingValues(16.dp, 16.dp, 16.dp, 2.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // As the first list item, the note and the buttons scroll away with the files.
            item {
                Note("Das ist der Android-Papierkorb: Dateien darin werden nach 30 Tagen automatisch gelöscht. Samsungs Galerie und „Eigene Dateien“ haben zusätzlich einen eigenen Papierkorb – den leerst du dort (Galerie › ≡ › Papierkorb).")
                Spacer(Modifier.height(8.dp))
                // With an empty list no button row is built, so neither handler can fire with
                // nothing to act on.
                if (list.isNotEmpty()) {
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Emptying does not delete directly: the whole list goes, tagged "trash",
                        // to Root's confirm dialog.
                        Button(
                            onClick = { model.confirm.value = list to "trash" },
                            colors = ButtonDefaults.buttonColors(containerColor = C.coral, contentColor = Color.White),
                        ) { Text("Papierkorb leeren") }
                        // Restore goes through askDelete with the "restore" tag, as a single row
                        // does.
                        OutlinedButton(onClick = { model.askDelete(list, false, "restore") }) {
                            Text("Wiederherstellen")
                        }
                    }
                }
            }
            if (list.isEmpty()) {
                item { Text("Der Papierkorb ist leer.", color = C.sub) }
            }
            // Keys keep each row's state with its file when rows are restored or deleted; ids must
            // be unique, because LazyColumn rejects duplicate keys.
            items(list, key = { it.id }) { item ->
                Row(
                    Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(C.card).padding(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Thumb(item)
                    Spacer(Modifier.width(12.dp))
                    // The column takes all width left after the thumbnail, so the restore button
                    // stays at the row's end even for short names.
                    Column(Modifier.weight(1f)) {
                        // Trashed files are named ".trashed-<timestamp>-<name>". The pattern is
                        // anchored at the start, so only one leading digits-dash group is removed:
                        // ".trashed-1700000000-photo.jpg" becomes "photo.jpg". A name without the
                        // prefix still loses such a group: "42-notes.txt" becomes "notes.txt".
                        Text(
                            Regex("^\\d+-").replace(item.name.removePrefix(".trashed-"), ""),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                        Text(Fmt.bytes(item.size), color = C.sub, style = MaterialTheme.typography.bodySmall)
                    }
                    TextButton(onClick = { model.askDelete(listOf(item), false, "restore") }) {
                        Text("Wiederherstellen")
                    }
                }
            }
        }
    }
}

// ═══════════ EMPTY FOLDERS ═══════════

/** The path relative to the external storage root, e.g. "/storage/emulated/0/A/B" gives "A/B". */
private fun rel(file: File): String =
    file.absolutePath.removePrefix(Environment.getExternalStorageDirectory().absolutePath + "/")

/**
 * Lists empty folders with all of them preselected, and asks for confirmation before deleting the
 * chosen ones.
 */
@Composable
private fun EmptyFolders(vm: Model, onBack: (() -> Unit)?) {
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
                    Icons.Rounded.Lock,
                    "Zugriff auf alle Dateien nötig",
                    "Ordner kann ich nur mit dieser Freigabe sehen.",
                    "Freigeben",
                    onClick = { actions.openAllFiles() },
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
                val checked = path in sel
                // Selection is keyed by absolute path; a tap on the row or the checkbox flips it.
                val toggle = { sel = if (checked) sel - path else sel + path }
                Row(
                    modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(C.card)
                        .clickable(onClick = toggle).padding(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    IconBadge(Icons.Rounded.Folder, C.sub)
                    Spacer(Modifier.width(12.dp))
                    Text(rel(f), Modifier.weight(1f), overflow = TextOverflow.Ellipsis, maxLines = 2,
                        style = MaterialTheme.typography.bodyMedium)
                    Checkbox(checked = checked, onCheckedChange = { toggle() })
                }
            }
        }
        // With 2 paths selected the bar reads "2 Ordner ausgewählt".
        if (sel.isNotEmpty()) {
            Surface(color = C.cardHi) {
                Row(Modifier.padding(horizontal = 16.dp, vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text("${sel.size} Ordner ausgewählt", Modifier.weight(1f), style = MaterialTheme.typography.titleSmall)
                    Button(
                        onClick = { ask = true },
                        colors = ButtonDefaults.buttonColors(containerColor = C.coral, contentColor = Color.White),
                    ) { Text("Löschen") }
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
            containerColor = C.cardHi,
        )
    }
}

// ═══════════ SHARED FILE LIST ═══════════

/**
 * A list of files with an optional header card (pickers), a note, scan progress, select all / none
 * and the selection bar. extra gives a line per file, e.g. an APK's install state.
 */
@Composable
internal fun FileList(
    model: Model,
    title: String,
    subtitle: String?,
    files: List<FileItem>,
    onBack: (() -> Unit)?,
    note: String? = null,
    extra: ((FileItem) -> String?)? = null,
    header: (@Composable ColumnScope.() -> Unit)? = null,
) {
    val scan by model.scan.collectAsState()
    // selection is reset whenever the list itself changes
    var selected by remember(files) { mutableStateOf(emptySet<Long>()) }
    val actions = LocalActions.current
    Column(Modifier.fillMaxSize()) {
        // Without a subtitle, shows the file count and the summed size of all files.
        ScreenTitle(title, subtitle ?: "${files.size} Dateien · ${Fmt.bytes(files.sumOf { it.size })}", onBack) {
            // Selection is reset whenever files changes, so it holds only ids from this list, and
            // equal size means everything is selected: "Keine" clears it. With no files the button
            // is left out, so the 0 == 0 count match never shows.
            if (files.isNotEmpty()) {
                TextButton(onClick = {
                    selected = if (selected.size == files.size) emptySet() else files.map { it.id }.toSet()
                }) { Text(if (selected.size == files.size) "Keine" else "Alle", color = C.coral) }
            }
        }
        LazyColumn(
            Modifier.weight(1f),
            contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            if (header != null) item {
                Section {
                    Column(verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.Start) {
                        header()
                    }
                }
                // The spacer sits outside the Section, so the 8 dp gap belongs to this list item
                // and not to the card.
                Spacer(Modifier.height(8.dp))
            }
            if (note != null) item {
                Note(note)
                Spacer(Modifier.height(8.dp))
            }
            if (scan.running) item {
                Progress("Speicher wird geprüft …", scan.progress)
            }
            // While a scan runs, an empty list shows the progress instead of the empty message.
            // One empty item covers a finished scan with no results and a scan not yet run.
            if (files.isEmpty() && !scan.running) item {
                Empty(if (scan.done) "Nichts gefunden – hier ist alles sauber." else "Noch nicht geprüft.")
            }
            // Ids are used as lazy-list keys, so they must be unique within files; Compose rejects
            // a repeated key.
            items(files, key = { it.id }) { file ->
                FileRow(
                    item = file,
                    selected = file.id in selected,
                    subtitle = extra?.invoke(file),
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

/** Count and size of the chosen files with a delete button; nothing while none is chosen. */
@Composable
fun SelectionBar(chosen: List<FileItem>, onDelete: (List<FileItem>) -> Unit) {
    if (chosen.isEmpty()) return
    Surface(color = C.cardHi) {
        Row(
            Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives this column the remaining width, so the delete button keeps its
            // natural size at the row's end.
            Column(Modifier.weight(1f)) {
                Text("${chosen.size} ausgewählt", style = MaterialTheme.typography.titleSmall)
                // Summed as Long so a total beyond the Int range, such as three 1 GB files, does
                // not wrap.
                Text(
                    Fmt.bytes(chosen.sumOf { it.size }),
                    color = C.sub,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            Button(
                onClick = { onDelete(chosen) },
                colors = ButtonDefaults.buttonColors(containerColor = C.coral, contentColor = Color.White)
            ) {
                Text("Löschen")
            }
        }
    }
}

/**
 * Loads one 160×160 thumbnail bitmap via [`ContentResolver.loadThumbnail`][android.content.ContentResolver.loadThumbnail]
 * and stores it in the thumbnail cache [thumbs] under the item's id.
 * On any error returns `null`.
 */
private fun loadThumbBitmap(context: Context, item: FileItem): ImageBitmap? {
    val loadedBitmap: ImageBitmap? =
        try {
            // This call exists only on API 29 and later. Any failure, including a missing or
            // unreadable uri, lands in the catch below.
            context.contentResolver.loadThumbnail(item.uri, Size(160, 160), null).asImageBitmap()
        } catch (e: Throwable) {
            null
        }
    // Failures are not cached, so a later call for the same item tries again.
    if (loadedBitmap != null) {
        thumbs.put(item.id, loadedBitmap)
    }
    return loadedBitmap
}

/** The file's cached or freshly loaded thumbnail; until there is one, its category badge. */
@Composable
fun Thumb(item: FileItem, size: Dp = 40.dp) {
    val context = LocalContext.current
    var bmp by remember(item.id) { mutableStateOf(thumbs.get(item.id)) }
    if (bmp == null) {
        LaunchedEffect(item.id) {
            bmp = withContext(Dispatchers.IO) { loadThumbBitmap(context, item) }
        }
    }
    val shown = bmp
    if (shown != null) {
        Image(shown, null, Modifier.size(size).clip(RoundedCornerShape(12.dp)), contentScale = ContentScale.Crop)
    } else {
        IconBadge(catIcon(item.cat), catColor(item.cat), size)
    }
}

@Composable
fun Empty(text: String) {
    Column(
        Modifier.fillMaxWidth().padding(vertical = 40.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon has no description because the text below it carries the message.
        Icon(Icons.Outlined.CheckCircle, contentDescription = null, modifier = Modifier.size(40.dp), tint = C.teal)
        Spacer(Modifier.height(8.dp))
        Text(text, color = C.sub, style = MaterialTheme.typography.bodyMedium)
    }
}

/** Explains why usage access is needed and leads to the system setting. */
@Composable
fun UsageAccessExplainer() {
    val actions = LocalActions.current
    Section {
        Text("Für die Größe der Apps wird der Zugriff auf die Nutzungsdaten benötigt.")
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
    Cat.APKS -> Icons.Rounded.Android
    Cat.ARCHIVE -> Icons.Rounded.FolderZip
    Cat.SONSTIGES -> Icons.AutoMirrored.Rounded.InsertDriveFile
}

// Icon shown for each storage place
fun placeIcon(p: Place): ImageVector = when (p) {
  // No else branch, so this when must cover every Place; a new entry won't compile until it gets
  // an icon.
  Place.DOWNLOADS -> Icons.Rounded.Download
  Place.WHATSAPP -> Icons.Rounded.Chat
  // The AutoMirrored variant flips in right-to-left layouts.
  Place.TELEGRAM -> Icons.AutoMirrored.Rounded.Send
  Place.SCREENSHOTS -> Icons.Rounded.Screenshot
  Place.KAMERA -> Icons.Rounded.PhotoCamera
}
