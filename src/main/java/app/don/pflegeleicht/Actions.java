/*
 * Wraps the MainActivity to launch intents for files, settings screens and permission prompts, and
 * reports failures with long toasts. Settings screens go through start, which tries its intents in
 * order and stops at the first one startActivity accepts. Permission prompts use launchers held by
 * the activity. shortcut hands an id to Shortcuts and turns its result into a toast.
 */
package app.don.pflegeleicht;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class Actions {
    /**
     * Set once in the constructor and used for startActivity, the permission launchers, the
     * package name and the toast context.
     */
    private final MainActivity activity;
    
    public Actions(MainActivity a) {
        this.activity = a;
    }
    
    // Starts the first intent that can be opened; shows a hint if none works.
    private final void start(Intent... intents) {
        // Order matters: a package-specific intent comes first and a generic one after it. For
        // openUsageAccess, if the "package:" screen throws, the plain usage screen is tried, and
        // if that also throws the toast is shown.
        for (Intent intent : intents) {
            try {
                activity.startActivity(intent);
                // Returning here means at most one screen opens per call.
                return;
            } catch (Exception e) {
                // fall through to the next intent
            }
        }
        // Reached only when every intent threw, or when no intents were passed.
        toast("Diese Einstellung lässt sich hier nicht öffnen.");
    }
    
    public final void openFile(@NotNull FileItem f) {
        Intent intent = new Intent("android.intent.action.VIEW");
        Uri uri = f.getUri();
        String mime = f.getMime();
        intent.setDataAndType(uri, mime == null ? "*/*" : mime).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // The chooser is titled with the file name, and any exception becomes a toast instead
            // of a crash.
            activity.startActivity(Intent.createChooser(intent, f.getName()));
        } catch (Exception e) {
            toast("Keine App zum Öffnen gefunden.");
        }
    }
    
    public final void requestNotif() {
        // Below API 33 this does nothing and shows no toast.
        if (Build.VERSION.SDK_INT >= 33) {
            activity.getNotifPerm().launch("android.permission.POST_NOTIFICATIONS");
        }
    }
    
    public final void openNotifSettings() {
        start(new Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                .putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName()));
    }
    
    public final void openUsageAccess() {
        start(new Intent("android.settings.USAGE_ACCESS_SETTINGS", Uri.parse("package:" + activity.getPackageName())),
                new Intent("android.settings.USAGE_ACCESS_SETTINGS"));
    }
    
    public final void requestMedia() {
        // Requests the three media permissions on API 33 and up, or the single storage permission
        // below that.
        activity.getMediaPerm().launch(Access.mediaPermissions());
    }
    
    public final void openAllFiles() {
        start(new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION",
                Uri.parse("package:" + activity.getPackageName())),
                new Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION"));
    }
    
    public final void requestBatteryOpt() {
        Guard.Companion.requestBattery(activity);
    }
    
    public final void openAppInfo(@NotNull String pkg) {
        start(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + pkg)));
    }
    
    public final void shortcut(@NotNull String id) {
        Shortcuts shortcuts = Shortcuts.INSTANCE;
        Shortcuts.Result result = shortcuts.open(activity, shortcuts.byId(id));
        // Fallback and None each get their own toast, and any other result shows nothing.
        if (Objects.equals(result, Shortcuts.Result.Fallback.INSTANCE)) {
            toast("Genau diese Seite gibt es hier nicht – ich habe die nächstpassende geöffnet.");
        } else if (Objects.equals(result, Shortcuts.Result.None.INSTANCE)) {
            toast("Diese Einstellung gibt es auf diesem Gerät nicht.");
        }
    }
    
    public final void toast(String s) {
        Toast.makeText(activity, s, Toast.LENGTH_LONG).show();
    }
}
