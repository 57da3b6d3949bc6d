package app.don.pflegeleicht.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ContentCopy
import androidx.compose.material.icons.rounded.DeleteSweep
import androidx.compose.material.icons.rounded.FileOpen
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import app.don.pflegeleicht.AppSize
import app.don.pflegeleicht.Cat
import app.don.pflegeleicht.FileItem
import app.don.pflegeleicht.Model

// Content of the storage overview section: one tool row per cleanup tool.
@Composable
internal fun s.y_2.StorageOverviewSectionContent(
    files: List<FileItem>,
    selected: String?,
    nav: Nav,
    vm: Model,
    scanDelegate: State<ScanState>,
    dupsDelegate: State<DupState>,
    accDelegate: State<AccessState>,
    emptiesDelegate: State<List<*>?>,
    appsDelegate: State<List<AppSize>?>,
    trashDelegate: State<List<FileItem>?>
) {
    // Keyed on files, so both lists are recomputed only when a new file list arrives.
    val oldDownloads: List<FileItem> = remember(files) { vm.oldDownloads() }
    val apkFiles = remember(files) { files.filter { it.cat == Cat.APKS } }

    // The badge stays null until the scan is done, so no partial total appears.
    ToolRow(
        "large",
        selected,
        Icons.Rounded.FileOpen,
        C.Amber,
        "Große Dateien",
        "über 50 MB",
        if (scanDelegate.value.done) files.filter { it.size >= LARGE_FILE_LIMIT }.sumOf { it.size } else null,
        remember(nav) { { nav.storageTool = "large" } }
    )

    // A running search takes precedence, so progress shows even while groups from an earlier
    // search are still held.
    val dupSubtitle =
        if (dupsDelegate.value.running) {
            "wird gesucht … " + dupsDelegate.value.progress + " %"
        } else if (dupsDelegate.value.groups == null) {
            "noch nicht gesucht"
        } else {
            // Reached only when groups is non-null, because the branch above tests for null.
            dupsDelegate.value.groups!!.size.toString() + " Gruppen"
        }
    val dupBadge = dupsDelegate.value.groups?.sumOf { it.waste }
    ToolRow(
        "dups",
        selected,
        Icons.Rounded.ContentCopy,
        C.Violet,
        "Doppelte Dateien",
        dupSubtitle,
        dupBadge,
        remember(nav) { { nav.storageTool = "dups" } }
    )

    ToolRow(
        "downloads",
        selected,
        a.a_2.n(),
        C.Blue,
        "Alte Downloads",
        "älter als " + vm.prefs.oldDownloadDays + " Tage · " + oldDownloads.size + " Dateien",
        if (scanDelegate.value.done) oldDownloads.sumOf { it.size } else null,
        remember(nav) { { nav.storageTool = "downloads" } }
    )

    // The size badge needs both a finished scan and all-files access.
    ToolRow(
        "apks",
        selected,
        a.a_2.m(),
        C.Green,
        "Installationsdateien (APK)",
        if (accDelegate.value.allFiles) apkFiles.size.toString() + " Dateien" else "braucht „Zugriff auf alle Dateien“",
        if (scanDelegate.value.done && accDelegate.value.allFiles) apkFiles.sumOf { it.size } else null,
        remember(nav) { { nav.storageTool = "apks" } }
    )

    // Counts 0 while the list of empty folders is still null.
    ToolRow(
        "empty",
        selected,
        Y1.a_2.w(),
        C.Sub,
        "Leere Ordner",
        if (accDelegate.value.allFiles) (emptiesDelegate.value?.size ?: 0).toString() + " gefunden"
        else "braucht „Zugriff auf alle Dateien“",
        null,
        remember(nav) { { nav.storageTool = "empty" } }
    )

    // Shows "…" while the app list is still null.
    ToolRow(
        "apps",
        selected,
        J1.y_2.s(),
        C.Coral,
        "Apps nach Größe",
        if (accDelegate.value.usage) "${appsDelegate.value?.size ?: "…"} Apps" else "braucht „Nutzungsdatenzugriff“",
        appsDelegate.value?.sumOf { it.total },
        remember(nav) { { nav.storageTool = "apps" } }
    )

    // The trash size is only shown when there is something to free.
    ToolRow(
        "trash",
        selected,
        Icons.Rounded.DeleteSweep,
        C.Red,
        "Papierkorb",
        (trashDelegate.value?.size ?: 0).toString() + " Dateien warten aufs Leeren",
        trashDelegate.value?.sumOf { it.size }?.takeIf { it > 0L },
        remember(nav) { { nav.storageTool = "trash" } }
    )
}

/**
 * 50,000,000 bytes, the decimal 50 MB of the subtitle. The filter uses >=, so a file of exactly
 * this size counts as large.
 */
private val LARGE_FILE_LIMIT: Long = 50000000L
