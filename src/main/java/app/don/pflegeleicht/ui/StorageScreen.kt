/*
 * Builds the storage section of the Compose UI, including the overview screen and two of its tool
 * screens. StorageScreen chooses between a side-by-side layout and a single pane, and
 * nav.storageTool holds which tool is open. Overview rows set that value to a string id such as
 * "large", "dups", "place:NAME" or "cat:NAME", and StorageTool reads it. StorageOverview collects
 * the model's state flows and sums the scanned file sizes per category and per place. From those
 * sums it draws the segment bar, the access cards and the tool rows. Apks and AppsList are tool
 * screens: Apks passes the scanned APK files to FileList, and AppsList loads app sizes once usage
 * access exists and draws one AppRow per app.
 */
package app.don.pflegeleicht.ui

import android.util.LruCache
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.rounded.Android
import androidx.compose.material.icons.rounded.Apps
import androidx.compose.material.icons.rounded.ContentCopy
import androidx.compose.material.icons.rounded.DeleteSweep
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material.icons.rounded.FileOpen
import androidx.compose.material.icons.rounded.Folder
import androidx.compose.material.icons.rounded.FolderOff
import androidx.compose.material.icons.rounded.Photo
import androidx.compose.material3.Button
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.drawable.toBitmap

import app.don.pflegeleicht.AppSize
import app.don.pflegeleicht.Cat
import app.don.pflegeleicht.Fmt
import app.don.pflegeleicht.LocalActions
import app.don.pflegeleicht.Model
import app.don.pflegeleicht.Place
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * LruCache of up to 200 ImageBitmaps keyed by Long. With LruCache's default sizeOf every entry
 * counts as 1, so the limit is 200 entries, not bytes.
 */
internal val thumbs = LruCache<Long, ImageBitmap>(200)

/**
 * The threshold is in bytes (decimal 50 MB) and is compared with >= in the large-files row, so a
 * file of exactly 50,000,000 bytes counts as large.
 */
private const val LARGE_FILE_LIMIT: Long = 50000000L

/**
 * The tonal flag picks both the look and the colour: tonal gives a blue badge and a
 * FilledTonalButton, otherwise an amber badge and a filled Button. onClick comes last so callers
 * can pass it as a trailing lambda.
 */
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
            IconBadge(icon, if (tonal) C.blue else C.amber)
            Spacer(Modifier.width(12.dp))
            Column(Modifier.weight(1f)) {
                Text(title, style = MaterialTheme.typography.titleSmall)
                Spacer(Modifier.height(4.dp))
                Text(text, color = C.sub, style = MaterialTheme.typography.bodySmall)
                Spacer(Modifier.height(10.dp))
                if (tonal) {
                    FilledTonalButton(onClick) { Text(button) }
                } else {
                    Button(onClick) { Text(button) }
                }
            }
        }
    }
}

// Wide screens show the overview and the selected tool side by side; otherwise one of them.
@Composable
fun StorageScreen(vm: Model, nav: Nav, wide: Boolean) {
    // Nothing is ever unselected here: with no tool chosen, both panes fall back to "large". The
    // overview therefore highlights the same row the right pane shows. The tool gets null instead
    // of a back handler.
    if (wide) {
        Row(Modifier.fillMaxSize()) {
            Box(Modifier.weight(0.45f)) {
                StorageOverview(vm, nav, nav.storageTool ?: "large")
            }
            VerticalDivider(color = C.line)
            Box(Modifier.weight(0.55f)) {
                StorageTool(vm, nav.storageTool ?: "large", null)
            }
        }
    } else {
        // The value is read into a local once, so the null check and the StorageTool call see the
        // same value. Kotlin also cannot smart-cast the mutable property itself.
        val storageTool = nav.storageTool
        if (storageTool == null) {
            StorageOverview(vm, nav, null)
        } else {
            // Keyed on nav, so recompositions reuse the same lambda while nav stays the same.
            // Clearing storageTool brings the overview back on the next composition.
            val onBack = remember(nav) { { nav.storageTool = null } }
            StorageTool(vm, storageTool, onBack)
        }
    }
}

@Composable
private fun StorageOverview(vm: Model, nav: Nav, selected: String?) {
    // Each collectAsState subscribes to one model flow, and any emission recomposes this overview.
    val totals by vm.totals.collectAsState()
    val scan by vm.scan.collectAsState()
    val dups by vm.dups.collectAsState()
    val access by vm.access.collectAsState()
    val empties by vm.empties.collectAsState()
    val apps by vm.apps.collectAsState()
    val trash by vm.trash.collectAsState()
    val act = LocalActions.current

    val files = scan.files
    // associateWith runs over every Cat entry, so every category has a key, possibly with 0. The
    // later getValue calls can therefore not throw. Each file has exactly one cat, so these sums
    // never overlap. The whole map is rebuilt only when the files list instance changes.
    val byCat = remember(files) { Cat.entries.associateWith { c -> files.filter { it.cat == c }.sumOf { it.size } } }
    // Same shape as byCat, but a file is added to every place in its places list. A 10 MB file in
    // two places adds 10 MB to each total.
    val byPlace = remember(files) { Place.entries.associateWith { p -> files.filter { p in it.places }.sumOf { it.size } } }
    // Only the category totals are summed, because the place totals can overlap. If this exceeds
    // totals.used, rest is clamped to 0.
    val categorised = byCat.values.sum()
    // Used space that no category accounts for ("Apps & System")
    val rest = maxOf(totals.used - categorised, 0L)
    // Only recomputed when the scan's file list changes.
    val oldDownloads = remember(files) { vm.oldDownloads() }
    val apkFiles = remember(files) { files.filter { it.cat == Cat.APKS } }

    // The whole overview scrolls as one column. The bottom padding keeps the last card clear of
    // the screen edge.
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(bottom = 16.dp)) {
        // The trailing lambda fills ScreenTitle's action slot with the rescan button.
        ScreenTitle(
            "Speicher",
            "${Fmt.bytes(totals.used)} belegt · ${Fmt.bytes(totals.free)} frei",
            null,
        ) {
            // Rescan; disabled while a scan runs.
            IconButton(onClick = { vm.startScan() }, enabled = !scan.running) {
                Icon(Icons.Default.Refresh, contentDescription = null)
            }
        }

        Column(Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // Free space, the segment bar, then scan progress, the legend or the button that
            // starts a scan.
            Section {
                Row(verticalAlignment = Alignment.Bottom) {
                    Text(Fmt.bytes(totals.free), style = Num)
                    Spacer(Modifier.width(8.dp))
                    Text("frei von " + Fmt.bytes(totals.total), Modifier.padding(bottom = 4.dp), color = C.sub)
                }
                Spacer(Modifier.height(12.dp))
                // Segments follow Cat.entries order, then rest. Free space is appended as the last
                // segment, so the bar adds up to categories, rest and free.
                val segs = Cat.entries.map { cat -> Seg(byCat.getValue(cat).toFloat(), catColor(cat)) } +
                    Seg(rest.toFloat(), C.faint)
                // Sizes are handed over as Float byte counts. A category with 0 bytes still
                // contributes a zero-size segment, so segment order always follows Cat.entries.
                SegBar(segs + Seg(totals.free.toFloat(), C.line), height = 16.dp)
                Spacer(Modifier.height(10.dp))
                // Exactly one branch shows: progress while scanning, then the legend after a
                // finished scan. Otherwise the start button appears, but only with media access.
                // Without media access this area stays empty and the access card below asks for
                // it.
                if (scan.running) {
                    Progress("Dateien werden gezählt …", scan.progress)
                } else if (scan.done) {
                    // The legend lists only categories with bytes, while the bar above keeps
                    // zero-size segments for the others.
                    for (cat in Cat.entries.filter { byCat.getValue(it) > 0L }) {
                        Legend(catColor(cat), cat.label, Fmt.bytes(byCat.getValue(cat)))
                    }
                    Legend(C.faint, "Apps & System", Fmt.bytes(rest))
                    Legend(C.line, "Frei", Fmt.bytes(totals.free))
                } else if (access.media) {
                    // With no scan running or done, the start button appears only with media
                    // access. It starts a scan, with the label the app uses for that elsewhere
                    // (Health's SCAN card).
                    Button(onClick = { vm.startScan() }) { Text("Jetzt prüfen") }
                }
            }

            // Media access and all-files access are checked separately. A user can see both cards,
            // or the partial-access note plus the all-files card.
            if (!access.media) {
                AccessCard(
                    Icons.Rounded.Photo,
                    "Fotos & Videos lesen",
                    "Damit ich große und doppelte Fotos und Videos finden kann. Ich lade nichts hoch – die App hat gar keinen Internetzugang.",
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
                    Icons.Rounded.Folder,
                    "Optional: Zugriff auf alle Dateien",
                    "Nur damit sehe ich auch Dokumente, APK-Dateien, ZIPs und leere Ordner. Android verlangt dafür diese Freigabe. Ohne sie funktioniert der Rest trotzdem.",
                    "Freigeben",
                ) { act.openAllFiles() }
            }

            // Cleanup tools. Setting storageTool opens the tool. In the narrow layout this
            // replaces the overview, and in the wide layout it fills the right pane.
            Section(title = "Aufräumen", gap = 8.dp) {
                // Bytes stay null until a scan is done, and ToolRow then shows no size at all
                // rather than 0.
                ToolRow(
                    "large", selected, Icons.Rounded.FileOpen, C.amber, "Große Dateien", "über 50 MB",
                    if (scan.done) files.filter { it.size >= LARGE_FILE_LIMIT }.sumOf { it.size } else null,
                ) { nav.storageTool = "large" }

                val dupGroups = dups.groups
                // Three states: a running search shows its percent, null groups mean no search has
                // run yet, and otherwise the group count is shown. The byte value is the sum of
                // each group's waste, and it is null until groups exist.
                val dupSubtitle = if (dups.running) {
                    "wird gesucht … " + dups.progress + " %"
                } else if (dupGroups == null) {
                    "noch nicht gesucht"
                } else {
                    dupGroups.size.toString() + " Gruppen"
                }
                ToolRow(
                    "dups", selected, Icons.Rounded.ContentCopy, C.violet, "Doppelte Dateien", dupSubtitle,
                    dupGroups?.sumOf { it.waste },
                ) { nav.storageTool = "dups" }

                // The subtitle reads prefs.oldDownloadDays on each composition, while the list
                // itself comes from the remembered oldDownloads.
                ToolRow(
                    "downloads", selected, Icons.Rounded.Download, C.blue, "Alte Downloads",
                    "älter als " + vm.prefs.oldDownloadDays + " Tage · " + oldDownloads.size + " Dateien",
                    if (scan.done) oldDownloads.sumOf { it.size } else null,
                ) { nav.storageTool = "downloads" }

                // Without all-files access the row explains the missing permission and shows no
                // bytes, even after a finished scan.
                ToolRow(
                    "apks", selected, Icons.Rounded.Android, C.green, "Installationsdateien (APK)",
                    if (access.allFiles) apkFiles.size.toString() + " Dateien" else "braucht „Zugriff auf alle Dateien“",
                    if (scan.done && access.allFiles) apkFiles.sumOf { it.size } else null,
                ) { nav.storageTool = "apks" }

                // A null empties list is shown as 0 found. This row never shows a byte size.
                ToolRow(
                    "empty", selected, Icons.Rounded.FolderOff, C.sub, "Leere Ordner",
                    if (access.allFiles) (empties?.size ?: 0).toString() + " gefunden"
                    else "braucht „Zugriff auf alle Dateien“",
                    null,
                ) { nav.storageTool = "empty" }

                // While apps is still null the count shows "…", e.g. "… Apps", and no byte total
                // is shown.
                ToolRow(
                    "apps", selected, Icons.Rounded.Apps, C.coral, "Apps nach Größe",
                    if (access.usage) "${apps?.size ?: "…"} Apps" else "braucht „Nutzungsdatenzugriff“",
                    apps?.sumOf { it.total },
                ) { nav.storageTool = "apps" }

                // The trash size is only shown when there is something to free.
                ToolRow(
                    "trash", selected, Icons.Rounded.DeleteSweep, C.red, "Papierkorb",
                    (trash?.size ?: 0).toString() + " Dateien warten aufs Leeren",
                    trash?.sumOf { it.size }?.takeIf { it > 0L },
                ) { nav.storageTool = "trash" }
            }

            // One row per place and one per category that takes up any space. Row ids carry the
            // "place:" and "cat:" prefixes that StorageTool reads.
            Section(title = "Ordner", gap = 8.dp) {
                for (place in Place.entries) {
                    // A place with 0 bytes still gets a row. A file can list several places, so
                    // the place counts can add up to more than files.size.
                    ToolRow(
                        "place:" + place.name, selected, placeIcon(place), C.teal, place.label,
                        "${files.count { place in it.places }} Dateien", byPlace.getValue(place),
                    ) { nav.storageTool = "place:" + place.name }
                }
                // Categories with 0 bytes get no row here, unlike places.
                for (cat in Cat.entries.filter { byCat.getValue(it) > 0L }) {
                    ToolRow(
                        "cat:" + cat.name, selected, catIcon(cat), catColor(cat), "Alle " + cat.label,
                        "${files.count { it.cat == cat }} Dateien", byCat.getValue(cat),
                    ) { nav.storageTool = "cat:" + cat.name }
                }
            }
        }
    }
}

/** One tool row: badge, title and live text, and the bytes it holds once they are known. */
@Composable
private fun ToolRow(
    id: String,
    selected: String?,
    icon: ImageVector,
    ink: Color,
    title: String,
    sub: String,
    bytes: Long?,
    onClick: () -> Unit,
) {
    // Rows only highlight in the wide layout, because the narrow layout passes null as selected
    // and no id equals null.
    Row(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            // The open tool (wide layout) stands out from the other rows of the card.
            .background(if (id == selected) C.cardHi else Color.Transparent)
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconBadge(icon, ink, 36.dp)
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(title, fontWeight = FontWeight.SemiBold)
            Text(sub, color = C.sub, maxLines = 2, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodySmall)
        }
        // A null size hides the value entirely. For example, an empty trash turns 0 into null
        // through takeIf, so its row shows no number.
        if (bytes != null) {
            Spacer(Modifier.width(8.dp))
            Text(Fmt.bytes(bytes), color = ink, style = MaterialTheme.typography.labelLarge)
        }
    }
}

/**
 * Uses the same all-files access check as the overview's APK row. Without that access the screen
 * shows only the title and the access card.
 */
@Composable internal fun Apks(model: Model, onBack: (() -> Unit)?) {
    val scan by model.scan.collectAsState()
    val apkStates by model.apkStates.collectAsState()
    val access by model.access.collectAsState()
    val actions = LocalActions.current
    // Other apps' APK files are only visible with all-files access.
    if (!access.allFiles) {
        Column(Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
            ScreenTitle("Installationsdateien", null, onBack)
            AccessCard(
                Icons.Rounded.Folder,
                "Zugriff auf alle Dateien nötig",
                "Android zeigt APK-Dateien anderen Apps nur mit dieser Freigabe. Ich lösche nichts ohne deine Bestätigung.",
                "Freigeben",
                onClick = { actions.openAllFiles() },
            )
        }
        // Ends the composition here, so the file list below is never built without access.
        return
    }
    // The largest APK comes first. The list is rebuilt only when the scan's file list changes.
    val files = remember(scan.files) {
        scan.files.filter { it.cat == Cat.APKS }.sortedByDescending { it.size }
    }
    // The last lambda gives FileList a per-file label looked up by file id in apkStates, or null
    // when a file has no state.
    FileList(
        model, "Installationsdateien (APK)", null, files, onBack,
        "Nach dem Installieren wird die APK-Datei nicht mehr gebraucht. Updates kommen über die App selbst.",
        { apkStates[it.id]?.label },
    )
}

/** Ein App-Eintrag: Icon, Name, Gesamtgröße und ein Balken aus App, Daten und Cache. */
@Composable
private fun AppRow(s: AppSize, maxVal: Long, onClick: () -> Unit) {
  // The context is captured for the package manager call inside produceState.
  val ctx = LocalContext.current
  // Das Icon wird im Hintergrund geladen; bis dahin bleibt der Platz leer.
  val icon by produceState<ImageBitmap?>(null, s.pkg) {
    value = withContext(Dispatchers.IO) {
      // runCatching turns any failure, such as a package that cannot be found, into null, which
      // leaves the icon box empty.
      runCatching { ctx.packageManager.getApplicationIcon(s.pkg).toBitmap().asImageBitmap() }.getOrNull()
    }
  }
  Row(
    Modifier
      .fillMaxWidth()
      .clip(RoundedCornerShape(16.dp))
      .background(C.card)
      .clickable(onClick = onClick)
      .padding(10.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Box(Modifier.size(40.dp)) {
      icon?.let { Image(it, null, Modifier.fillMaxSize()) }
    }
    Spacer(Modifier.width(12.dp))
    Column(Modifier.weight(1f)) {
      Row {
        Text(
          s.label,
          Modifier.weight(1f),
          fontWeight = FontWeight.Bold,
          overflow = TextOverflow.Ellipsis,
          maxLines = 1,
          style = MaterialTheme.typography.bodyMedium,
        )
        Text(Fmt.bytes(s.total), style = MaterialTheme.typography.labelLarge)
      }
      Spacer(Modifier.height(4.dp))
      // Der letzte, durchsichtige Abschnitt füllt bis zur größten App auf.
      SegBar(
        listOf(
          Seg(s.app.toFloat(), C.blue),
          Seg(s.data.toFloat(), C.teal),
          Seg(s.cache.toFloat(), C.amber),
          Seg((maxVal - s.total).coerceAtLeast(0).toFloat(), Color.Transparent),
        ),
        Modifier,
        6.dp,
      )
      Text(
        "App " + Fmt.bytes(s.app) + " · Daten " + Fmt.bytes(s.data) + " · Cache " + Fmt.bytes(s.cache),
        color = C.sub,
        maxLines = 1,
        style = MaterialTheme.typography.bodySmall,
      )
    }
  }
}

// ---------------------------------------------------------------------------
// Apps nach Größe (App + Daten + Cache). Ohne Nutzungszugriff wird nur die
// Erklärung dazu gezeigt.
// ---------------------------------------------------------------------------

@Composable
internal fun AppsList(m: Model, onBack: (() -> Unit)?) {
  val access by m.access.collectAsState()
  val apps by m.apps.collectAsState()
  val actions = LocalActions.current
  // rememberSaveable keeps the switch position across configuration changes.
  var systemShown by rememberSaveable { mutableStateOf(false) }
  // Runs again whenever usage access changes. It loads only while apps is still null, so granting
  // access triggers one load but revisiting the screen does not reload.
  LaunchedEffect(access.usage) { if (access.usage && apps == null) m.loadApps() }
  // System apps are dropped unless the switch is on. The title count, total and rows all use this
  // filtered list.
  val sized = remember(apps, systemShown) {
    (apps ?: emptyList()).filter { systemShown || !it.system }
  }
  Column(Modifier.fillMaxSize()) {
    // The subtitle is null until the app list has loaded.
    ScreenTitle(
      "Apps nach Größe",
      apps?.let { "${sized.size} Apps · ${Fmt.bytes(sized.sumOf { it.total })}" },
      onBack,
    )

    // Without usage access only the explainer is composed, and the list below is skipped.
    if (!access.usage) {
      Column(Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        UsageAccessExplainer()
      }
      return
    }

    LazyColumn(
      contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = 16.dp),
      verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
      // The note and the switch share one header item, so they scroll with the list.
      item {
        Note("Den Cache anderer Apps darf seit Android 6 nur das System leeren. Tipp auf eine App öffnet ihre Infoseite – dort: Speicher › Cache leeren.")
        Row(verticalAlignment = Alignment.CenterVertically) {
          Switch(checked = systemShown, onCheckedChange = { systemShown = it })
          Spacer(Modifier.width(8.dp))
          Text("System-Apps anzeigen", color = C.sub)
        }
      }
      // The value is read into a local so the null and empty checks and the branch below see the
      // same list.
      val current = apps
      // Null means still loading. An empty list means loading finished with no data. Only a
      // non-empty list reaches the rows.
      if (current == null) {
        item {
          Spacer(Modifier.height(30.dp))
          Text("Lese Nutzungs-Statistik der letzten 7 Tage …", fontSize = 16.sp, lineHeight = 22.sp)
        }
      } else if (current.isEmpty()) {
        item {
          Spacer(Modifier.height(30.dp))
          Text("Keine Nutzungsdaten verfügbar.", fontSize = 16.sp, lineHeight = 22.sp)
          Spacer(Modifier.height(10.dp))
          Text("Die Zugriffstanste hast du erteilt, aber Android liefert keine Zahlen. Bei manchen OEM-Systemen (Xiaomi/HyperOS) fehlen Größenwerte komplett.", fontSize = 13.sp, lineHeight = 17.sp)
        }
      } else {
        // The first entry's total is the shared bar scale for every row. If the filter leaves
        // nothing, no row uses it.
        val max = sized.firstOrNull()?.total ?: 0L
        // Keying by package keeps each row's state, including its loaded icon, with its app when
        // the system filter changes the list.
        items(sized, key = { it.pkg }) { a -> AppRow(a, max) { actions.openAppInfo(a.pkg) } }
      }
    }
  }
}
