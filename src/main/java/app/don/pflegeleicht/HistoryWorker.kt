package app.don.pflegeleicht

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit

/** Regelmäßig: Messung aufzeichnen, Warnungen prüfen, Widget und Guard auffrischen. */
class HistoryWorker(c: Context, p: WorkerParameters) : CoroutineWorker(c, p) {
    override suspend fun doWork(): Result {
        val ctx = applicationContext
        // Without a reading, recording and alerts are skipped, but the widget and guard still
        // refresh.
        Battery.read(ctx)?.let {
            History.record(ctx, it)
            Alerts.check(ctx, it)
        }
        StatusWidget.updateAll(ctx)
        Guard.ensure(ctx)
        // This always reports success, so WorkManager never retries a run.
        return Result.success()
    }

    companion object {
        /**
         * Failures are caught and returned as a Result instead of thrown.
         */
        @JvmName("schedule")
        fun schedule(ctx: Context) = runCatching {
            // Unique with KEEP: a start or boot keeps the one existing periodic work instead of adding another.
            WorkManager.getInstance(ctx).enqueueUniquePeriodicWork(
                "history", ExistingPeriodicWorkPolicy.KEEP,
                PeriodicWorkRequestBuilder<HistoryWorker>(60, TimeUnit.MINUTES).build()
            )
        }
    }
}
