/*
 * Opens each storage tool in the running app after seeding FakeMediaStore or external storage. It
 * checks filters, sorting, marks, and what the tool hands on for deletion or restoring. open
 * grants media access, launches, waits for the scan and the duplicate search, then goes to the
 * tool by its tag. Clicks run as semantics actions. Order is read by listed, which sorts names by
 * their top edge. Deletion is checked at vm.confirm, at the requests recorded by media, or at the
 * summary.
 */
package app.don.pflegeleicht.ui

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ContentUris
import android.os.Environment
import android.provider.MediaStore.Files.FileColumns
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.don.pflegeleicht.FakeMediaStore
import app.don.pflegeleicht.MainActivity
import app.don.pflegeleicht.newProcess
import app.don.pflegeleicht.waitFor
import app.don.pflegeleicht.Model
import app.don.pflegeleicht.Prefs
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** The storage tools, opened in the running app (MainActivity, Root, real Model) over FakeMediaStore. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class StorageToolsTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val media = FakeMediaStore.install()
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private val day = 24L * 60 * 60 * 1000
    /**
     * Read once per test instance. File dates such as now − 10 × day are relative to it.
     */
    private val now = System.currentTimeMillis()
    private val image = FileColumns.MEDIA_TYPE_IMAGE
    private lateinit var act: MainActivity
    private var scenario: ActivityScenario<MainActivity>? = null

    @After fun close() { scenario?.close() }
    /**
     * Assigned in open's onActivity callback together with act.
     */
    private lateinit var vm: Model

    private fun waitFor(done: () -> Boolean) {
        waitFor("the app", done)
        compose.waitForIdle()
    }

    /** Starts the app with media access, lets the scan and the duplicate search finish, opens [tool]. */
    private fun open(tool: String) {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        Prefs(app).onboarded = true
        newProcess()
        scenario = ActivityScenario.launch(MainActivity::class.java).onActivity { act = it; vm = it.vm }
        // Dup groups stay null until the duplicate search ends, so the tools see the final groups.
        waitFor { vm.scan.value.done && vm.dups.value.groups != null }
        Nav.current!!.go(Tab.SPEICHER, tool)
        compose.waitForIdle()
    }

    /** A click through semantics, so a snackbar over the button cannot swallow it. */
    private fun click(node: SemanticsNodeInteraction) {
        node.performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
    }

    /**
     * onNodeWithText needs exactly one match and fails if the text appears twice.
     */
    private fun tap(text: String) = click(compose.onNodeWithText(text))

    private fun shown(text: String) =
        compose.onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    /** Which of [names] the screen lists, top to bottom. */
    private fun listed(vararg names: String) = names.mapNotNull { n ->
        compose.onAllNodesWithText(n, useUnmergedTree = true).fetchSemanticsNodes().firstOrNull()
            ?.let { n to it.boundsInRoot.top }
    }.sortedBy { it.second }.map { it.first }

    /** What the screen handed to Root's confirm dialog: file names and tag. */
    private fun confirmed() = vm.confirm.value?.let { (items, what) -> items.map { it.name } to what }

    @Test
    fun largeFilesFilteredBySizeAgeAndCategorySortedAndChosenForConfirm() {
        val mb = 1_000_000
        media.add("Movies/", "film.mp4", ByteArray(14 * mb), "video/mp4", FileColumns.MEDIA_TYPE_VIDEO, now - 10 * day)
        media.add("DCIM/Camera/", "foto.jpg", ByteArray(11 * mb), "image/jpeg", image, now - 400 * day)
        // Media type 0 marks files that are neither image nor video.
        media.add("Download/", "paket.zip", ByteArray(51 * mb), "application/zip", 0, now - 5 * day)
        media.add("Download/", "klein.pdf", ByteArray(2 * mb), "application/pdf", 0, now - 500 * day)
        val all = arrayOf("film.mp4", "foto.jpg", "paket.zip", "klein.pdf")
        open("large")
        // "ab 50 MB" is preset, largest first.
        assertEquals(listOf("paket.zip"), listed(*all))
        tap("ab 10 MB")
        // From 10 MB up, three files qualify, ordered 51, 14 and 11 MB. klein.pdf at 2 MB stays
        // out.
        assertEquals(listOf("paket.zip", "film.mp4", "foto.jpg"), listed(*all))
        tap("Name")
        // Sorting by name orders the same three alphabetically.
        assertEquals(listOf("film.mp4", "foto.jpg", "paket.zip"), listed(*all))
        tap("> 1 Jahr")
        // Of those three, only foto.jpg, at 400 days, is older than a year.
        assertEquals(listOf("foto.jpg"), listed(*all))
        // "egal" lifts the age filter again, then the Videos chip keeps film.mp4 only.
        tap("egal")
        tap("Videos")
        assertEquals(listOf("film.mp4"), listed(*all))

        tap("film.mp4")
        assertTrue(shown("1 ausgewählt"))
        tap("Löschen")
        // Selected files go to the confirm dialog under the tag "files".
        assertEquals(listOf("film.mp4") to "files", confirmed())
        assertTrue(shown("1 Datei löschen?"))
    }

    @Test
    fun duplicatesKeepNewestMarksTheRestAndTheLastCopyIsNeverMarked() {
        // a, b and c share this patterned content. d has the same size but zero bytes.
        val bytes = ByteArray(30_000) { (it % 251).toByte() }
        media.add("DCIM/Camera/", "a.jpg", bytes, "image/jpeg", image, now - 3 * day)
        media.add("Pictures/", "b.jpg", bytes, "image/jpeg", image, now - 2 * day)
        media.add("DCIM/", "c.jpg", bytes, "image/jpeg", image, now - day)
        // Same size, other content: no copy.
        media.add("DCIM/", "d.jpg", ByteArray(30_000), "image/jpeg", image)
        open("dups")
        // Three copies of 30 KB, of which two are surplus: 2 × 30 KB = 60 KB.
        assertTrue(shown("3× 30 KB – 60 KB zu viel"))
        assertFalse(shown("d.jpg"))

        // c.jpg is the newest, at one day old, so it stays and a.jpg and b.jpg are marked.
        tap("Neueste behalten")
        assertTrue(shown("2 ausgewählt"))
        assertEquals(1, compose.onAllNodesWithText("bleibt erhalten", useUnmergedTree = true).fetchSemanticsNodes().size)
        // Marking the newest, the last unmarked copy, is refused with a hint.
        tap("c.jpg")
        // The refusal is read from the toast shadow, and the count stays at 2.
        assertEquals("Eine Datei pro Gruppe bleibt immer erhalten.", ShadowToast.getTextOfLatestToast())
        assertTrue(shown("2 ausgewählt"))
        // Once another copy is unmarked, the newest may be marked.
        tap("b.jpg")
        tap("c.jpg")
        tap("Löschen")
        assertEquals(listOf("a.jpg", "c.jpg") to "files", confirmed())
    }

    @Test
    fun oldDownloadsListsOnlyDownloadsOlderThanTheSetDays() {
        // Only alt.pdf is both in Download and older than 90 days. neu.pdf is too young, and
        // fern.pdf lies outside Download.
        media.add("Download/", "alt.pdf", ByteArray(5000), "application/pdf", 0, now - 100 * day)
        media.add("Download/", "neu.pdf", ByteArray(6000), "application/pdf", 0, now - 10 * day)
        media.add("Documents/", "fern.pdf", ByteArray(7000), "application/pdf", 0, now - 200 * day)
        open("downloads")
        // 90 days is the preset.
        assertEquals(listOf("alt.pdf"), listed("alt.pdf", "neu.pdf", "fern.pdf"))
    }

    @Test
    fun trashRestoreAndEmptyGoThroughAskDeleteAndConfirm() {
        // The returned ids are compared later with the ids in the recorded requests.
        val a = media.add("DCIM/Camera/", ".trashed-1700000000-urlaub.jpg", ByteArray(4000), "image/jpeg", image, trashed = true)
        val b = media.add("Download/", ".trashed-1700000001-brief.pdf", ByteArray(3000), "application/pdf", 0, trashed = true)
        open("trash")
        // Rows show the names urlaub.jpg and brief.pdf, not the stored names.
        assertEquals(listOf("urlaub.jpg", "brief.pdf"), listed("urlaub.jpg", "brief.pdf"))
        // The last system request (method, ids, is_trashed), which the user then declines.
        fun request() = media.requests.last().let { (m, uris, v) -> Triple(m, uris.map(ContentUris::parseId), v?.getAsInteger("is_trashed")) }
            .also { act.activityResultRegistry.dispatchResult(shadowOf(act).lastIntentSenderRequest.requestCode, Activity.RESULT_CANCELED, null) }

        // The header's "restore all" comes first, then one button per row.
        click(compose.onAllNodesWithText("Wiederherstellen")[1])
        assertEquals(Triple("create_trash_request", listOf(a), 0), request())
        click(compose.onAllNodesWithText("Wiederherstellen")[0])
        assertEquals(Triple("create_trash_request", listOf(a, b), 0), request())

        tap("Papierkorb leeren")
        // Emptying goes through the confirm dialog with the stored names and the "trash" tag.
        assertEquals(listOf(".trashed-1700000000-urlaub.jpg", ".trashed-1700000001-brief.pdf") to "trash", confirmed())
        assertTrue(shown("Papierkorb endgültig leeren?"))
        tap("Endgültig leeren")
        // Confirming sends one delete request holding both ids.
        assertEquals("create_delete_request" to listOf(a, b), request().let { it.first to it.second })
    }

    @Test
    fun emptyFoldersPreselectedUntickedOneStaysTheOtherIsDeleted() {
        // All-files access lets the tool look at folders on disk.
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        val root = Environment.getExternalStorageDirectory()
        // Alt holds nothing but the empty folder Leer and is listed as Alt. Voll holds a file and
        // is not listed.
        File(root, "Alt/Leer").mkdirs()
        File(root, "Leer2").mkdirs()
        File(root, "Voll").mkdirs()
        File(root, "Voll/x.txt").writeText("x")
        open("empty")
        assertEquals(listOf("Alt", "Leer2"), listed("Alt", "Leer2", "Voll"))
        assertTrue(shown("2 Ordner ausgewählt"))
        // Unticking Leer2 leaves Alt as the only chosen folder.
        tap("Leer2")
        assertTrue(shown("1 Ordner ausgewählt"))
        tap("Löschen")
        // The screen has its own Löschen button as well, so the dialog's button is matched by its
        // dialog ancestor.
        click(compose.onNode(hasText("Löschen") and hasAnyAncestor(isDialog())))
        waitFor { vm.summary.value != null }
        // One folder was chosen, so the summary counts one.
        assertEquals(1, vm.summary.value!!.folders)
        assertFalse(File(root, "Alt").exists() && File(root, "Leer2").exists())
    }
}
