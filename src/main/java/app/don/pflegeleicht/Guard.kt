package app.don.pflegeleicht

import android.app.Notification
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import android.provider.Settings
import androidx.core.app.NotificationCompat

/**
 * Der Wächter.
 *
 * Läuft als Vordergrund-Dienst, solange er in den Einstellungen eingeschaltet
 * ist. Er wacht nicht regelmäßig hoch, sondern reagiert nur auf die
 * Android-Signale zu Akkustand und Bildschirm.
 *
 * Lebt er, hält er ein leises Symbol in der Leiste.
 */
class Guard : Service() {

    private var receiver: BroadcastReceiver? = null
    private var lastLevel = -1
    private var lastTemp = -999.0
    private var lastPlug = -1

    override fun onCreate() {
        super.onCreate()
        // Sofort in den Vordergrund — Android verlangt das binnen Sekunden.
        if (!foreground(Battery.read(this))) return
        running = true

        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_BATTERY_CHANGED)
            // Beim Einschalten des Bildschirms das Widget direkt mit
            // frischen Werten wecken.
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_USER_PRESENT)
        }
        receiver = object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                when (intent.action) {
                    Intent.ACTION_BATTERY_CHANGED -> onBattery(intent)
                    else -> StatusWidget.updateAll(c)
                }
            }
        }
        // Ab Android 13 (API 33) als NOT_EXPORTED registrieren: der Empfänger
        // hört nur auf Systemsignale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            @Suppress("UnspecifiedRegisterReceiverFlag")
            registerReceiver(receiver, filter)
        }
    }

    private fun onBattery(intent: Intent?) {
        val snap = Battery.read(this, intent) ?: return
        Alerts.check(this, snap)

        val plug = snap.plugged
        // The -1/-999 start values make the first broadcast always count. A NaN temperature fails
        // both comparisons, so it alone never triggers a change.
        val effective = (snap.level != lastLevel) ||
            (plug != lastPlug) || (snap.tempC - lastTemp >= 1.0) || (snap.tempC - lastTemp <= -1.0)
        // Ohne spürbare Änderung bleibt alles, wie es ist.
        if (!effective) return

        if (plug != lastPlug) {
            History.record(this, snap, 0L)
        } else {
            History.record(this, snap)
        }
        // These are updated only on an effective change. Temperature is therefore compared with
        // the last recorded value, and slow drift adds up until it reaches 1 °C.
        lastLevel = snap.level
        lastTemp = snap.tempC
        lastPlug = plug

        // Die Zeile in der Benachrichtigung frisch halten.
        foreground(snap)

        // Das Widget nur aktualisieren, wenn der Bildschirm an ist.
        if (isInteractive()) StatusWidget.updateAll(this)
    }

    /** Ist der Bildschirm an? Im Zweifel ja. */
    private fun isInteractive(): Boolean =
        runCatching { getSystemService(PowerManager::class.java)!!.isInteractive }.getOrDefault(true)

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The switch may have been turned off by the time a start or sticky restart is delivered.
        if (!Prefs(this).guardOn) {
            stop()
            return START_NOT_STICKY
        }
        // Bei jedem Start erneut in den Vordergrund.
        if (!foreground(Battery.read(this))) return START_NOT_STICKY
        running = true
        // Lets the system recreate the service after it kills the process.
        return START_STICKY
    }

    override fun onDestroy() {
        // receiver is null if onCreate returned early. unregisterReceiver throws if the receiver
        // was never registered.
        receiver?.let { runCatching { unregisterReceiver(it) } }
        running = false
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Holt den Dienst in den Vordergrund. Scheitert das, beendet er sich,
     * statt abzustürzen; `running` ist dann false, und der nächste
     * [ensure]-Aufruf versucht es erneut.
     */
    private fun foreground(snap: BatterySnap?): Boolean {
        return try {
            val note = notification(this, snap)
            // From Android 14 a foreground service type must be passed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                startForeground(
                    ID, note,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE,
                )
            } else {
                startForeground(ID, note)
            }
            true
        } catch (e: Exception) {
            // z. B. ForegroundServiceStartNotAllowedException (ab Android 12).
            running = false
            stopSelf()
            false
        }
    }

    private fun stop() {
        runCatching {
            stopForeground(STOP_FOREGROUND_REMOVE)
        }
        running = false
        stopSelf()
    }

    companion object {
        const val ID = 4712

        /** Ist die App von der Akku-Optimierung ausgenommen? */
        fun ignoringBattery(c: Context): Boolean =
            runCatching {
                c.getSystemService(PowerManager::class.java)!!.isIgnoringBatteryOptimizations(c.packageName)
            }.getOrDefault(false)

        /** Öffnet die erste verfügbare Einstellungsseite zur Akku-Optimierung. */
        fun requestBattery(c: Context) {
            // These are tried in order, from the direct request dialog to the general list to app
            // details. The first one that starts ends the loop.
            listOf(
                Intent(
                    Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                    Uri.parse("package:${c.packageName}")
                ),
                Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS),
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${c.packageName}")),
            ).forEach {
                try {
                    c.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    return
                } catch (_: Exception) {
                }
            }
        }

        /**
         * Volatile because ensure() may run on other threads than the service. The flag lives only
         * in this process and is false again after the process dies.
         */
        @Volatile
        var running = false

        /** Startet oder beendet den Wächter je nach Einstellung. */
        fun ensure(c: Context) {
            // The application context keeps the intent from holding on to an Activity.
            val app = c.applicationContext
            val i = Intent(app, Guard::class.java)
            if (!Prefs(app).guardOn) {
                runCatching { app.stopService(i) }
                return
            }
            // Nicht erneut starten, wenn er schon läuft.
            if (running) return
            // Scheitert der Start, läuft die App ohne Wächter weiter.
            try {
                app.startForegroundService(i)
            } catch (_: Exception) {
            }
        }

        fun notification(c: Context, snap: BatterySnap?): Notification {
            Alerts.channels(c)
            val p = Prefs(c)

            val title = if (snap == null) "Pflegeleicht passt auf"
            else "Akku ${snap.level} % · ${if (snap.tempC.isNaN()) "–" else "${Fmt.one(snap.tempC)} °C"}"

            val text = if (snap == null) "Ladegrenze, Temperatur und Widget"
            else when {
                snap.pluggedIn && p.chargeLimitOn ->
                    "${snap.speedText().replaceFirstChar { it.uppercase() }} · " +
                        "Erinnerung bei ${p.chargeLimit} %"
                else -> "Warnung ab ${p.tempLimit} °C" +
                    if (p.lowOn) " und unter ${p.lowLimit} %" else ""
            }

            return NotificationCompat.Builder(c, Alerts.CH_LIVE)
                .setSmallIcon(R.drawable.ic_notif)
                .setContentTitle(title)
                .setContentText(text)
                .setOngoing(true)
                .setSilent(true)
                // MIN: nur ein leises Symbol in der Statusleiste.
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setShowWhen(false)
                .setContentIntent(Alerts.openApp(c, ID))
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .build()
        }
    }
}
