package app.don.pflegeleicht.ui;

/**
 * Restart callback that recomposes the tips screen with the captured flag and value.
 */
public final class TipsFlagLambda implements V1.e_2 {
    public final boolean flag;

    public final int value;

    public TipsFlagLambda(int value, boolean flag) {
        this.flag = flag;
        this.value = value;
    }

    @Override // V1.e_2
    public final Object invoke(Object composerArg, Object changedArg) {
        J.n_2 composer = (J.n_2) composerArg;
        int changed = (Integer) changedArg;
        return TipsScreenKt.invokeTipsScreen(this.flag, this.value, composer, changed);
    }
}
