/*
 * Two small factories build a new Intent on each call for the Shortcuts lists: one from an action
 * string alone, one from an explicit package and class.
 */
package app.don.pflegeleicht;

import android.content.ComponentName;
import android.content.Intent;

public final class ShortcutsKt {
    private static final String SM = "com.samsung.android.lool";   // Samsung-Gerätewartung

    static final Intent act(String action) {
        return new Intent(action);
    }

    static final Intent comp(String pkg, String cls) {
        Intent i = new Intent().setComponent(new ComponentName(pkg, cls));
        return i;
    }
}
