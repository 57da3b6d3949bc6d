/*
 * Tests the rules behind the background jobs directly, without services: Alerts.check against
 * hand-built snapshots, History.record and load against the CSV in filesDir, and Battery.read
 * against a crafted BATTERY_CHANGED intent. Alert state persists between checks, as
 * Prefs.lastTempWarn shows, so the order of posted() calls within a test matters. posted() clears
 * all notifications first, so each result lists only what that single check posted.
 */
package app.don.pflegeleicht

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.os.BatteryManager
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The rules the background jobs rest on: alert rules, history file, battery reading. */
@RunWith(RobolectricTestRunner::class)
class BackgroundRulesTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val nm get() = app.getSystemService(NotificationManager::class.java)!!
    /**
     * A new Prefs is made on every access, so settings written here are what Alerts reads.
     */
    private val prefs get() = Prefs(app)

    /**
     * Voltage and health are fixed and plugged 0 means unplugged. time defaults to now, which the
     * 30-minute warm rule depends on.
     */
    private fun snap(level: Int, plugged: Int = 0, temp: Double = 30.0, time: Long = System.currentTimeMillis()) =
        BatterySnap(level, temp, 4000, null, plugged, BatteryManager.BATTERY_STATUS_UNKNOWN,
            BatteryManager.BATTERY_HEALTH_GOOD, null, null, null, time)

    /** Runs a check and tells which of the ids 101 (limit), 102 (warm), 103 (low) it posted. */
    private fun posted(s: BatterySnap): List<Int> {
        nm.cancelAll()
        Alerts.check(app, s)
        return listOf(101, 102, 103).filter { shadowOf(nm).getNotification(it) != null }
    }

    @Before
    fun grant() = shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

    @Test
    fun chargeLimitOncePerChargeAndRearmedByUnplugging() {
        val ac = BatteryManager.BATTERY_PLUGGED_AC
        // The charge-limit threshold is inclusive: 79 % posts nothing and 80 % posts 101.
        assertEquals(emptyList<Int>(), posted(snap(79, ac)))
        assertEquals(listOf(101), posted(snap(80, ac)))
        assertEquals("Deine Ladegrenze von 80 % ist erreicht. Tipp: Mit Samsungs „Akkuschutz“ hört das Handy von selbst auf zu laden.",
            shadowOf(nm).getNotification(101).extras.getString("android.text"))
        // Still plugged at 85 %, the same charge has already been warned about.
        assertEquals(emptyList<Int>(), posted(snap(85, ac)))
        // An unplugged reading re-arms the alert, so the next plugged reading at 85 % warns again.
        assertEquals(emptyList<Int>(), posted(snap(85)))
        assertEquals(listOf(101), posted(snap(85, ac)))
        prefs.chargeLimitOn = false
        // The snap(50) call first re-arms the alert, so the empty result afterwards comes from the
        // switched-off setting and not from the once-per-charge rule.
        posted(snap(50)); assertEquals(emptyList<Int>(), posted(snap(90, ac)))
    }

    @Test
    fun tooWarmAtMostEvery30Minutes() {
        assertEquals(emptyList<Int>(), posted(snap(50, temp = 41.9)))
        // 42.0 °C is inclusive and posts 102; 41.9 °C does not.
        assertEquals(listOf(102), posted(snap(50, temp = 42.0)))
        assertEquals("Akku ist 42,0 °C warm", shadowOf(nm).getNotification(102).extras.getString("android.title"))
        // Within 30 minutes of the last warning there is no repeat, even at a higher temperature.
        assertEquals(emptyList<Int>(), posted(snap(50, temp = 45.0)))
        // Moving the last warning 31 minutes into the past lets the next hot reading warn again.
        prefs.lastTempWarn = System.currentTimeMillis() - 31 * 60_000L
        assertEquals(listOf(102), posted(snap(50, temp = 45.0)))
        // An unknown (NaN) temperature never counts as warm.
        assertEquals(emptyList<Int>(), posted(snap(50, temp = Double.NaN)))
    }

    @Test
    fun lowBatteryOnceAndRearmedAboveLimitPlusTwoOrPlugged() {
        assertEquals(emptyList<Int>(), posted(snap(16)))
        // The low threshold is inclusive at 15 %, and the alert fires once: 14 % afterwards stays
        // silent.
        assertEquals(listOf(103), posted(snap(15)))
        assertEquals(emptyList<Int>(), posted(snap(14)))
        posted(snap(17)) // jitter inside the buffer does not re-arm
        assertEquals(emptyList<Int>(), posted(snap(15)))
        // 18 % is above 15 + 2, so it re-arms the alert and the next 15 % warns again.
        posted(snap(18))
        assertEquals(listOf(103), posted(snap(15)))
        posted(snap(10, BatteryManager.BATTERY_PLUGGED_USB)) // plugged in re-arms, never warns
        assertEquals(listOf(103), posted(snap(10)))
    }

    @Test
    fun nothingPostedWithoutNotificationPermission() {
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Without the permission, neither a low and hot reading nor a plugged reading at the limit
        // posts anything.
        assertEquals(emptyList<Int>(), posted(snap(10, temp = 50.0)))
        assertEquals(emptyList<Int>(), posted(snap(90, BatteryManager.BATTERY_PLUGGED_AC)))
    }

    @Test
    fun historyRecordsInBucketsAndPlugChangesAndTrimsOldPoints() {
        val t = 1_700_000_000_000L
        History.record(app, snap(50, temp = 23.47, time = t))
        History.record(app, snap(49, time = t + 8 * 60_000L)) // inside the 9-minute bucket
        // A change of plug state just before the 9-minute mark still gets a point of its own, even
        // with a NaN temperature.
        History.record(app, snap(49, BatteryManager.BATTERY_PLUGGED_AC, Double.NaN, t + 9 * 60_000L - 1))
        History.record(app, snap(60, BatteryManager.BATTERY_PLUGGED_AC, time = t + 20 * 60_000L))
        val pts = History.load(app)
        // Only one 49 remains, and it is the plugged reading with NaN temperature; the 20-minute
        // reading starts a new bucket.
        assertEquals(listOf(50, 49, 60), pts.map { it.level })
        // The temperature is stored to one decimal, so 23.47 comes back as 23.4.
        assertEquals(23.4, pts[0].temp, 0.0)
        assertTrue(pts[1].temp.isNaN())
        assertEquals(listOf(false, true, true), pts.map { it.plugged })

        // Past 40,000 bytes only the last 8 days stay; broken lines are dropped on load.
        val f = File(app.filesDir, "akku-verlauf.csv")
        val now = t + 30L * 86_400_000
        // The file starts with a malformed line, then 2000 lines from 9 days before now, which
        // push the file past 40,000 bytes, then one line from 1 day before now.
        f.writeText("kaputt\n" + (0 until 2000).joinToString("") { "${now - 9L * 86_400_000 + it},40,250,0\n" } +
            "${now - 86_400_000},41,250,0\n")
        History.record(app, snap(42, time = now))
        // The 9-day-old lines and the malformed line are gone; the one-day-old point and the newly
        // recorded one remain.
        assertEquals(listOf(41, 42), History.load(app).map { it.level })
    }

    @Test
    fun batteryReadFromBatteryChanged() {
        val bm = shadowOf(app.getSystemService(BatteryManager::class.java))
        // 1,500,000 µA comes back as 1500 mA, and 3,200,000 µAh comes back as 3200 mAh.
        bm.setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, 1_500_000) // µA
        bm.setIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER, 3_200_000) // µAh
        val i = Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50)
            .putExtra(BatteryManager.EXTRA_TEMPERATURE, 325).putExtra(BatteryManager.EXTRA_VOLTAGE, 4)
            .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC)
            .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
            .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
            .putExtra(BatteryManager.EXTRA_CYCLE_COUNT, 120)
            .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion")
        // Level 45 of scale 50 gives 90 %, 325 gives 32.5 °C, a voltage extra of 4 comes back as
        // 4000 mV, and the charging status sets charging to true.
        val s = Battery.read(app, i)!!
        assertEquals(listOf<Any?>(90, 32.5, 4000, 1500, 3200, 120, "Li-ion", true),
            listOf(s.level, s.tempC, s.voltageMv, s.currentMa, s.chargeCounterMah, s.cycles, s.technology, s.charging))
        // 1500 mA at 4000 mV is 6.0 W, which speedText labels as normal.
        assertEquals("normal (ca. 6,0 W)", s.speedText())

        // No level or temperature extra: capacity property and NaN.
        bm.setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 77)
        // An intent with no extras makes the level fall back to the capacity property (77) and
        // leaves temperature NaN and cycles null, while the current still comes from the
        // BatteryManager property.
        val bare = Battery.read(app, Intent(Intent.ACTION_BATTERY_CHANGED))!!
        assertEquals(77, bare.level)
        assertTrue(bare.tempC.isNaN())
        assertNull(bare.cycles)
        assertNotNull(bare.currentMa)
    }
}
