/*
 * Turns battery snapshots into user notifications. channels registers three alert channels and a
 * silent minimum-importance live channel, and should run before check, since on Android 8 and
 * later a notification on a missing channel is not shown. check compares a BatterySnap with the
 * switches and thresholds in Prefs and decides, for each of three alert kinds, whether to call
 * post. The repeat guards notifiedLimitSession, notifiedLow and lastTempWarn live in Prefs, so
 * similar snapshots in a row do not repeat an alert.
 */
package app.don.pflegeleicht

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

object Alerts {
    const val CH_LIMIT = "ladegrenze"
    const val CH_TEMP = "temperatur"
    const val CH_LOW = "niedrig"
    const val CH_LIVE = "live"   // stille Daueranzeige

    /** Channels anlegen / aktualisieren. „live" ist absichtlich MIN (kein Ton, keine Vibration),
     *  „niedrig" ist DEFAULT, Ladegrenze/Temperatur sind HIGH. */
    fun channels(c: Context) {
        // The !! throws if the service is missing. Re-creating a channel with an existing ID keeps
        // the importance and sound the user changed, so this can run repeatedly.
        val nm = c.getSystemService(NotificationManager::class.java)!!
        nm.createNotificationChannel(
            NotificationChannel(CH_LIMIT, "Ladegrenze erreicht", NotificationManager.IMPORTANCE_HIGH)
                .apply { description = "Erinnert dich, das Ladekabel abzuziehen, wenn deine Ladegrenze erreicht ist." }
        )
        nm.createNotificationChannel(
            NotificationChannel(CH_TEMP, "Akku zu warm", NotificationManager.IMPORTANCE_HIGH)
                .apply { description = "Warnt, wenn der Akku wärmer als dein Grenzwert wird." }
        )
        nm.createNotificationChannel(
            NotificationChannel(CH_LOW, "Akku fast leer", NotificationManager.IMPORTANCE_DEFAULT)
                .apply { description = "Hinweis, wenn der Akku unter deinen Wert fällt." }
        )
        // Live-Channel: nie Ton/Vibration, kein Badge, minimale Wichtigkeit.
        nm.createNotificationChannel(
            NotificationChannel(CH_LIVE, "Live-Anzeige (still)", NotificationManager.IMPORTANCE_MIN)
                .apply {
                    description = "Stille Daueranzeige für Ladegrenze, Temperatur und Widget beim Entsperren. Kann ausgeblendet werden – die Funktion läuft trotzdem."
                    setShowBadge(false)
                    enableVibration(false)
                    setSound(null, null)
                }
        )
    }

    /**
     * Werte den übergebenen Akkustand aus und löst ggf. Meldungen aus.
     */
    fun check(c: Context, s: BatterySnap) {
        val prefs = Prefs(c)

        // 1) Ladegrenze erreicht → Ladekabel abziehen (pro Ladevorgang nur einmal)
        when {
            // Order matters: an unplugged snapshot always takes this branch, so only charging
            // reaches the limit check, and unplugging re-arms it. With limit 80: plugged at 80
            // posts and sets the flag, 81 posts nothing, unplugging clears the flag, and
            // replugging at 82 posts again.
            !s.pluggedIn -> if (prefs.notifiedLimitSession) { prefs.notifiedLimitSession = false }
            // Using >= means a level that jumps past the limit between snapshots still triggers.
            prefs.chargeLimitOn && s.level >= prefs.chargeLimit && !prefs.notifiedLimitSession -> {
                prefs.notifiedLimitSession = true
                post(
                    c, CH_LIMIT, 101,
                    "${s.level} % – Ladekabel abziehen",
                    "Deine Ladegrenze von ${prefs.chargeLimit} % ist erreicht. Tipp: Mit Samsungs „Akkuschutz“ hört das Handy von selbst auf zu laden."
                )
            }
        }

        // 2) Akku zu warm (höchstens eine Meldung pro 30 Min)
        if (prefs.tempOn && !s.tempC.isNaN() && s.tempC >= prefs.tempLimit) {
            val now = System.currentTimeMillis()
            // 30 * 60_000 is 1,800,000 ms; a repeat needs strictly more than that, and
            // lastTempWarn only moves when a warning is posted.
            if (now - prefs.lastTempWarn > 30 * 60_000L) {
                prefs.lastTempWarn = now
                post(
                    c, CH_TEMP, 102,
                    "Akku ist ${Fmt.one(s.tempC)} °C warm",
                    if (s.pluggedIn) "Am besten Ladekabel kurz abziehen, Hülle ab und das Handy nicht in die Sonne legen."
                    else "Spiele, Navi oder Kamera kurz pausieren und das Handy abkühlen lassen."
                )
            }
        }

        // 3) Akku fast leer – nur bei neuem Abfall UNTER den Wert, nur im Akkubetrieb,
        //    mit Puffer: bei ~Schwellenwert nicht wegen ±1-%-Messschwankung flattern.
        when {
            // Hysteresis: with lowLimit 15, level 15 posts, 16 and 17 keep the flag, and only 18
            // or charging clears it. This reset runs even when lowOn is false.
            s.pluggedIn || s.level > prefs.lowLimit + 2 -> if (prefs.notifiedLow) { prefs.notifiedLow = false }
            prefs.lowOn && s.level <= prefs.lowLimit && !prefs.notifiedLow -> {
                prefs.notifiedLow = true
                post(
                    c, CH_LOW, 103,
                    "Akku nur noch ${s.level} %",
                    "Zeit zum Laden – oder Energiesparmodus einschalten."
                )
            }
        }
    }

    /** Zeigt eine Meldung nur, wenn Benachrichtigungen erlaubt sind. */
    private fun post(ctx: Context, channel: String, id: Int, title: String, text: String) {
        // Callers set their flag before calling post, so an alert dropped here is not retried for
        // that session or window.
        if (!Access.notifications(ctx)) return
        val builder = NotificationCompat.Builder(ctx, channel)
            .setSmallIcon(R.drawable.ic_notif)
            .setContentTitle(title)
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setAutoCancel(true)
            .setContentIntent(openApp(ctx, id))
            .setColor(0xFF4FD1B5.toInt())
            .setCategory(NotificationCompat.CATEGORY_STATUS)
        try {
            // Fixed IDs 101 to 103 make a new alert replace the shown one of its kind; a
            // SecurityException drops the alert.
            NotificationManagerCompat.from(ctx).notify(id, builder.build())
        } catch (e: SecurityException) {
        }
    }

    /**
     * rc is the request code, so each alert ID gets its own PendingIntent; CLEAR_TOP clears
     * activities above an existing MainActivity in its task.
     */
    fun openApp(c: Context, rc: Int = 0): PendingIntent = PendingIntent.getActivity(
        c, rc,
        Intent(c, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP),
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    )
}
