/*
 * Holds the app-wide state as StateFlows in an AndroidViewModel and runs the work that fills them:
 * permission checks, storage and battery reads, a file scan, a duplicate search, app sizes, usage
 * data and deletions. startScan drives the main chain on viewModelScope. It counts files, then
 * loads empty folders, APK states, trash and totals, marks the scan finished, and can then call
 * findDuplicates and loadApps. findDuplicates, oldDownloads and health read scan.value.files, so
 * they see results only after a scan has filled it. Each delete path publishes a DeleteSummary
 * when it finishes.
 */
package app.don.pflegeleicht

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/** App-weiter Zustand. */
class Model(application: Application) : AndroidViewModel(application) {

    val prefs = Prefs(application)

    /** Vorschaumodus; Berechtigungs-, App- und Nutzungsabfragen werden übersprungen. */
    var demo: Boolean = false

    /**
     * Battery and totals are read synchronously while the model is being built, so they have a
     * value before any refresh runs.
     */
    val battery = MutableStateFlow<BatterySnap?>(Battery.read(application))
    val totals = MutableStateFlow(StorageRepo.totals(application))

    val access = MutableStateFlow(AccessState())

    val scan = MutableStateFlow(ScanState())
    val dups = MutableStateFlow(DupState())
    /**
     * Here and for apps, usage and trash, null means not loaded yet, while an empty list means
     * loaded with nothing found.
     */
    val empties = MutableStateFlow<List<File>?>(null)
    val apkStates = MutableStateFlow<Map<Long, StorageRepo.ApkState>>(emptyMap())
    val apps = MutableStateFlow<List<AppSize>?>(null)
    val usage = MutableStateFlow<UsageDay?>(null)
    val usageWeek = MutableStateFlow<UsageDay?>(null)
    val history = MutableStateFlow<List<HistPoint>>(History.load(application))
    val trash = MutableStateFlow<List<FileItem>?>(null)

    /**
     * askDelete sets this, and onDeleteResult or deleteDirect clears it again.
     */
    val pendingDelete = MutableStateFlow<DeleteReq?>(null)
    val summary = MutableStateFlow<DeleteSummary?>(null)
    val toast = MutableStateFlow<String?>(null)
    /** Hochgezählt, wenn sich eine Einstellung ändert. */
    val settingsVersion = MutableStateFlow(0)
    val confirm = MutableStateFlow<Pair<List<FileItem>, String>?>(null)

    private var scanJob: Job? = null

    private val c: Application get() = getApplication()

    // ---------- Einstellungen ----------

    fun bumpSettings() {
        // The counter changes on every call, so collectors are notified even when the settings
        // themselves compare equal.
        settingsVersion.value = settingsVersion.value + 1
        Guard.ensure(c)
        StatusWidget.updateAll(c)
    }

    // ---------- Berechtigungen ----------

    fun refreshAccess() {
        if (demo) return
        access.value = AccessState(
            media = Access.media(c),
            partial = Access.mediaPartial(c),
            allFiles = Access.allFiles(),
            usage = Access.usage(c),
            notif = Access.notifications(c),
            battOpt = Guard.ignoringBattery(c),
        )
    }

    // ---------- Scans ----------

    fun refreshLight() {
        if (demo) return
        refreshAccess()
        totals.value = StorageRepo.totals(c)
        battery.value = Battery.read(c)
        history.value = History.load(c)
        if (access.value.usage) loadUsage()
    }

    fun startScan(withDups: Boolean = true) {
        if (scan.value.running) return
        refreshAccess()
        scanJob = viewModelScope.launch {
            scan.value = scan.value.copy(running = true, progress = 0, label = "Dateien zählen …")
            val files = withContext(Dispatchers.IO) {
                // Halving maps file counting onto the first half of the bar: a callback value of
                // 80 shows as 40.
                StorageRepo.scanFiles(c) { p -> scan.update { s -> s.copy(progress = p / 2) } }
            }
            scan.value = ScanState(running = true, progress = 50, label = "Ordner prüfen …", files = files)
            empties.value = withContext(Dispatchers.IO) {
                // Any Throwable here becomes an empty list, so the scan still goes on to APKs and
                // trash.
                try { StorageRepo.emptyFolders() } catch (e: Throwable) { emptyList() }
            }
            val apks = files.filter { it.cat == Cat.APKS }
            apkStates.value = withContext(Dispatchers.IO) {
                // Builds one map entry per APK, keyed by file id, with one apkState call each.
                apks.associate { it.id to StorageRepo.apkState(c, it) }
            }
            trash.value = withContext(Dispatchers.IO) { StorageRepo.trashed(c) }
            totals.value = StorageRepo.totals(c)
            // Positional arguments in constructor order: not running, 100 percent, no label, the
            // file list, true, and the finish time.
            scan.value = ScanState(false, 100, null, files, true, System.currentTimeMillis())
            prefs.lastScanAt = System.currentTimeMillis()
            // This runs only after the new file list is stored, because findDuplicates reads
            // scan.value.files when it is called.
            if (withDups) findDuplicates()
            if (access.value.usage) loadApps()
        }
    }

    fun findDuplicates() {
        if (dups.value.running) return
        // The list is taken before launch, so deletions made during the search do not change its
        // input.
        val files = scan.value.files
        viewModelScope.launch {
            dups.value = DupState(running = true)
            val groups = withContext(Dispatchers.IO) {
                StorageRepo.duplicates(c, files) { p -> dups.update { d -> d.copy(progress = p) } }
            }
            dups.value = DupState(running = false, progress = 100, groups = groups)
            // „Aufgeräumt“ für die Statistik: Spareffekte aller Sammler zählen
            val wins = groups.sumOf { it.waste } +
                oldDownloads().sumOf { it.size } +
                scan.value.files.filter { it.cat == Cat.APKS }.sumOf { it.size }
            // Example: 300 MB of duplicate waste, 50 MB of old downloads and 20 MB of APKs store
            // 370 MB.
            prefs.lastCleanupBytes = wins
        }
    }

    fun loadApps() {
        if (demo) return
        viewModelScope.launch {
            apps.value = withContext(Dispatchers.IO) { StorageRepo.appSizes(c) }
        }
    }

    fun loadUsage() {
        if (demo) return
        // The whole block runs on IO, and the second query starts 604,800,000 ms (seven days)
        // back.
        viewModelScope.launch(Dispatchers.IO) {
            usage.value = UsageRepo.usage(c)
            usageWeek.value = UsageRepo.usage(c,
                System.currentTimeMillis() - 7L * 24 * 60 * 60 * 1000)
        }
    }

    // ---------- Löschen ----------

    /** Rückfrage öffnen. */
    fun askDelete(items: List<FileItem>, permanent: Boolean, what: String) {
        if (items.isEmpty()) return
        pendingDelete.value = DeleteReq(items, permanent, what)
    }

    fun onDeleteResult(confirmed: Boolean, permanentOverride: Boolean = false) {
        // Without a pending request this does nothing, and the request is cleared before the
        // confirmed check so the prompt closes either way.
        val req = pendingDelete.value ?: return
        pendingDelete.value = null
        if (!confirmed) { toast.value = "Abgebrochen – nichts gelöscht."; return }
        val gone = req.items
        val ids = gone.map { it.id }.toSet()
        scan.update { s -> s.copy(files = s.files.filter { it.id !in ids }) }
        // Deleted members are dropped from each group, then groups left with one item or fewer are
        // removed: a group of 3 with 2 deleted disappears.
        dups.update { d -> d.copy(groups = d.groups?.map { it.copy(items = it.items.filter { m -> m.id !in ids }) }?.filter { it.items.size > 1 }) }
        // For trash deletions the loaded list is filtered in place, and otherwise it is reloaded
        // from StorageRepo.trashed in the background.
        if (req.what == "trash") {
            trash.update { t -> t?.filter { it.id !in ids } }
        } else {
            viewModelScope.launch(Dispatchers.IO) {
                trash.value = StorageRepo.trashed(c)
            }
        }
        totals.value = StorageRepo.totals(c)
        // The summary counts as permanent if either the request or the caller says so.
        val perm = req.permanent || permanentOverride
        summary.value = DeleteSummary(gone.size, gone.sumOf { it.size }, perm)
        StatusWidget.updateAll(c)
    }

    fun deleteDirect(req: DeleteReq) {
        pendingDelete.value = null
        viewModelScope.launch {
            val gone = withContext(Dispatchers.IO) {
                // Only items with a path whose File.delete() returns true count as gone, and items
                // without a path end up in failed.
                req.items.filter { it.absPath != null && File(it.absPath).delete() }
            }
            val ids = gone.map { it.id }.toSet()
            scan.update { s -> s.copy(files = s.files.filter { it.id !in ids }) }
            dups.update { d -> d.copy(groups = d.groups?.map { it.copy(items = it.items.filter { m -> m.id !in ids }) }?.filter { it.items.size > 1 }) }
            totals.value = StorageRepo.totals(c)
            summary.value = DeleteSummary(gone.size, gone.sumOf { it.size }, true,
                failed = req.items.size - gone.size)
            StatusWidget.updateAll(c)
        }
    }

    fun deleteEmptyFolders(list: List<File>) {
        viewModelScope.launch {
            val cleaned = withContext(Dispatchers.IO) {
                list.count { StorageRepo.deleteEmptyTree(it) }
            }
            // Keeps only folders that still exist, and a null list stays null.
            empties.update { it?.filter { f -> f.exists() } }
            summary.value = DeleteSummary(0, 0, true, folders = cleaned, failed = list.size - cleaned)
        }
    }

    fun oldDownloads(): List<FileItem> {
        // The 24L keeps the product in Long: 30 days give a cutoff 2,592,000,000 ms before now.
        val cutoff = System.currentTimeMillis() - prefs.oldDownloadDays * 24L * 60 * 60 * 1000
        return scan.value.files
            .filter { it.places.contains(Place.DOWNLOADS) && it.modified < cutoff }
            .sortedByDescending { it.size }
    }

    // ---------- Updates aus der Beobachtung ----------

    fun onBattery(s: BatterySnap) { battery.value = s }

    // ---------- Gesundheit ----------

    fun health(): HealthResult {
        // dupWaste stays null until a duplicate search has finished, trashBytes falls back to 0
        // before trash is loaded, and big files are those above 100,000,000 bytes.
        val files = scan.value.files
        return Health.compute(Health.Input(
            totals = totals.value,
            battery = battery.value,
            history = history.value,
            scanned = scan.value.done,
            dupWaste = dups.value.groups?.sumOf { it.waste },
            oldDownloads = oldDownloads().sumOf { it.size },
            apkBytes = files.filter { it.cat == Cat.APKS }.sumOf { it.size },
            trashBytes = trash.value?.sumOf { it.size } ?: 0L,
            bigFilesBytes = files.filter { it.size > 100_000_000 }.sumOf { it.size },
            usageAccess = access.value.usage,
            mediaAccess = access.value.media,
            notifAllowed = access.value.notif,
            chargeLimitOn = prefs.chargeLimitOn,
        ))
    }
}
