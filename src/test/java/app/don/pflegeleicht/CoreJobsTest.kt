/*
 * Exercises the cleanup features over FakeMediaStore: scanning, duplicate detection, empty-folder
 * removal, deletion and restore. Model is driven either directly or through a real MainActivity,
 * whose activity result registry delivers the answers to the system delete, trash and restore
 * requests. The work is asynchronous, so tests wait on Model state with waitFor before asserting.
 * media.refused plays a device that cannot create a given request kind, while media.requests and
 * media.confirm inspect and accept the requests the app made.
 */
package app.don.pflegeleicht

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.usage.StorageStatsManager
import android.os.Environment
import android.os.Looper
import android.os.storage.StorageManager
import android.provider.MediaStore.Files.FileColumns
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Scan, duplicates, empty folders, delete and restore through Model and MainActivity over FakeMediaStore. */
@RunWith(RobolectricTestRunner::class)
class CoreJobsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * JUnit creates a new instance for each test, so every test starts with a freshly installed
     * store.
     */
    private val media = FakeMediaStore.install()
    private val ext = Environment.getExternalStorageDirectory()
    private val image = FileColumns.MEDIA_TYPE_IMAGE

    private fun scanned(vm: Model, withDups: Boolean = false): Model {
        vm.startScan(withDups)
        // The wait also requires the duplicate pass to be idle, so scan and duplicate results are
        // both final whether or not duplicates were requested.
        waitFor("scan") { vm.scan.value.done && !vm.scan.value.running && !vm.dups.value.running }
        return vm
    }

    @Test
    fun scanListsMediaStoreFilesWithCategoriesPlacesTrashAndTotals() {
        media.add("DCIM/Camera/", "IMG_1.jpg", ByteArray(5000), "image/jpeg", image)
        media.add("Download/", "app.apk", ByteArray(3000), "application/vnd.android.package-archive")
        media.add("Android/media/com.whatsapp/WhatsApp/Media/", "PTT.opus", ByteArray(700), "audio/ogg", FileColumns.MEDIA_TYPE_AUDIO)
        media.add("Pictures/Screenshots/", "Screen.png", ByteArray(900), "image/png", image)
        media.add("Documents/", "Brief.pdf", ByteArray(800), "application/pdf")
        media.add("Download/", "leer.txt", ByteArray(0), "text/plain")          // size 0: skipped
        media.add("Download/", "ohne", ByteArray(10), null)                     // no MIME: skipped
        // The trashed file must show up only in the trash list, never among the scanned files.
        media.add("DCIM/Camera/", "weg.jpg", ByteArray(400), "image/jpeg", image, trashed = true)
        val vm = Model(app)
        // 10 GB free of 64 GB must give totals with 54 GB used.
        shadowOf(app.getSystemService(StorageStatsManager::class.java))
            .setStorageDeviceFreeAndTotalBytes(StorageManager.UUID_DEFAULT, 10_000_000_000L, 64_000_000_000L)
        scanned(vm)

        val s = vm.scan.value
        assertFalse(s.running); assertEquals(100, s.progress); assertTrue(s.finishedAt > 0)
        val byName = s.files.associateBy { it.name }
        // The zero-size file, the file without a MIME type and the trashed file are all left out.
        assertEquals(setOf("IMG_1.jpg", "app.apk", "PTT.opus", "Screen.png", "Brief.pdf"), byName.keys)
        fun of(n: String) = byName.getValue(n).let { it.cat to it.places }
        assertEquals(Cat.FOTOS to setOf(Place.KAMERA), of("IMG_1.jpg"))
        assertEquals(Cat.APKS to setOf(Place.DOWNLOADS), of("app.apk"))
        assertEquals(Cat.AUDIO to setOf(Place.WHATSAPP), of("PTT.opus"))
        assertEquals(Cat.FOTOS to setOf(Place.SCREENSHOTS), of("Screen.png"))
        // A document outside every known folder gets an empty place set.
        assertEquals(Cat.DOKUMENTE to emptySet<Place>(), of("Brief.pdf"))
        assertEquals("DCIM/Camera/IMG_1.jpg", byName.getValue("IMG_1.jpg").path)
        assertTrue(byName.getValue("IMG_1.jpg").uri.toString().startsWith("content://media/external_primary/images/media/"))
        // Only the APK appears in apkStates, keyed by its file id.
        assertEquals(setOf(byName.getValue("app.apk").id), vm.apkStates.value.keys)
        assertEquals(listOf("weg.jpg"), vm.trash.value!!.map { it.name })
        assertEquals(StorageTotals(64_000_000_000L, 10_000_000_000L), vm.totals.value)
        assertEquals(54_000_000_000L, vm.totals.value.used)
    }

    @Test
    fun duplicatesGroupEqualContentOnly() {
        val day = 86_400_000L
        val now = System.currentTimeMillis()
        // a.jpg and b.jpg get identical 30,000-byte content, made from this pattern and a copy of
        // it.
        val same = ByteArray(30_000) { (it % 251).toByte() }
        media.add("Pictures/", "b.jpg", same, "image/jpeg", image, now - day)
        media.add("DCIM/", "a.jpg", same.copyOf(), "image/jpeg", image, now - 2 * day)
        media.add("DCIM/", "c.jpg", ByteArray(30_000), "image/jpeg", image)    // same size, other bytes
        // Equal head and tail, different middle: the quick hash matches, the full hash does not.
        val big = ByteArray(200_000) { (it % 7).toByte() }
        media.add("DCIM/", "x.jpg", big, "image/jpeg", image)
        // Only the byte at offset 100,000 differs between x.jpg and y.jpg.
        media.add("DCIM/", "y.jpg", big.copyOf().also { it[100_000] = 99 }, "image/jpeg", image)
        val vm = scanned(Model(app), withDups = true)

        val groups = vm.dups.value.groups!!
        // Only a.jpg and b.jpg form a group; c.jpg and the x.jpg/y.jpg pair are rejected.
        assertEquals(1, groups.size)
        assertEquals(listOf("a.jpg", "b.jpg"), groups[0].items.map { it.name })   // oldest first
        // The waste is the size of the copies beyond the one kept, here one copy of 30,000 bytes.
        assertEquals(30_000L, groups[0].waste)
        assertEquals(100, vm.dups.value.progress)
    }

    @Test
    fun emptyFoldersNeedAllFilesAccessAndOnlyEmptyOnesAreDeleted() {
        listOf("Leer/Tief", "DCIM/Alt", "Voll/Leer2").forEach { File(ext, it).mkdirs() }
        File(ext, "Voll/notiz.txt").writeText("x")
        val vm = scanned(Model(app))
        assertEquals(emptyList<File>(), vm.empties.value)                    // no all-files access

        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        scanned(vm)
        // The topmost empty branch only; a protected top folder (DCIM) is never reported itself.
        val found = vm.empties.value!!
        // Only the topmost empty folder of a branch is listed: Leer and not Leer/Tief, and
        // Voll/Leer2 because Voll holds a file. DCIM/Alt is listed, but DCIM itself is not.
        assertEquals(listOf("DCIM/Alt", "Leer", "Voll/Leer2"), found.map { it.relativeTo(ext).path })

        File(ext, "Leer/Tief/neu.txt").writeText("y")                         // filled meanwhile
        vm.deleteEmptyFolders(found)
        waitFor("summary") { vm.summary.value != null }
        // No files or bytes are deleted, two folders are removed, and Leer fails because it now
        // holds a file.
        assertEquals(DeleteSummary(0, 0, true, folders = 2, failed = 1), vm.summary.value)
        assertEquals(listOf("Leer"), vm.empties.value!!.map { it.name })
        // The empty child is removed while the protected DCIM parent stays.
        assertFalse(File(ext, "DCIM/Alt").exists()); assertTrue(File(ext, "DCIM").exists())
        assertTrue(File(ext, "Leer/Tief/neu.txt").exists())
    }

    private fun started(): Pair<MainActivity, Model> {
        // setup() takes the activity through its full start lifecycle, and the scan then runs on
        // the activity's own Model.
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return a to scanned(a.vm)
    }

    private fun Model.file(name: String) = scan.value.files.single { it.name == name }

    @Test
    fun deleteWithoutSystemRequestGoesDirectWithAllFilesAccess() {
        // Refusing both request kinds leaves direct deletion through all-files access as the only
        // route.
        media.refused += setOf("create_trash_request", "create_delete_request")
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        media.add("Movies/", "film.mp4", ByteArray(5000), "video/mp4", FileColumns.MEDIA_TYPE_VIDEO)
        media.add("Download/", "alt.zip", ByteArray(3000), "application/zip")
        val (_, vm) = started()
        val film = vm.file("film.mp4"); val zip = vm.file("alt.zip")
        File(zip.absPath!!).delete()                                          // this one will fail

        vm.askDelete(listOf(film, zip), false, "large")
        waitFor("summary") { vm.summary.value != null }
        // One file of 5000 bytes is deleted permanently and one deletion fails; the failed file
        // stays in the list.
        assertEquals(DeleteSummary(1, 5000, true, failed = 1), vm.summary.value)
        assertFalse(File(film.absPath!!).exists())
        assertEquals(listOf("alt.zip"), vm.scan.value.files.map { it.name })
        // No pending request is left once the direct deletion finishes.
        assertNull(vm.pendingDelete.value)
    }

    @Test
    fun confirmedRequestUpdatesListsAndSummary() {
        media.add("DCIM/", "a.jpg", ByteArray(4000), "image/jpeg", image)
        media.add("DCIM/", "b.jpg", ByteArray(2000), "image/jpeg", image)
        val (a, vm) = started()
        // This records the request count, asks for the deletion and waits for a new request. It
        // optionally confirms it in the fake store, returns OK or CANCELED through the registry
        // under the last IntentSender request code, then idles so the result handler runs.
        fun deleteAnswering(name: String, ok: Boolean) {
            val n = media.requests.size
            vm.askDelete(listOf(vm.file(name)), false, "large")
            waitFor("system request") { media.requests.size > n }
            if (ok) media.confirm()
            a.activityResultRegistry.dispatchResult(shadowOf(a).lastIntentSenderRequest.requestCode,
                if (ok) Activity.RESULT_OK else Activity.RESULT_CANCELED, null)
            shadowOf(Looper.getMainLooper()).idle()
        }

        deleteAnswering("a.jpg", false)
        assertEquals("Abgebrochen – nichts gelöscht.", vm.toast.value)
        // After a cancel, both files are still listed.
        assertEquals(2, vm.scan.value.files.size)

        deleteAnswering("a.jpg", true)
        assertEquals("create_trash_request", media.requests.last().first)
        // The trash request is preferred, so the summary marks the deletion as not permanent.
        assertEquals(DeleteSummary(1, 4000, false), vm.summary.value)
        assertEquals(listOf("b.jpg"), vm.scan.value.files.map { it.name })
        // The trashed file shows up in the trash list once it reloads.
        waitFor("trash reload") { vm.trash.value?.map { it.name } == listOf("a.jpg") }

        // No trash request on this device: the delete request that stands in counts as permanent.
        media.refused += "create_trash_request"
        deleteAnswering("b.jpg", true)
        assertEquals("create_delete_request", media.requests.last().first)
        // The delete request used instead is reported as permanent.
        assertEquals(DeleteSummary(1, 2000, true), vm.summary.value)
    }

    @Test
    fun restoreReloadsTrashAndNeverFallsBackToDelete() {
        // The returned id is used below to pick this entry out of the trash list.
        val id = media.add("DCIM/", "zurueck.jpg", ByteArray(1000), "image/jpeg", image, trashed = true)
        media.add("DCIM/", "bleibt.jpg", ByteArray(1000), "image/jpeg", image, trashed = true)
        val (a, vm) = started()
        val trash = vm.trash.value!!

        vm.askDelete(listOf(trash.single { it.id == id }), false, "restore")
        waitFor("system request") { shadowOf(a).lastIntentSenderRequest != null }
        // The restore request must set is_trashed to 0.
        assertEquals(0, media.requests.last().third!!.getAsInteger("is_trashed"))
        media.confirm()
        a.activityResultRegistry.dispatchResult(shadowOf(a).lastIntentSenderRequest.requestCode, Activity.RESULT_OK, null)
        waitFor("trash reload") { vm.trash.value!!.size == 1 }
        assertEquals("1 Datei(en) wiederhergestellt.", vm.toast.value)
        assertEquals(listOf("bleibt.jpg"), vm.trash.value!!.map { it.name })

        // The device cannot make the restore request: nothing is asked, nothing deleted.
        media.refused += "create_trash_request"
        val requests = media.requests.size
        vm.askDelete(vm.trash.value!!, false, "restore")
        // The request is dropped before any system prompt, so the request count stays unchanged.
        waitFor("request dropped") { vm.pendingDelete.value == null }
        assertEquals(requests, media.requests.size)
        assertEquals("Android lässt das Wiederherstellen dieser Dateien nicht zu.", vm.toast.value)
        // The file is still trashed in the store and still present on disk.
        assertEquals(true, media.trashed(vm.trash.value!!.single().id))
        assertTrue(File(ext, "DCIM/bleibt.jpg").exists())
    }
}
