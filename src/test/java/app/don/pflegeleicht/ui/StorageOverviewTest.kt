/*
 * Checks the storage tab and its tool rows in the running app. Before launch, files are added to
 * FakeMediaStore, and Robolectric shadows supply app-ops, storage stats and installed packages.
 * launch blocks all-files and usage access and can grant media access. When it does, launch waits
 * for the scan and the duplicate search, then opens the storage tab. Rows are found as clickable
 * nodes holding all given texts, and legend lines as label and value sharing a top edge. Access is
 * granted mid-test through grant, which sets the app-op and has the Model re-read it.
 */
package app.don.pflegeleicht.ui

import android.Manifest
import android.app.AppOpsManager
import android.app.Application
import android.app.usage.StorageStats
import android.app.usage.StorageStatsManager
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Environment
import android.os.Process
import android.os.storage.StorageManager
import android.provider.MediaStore.Files.FileColumns
import android.provider.Settings
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.don.pflegeleicht.FakeMediaStore
import app.don.pflegeleicht.Fmt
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

/** The storage tab as the app shows it (MainActivity, Root, real Model) over FakeMediaStore. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class StorageOverviewTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val media = FakeMediaStore.install()
    /**
     * The package manager shadow installs apps and registers what an APK file path parses to.
     */
    private val pm = shadowOf(app.packageManager)
    private lateinit var act: MainActivity
    private var scenario: ActivityScenario<MainActivity>? = null

    @After fun close() { scenario?.close() }
    private val vm: Model get() = act.vm

    /**
     * Polls through the shared waitFor until done holds, then waits for idle so the screen shows
     * the finished state.
     */
    private fun waitFor(done: () -> Boolean) {
        waitFor("the app", done)
        compose.waitForIdle()
    }

    /** Starts the app on the storage tab; with media access it waits for the scan and the duplicate search. */
    private fun launch(mediaAccess: Boolean) {
        // Robolectric allows every app-op unless told otherwise.
        op(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, AppOpsManager.MODE_IGNORED)
        // Usage access is blocked as well, so the apps tool starts with its access request.
        op(AppOpsManager.OPSTR_GET_USAGE_STATS, AppOpsManager.MODE_IGNORED)
        if (mediaAccess) shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        Prefs(app).onboarded = true
        newProcess()
        scenario = ActivityScenario.launch(MainActivity::class.java).onActivity { act = it }
        // Dup groups stay null until the duplicate search ends. Waiting for both makes the counts
        // and badges final before the checks.
        if (mediaAccess) waitFor { vm.scan.value.done && vm.dups.value.groups != null }
        // The storage tab is opened only after the waiting, so it renders the finished scan.
        ui { Nav.current!!.go(Tab.SPEICHER) }
    }

    private fun ui(block: () -> Unit) { act.runOnUiThread(block); compose.waitForIdle() }
    /**
     * The unmerged tree finds texts that sit inside a row merged into a single node.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
    /**
     * Combines hasText matchers with and, so a node must hold every text given.
     */
    private fun all(vararg texts: String) = texts.map { hasText(it) }.reduce { a, b -> a and b }
    /** A tappable row (tool row, file row, app row) that holds all [texts]. */
    private fun row(vararg texts: String) = compose.onAllNodes(all(*texts) and hasClickAction()).fetchSemanticsNodes().isNotEmpty()
    private fun tapRow(vararg texts: String) { compose.onNode(all(*texts) and hasClickAction()).performScrollTo().performClick(); compose.waitForIdle() }
    /**
     * One top edge per occurrence of the text, in tree order.
     */
    private fun top(text: String) = compose.onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().map { it.boundsInRoot.top }
    /** A legend line: [label] and [value] side by side. */
    private fun line(label: String, value: String) = top(label).any { it in top(value) }
    private val back = hasContentDescription("Zurück")
    private fun stats() = shadowOf(app.getSystemService(StorageStatsManager::class.java))
    private fun op(name: String, mode: Int) =
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(name, Process.myUid(), app.packageName, mode)
    /**
     * Without refreshAccess the screen would keep the old access state until the next read.
     */
    private fun grant(name: String) { op(name, AppOpsManager.MODE_ALLOWED); ui { vm.refreshAccess() } }

    @Test
    fun overviewShowsTotalsLegendAndPlaceAndCategoryRowsAfterAScan() {
        // Three files: 3000 bytes in the camera folder, 4000 in the WhatsApp media folder and
        // 11000 in Movies.
        media.add("DCIM/Camera/", "a.jpg", ByteArray(3000), "image/jpeg", FileColumns.MEDIA_TYPE_IMAGE)
        media.add("Android/media/com.whatsapp/WhatsApp/Media/", "b.jpg", ByteArray(4000), "image/jpeg", FileColumns.MEDIA_TYPE_IMAGE)
        media.add("Movies/", "c.mp4", ByteArray(11000), "video/mp4", FileColumns.MEDIA_TYPE_VIDEO)
        launch(mediaAccess = true)
        // Free and total bytes are set after launch, so refreshLight is needed to make the Model
        // read them.
        stats().setStorageDeviceFreeAndTotalBytes(StorageManager.UUID_DEFAULT, 20_000_000_000L, 64_000_000_000L)
        ui { vm.refreshLight() }

        // 20 GB free of 64 GB, shown with a decimal comma.
        assertTrue(shown("20,0 GB") && shown("frei von 64,0 GB"))
        // The legend holds the categories with bytes, the rest of the used space and the free space.
        assertTrue(line("Fotos", "7 KB") && line("Videos", "11 KB"))
        assertFalse(shown("Dokumente"))
        // Used space is 64 GB − 20 GB = 44 GB. The 18000 bytes in categories are taken off it, and
        // the remainder is listed as Apps & System.
        assertTrue(line("Apps & System", Fmt.bytes(44_000_000_000L - 18000)) && line("Frei", "20,0 GB"))
        // Tool rows carry live text and byte badges.
        assertTrue(row("Große Dateien", "über 50 MB", "0 B"))
        assertTrue(row("Doppelte Dateien", "0 Gruppen"))
        assertTrue(row("Installationsdateien (APK)", "braucht „Zugriff auf alle Dateien“"))
        // Every place gets a row, only categories with bytes do.
        assertTrue(row("Kamera", "1 Dateien", "3 KB") && row("WhatsApp-Medien", "1 Dateien", "4 KB"))
        // Places are listed even when empty, which is why Downloads shows 0 files.
        assertTrue(row("Downloads", "0 Dateien", "0 B"))
        assertTrue(row("Alle Fotos", "2 Dateien", "7 KB") && row("Alle Videos", "1 Dateien", "11 KB"))
        assertFalse(shown("Alle Dokumente"))

        tapRow("Kamera")
        assertEquals("place:KAMERA", Nav.current!!.storageTool)
        // The tool is reset before the second tap, so the next check sees only the new tag.
        ui { Nav.current!!.storageTool = null }
        tapRow("Alle Videos")
        assertEquals("cat:VIDEOS", Nav.current!!.storageTool)
    }

    @Test
    fun apkFilesShowTheirInstallStateOnceAllFilesAccessIsGranted() {
        // Every APK is a Download file. When pkg is given, its path parses to that package and
        // version code. When pkg is null, nothing is registered for the path.
        fun apk(name: String, size: Int, pkg: String?, code: Long = 7) {
            media.add("Download/", name, ByteArray(size), "application/vnd.android.package-archive")
            val path = File(Environment.getExternalStorageDirectory(), "Download/$name").absolutePath
            if (pkg != null) pm.setPackageArchiveInfo(path, PackageInfo().apply { packageName = pkg; longVersionCode = code })
        }
        apk("gleich.apk", 5000, "com.example.gleich")
        apk("fremd.apk", 3000, "com.example.fremd")
        // Same package as the installed one, but version code 5 against the installed 7.
        apk("alt.apk", 4000, "com.example.gleich", code = 5)
        apk("kaputt.apk", 2000, null)
        // Installed at code 7, the same version as gleich.apk.
        pm.installPackage(PackageInfo().apply {
            packageName = "com.example.gleich"; longVersionCode = 7
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.gleich" }
        })
        launch(mediaAccess = true)
        tapRow("Installationsdateien (APK)")
        // Without all-files access only the access card shows.
        assertTrue(shown("Zugriff auf alle Dateien nötig"))
        assertFalse(shown("gleich.apk"))

        grant(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE)
        // Expected states: same version as installed, older than installed, a package not
        // installed, and an archive with no info.
        assertTrue(row("gleich.apk", "schon installiert – Datei unnötig"))
        assertTrue(row("alt.apk", "ältere Version als installiert"))
        assertTrue(row("fremd.apk", "nicht installiert"))
        assertTrue(row("kaputt.apk", "unbekannt"))
        // Largest first.
        val tops = listOf("gleich.apk", "alt.apk", "fremd.apk", "kaputt.apk").map { top(it).single() }
        assertEquals(tops.sorted(), tops)
    }

    @Test
    fun appsListWaitsForUsageAccessAndShowsSystemAppsOnlyWhenSwitchedOn() {
        // Package, label and flags. Only the second app is flagged as a system app.
        val apps = listOf(Triple("com.example.gross", "Großapp", 0), Triple("com.example.dienst", "Systemdienst", ApplicationInfo.FLAG_SYSTEM))
        for ((pkg, label, flags) in apps) pm.installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label; this.flags = flags }
        })
        launch(mediaAccess = false)
        // Stats are added after launch. Großapp has 3 MB code and 2 MB data with 500 KB cache.
        // Systemdienst has 1 MB code and no cache.
        for ((pkg, code, data) in listOf(Triple("com.example.gross", 3_000_000L, 2_000_000L), Triple("com.example.dienst", 1_000_000L, 0L)))
            stats().addStorageStats(StorageManager.UUID_DEFAULT, pkg, Process.myUserHandle(),
                StorageStats().apply { codeBytes = code; dataBytes = data; cacheBytes = if (data > 0) 500_000 else 0 })

        assertTrue(row("Apps nach Größe", "braucht „Nutzungsdatenzugriff“"))
        tapRow("Apps nach Größe")
        // Narrow: the tool replaces the overview and has a back arrow.
        assertFalse(shown("Aufräumen"))
        assertTrue(compose.onAllNodes(back).fetchSemanticsNodes().isNotEmpty())
        assertTrue(shown("Für die Größe der Apps wird der Zugriff auf die Nutzungsdaten benötigt."))

        grant(AppOpsManager.OPSTR_GET_USAGE_STATS)
        // The apps list stays null until it has been loaded with the new access.
        waitFor { vm.apps.value != null }
        // System apps are hidden, so there is 1 app of 3 + 2 = 5 MB. Its 2 MB data shows as 1.5 MB
        // data and 500 KB cache.
        assertTrue(shown("1 Apps · 5,0 MB"))
        assertTrue(row("Großapp", "5,0 MB", "App 3,0 MB · Daten 1,5 MB · Cache 500 KB"))
        assertFalse(shown("Systemdienst"))

        // onNode needs exactly one match, so the system-app switch must be the only toggle on
        // screen.
        compose.onNode(isToggleable()).performClick()
        compose.waitForIdle()
        // With system apps shown, Systemdienst's 1 MB brings the total to 6.0 MB across 2 apps.
        assertTrue(shown("2 Apps · 6,0 MB") && row("Systemdienst", "1,0 MB"))

        tapRow("Großapp")
        val started = shadowOf(act).nextStartedActivity
        // Tapping an app row opens the system details page for that package.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS to "package:com.example.gross", started.action to started.dataString)
    }

    @Test
    @Config(qualifiers = "w900dp-h700dp")
    fun wideWindowShowsTheOverviewBesideTheOpenToolWithoutBackArrow() {
        launch(mediaAccess = false)
        // Nothing chosen: the right pane holds the large files.
        assertEquals(2, compose.onAllNodesWithText("Große Dateien", useUnmergedTree = true).fetchSemanticsNodes().size)
        tapRow("Apps nach Größe")
        assertEquals("apps", Nav.current!!.storageTool)
        val overview = compose.onAllNodesWithText("Aufräumen", useUnmergedTree = true).fetchSemanticsNodes().single().boundsInRoot
        val tool = compose.onAllNodesWithText("Für die Größe der Apps wird der Zugriff auf die Nutzungsdaten benötigt.", useUnmergedTree = true)
            .fetchSemanticsNodes().single().boundsInRoot
        // The tool pane starts at or to the right of the overview's right edge, so the two sit
        // side by side.
        assertTrue(tool.left >= overview.right)
        assertTrue(compose.onAllNodes(back).fetchSemanticsNodes().isEmpty())
    }
}
