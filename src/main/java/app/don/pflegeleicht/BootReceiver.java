package app.don.pflegeleicht;

public final class BootReceiver extends android.content.BroadcastReceiver {
    public static final int $stable = 0;
    
    public BootReceiver() {
        super();
    }
    
    @java.lang.Override()
    public void onReceive(@org.jetbrains.annotations.NotNull()
    android.content.Context c, @org.jetbrains.annotations.NotNull()
    android.content.Intent i) {
        // Scheduled work and the widget are refreshed after the broadcast, as on app start.
        HistoryWorker.Companion.schedule(c);
        Guard.Companion.ensure(c);
        StatusWidget.Companion.updateAll(c);
    }
}
