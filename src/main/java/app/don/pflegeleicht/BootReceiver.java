/*
 * Does the same three things for any received intent, whatever its action: schedules
 * HistoryWorker, runs Guard.ensure, then updates all status widgets.
 */
package app.don.pflegeleicht;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.jetbrains.annotations.NotNull;

public final class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(@NotNull Context c, @NotNull Intent i) {
        HistoryWorker.Companion.schedule(c);
        Guard.Companion.ensure(c);
        StatusWidget.Companion.updateAll(c);
    }
}
