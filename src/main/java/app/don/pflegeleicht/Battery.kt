/*
 * Builds a BatterySnap from the BATTERY_CHANGED broadcast plus BatteryManager properties,
 * converting raw readings to percent, °C, mV and mA, and mapping absent or sentinel values to null
 * or NaN.
 */
package app.don.pflegeleicht

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build

object Battery {
    /** Normalisierer für die vom Akkuchip gemeldete Stromstärke.
     *  null = keine echte Messung (Sensor meldet 0/MIN/MAX). Beträge über 15000 werden
     *  durch 1000 geteilt; das Vorzeichen bleibt wie gemeldet. */
    fun normCurrent(raw: Int): Int? {
        // These three values count as no reading and give null.
        if (raw == Int.MIN_VALUE || raw == 0 || raw == Int.MAX_VALUE) return null
        // Example: 1,250,000 becomes 1250 and -450000 becomes -450, while 850 or -850 stay
        // unchanged.
        return if (Math.abs(raw) > 15000) raw / 1000 else raw
    }

    /** intent = bereits vorhandener BATTERY_CHANGED-Intent; sonst wird der Sticky-Broadcast gelesen.
     *  null, wenn dieser nicht zu lesen ist. */
    fun read(c: Context, intent: Intent? = null): BatterySnap? {
        // registerReceiver with a null receiver only returns the last sticky broadcast,
        // registering nothing.
        val i = intent ?: c.applicationContext.registerReceiver(
            null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        ) ?: return null
        val bm = c.getSystemService(BatteryManager::class.java)
        val rawLevel = i.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        // coerceAtLeast(1) avoids division by zero; with integer division, raw 114 at scale 200
        // gives 57.
        val scale = i.getIntExtra(BatteryManager.EXTRA_SCALE, 100).coerceAtLeast(1)
        // Without a level extra the capacity property is used, or 0 if there is no BatteryManager.
        val level = if (rawLevel >= 0) rawLevel * 100 / scale
            else bm?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) ?: 0
        val tRaw = i.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, Int.MIN_VALUE)
        val cur = bm?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW)
            ?.takeIf { it != Int.MIN_VALUE }
            ?.let { normCurrent(it) }
        // Example: 3,500,000 becomes 3500 while 3500 stays; zero or negative counters give null.
        val cap = bm?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER)
            ?.takeIf { it != Int.MIN_VALUE && it > 0 }
            ?.let { if (it > 100_000) it / 1000 else it } // µAh → mAh
        // Ladezyklen erst ab API 34
        val cycles = if (Build.VERSION.SDK_INT >= 34)
            // A missing (-1) or zero cycle count gives null.
            i.getIntExtra(BatteryManager.EXTRA_CYCLE_COUNT, -1).takeIf { it > 0 } else null
        // Temperature 312 gives 31.2 °C; a voltage of 1 to 10 is read as volts, so 4 becomes 4000.
        return BatterySnap(
            level = level,
            tempC = if (tRaw == Int.MIN_VALUE) Double.NaN else tRaw / 10.0, // Android liefert 1/10 °C
            voltageMv = i.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0).let { if (it in 1..10) it * 1000 else it },
            currentMa = cur,
            chargeCounterMah = cap,
            plugged = i.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0),
            status = i.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN),
            health = i.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN),
            cycles = cycles,
            technology = i.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY),
        )
    }

}
