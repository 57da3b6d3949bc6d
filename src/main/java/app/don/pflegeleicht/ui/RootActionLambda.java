package app.don.pflegeleicht.ui;

import app.don.pflegeleicht.Model;

/**
 * Restart callback for root-level composables: mode 0 is the battery screen, 1 the delete dialogs,
 * 2 the root scope, and any other mode the root update.
 */
public final class RootActionLambda implements V1.e_2 {
    public final int mode;
    public final Model model;
    public final int value;

    public RootActionLambda(Model model, int value, int mode) {
        this.mode = mode;
        this.model = model;
        this.value = value;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int mode = this.mode;
        J.n_2 composer = (J.n_2) composerArg;
        int changed = (Integer) changedArg;
        switch (mode) {
            case 0:
                return BatteryScreenKt.recomposeBatteryScreen(this.model, this.value, composer, changed);
            case 1:
                return RootKt.recomposeDeleteDialogs(this.model, this.value, composer, changed);
            case 2:
                return RootKt.recomposeRootScope(this.model, this.value, composer, changed);
            default:
                return RootKt.recomposeRootUpdate(this.model, this.value, composer, changed);
        }
    }
}
