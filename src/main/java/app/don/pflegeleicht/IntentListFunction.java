package app.don.pflegeleicht;

import android.content.Context;

import V1.c_2;

/**
 * One class serves several callbacks; index, fixed at construction, picks which one.
 */
public final class IntentListFunction implements c_2 {
    public final int index;

    public IntentListFunction(int i) {
        index = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument type depends on index. Case 0 expects a HistPoint, and cases 1–18 expect a
        // Context and return a newly built List<Intent>. Case 19 and every other value expect an
        // Integer. A mismatched argument throws ClassCastException.
        switch (index) {
            case 0:
                return History.formatPoint((HistPoint) obj);
            case 1:
                return Shortcuts.batteryProtectionIntents((Context) obj);
            case 2:
                return Shortcuts.adaptiveBatteryIntents((Context) obj);
            case 3:
                return Shortcuts.powerUsageIntents((Context) obj);
            case 4:
                return Shortcuts.powerSaveIntents((Context) obj);
            case 5:
                return Shortcuts.batteryOptimizationIntents((Context) obj);
            case 6:
                return Shortcuts.deviceCareIntents((Context) obj);
            case 7:
                return Shortcuts.motionSmoothingIntents((Context) obj);
            case 8:
                return Shortcuts.darkModeIntents((Context) obj);
            case 9:
                return Shortcuts.screenTimeoutIntents((Context) obj);
            case 10:
                return Shortcuts.aodIntents((Context) obj);
            case 11:
                return Shortcuts.animationIntents((Context) obj);
            case 12:
                return Shortcuts.storageIntents((Context) obj);
            case 13:
                return Shortcuts.ramIntents((Context) obj);
            case 14:
                return Shortcuts.allAppsIntents((Context) obj);
            case 15:
                return Shortcuts.notificationIntents((Context) obj);
            case 16:
                return Shortcuts.locationIntents((Context) obj);
            case 17:
                return Shortcuts.usageAccessIntents((Context) obj);
            case 18:
                return Shortcuts.sleepingAppsIntents((Context) obj);
            case 19:
                return StorageRepo.scanFilesNoOp((Integer) obj);
            // Catches every index not listed above, including negative ones.
            default:
                return StorageRepo.duplicatesNoOp((Integer) obj);
        }
    }
}
