package app.don.pflegeleicht

import android.app.Application
import android.app.usage.UsageEvents.Event
import android.app.usage.UsageStatsManager
import android.content.Intent
import android.net.Uri
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.content.pm.ActivityInfo
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowUsageStatsManager.EventBuilder

/** Health.compute, Shortcuts.open, UsageRepo.usage and Actions.openFile. */
@RunWith(RobolectricTestRunner::class)
class CoreRulesTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val gb = 1_000_000_000L

    private fun input(free: Long = 50 * gb, battery: BatterySnap? = snap(), history: List<HistPoint> = hist(10, 50, 30.0, false),
                      scanned: Boolean = true, dupWaste: Long? = 0, media: Boolean = true) =
        Health.Input(StorageTotals(100 * gb, free), battery, history, scanned, dupWaste, 0, 0, 0, 0,
            usageAccess = true, mediaAccess = media, notifAllowed = true, chargeLimitOn = true)

    private fun snap(temp: Double = 30.0, health: Int = 2, cycles: Int? = null) =
        BatterySnap(60, temp, 4000, null, 0, 3, health, cycles, null, null)

    private fun hist(n: Int, level: Int, temp: Double, plugged: Boolean) = List(n) { HistPoint(it.toLong(), level, temp, plugged) }

    private fun HealthResult.actions() = recs.map { it.action to it.shortcutKey }

    @Test
    fun healthScoresStorageAndBatteryAndSortsRecommendations() {
        val fine = Health.compute(input())
        assertEquals(listOf(100, 100, 100, "Top in Form"), listOf(fine.score, fine.storageScore, fine.batteryScore, fine.label))
        assertEquals(listOf(RecAction.SHORTCUT to "bewegung", RecAction.SHORTCUT to "schlafend"), fine.actions())

        // 8 % free (60), waste over 5 % of the total (-15); the unscanned cap of 90 does not lift it.
        val full = Health.compute(input(free = 8 * gb, dupWaste = 6 * gb, scanned = false))
        assertEquals(45, full.storageScore)
        assertEquals(listOf(100, 90, 80), full.recs.take(3).map { it.prio })
        assertEquals("6,0 GB doppelte Dateien", full.recs[2].title)
        // Without a scan even plenty of space scores 90; without media access the scan is not offered.
        assertEquals(90, Health.compute(input(scanned = false)).storageScore)
        assertEquals(RecAction.GRANT_MEDIA, Health.compute(input(scanned = false, media = false)).recs[0].action)

        // 45 °C (-30), bad health (-30), 800 cycles (-10), 3 of 10 plugged samples at 95 % (-8),
        // 4 hot samples (-6): 16; with storage 100 the score is 58.
        val hot = Health.compute(input(battery = snap(45.0, 3, 800),
            history = hist(7, 60, 30.0, true) + hist(3, 96, 41.0, true) + hist(1, 50, 40.0, false)))
        assertEquals(16, hot.batteryScore)
        assertEquals(58, hot.score); assertEquals("Etwas Pflege nötig", hot.label)
        assertEquals(listOf(98, 85, 75), hot.recs.take(3).map { it.prio })
        assertEquals(RecAction.SHORTCUT to "akkuschutz", hot.actions()[1])
        // Few samples: the charge protection is suggested anyway.
        assertEquals(RecAction.SHORTCUT to "akkuschutz", Health.compute(input(history = emptyList())).recs
            .single { it.prio == 40 }.let { it.action to it.shortcutKey })
    }

    @Test
    fun shortcutOpensFirstResolvableThenSettingsElseNone() {
        val pm = shadowOf(app.packageManager)
        shadowOf(app).checkActivities(true)
        fun handle(action: String) = pm.addResolveInfoForIntent(Intent(action), ResolveInfo().apply {
            activityInfo = ActivityInfo().apply {
                packageName = "com.android.settings"; name = action
                applicationInfo = ApplicationInfo().apply { packageName = "com.android.settings" }
            }
        })
        fun open() = Shortcuts.INSTANCE.open(app, Shortcuts.INSTANCE.byId("verbrauch")) to
            shadowOf(app).nextStartedActivity?.action

        assertEquals(Shortcuts.Result.None.INSTANCE to null, open())
        handle(Settings.ACTION_SETTINGS)
        assertEquals(Shortcuts.Result.Fallback.INSTANCE to Settings.ACTION_SETTINGS, open())
        handle("com.samsung.android.sm.ACTION_BATTERY")
        assertEquals(Shortcuts.Result.Fallback.INSTANCE to "com.samsung.android.sm.ACTION_BATTERY", open())
        handle(Intent.ACTION_POWER_USAGE_SUMMARY)
        assertEquals(Shortcuts.Result.Direct.INSTANCE to Intent.ACTION_POWER_USAGE_SUMMARY, open())
    }

    @Test
    fun usageSumsScreenTimeUnlocksAndForegroundTimeSinceFrom() {
        for ((pkg, label) in listOf("de.bahn" to "DB Navigator", "org.chat" to "Chat")) {
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = pkg
                applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
            })
        }
        val usm = shadowOf(app.getSystemService(UsageStatsManager::class.java))
        val from = System.currentTimeMillis() - 3_600_000
        val min = 60_000L
        fun at(m: Long, type: Int, pkg: String = "android") = usm.addEvent(
            EventBuilder.buildEvent().setPackage(pkg).setTimeStamp(from + m * min).setEventType(type).build())
        at(-5, Event.SCREEN_INTERACTIVE)                                       // before from: not counted
        at(-4, Event.KEYGUARD_HIDDEN)
        at(1, Event.SCREEN_NON_INTERACTIVE)                                    // screen was on at from: 1 min
        at(10, Event.SCREEN_INTERACTIVE); at(10, Event.KEYGUARD_HIDDEN)
        at(11, Event.ACTIVITY_RESUMED, "org.chat"); at(14, Event.ACTIVITY_PAUSED, "org.chat")
        at(14, Event.ACTIVITY_RESUMED, "de.bahn"); at(24, Event.ACTIVITY_PAUSED, "de.bahn")
        at(30, Event.SCREEN_NON_INTERACTIVE)
        at(40, Event.SCREEN_INTERACTIVE); at(40, Event.KEYGUARD_HIDDEN)
        at(50, Event.ACTIVITY_RESUMED, "org.chat")                             // still in front

        val day = UsageRepo.usage(app, from)
        assertEquals(2, day.unlocks)
        val now = System.currentTimeMillis()
        // 1 + 20 minutes, plus the screen still on since minute 40.
        assertEquals(21 * min + (now - (from + 40 * min)), day.screenOnMs, 1000.0)
        assertEquals(listOf("Chat", "DB Navigator"), day.apps.map { it.label })
        assertEquals(10 * min, day.apps[1].fgMs)
        assertEquals(3 * min + (now - (from + 50 * min)), day.apps[0].fgMs, 1000.0)
    }

    @Test
    fun openFileHandsItToAnotherAppWithReadAccess() {
        val ctl = Robolectric.buildActivity(MainActivity::class.java).setup()
        val uri = Uri.parse("content://media/external/file/7")
        Actions(ctl.get()).openFile(FileItem(7, uri, "bild.dat", "DCIM/", null, 1, 0, null, Cat.SONSTIGES, emptySet()))
        val chooser = shadowOf(ctl.get()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("bild.dat", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        val view = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // Without a MIME type any viewer may take it.
        assertEquals(listOf(Intent.ACTION_VIEW, uri, "*/*"), listOf(view.action, view.data, view.type))
        assertTrue(view.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        ctl.pause().stop().destroy()
    }

    private fun assertEquals(expected: Long, actual: Long, delta: Double) =
        org.junit.Assert.assertEquals(expected.toDouble(), actual.toDouble(), delta)
}
