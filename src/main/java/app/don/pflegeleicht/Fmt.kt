/*
 * Turns epoch milliseconds, doubles and byte counts into German display strings, each function
 * independent and formatted with Locale.GERMANY for decimal commas and weekday names.
 */
package app.don.pflegeleicht

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Gemeinsame Anzeige-Formate (deutsch). */
object Fmt {
    private val DE = Locale.GERMANY

    fun date(millis: Long): String =
        SimpleDateFormat("dd.MM.yyyy", DE).format(Date(millis))

    fun time(millis: Long): String =
        SimpleDateFormat("HH:mm", DE).format(Date(millis))

    /** Kurzer Wochentag und Uhrzeit. */
    fun dayTime(millis: Long): String =
        SimpleDateFormat("EE HH:mm", DE).format(Date(millis))

    fun one(value: Double): String = String.format(DE, "%.1f", value)

    fun pct(value: Double): String = String.format(DE, "%.0f %%", value)

    fun bytes(bytes: Long): String {
        // The unit is picked from the magnitude while the signed value is divided, so -2_500_000
        // gives "-2,5 MB".
        val abs = kotlin.math.abs(bytes).toDouble()
        return when {
            // Units are powers of 1000, not 1024: 1_500_000_000_000 gives "1,50 TB".
            abs >= 1e12 -> String.format(DE, "%.2f TB", bytes / 1e12)
            // 1–100 GB nachkommastelle, darüber ganze Zahlen
            abs >= 1e9  -> String.format(DE, if (abs >= 1e11) "%.0f GB" else "%.1f GB", bytes / 1e9)
            // 250_000_000 gives "250 MB", 25_000_000 gives "25,0 MB".
            abs >= 1e6  -> String.format(DE, if (abs >= 1e8) "%.0f MB" else "%.1f MB", bytes / 1e6)
            abs >= 1e3  -> String.format(DE, "%.0f KB", bytes / 1e3)
            else        -> "$bytes B"
        }
    }

    /** Laufzeit "2 Std 14 Min". */
    fun dur(millis: Long): String {
        // Integer division truncates: 8_040_000 ms is 134 minutes, giving "2 Std 14 Min".
        val m = millis / 60_000
        val h = m / 60
        val rest = m % 60
        return if (m >= 60) "$h Std $rest Min" else "$m Min"
    }

    /** "vor 5 Tagen" / "vor 3 Monaten". */
    fun age(then: Long, now: Long = System.currentTimeMillis()): String {
        val d = (now - then) / 86_400_000
        return when {
            d < 1 -> "heute"
            d < 2 -> "gestern"
            d < 31 -> "vor $d Tagen"
            // Months count as 30 days, so 45 days gives "vor 1 Monat" and 364 gives "vor 12
            // Monaten".
            d < 365 -> "vor ${d / 30} Monat${if (d / 30 > 1) "en" else ""}"
            else -> "vor ${d / 365} Jahr${if (d / 365 > 1) "en" else ""}"
        }
    }
}
