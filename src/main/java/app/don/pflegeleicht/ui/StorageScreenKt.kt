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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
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
import androidx.compose.ui.unit.dp
import app.don.pflegeleicht.Fmt
import app.don.pflegeleicht.LocalActions
import app.don.pflegeleicht.Model

@Composable
private fun AppsList(model: Model, onBack: () -> Unit) {
    val apps by model.apps.collectAsState()
    val actions = LocalActions.current
    // The usage panel starts collapsed each time this screen enters composition.
    var expanded by remember { mutableStateOf(false) }
    val list = apps ?: emptyList()

    Column(Modifier.fillMaxSize()) {
        ScreenTitle("Apps", "Grössen nur für die Apps, die du öffnest", onBack)
        LazyColumn(Modifier.weight(1f)) {
            item {
                Column(
                    Modifier.fillMaxWidth()
                        .clickable { expanded = !expanded }
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                ) {
                    Text("Nutzung der letzten 7 Tage", style = MaterialTheme.typography.titleMedium)
                    Text(
                        if (expanded) "Tippen zum Einklappen" else "Tippen zum Anzeigen",
                        style = MaterialTheme.typography.bodySmall,
                        color = C.Sub,
                    )
                    if (expanded) {
                        Text(
                            "Wir öffnen keine App im Hintergrund und starten keine versteckt neu.",
                            style = MaterialTheme.typography.bodySmall,
                            color = C.Sub,
                        )
                    }
                }
            }
            // Still loading: no app list yet
            if (apps == null) {
                item { LinearProgressIndicator(Modifier.fillMaxWidth().padding(16.dp)) }
            }
            // The largest app scales the bars; never divide by zero
            val top = list.firstOrNull()?.total?.coerceAtLeast(1L) ?: 1L
            // Lazy keys must be unique, so a package appearing twice in the list would throw at
            // layout.
            items(list, key = { it.pkg }) { app ->
                Row(
                    Modifier.fillMaxWidth()
                        .clickable { actions.openAppInfo(app.pkg) }
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(Modifier.weight(1f)) {
                        Text(app.label, style = MaterialTheme.typography.bodyMedium, maxLines = 1)
                        // Each bar is the app's share of top. For example, with top at 2 GB, a 500
                        // MB app fills 0.25 of the bar.
                        LinearProgressIndicator(
                            progress = { app.total.toFloat() / top },
                            modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
                        )
                    }
                    Text(
                        Fmt.bytes(app.total),
                        style = MaterialTheme.typography.labelLarge,
                        modifier = Modifier.padding(start = 8.dp),
                    )
                }
            }
        }
    }
}

@Composable
private fun Duplicates(model: Model, onBack: () -> Unit) {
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
            "${groups.size} Gruppen \u00b7 ${Fmt.bytes(groups.sumOf { it.waste })} doppelt"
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
                    color = C.Sub,
                )
            }
            // Progress shows while either job runs. The scan message wins when both are running.
            if (dups.running || scan.running) {
                item {
                    Column(Modifier.fillMaxWidth()) {
                        Text(
                            if (scan.running) "Speicher wird gescannt \u2026" else "Inhalte werden verglichen \u2026",
                            style = MaterialTheme.typography.bodySmall,
                        )
                        LinearProgressIndicator(Modifier.fillMaxWidth().padding(top = 4.dp))
                    }
                }
            }
            if (groups.isNotEmpty()) {
                // This replaces any manual selection instead of adding to it. A group of 3 files
                // gets 2 marks, so one copy per group always stays unmarked.
                item {
                    // Marks every file except the first of each group
                    TextButton(onClick = {
                        selected = groups.flatMap { group -> group.items.drop(1) }.map { it.id }.toSet()
                    }) {
                        Text("Alle Kopien markieren")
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
                Column(Modifier.fillMaxWidth()) {
                    Text(
                        "${group.items.size} \u00d7 \u00b7 ${Fmt.bytes(group.waste)} doppelt",
                        style = MaterialTheme.typography.labelLarge,
                    )
                    group.items.forEach { item ->
                        Row(
                            Modifier.fillMaxWidth().clickable { actions.openFile(item) },
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Checkbox(
                                checked = item.id in selected,
                                onCheckedChange = { on ->
                                    selected = if (on) selected + item.id else selected - item.id
                                },
                            )
                            Text(item.name, style = MaterialTheme.typography.bodyMedium, maxLines = 1)
                        }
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

@Composable
fun Empty(text: String) {
    Column(
        Modifier.fillMaxWidth().padding(vertical = 40.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon has no description because the text below it carries the message.
        Icon(Icons.Outlined.CheckCircle, contentDescription = null, modifier = Modifier.size(40.dp), tint = C.Teal)
        Spacer(Modifier.height(8.dp))
        Text(text, color = C.Sub, style = MaterialTheme.typography.bodyMedium)
    }
}
