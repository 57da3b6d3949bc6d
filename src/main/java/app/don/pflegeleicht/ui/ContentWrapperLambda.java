package app.don.pflegeleicht.ui;

// Restart callback for composables that wrap content; mode selects the composable.
public final class ContentWrapperLambda implements V1.e_2 {
    public final int mode;
    public final Object content;

    public final int value;

    /**
     * value carries the caller's changed flags. content must be a V1.e_2 in modes 0 and 1 and a
     * String otherwise.
     */
    public ContentWrapperLambda(int value, int mode, Object content) {
        this.mode = mode;
        this.content = content;
        this.value = value;
    }

    @Override // V1.e_2
    public final Object invoke(Object composerArg, Object changedArg) {
        int mode = this.mode;
        J.n_2 composer = (J.n_2) composerArg;
        int changed = (Integer) changedArg;
        switch (mode) {
            case 0:
                // ThemeKt registers restarts with mode 0, so this branch must keep that number.
                return ThemeKt.invokePflegeTheme((V1.e_2) this.content, this.value, composer, changed);
            case 1:
                return UiKt.recomposeContentWrapper((V1.e_2) this.content, this.value, composer, changed);
            default:
                return StorageScreenKt.recomposeTitle((String) this.content, this.value, composer, changed);
        }
    }
}
