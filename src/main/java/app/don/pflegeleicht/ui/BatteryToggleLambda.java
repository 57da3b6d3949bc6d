package app.don.pflegeleicht.ui;

import app.don.pflegeleicht.Model;

/**
 * Restart callback. Mode 0 recomposes the battery card and any other mode the settings screen,
 * both with the same model, flag and value.
 */
public final class BatteryToggleLambda implements V1.e_2 {
    public final int mode;
    public final Model model;
    public final boolean flag;
    public final int value;

    public BatteryToggleLambda(Model model, boolean flag, int value, int mode) {
        this.mode = mode;
        this.model = model;
        this.flag = flag;
        this.value = value;
    }

    @Override // V1.e_2
    public final Object invoke(Object composerArg, Object changedArg) {
        int mode = this.mode;
        J.n_2 composer = (J.n_2) composerArg;
        int changed = (Integer) changedArg;
        switch (mode) {
            case 0:
                return BatteryScreenKt.recomposeBatteryCard(this.model, this.flag, this.value, composer, changed);
            default:
                return SettingsScreenKt.invokeSettingsScreen(this.model, this.flag, this.value, composer, changed);
        }
    }
}
