package app.don.pflegeleicht;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * One class serves every shortcut's intent list; index, fixed at construction, picks which one.
 */
public final class IntentListFunction implements Function1<Context, List<Intent>> {
    public final int index;

    public IntentListFunction(int i) {
        index = i;
    }

    @Override
    public final List<Intent> invoke(Context obj) {
        // Cases 1–18 return a newly built List<Intent>; any other index throws.
        switch (index) {
            case 1:
                return Shortcuts.batteryProtectionIntents(obj);
            case 2:
                return Shortcuts.adaptiveBatteryIntents(obj);
            case 3:
                return Shortcuts.powerUsageIntents(obj);
            case 4:
                return Shortcuts.powerSaveIntents(obj);
            case 5:
                return Shortcuts.batteryOptimizationIntents(obj);
            case 6:
                return Shortcuts.deviceCareIntents(obj);
            case 7:
                return Shortcuts.motionSmoothingIntents(obj);
            case 8:
                return Shortcuts.darkModeIntents(obj);
            case 9:
                return Shortcuts.screenTimeoutIntents(obj);
            case 10:
                return Shortcuts.aodIntents(obj);
            case 11:
                return Shortcuts.animationIntents(obj);
            case 12:
                return Shortcuts.storageIntents(obj);
            case 13:
                return Shortcuts.ramIntents(obj);
            case 14:
                return Shortcuts.allAppsIntents(obj);
            case 15:
                return Shortcuts.notificationIntents(obj);
            case 16:
                return Shortcuts.locationIntents(obj);
            case 17:
                return Shortcuts.usageAccessIntents(obj);
            case 18:
                return Shortcuts.sleepingAppsIntents(obj);
            default:
                throw new IllegalArgumentException("index " + index);
        }
    }
}
