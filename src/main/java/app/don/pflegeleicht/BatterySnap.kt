/*
 * Holds one battery reading from a single moment and turns raw Android BatteryManager codes into
 * German UI texts. The charging state, watts and capacity estimate are recomputed from the stored
 * fields on each access. speedText builds on pluggedIn and watts.
 */
package app.don.pflegeleicht

import android.os.BatteryManager
import kotlin.math.abs

// ── Akku ─────────────────────────────────────────────────────────────────
data class BatterySnap(
    val level: Int, val tempC: Double, val voltageMv: Int,
    val currentMa: Int?, val plugged: Int, val status: Int, val health: Int,
    val cycles: Int?, val chargeCounterMah: Int?, val technology: String?,
    val time: Long = System.currentTimeMillis()
) {
    /**
     * A full battery also counts as charging.
     */
    val charging get() = status == BatteryManager.BATTERY_STATUS_CHARGING ||
        status == BatteryManager.BATTERY_STATUS_FULL
    /**
     * Any nonzero plug code counts as plugged in, including codes plugText does not list.
     */
    val pluggedIn get() = plugged != 0
    /** Leistungsaufnahme in Watt (wenn Strom ablesbar), sonst null */
    val watts: Double? get() = currentMa?.let { abs(it) / 1000.0 * voltageMv / 1000.0 }
    /** geschätzte Voll-Ladekapazität aus ChargeCounter (nur bei 20–100 %) */
    val estFullMah: Int? get() {
        val cc = chargeCounterMah ?: return null
        // For example, 2000 at level 50 gives 2000 * 100 / 50 = 4000. Below 20 %, or at a counter
        // of 300 or less, there is no estimate.
        if (level in 20..100 && cc > 300) return (cc * 100.0 / level).toInt()
        return null
    }
    fun healthText() = when (health) {
        BatteryManager.BATTERY_HEALTH_GOOD -> "Gut"
        BatteryManager.BATTERY_HEALTH_OVERHEAT -> "Überhitzt"
        BatteryManager.BATTERY_HEALTH_DEAD -> "Defekt"
        BatteryManager.BATTERY_HEALTH_COLD -> "Zu kalt"
        BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> "Überspannung"
        BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> "Fehler"
        else -> "unbekannt"
    }
    fun plugText() = when (plugged) {
        BatteryManager.BATTERY_PLUGGED_AC -> "Netzteil"
        BatteryManager.BATTERY_PLUGGED_USB -> "USB (PC)"
        BatteryManager.BATTERY_PLUGGED_WIRELESS -> "Kabellos"
        BatteryManager.BATTERY_PLUGGED_DOCK -> "Dock"
        else -> "nicht angesteckt"
    }
    /**
     * The checks run in order: unplugged, full, no current reading, then by power. A full battery
     * therefore never shows a speed.
     */
    fun speedText(): String {
        if (!pluggedIn) return "entlädt"
        if (status == BatteryManager.BATTERY_STATUS_FULL || level >= 100) return "voll"
        val w = watts ?: return "lädt"
        return when {
            // watts uses the absolute current, so a zero or negative current is caught here first.
            // For example, 1500 mA at 4000 mV gives 6.0 W, which shows as normal.
            currentMa != null && currentMa <= 0 -> "lädt nicht (Akkuschutz oder zu heiß?)"
            w >= 20 -> "Super-Schnellladen (ca. ${Fmt.one(w)} W)"
            w >= 12 -> "Schnellladen (ca. ${Fmt.one(w)} W)"
            w >= 5 -> "normal (ca. ${Fmt.one(w)} W)"
            else -> "langsam (ca. ${Fmt.one(w)} W)"
        }
    }
    fun statusText() = when (status) {
        BatteryManager.BATTERY_STATUS_CHARGING -> "lädt"
        BatteryManager.BATTERY_STATUS_DISCHARGING -> "entlädt"
        BatteryManager.BATTERY_STATUS_FULL -> "voll"
        BatteryManager.BATTERY_STATUS_NOT_CHARGING -> "angesteckt, lädt nicht"
        else -> "unbekannt"
    }
}
