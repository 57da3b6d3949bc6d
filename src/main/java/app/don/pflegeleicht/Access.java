package app.don.pflegeleicht;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;

/**
 * Stateless holder of permission and access checks, called statically.
 */
public final class Access {

    private Access() {}

    public static boolean allFiles() {
        // Any failure while asking counts as no access.
        try {
            return Environment.isExternalStorageManager();
        } catch (Throwable e) {
            return false;
        }
    }

    // True when only selected photos/videos were granted instead of full media access.
    public static boolean mediaPartial(Context c) {
        // Partial media selection exists only from API 34.
        if (Build.VERSION.SDK_INT < 34) return false;
        // Full image access wins: partial is reported only when READ_MEDIA_IMAGES is missing but
        // the user-selected permission is granted.
        return isGranted(c, "android.permission.READ_MEDIA_IMAGES") ? false : isGranted(c, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED");
    }

    private static final boolean isGranted(Context context, String str) {
        return ContextCompat.checkSelfPermission(context, str) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean media(Context c) {
        // From API 33 images or video alone counts as access; older devices use the single storage
        // permission.
        return Build.VERSION.SDK_INT >= 33 ? isGranted(c, "android.permission.READ_MEDIA_IMAGES") || isGranted(c, "android.permission.READ_MEDIA_VIDEO") : isGranted(c, "android.permission.READ_EXTERNAL_STORAGE");
    }

    public static boolean usage(Context c) {
        // The usage-stats app-op is checked because it is not a runtime permission.
        return c.getSystemService(AppOpsManager.class).unsafeCheckOpNoThrow("android:get_usage_stats", android.os.Process.myUid(), c.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    public static boolean notifications(Context c) {
        // Before API 33 there is no runtime notification permission, so access is assumed.
        return Build.VERSION.SDK_INT < 33 || ContextCompat.checkSelfPermission(c, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED;
    }

    public static String[] mediaPermissions() {
        // The requested set includes audio on API 33+, while media() only checks images and video.
        return Build.VERSION.SDK_INT >= 33 ? new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO"} : new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
    }
}
