/*
 * Runs the app's background entry points under Robolectric and checks what they leave behind. Each
 * test first sets system state through shadows, such as sticky battery broadcasts, storage totals
 * and granted permissions. It then triggers a component (widget, Guard service, HistoryWorker, app
 * start or boot broadcast) and asserts on widget views, started or stopped services,
 * notifications, recorded history points and WorkManager state. setUp runs before every test and
 * resets the shared Guard.running flag and notification permission that these checks depend on.
 */
package app.don.pflegeleicht

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.app.usage.StorageStatsManager
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import android.os.storage.StorageManager
import android.widget.ProgressBar
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Background jobs as the app joins them: widget, guard, periodic worker, app start, boot. */
@RunWith(RobolectricTestRunner::class)
class BackgroundJobsTest {
    /**
     * The application context is the app under test; the app-start test asserts that it is an App.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val nm get() = app.getSystemService(NotificationManager::class.java)!!

    /**
     * The scale is fixed at 100, so level is the percentage directly. The temperature is in tenths
     * of a degree (300 is 30.0 °C, 312 is 31.2 °C, as the guard title below shows), and any
     * nonzero plug value is reported as charging.
     */
    private fun battery(level: Int, plugged: Int, temp: Int = 300) = Intent(Intent.ACTION_BATTERY_CHANGED)
        .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
        .putExtra(BatteryManager.EXTRA_TEMPERATURE, temp).putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
        .putExtra(BatteryManager.EXTRA_STATUS,
            if (plugged != 0) BatteryManager.BATTERY_STATUS_CHARGING else BatteryManager.BATTERY_STATUS_DISCHARGING)

    /**
     * Running the queued main-looper tasks lets broadcast receivers and posted clicks take effect
     * before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun setUp() {
        // Guard.running outlives a single test. Clearing it keeps a guard left running by another
        // test from making ensure() skip its start here.
        Guard.running = false
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @Test
    fun widgetShowsBatteryAndStorageAndOpensApp() {
        // 25 GB free of 128 GB is what the widget must show below as "25,0 GB frei" and "von 128
        // GB".
        shadowOf(app.getSystemService(StorageStatsManager::class.java))
            .setStorageDeviceFreeAndTotalBytes(StorageManager.UUID_DEFAULT, 25_000_000_000L, 128_000_000_000L)
        // A sticky broadcast stays available to later readers, so the widget and Battery.read can
        // pick up the level without a live receiver.
        @Suppress("DEPRECATION") app.sendStickyBroadcast(battery(64, BatteryManager.BATTERY_PLUGGED_AC))
        val awm = shadowOf(AppWidgetManager.getInstance(app))
        val id = awm.createWidget(StatusWidget::class.java, R.layout.widget) // onUpdate fills it
        // text() fetches the view from the shadow on every call, so it sees the latest content
        // pushed by updateAll.
        fun text(v: Int) = awm.getViewFor(id).findViewById<TextView>(v)!!.text.toString()
        assertEquals("64 %", text(R.id.w_bat))

        @Suppress("DEPRECATION") app.sendStickyBroadcast(battery(37, 0))
        StatusWidget.updateAll(app)
        // The reading is taken right after the update so its time can be compared with the
        // widget's time label.
        val snap = Battery.read(app)!!
        assertEquals("37 %", text(R.id.w_bat))
        assertEquals("entlädt", text(R.id.w_bat_sub))
        assertEquals(37, awm.getViewFor(id).findViewById<ProgressBar>(R.id.w_bar)!!.progress)
        assertEquals("25,0 GB frei", text(R.id.w_free))
        assertEquals("von 128 GB", text(R.id.w_free_sub))
        assertEquals(Fmt.time(snap.time), text(R.id.w_time))

        // Clicking the root fires the widget's click action; after idling, the next started
        // activity must be MainActivity.
        awm.getViewFor(id).findViewById<android.view.View>(R.id.w_root)!!.performClick()
        idle()
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun guardFollowsSettingAndReactsToBattery() {
        Prefs(app).guardOn = true
        Guard.ensure(app)
        // With guardOn set, ensure() only requests a service start. The test takes that recorded
        // intent and builds the service from it itself.
        val start = shadowOf(app).nextStartedService
        assertEquals(Guard::class.java.name, start.component!!.className)
        // Here 0 is the start flags and 1 is the start id; the later call with id 2 plays a start
        // command arriving after the setting changed.
        val ctl = Robolectric.buildService(Guard::class.java, start).create().startCommand(0, 1)
        assertTrue(Guard.running)
        var note = shadowOf(ctl.get()).lastForegroundNotification
        // The foreground notification sits on the "live" channel, which the app-start test shows
        // has minimum importance.
        assertEquals("live", note.channelId)

        // The running guard hears BATTERY_CHANGED: history point, charge-limit note, fresh notification text.
        app.sendBroadcast(battery(85, BatteryManager.BATTERY_PLUGGED_AC, 312))
        idle()
        assertEquals(listOf(85), History.load(app).map { it.level })
        // 85 % while plugged in reaches the 80 % charge limit, so the limit note with id 101 must
        // appear.
        assertEquals("85 % – Ladekabel abziehen",
            shadowOf(nm).getNotification(101).extras.getString("android.title"))
        note = shadowOf(ctl.get()).lastForegroundNotification
        assertEquals("Akku 85 % · 31,2 °C", note.extras.getString("android.title"))
        nm.cancel(101)
        // After the note is cancelled, 90 % on the same charge must not post it again.
        app.sendBroadcast(battery(90, BatteryManager.BATTERY_PLUGGED_AC, 312))
        idle()
        assertNull("once per charge", shadowOf(nm).getNotification(101))
        Guard.ensure(app) // already running: no second start
        assertNull(shadowOf(app).nextStartedService)

        // Switched off: ensure stops it, and a late start command ends it too.
        Prefs(app).guardOn = false
        Guard.ensure(app)
        // With the setting off, ensure() now issues a stop instead of a start.
        assertEquals(Guard::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        ctl.startCommand(0, 2)
        // The late start command makes the service stop itself and clear the running flag.
        assertTrue(shadowOf(ctl.get()).isStoppedBySelf)
        assertFalse(Guard.running)
        ctl.destroy()
    }

    @Test
    fun workerRecordsPointAndSucceeds() {
        // 12 % unplugged is under the low-battery threshold, so the worker's check must post alert
        // 103.
        @Suppress("DEPRECATION") app.sendStickyBroadcast(battery(12, 0))
        val w = TestListenableWorkerBuilder<HistoryWorker>(app).build()
        // doWork runs directly under runBlocking, without WorkManager scheduling.
        assertEquals(ListenableWorker.Result.success(), runBlocking { w.doWork() })
        assertEquals(listOf(12), History.load(app).map { it.level })
        assertNotNull("low-battery alert", shadowOf(nm).getNotification(103))
        // The worker also requests a Guard start as part of its run.
        assertEquals(Guard::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun appStartMakesChannelsAndSchedulesWorkThatRecords() {
        assertTrue(app is App)
        // The channels already exist at this point, before the explicit onCreate call below,
        // because the App was already created when the test started.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, nm.getNotificationChannel(Alerts.CH_LIMIT).importance)
        assertEquals(NotificationManager.IMPORTANCE_MIN, nm.getNotificationChannel(Alerts.CH_LIVE).importance)
        // Android creates the manifest's providers (WorkManager's startup) before Application.onCreate;
        // Robolectric creates them only on first use (robolectric#8461), so do that, then start the app.
        app.contentResolver.acquireContentProviderClient("${app.packageName}.androidx-startup")!!.close()
        assertTrue(WorkManager.isInitialized())
        @Suppress("DEPRECATION") app.sendStickyBroadcast(battery(50, 0))
        (app as App).onCreate()
        // The periodic work runs once at once (a point is recorded) and waits for its next period.
        val wm = WorkManager.getInstance(app)
        fun infos() = wm.getWorkInfosByTag(HistoryWorker::class.java.name).get()
        // The main looper is idled between polls so main-thread work can progress. The loop ends
        // once a point is recorded and the work is back to ENQUEUED, or when the deadline passes.
        val end = System.currentTimeMillis() + 30_000 // a busy machine is slow to start WorkManager
        while ((History.load(app).isEmpty() || infos().firstOrNull()?.state != WorkInfo.State.ENQUEUED) &&
            System.currentTimeMillis() < end) { Thread.sleep(20); idle() }
        assertEquals(listOf(50), History.load(app).map { it.level })
        // single() also asserts that exactly one work entry carries the worker's tag.
        assertEquals(WorkInfo.State.ENQUEUED, infos().single().state)
        HistoryWorker.schedule(app) // as after boot: still the one periodic work
        // Scheduling again must not add a second entry under the tag.
        assertEquals(1, infos().size)
    }

    @Test
    fun bootReachesReceiverThroughManifest() {
        val boot = Intent(Intent.ACTION_BOOT_COMPLETED)
        // This lists the receivers the manifest declares for BOOT_COMPLETED; exactly BootReceiver
        // must be among them.
        val rs = app.packageManager.queryBroadcastReceivers(boot, 0)
        assertEquals(listOf(BootReceiver::class.java.name), rs.map { it.activityInfo.name })
        Prefs(app).guardOn = true
        // The broadcast is limited to the app's own package so the manifest-declared receiver gets
        // it.
        app.sendBroadcast(boot.setPackage(app.packageName))
        idle()
        assertEquals(Guard::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }
}
