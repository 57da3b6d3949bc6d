package app.don.pflegeleicht.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.don.pflegeleicht.AccessState
import app.don.pflegeleicht.Cat
import app.don.pflegeleicht.Fmt
import app.don.pflegeleicht.LocalActions
import app.don.pflegeleicht.Model
import app.don.pflegeleicht.Place

import icons.PhotoIcon
import symbols.FolderIcon

@Composable
private fun StorageOverview(model: Model, nav: Nav, storageTool: String?) {
    val totals by model.totals.collectAsState()
    val scan by model.scan.collectAsState()
    val dups by model.dups.collectAsState()
    val access by model.access.collectAsState()
    val empties by model.empties.collectAsState()
    val trash by model.trash.collectAsState()
    val apps by model.apps.collectAsState()
    val act = LocalActions.current

    val files = scan.files
    // One total per category, recomputed only when the scanned file list changes. Each file has
    // one cat, so these totals never count a file twice.
    val byCat = remember(files) { Cat.entries.associateWith { c -> files.filter { it.cat == c }.sumOf { it.size } } }
    // A file can belong to several places, so these totals may overlap and may add up to more than
    // the scanned bytes.
    val byPlace = remember(files) { Place.entries.associateWith { p -> files.filter { p in it.places }.sumOf { it.size } } }
    // Only the category totals are summed, because the place totals can overlap. If this exceeds
    // totals.used, other below is clamped to 0.
    val categorised = byCat.values.sum()
    // Used space that no category accounts for
    val other = maxOf(totals.used - categorised, 0L)

    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(bottom = 16.dp)) {
        ScreenTitle(
            title = "Speicher",
            subtitle = "${Fmt.bytes(totals.used)} belegt · ${Fmt.bytes(totals.free)} frei",
        ) { SecondaryBtn("Neu prüfen") { model.startScan() } }

        Column(Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // Overview of the used space
            Section {
                Kpi(
                    title = "Belegt",
                    value = Fmt.bytes(totals.used),
                    hint = "Gesamtspeicher laut Android – die kleinen Hinweise darunter sind nur ausgewählte Bereiche.",
                )
                Spacer(Modifier.height(8.dp))
                BigBar(byCat, other)
                Spacer(Modifier.height(6.dp))
                if (!access.media) {
                    Note(
                        "Die leichten Hinweise sind rund (≈). Zum Lesen der Fotos, Videos und Downloads brauche ich die Freigabe oben.",
                        color = C.amber,
                    )
                } else {
                    Note(
                        "Genaue Kategorien bekommst du nach dem Lesen der Fotos, Videos und Dateien. Die App arbeitet nur auf diesem Handy.",
                    )
                }
            }

            if (!access.media) {
                AccessCard(
                    PhotoIcon,
                    "Fotos & Videos lesen", buildString {
                        append("Damit ich große und doppelte Fotos und Videos finden kann. Ich lade nichts hoch – die App hat gar keinen Internetzugang.")
                    },
                    "Erlauben",
                ) { act.requestMedia() }
            } else if (access.partial) {
                Note(
                    "Du hast nur ausgewählte Fotos freigegeben – ich sehe deshalb nicht alles. Unter „Mehr“ kannst du das ändern.",
                    color = C.amber,
                )
            }
            if (!access.allFiles) {
                AccessCard(
                    FolderIcon,
                    "Optional: Zugriff auf alle Dateien",
                    "Nur damit sehe ich auch Dokumente, APK-Dateien, ZIPs und leere Ordner. Android verlangt dafür diese Freigabe. Ohne sie funktioniert der Rest trotzdem.",
                    "Freigeben",
                    primary = true,
                ) { act.openAllFiles() }
            }

            // Cleanup tools
            Section(title = "Aufräumen", gap = 8.dp) {
                // Tools appear in the order they are added below.
                val tools = mutableListOf<Tool>()
                if (access.media) {
                    // The count uses two thresholds: videos from LARGE_MIN, other LargeCats files
                    // from LARGE_BROAD_MIN. The tag names only LARGE_MIN.
                    tools += Tool("large", "Große Dateien", Place.LargeCats,
                        "Ab ${Fmt.bytes(LARGE_MIN)}",
                        "${files.count { (it.cat == Cat.Video && it.size >= LARGE_MIN) || (it.cat in Place.LargeCats && it.size >= LARGE_BROAD_MIN) }} Videos oder Dateien",
                        Icon.Big,
                    )
                }
                // Duplicates only appear after a finished scan. Until the comparison is done, the
                // texts ask the user to check.
                if (scan.done && access.media) tools += Tool("dups", "Doppelte Fotos und Videos", Place.Duplicates,
                    if (dups.done) "${Fmt.bytes(dups.latestBytes)} mögliche Spareffekt nach dem Reviewn" else "Bilder und Videos noch prüfen",
                    if (dups.done) "${dups.latestGroups.size} Gruppen prüfen" else "lokal vergleichen",
                    Icon.Twin,
                )
                if (access.allFiles) {
                    tools += Tool("empty", "Leere Ordner",
                        Place.Empty,
                        if (empties.isEmpty()) "Beim letzten Prüfen keine gefunden" else "${empties.size} gefunden",
                        "sicher löschen nach Bestätigung",
                        Icon.EmptyBox,
                    )
                }
                // The trash tool needs both a finished scan and all-files access.
                if (scan.done && access.allFiles) tools += Tool("trash", "Papierkorb", Place.Trashable,
                    if (trash.isEmpty()) "Beim letzten Prüfen keine Reste gefunden" else "WhatsApp, Browser, Leerdateien",
                    "anstossen, löscht in Ruhe",
                    Icon.Trash,
                )
                // Apps is added whatever the access state. ToolRow still locks it if Place.Apps
                // needs access that is missing.
                tools += Tool("apps", "Apps", Place.Apps,
                    "Cache und Standortdaten findest du im Android‑Menü, nicht in dieser App.",
                    "sortiert nach Grösse",
                    Icon.AppTile,
                )
                if (scan.done && access.media) tools += Tool("whatsapp", "WhatsApp", Place.Whatsapp,
                    "${files.count { Place.Whatsapp in it.places }} Dateien",
                    "Bilder, Videos, Voice",
                    Icon.Chat,
                )
                if (scan.done && access.media) tools += Tool("screenshots", "Screenshots",
                    Place.Screenshots,
                    "${files.count { Place.Screenshots in it.places }} PNG‑Dateien",
                    "ältere zuerst",
                    Icon.Shot,
                )

                // Setting storageTool opens the tool. In the narrow layout this replaces the
                // overview, and in the wide layout it fills the right pane.
                tools.forEach { t -> ToolRow(t, access) { nav.storageTool = t.id } }
            }

            // Folders on the phone
            if (scan.done) Section(title = "Ordner", gap = 8.dp) {
                // Movies and Music use category totals, not folder totals, so their sizes include
                // matching files anywhere on the phone.
                val folders = listOf(
                    Triple(Place.CameraRoll, "DCIM/", byPlace[Place.CameraRoll] ?: 0L) to "Fotos aus der Kamera",
                    Triple(Place.Whatsapp, "Android/media/com.whatsapp", byPlace[Place.Whatsapp] ?: 0L) to "WhatsApp‑Medien",
                    Triple(Place.Downloads, "Download/", byPlace[Place.Downloads] ?: 0L) to "Gespeichert und heruntergeladen",
                    Triple(Place.Screenshots, "Pictures/Screenshots/", byPlace[Place.Screenshots] ?: 0L) to "Bildschirmfotos",
                    Triple(Place.VideoCat, "Movies/", byCat[Cat.Video] ?: 0L) to "Filme und Clips",
                    Triple(Place.Music, "Music/", byCat[Cat.Music] ?: 0L) to "Musik und Aufnahmen",
                )
                folders.forEach { (f, b) ->
                    val (place, path, bytes) = f
                    val label = b
                    // Each folder is compared against the categorised total, not totals.used.
                    FolderRow(path, label, bytes, byCat.values.sum()) {
                        // The Place id goes into the same storageTool slot as the Tool ids above.
                        nav.storageTool = place.id
                    }
                }
                Note(
                    "(Das Betriebssystem und seine Teile liegen unter /system. Ich berechne die genau und zeige sie nur grob an.) Die App braucht diese Freigabe für das Löschen nicht.",
                )
            }
        }
    }
}

// Wide screens show the overview and the selected tool side by side; otherwise one of them.
@Composable
fun StorageScreen(vm: Model, nav: Nav, wide: Boolean) {
    if (wide) {
        Row(Modifier.fillMaxSize()) {
            Box(Modifier.weight(0.45f)) {
                // With nothing selected, both panes fall back to "large", so the right pane is
                // never empty.
                StorageOverview(vm, nav, nav.storageTool ?: "large")
            }
            VerticalDivider(color = C.line)
            Box(Modifier.weight(0.55f)) {
                // No back action here, because the overview stays visible beside the tool.
                StorageTool(vm, nav.storageTool ?: "large", null)
            }
        }
    } else {
        // Reading the property once into a local lets the null check smart-cast it.
        val storageTool = nav.storageTool
        if (storageTool == null) {
            StorageOverview(vm, nav, null)
        } else {
            // remember(nav) keeps one lambda instance while nav is unchanged. Calling it clears
            // the selection and returns to the overview.
            val onBack = remember(nav) { { nav.storageTool = null } }
            StorageTool(vm, storageTool, onBack)
        }
    }
}

@Composable
private fun ToolRow(t: Tool, access: AccessState, onClick: () -> Unit) {
    // Place.needs decides the lock. Any Need other than All or Media never locks a row.
    val locked = when (t.place.needs) { Need.All -> !access.allFiles; Need.Media -> !access.media; else -> false }
    // The order matters: locked wins over everything. The other colours depend on the title text,
    // so renaming a title changes its colour.
    val tone = when { locked -> C.warn; t.title.contains("Doppelte") -> C.sage; t.title.contains("WhatsApp") -> C.amber; else -> C.ink }
    val tint = if (locked) C.warnFill else T.tintOf(tone)
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)).background(C.panel).border(1.dp, C.line, RoundedCornerShape(10.dp)).clickable(onClick = onClick).padding(horizontal = 14.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.size(44.dp).clip(RoundedCornerShape(10.dp)).background(tint), Alignment.Center) {
            Svg(t.icon, modifier = Modifier.size(20.dp), tint = T.tintOn(tint))
        }
        Spacer(Modifier.width(14.dp))
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(t.title, color = C.ink, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
            // Every Tool built here leaves sub empty, so the row always shows hint.
            Text(t.sub.ifEmpty { t.hint }, color = C.muted, fontSize = 12.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
        }
        Pill(t.tag, tone, icon = if (locked) Icon.Lock else null)
    }
}
private data class Tool(
    val id: String, val title: String, val place: Place, val tag: String, val hint: String, val icon: Icon, val sub: String = "",
)
