package app.don.pflegeleicht

import android.content.Context
import java.io.File
import java.io.FileOutputStream

object History {
    private const val KEEP = 8L * 24 * 3600 * 1000 // 8 Tage
    private fun file(c: Context) = File(c.filesDir, "akku-verlauf.csv")

    @Synchronized
    fun load(c: Context): List<HistPoint> {
        val f = file(c)
        if (!f.exists()) return emptyList()
        // Lines with fewer than four fields, or whose time or level don't parse, are dropped. An
        // empty temperature field becomes NaN.
        return f.readLines().mapNotNull { line ->
            val p = line.split(',')
            if (p.size < 4) return@mapNotNull null
            runCatching {
                HistPoint(p[0].toLong(), p[1].toInt(),
                    p[2].toIntOrNull()?.let { it / 10.0 } ?: Double.NaN, p[3] == "1")
            }.getOrNull()
        }
    }

    /**
     * Hängt einen Messpunkt an, sofern seit dem letzten mindestens [bucketMs]
     * vergangen sind oder sich der Lade-Zustand geändert hat.
     * Wird die Datei zu groß, bleiben nur die Punkte der letzten [KEEP] Millisekunden.
     */
    @Synchronized
    fun record(c: Context, s: BatterySnap, bucketMs: Long = 9 * 60_000L) {
        val f = file(c)
        val last = load(c).lastOrNull()
        // A plug change is recorded even inside the bucket.
        val changedPlug = last != null && last.plugged != s.pluggedIn
        // Innerhalb eines Puffers und ohne Steckdosen-Wechsel: überspringen.
        if (last != null && s.time - last.t < bucketMs && !changedPlug) return
        // Temperature is stored in tenths as an integer, so 23.47 °C is written as 234 and loaded
        // back as 23.4.
        f.appendText("${s.time},${s.level},${if (s.tempC.isNaN()) "" else (s.tempC * 10).toInt()},${if (s.pluggedIn) 1 else 0}\n")
        // Altes wegwischen
        if (f.length() > 40_000) {
            val keep = load(c).filter { s.time - it.t < KEEP }
            f.writeText(keep.joinToString("") { point ->
                "${point.t},${point.level},${if (point.temp.isNaN()) "" else (point.temp * 10).toInt()},${if (point.plugged) 1 else 0}\n"
            })
        }
    }

}
