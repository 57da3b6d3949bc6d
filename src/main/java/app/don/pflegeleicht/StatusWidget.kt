package app.don.pflegeleicht

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.widget.RemoteViews

/** Startbildschirm-Widget: Akku und freier Speicher auf einen Blick. */
class StatusWidget : AppWidgetProvider() {

    override fun onUpdate(c: Context, m: AppWidgetManager, ids: IntArray) = push(c, m, ids)

    companion object {
        /** Frischt alle platzierten Widgets auf; wird aus Empfängern, Worker und UI gerufen, wirft nie. */
        fun updateAll(c: Context) {
            runCatching {
                val m = AppWidgetManager.getInstance(c) ?: return
                val ids = m.getAppWidgetIds(ComponentName(c, StatusWidget::class.java))
                // Kein Widget platziert: nichts zu tun.
                if (ids.isNotEmpty()) push(c, m, ids)
            }
        }

        private fun push(c: Context, m: AppWidgetManager, ids: IntArray) {
            runCatching {
                val s = Battery.read(c)
                val t = StorageRepo.totals(c)
                val v = RemoteViews(c.packageName, R.layout.widget).apply {
                    setTextViewText(R.id.w_bat, s?.let { "${it.level} %" } ?: "–")
                    setTextViewText(R.id.w_bat_sub, s?.statusText() ?: "")
                    setProgressBar(R.id.w_bar, 100, s?.level ?: 0, false)
                    setTextViewText(R.id.w_free, "${Fmt.bytes(t.free)} frei")
                    setTextViewText(R.id.w_free_sub, "von ${Fmt.bytes(t.total)}")
                    setTextViewText(R.id.w_time, Fmt.time(s?.time ?: System.currentTimeMillis()))
                    setOnClickPendingIntent(R.id.w_root, Alerts.openApp(c))
                }
                m.updateAppWidget(ids, v)
            }
        }
    }
}
