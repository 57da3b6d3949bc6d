/*
 * Calls Alerts.channels and then schedules HistoryWorker when the process starts.
 */
package app.don.pflegeleicht;

import android.app.Application;

public final class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Alerts.INSTANCE.channels(this);
        HistoryWorker.Companion.schedule(this);
    }
}
