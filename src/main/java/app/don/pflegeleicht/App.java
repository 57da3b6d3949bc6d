package app.don.pflegeleicht;

public final class App extends android.app.Application {
    public static final int $stable = 0;
    
    public App() {
        super();
    }
    
    @java.lang.Override()
    public void onCreate() {
        // Notification channels are created before any worker can post.
        super.onCreate();
        Alerts.INSTANCE.channels(this);
        // Scheduling runs on every process start.
        HistoryWorker.Companion.schedule(this);
    }
}
