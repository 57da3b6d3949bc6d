/*
 * Drives the whole app through MainActivity under Robolectric and checks the main window with
 * Compose semantics queries. Every test calls launch first, which writes the onboarded flag and
 * starts the activity, so act and vm exist only after it. State is pushed into the Model on the UI
 * thread through ui. Every push or tap ends with waitForIdle, so the next assertion sees the
 * recomposed tree. Permission requests and started activities are read back from Robolectric
 * shadows of the activity.
 */
package app.don.pflegeleicht.ui

import android.Manifest
import android.app.AppOpsManager
import android.app.Application
import android.content.ContentUris
import android.os.Process
import android.provider.MediaStore
import android.provider.Settings
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.don.pflegeleicht.Cat
import app.don.pflegeleicht.DeleteReq
import app.don.pflegeleicht.DeleteSummary
import app.don.pflegeleicht.DupState
import app.don.pflegeleicht.FakeMediaStore
import app.don.pflegeleicht.FileItem
import app.don.pflegeleicht.Fmt
import app.don.pflegeleicht.MainActivity
import app.don.pflegeleicht.Model
import app.don.pflegeleicht.Prefs
import app.don.pflegeleicht.Rec
import app.don.pflegeleicht.RecAction
import app.don.pflegeleicht.StorageRepo
import app.don.pflegeleicht.newProcess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The main window as MainActivity shows it: onboarding, tabs, back, snackbar, Home and the delete dialogs. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MainWindowTest {
    /**
     * An empty rule does not start an activity of its own. It attaches to whatever
     * ActivityScenario launches, so launch decides when the window appears and with which prefs.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Set up when the test instance is built, ahead of every launch.
     */
    private val media = FakeMediaStore.install()
    private lateinit var act: MainActivity
    private var scenario: ActivityScenario<MainActivity>? = null
    /**
     * Reads through act on every access, so it fails with an uninitialized lateinit if used before
     * launch.
     */
    private val vm: Model get() = act.vm

    /**
     * Tests launched with false see the welcome screen, and tests launched with true go straight
     * to the tabs. The flag is written before ActivityScenario starts the activity.
     */
    private fun launch(onboarded: Boolean) {
        newProcess()
        Prefs(app).onboarded = onboarded
        scenario = ActivityScenario.launch(MainActivity::class.java).onActivity { act = it }
        compose.waitForIdle()
    }

    @After fun close() { scenario?.close() }

    /**
     * A Model change made off the UI thread would race the composition, so the block is posted to
     * it and the helper then waits for idle.
     */
    private fun ui(block: () -> Unit) { act.runOnUiThread(block); compose.waitForIdle() }
    private fun tap(text: String, i: Int = 0, scroll: Boolean = false) {
        // Only clickable nodes holding the text count. The index picks among equal labels in tree
        // order: for example "Erlauben" 0 is the media step and 1 the notifications step. When
        // scroll is set, the node is scrolled into view first, for buttons below the fold.
        compose.onAllNodes(hasText(text) and hasClickAction())[i].apply { if (scroll) performScrollTo() }.performClick()
        compose.waitForIdle()
    }
    private fun started(text: String, i: Int): String? {
        // Clearing the queue makes nextStartedActivity return the intent from this tap rather than
        // one left over from an earlier tap.
        shadowOf(act).clearNextStartedActivities()
        tap(text, i, scroll = true)
        return shadowOf(act).nextStartedActivity.action
    }
    /**
     * isSelectable singles out the navigation item, so a heading or card with the same label is
     * not matched.
     */
    private fun tab(t: Tab) = compose.onNode(hasText(t.label) and isSelectable())
    private fun back() = ui { act.onBackPressedDispatcher.onBackPressed() }
    /**
     * Gives the permissions of the most recent request only, so each check sees what the last tap
     * asked for.
     */
    private fun lastPermissions() = shadowOf(act).lastRequestedPermission.requestedPermissions.toList()
    /**
     * The id makes both the URI and the name unique, for example f1.jpg. The size is the only
     * other value the tests vary.
     */
    private fun file(id: Long, size: Long) = FileItem(id, ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), id),
        "f$id.jpg", "DCIM/f$id.jpg", null, size, 0L, "image/jpeg", Cat.FOTOS, emptySet())

    @Test
    fun firstStartOnboardingStepsRequestAccessAndDoneOpensMainWindow() {
        // Robolectric allows every app-op unless told otherwise, so usage access is set to
        // ignored. Without this the usage step would count as done from the start.
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_IGNORED)
        launch(onboarded = false)
        compose.onNodeWithText("Willkommen bei Pflegeleicht").assertExists()
        // Nothing is granted yet, so no step may show as done.
        compose.onAllNodesWithText("erledigt").assertCountEquals(0)
        // Buttons go by screen order: "Erlauben" 0 requests media and 1 requests notifications.
        // "Freigeben" 0 opens the usage access page and 1 opens the all-files page.
        tap("Erlauben", 0)
        assertTrue(Manifest.permission.READ_MEDIA_IMAGES in lastPermissions())
        tap("Erlauben", 1)
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), lastPermissions())
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, started("Freigeben", 0))
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, started("Freigeben", 1))

        // A granted step shows "erledigt" and loses its button.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // The grant alone does not change the screen. refreshAccess makes the Model read the
        // permission again.
        ui { vm.refreshAccess() }
        compose.onAllNodesWithText("erledigt").assertCountEquals(1)
        // Only the notifications step still has its button.
        compose.onAllNodes(hasText("Erlauben") and hasClickAction()).assertCountEquals(1)

        tap("Los geht's", scroll = true)
        assertTrue(Prefs(app).onboarded)
        compose.onNodeWithText("Speicher und Akku im Blick").assertExists()
        tab(Tab.HOME).assert(isSelected())
        // Media access was granted, so finishing starts the scan.
        assertTrue(vm.scan.value.running || vm.scan.value.done)
    }

    @Test
    fun tabsSwitchOnTapInABottomBarAndBackClosesToolThenGoesHome() {
        launch(onboarded = true)
        compose.onAllNodesWithText("Willkommen bei Pflegeleicht").assertCountEquals(0)
        val bounds = Tab.entries.map { tab(it).fetchSemanticsNode().boundsInRoot }
        // In the narrow window every tab item has the same top edge, which means they form a
        // bottom bar.
        assertEquals(1, bounds.map { it.top }.distinct().size) // one row at the bottom
        // Walks the tabs from last to first, and after each tap checks both Nav's tab and the
        // selected state of the item.
        for (t in Tab.entries.reversed()) {
            tab(t).performClick()
            compose.waitForIdle()
            assertEquals(t, Nav.current!!.tab)
            tab(t).assert(isSelected())
        }
        // Opens the large-files tool directly through Nav, without tapping.
        ui { Nav.current!!.go(Tab.SPEICHER, "large") }
        // The first back only closes the tool and stays on Speicher. The second back returns to
        // Home.
        back()
        assertEquals(Tab.SPEICHER, Nav.current!!.tab)
        assertNull(Nav.current!!.storageTool)
        back()
        assertEquals(Tab.HOME, Nav.current!!.tab)
    }

    @Test
    @Config(qualifiers = "w700dp-h900dp")
    fun wideWindowHasASideRailAndBackOnStorageGoesHome() {
        launch(onboarded = true)
        val bounds = Tab.entries.map { tab(it).fetchSemanticsNode().boundsInRoot }
        assertEquals(1, bounds.map { it.left }.distinct().size) // one column at the side
        tab(Tab.AKKU).performClick()
        compose.waitForIdle()
        assertEquals(Tab.AKKU, Nav.current!!.tab)
        ui { Nav.current!!.go(Tab.SPEICHER, "dups") }
        back()
        assertEquals(Tab.HOME, Nav.current!!.tab)
        assertNull(Nav.current!!.storageTool)
    }

    @Test
    fun toastShowsAsSnackbarAndIsClearedAfterwards() {
        launch(onboarded = true)
        ui { vm.toast.value = "Etwas ist passiert." }
        compose.onNodeWithText("Etwas ist passiert.").assertExists()
        // Moves the test clock 10 seconds ahead so the snackbar times out. After that the node
        // must be gone and the toast value must be null.
        compose.mainClock.advanceTimeBy(10_000)
        compose.waitForIdle()
        compose.onAllNodesWithText("Etwas ist passiert.").assertCountEquals(0)
        assertNull(vm.toast.value)
    }

    /** Taps the button of [r]'s card; earlier cards with the same button text are skipped. */
    private fun tapCard(r: Rec, shown: List<Rec>) =
        tap(r.ctaLabel, shown.takeWhile { it != r }.count { it.ctaLabel == r.ctaLabel }, scroll = true)

    @Test
    fun homeShowsHealthScoresAndTopCardsWhoseButtonsAct() {
        launch(onboarded = true)
        // The health is computed from the same Model the screen renders, so its label, scores and
        // recs are the expected texts.
        val h = vm.health()
        compose.onNodeWithText(h.label).assertExists()
        // Each score must appear in at least one text node. The storage and battery scores are
        // matched with a leading space.
        for (s in listOf(h.score.toString(), " ${h.storageScore}", " ${h.batteryScore}"))
            assertTrue(s, compose.onAllNodesWithText(s).fetchSemanticsNodes().isNotEmpty())
        val top = h.recs.take(3)
        top.forEach { compose.onNodeWithText(it.title).assertExists() }
        // Only the first three recs become cards. No later rec may appear.
        h.recs.drop(3).forEach { compose.onAllNodesWithText(it.title).assertCountEquals(0) }

        // No media access yet: its card asks for it.
        tapCard(top.first { it.action == RecAction.GRANT_MEDIA }, top)
        assertTrue(Manifest.permission.READ_MEDIA_IMAGES in lastPermissions())

        // Duplicates found: their card opens the duplicates tool.
        ui { vm.dups.value = DupState(groups = listOf(StorageRepo.DupGroup("h", 60_000_000, listOf(file(1, 60_000_000), file(2, 60_000_000))))) }
        val top2 = vm.health().recs.take(3)
        tapCard(top2.first { it.action == RecAction.DUPS }, top2)
        // The duplicates card switches to Speicher with the "dups" tool open.
        assertEquals(Tab.SPEICHER, Nav.current!!.tab)
        assertEquals("dups", Nav.current!!.storageTool)
    }

    @Test
    fun emptyingTheTrashDropsItsRecommendation() {
        launch(onboarded = true)
        // A 300 MB item in the trash is enough to put the trash rec among the top three.
        ui { vm.trash.value = listOf(file(1, 300_000_000)) }
        val rec = vm.health().recs.take(3).first { it.action == RecAction.TRASH }
        compose.onNodeWithText(rec.title).assertExists()
        // Emptying the list is enough to drop the card, with no other step.
        ui { vm.trash.value = emptyList() }
        compose.onAllNodesWithText(rec.title).assertCountEquals(0)
    }

    @Test
    fun deleteConfirmGoesToTrashForGoodOrNowhereAndEmptyingTrashOnlyForGood() {
        launch(onboarded = true)
        val items = listOf(file(1, 1_000_000), file(2, 2_000_000))
        // pendingDelete is cleared first, so each check sees only what this round's dialog
        // produced. The confirm value pairs the items with the tag.
        fun ask(what: String) = ui { vm.pendingDelete.value = null; vm.confirm.value = items to what }

        ask("large")
        compose.onNodeWithText("2 Dateien löschen?").assertExists()
        // The total is the sum of the sizes, 1 MB + 2 MB = 3 MB, formatted by Fmt.bytes just as
        // the dialog formats it.
        compose.onNodeWithText("Zusammen ${Fmt.bytes(3_000_000)}.").assertExists()
        tap("In den Papierkorb")
        assertNull(vm.confirm.value)
        // "In den Papierkorb" closes the dialog and requests a delete that is not permanent, under
        // the same tag.
        assertEquals(DeleteReq(items, false, "large"), vm.pendingDelete.value)

        ask("large")
        tap("Endgültig löschen")
        assertEquals(DeleteReq(items, true, "large"), vm.pendingDelete.value)

        ask("large")
        // Cancel closes the dialog without any request.
        tap("Abbrechen")
        assertNull(vm.confirm.value)
        assertNull(vm.pendingDelete.value)

        ask("trash")
        // For the "trash" tag the dialog offers only permanent emptying. Both normal buttons are
        // absent.
        compose.onNodeWithText("Papierkorb endgültig leeren?").assertExists()
        compose.onAllNodesWithText("In den Papierkorb").assertCountEquals(0)
        compose.onAllNodesWithText("Endgültig löschen").assertCountEquals(0)
        tap("Endgültig leeren")
        assertNull(vm.confirm.value)
        assertEquals(DeleteReq(items, true, "trash"), vm.pendingDelete.value)
    }

    @Test
    fun summaryDialogTellsWhatHappenedUntilOk() {
        launch(onboarded = true)
        val mb = Fmt.bytes(3_000_000)
        // Four cases: moved to the trash, one file deleted, a partial failure, and only empty
        // folders removed.
        for ((s, text) in listOf(
            DeleteSummary(2, 3_000_000, false) to "2 Dateien ($mb) liegen jetzt im Papierkorb.",
            DeleteSummary(1, 3_000_000, true) to "1 Datei gelöscht – $mb sind wieder frei.",
            DeleteSummary(2, 3_000_000, true, failed = 1) to "2 Datei(en) gelöscht – $mb frei. 1 ließen sich nicht löschen.",
            DeleteSummary(0, 0, true, folders = 3) to "3 leere Ordner entfernt.",
        )) {
            ui { vm.summary.value = s }
            compose.onNodeWithText("Erledigt").assertExists()
            // A substring match lets the expected sentence sit inside a longer dialog text.
            compose.onNode(hasText(text, substring = true)).assertExists()
            // OK closes the dialog by clearing summary. The next case then starts from null.
            tap("OK")
            assertNull(vm.summary.value)
        }
    }
}
