package app.don.pflegeleicht.ui;

public final class UiTextLambda implements V1.e_2 {
    public final String title;

    public final int value;

    public final int other;

    /**
     * The parameter order is value, other, title, but recomposeTextLabel receives title first.
     */
    public UiTextLambda(int value, int other, String title) {
        this.title = title;
        this.value = value;
        this.other = other;
    }

    @Override // V1.e_2
    public final Object invoke(Object composerArg, Object changedArg) {
        J.n_2 composer = (J.n_2) composerArg;
        int changed = (Integer) changedArg;
        return UiKt.recomposeTextLabel(this.title, this.value, this.other, composer, changed);
    }
}
