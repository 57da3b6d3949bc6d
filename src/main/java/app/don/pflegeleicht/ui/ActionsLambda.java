package app.don.pflegeleicht.ui;

import V1.a_2;

import app.don.pflegeleicht.Actions;

/**
 * No-argument action over Actions. Modes 0 to 11 each reach one handler, and any other mode opens
 * app settings.
 */
public final class ActionsLambda implements a_2 {
    public final int mode;
    public final Actions actions;

    public ActionsLambda(Actions actions, int mode) {
        this.mode = mode;
        this.actions = actions;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        Actions actions = this.actions;
        // Handlers with the same name in different screens are separate calls, so each screen
        // keeps its own mode number.
        switch (mode) {
            case 0:
                return BatteryScreenKt$AlertsCard$1.onRequestNotif(actions);
            case 1:
                return OnboardingKt$Onboarding$2$1.requestMediaAction(actions);
            case 2:
                return OnboardingKt$Onboarding$2$1.openUsageAccessAction(actions);
            case 3:
                return OnboardingKt$Onboarding$2$1.requestNotifAction(actions);
            case 4:
                return OnboardingKt$Onboarding$2$1.openAllFilesAction(actions);
            case 5:
                return SettingsScreenKt$SettingsScreen$left$1$1.openAllFilesAction(actions);
            case 6:
                return SettingsScreenKt$SettingsScreen$left$1$1.openUsageAccessAction(actions);
            case 7:
                return SettingsScreenKt$SettingsScreen$left$1$1.batteryOptAction(actions);
            case 8:
                return StorageScreenKt$UsageAccessExplainer$1.openUsageAccess(actions);
            case 9:
                return StorageScreenKt.requestAllFilesAccess(actions);
            case 10:
                return StorageScreenKt.requestUsageAccess(actions);
            case 11:
                return StorageScreenKt.requestMediaAccess(actions);
            default:
                return StorageScreenKt.openAppSettings(actions);
        }
    }
}
