package app.don.pflegeleicht.ui;

import V1.a_2;

import app.don.pflegeleicht.AppSize;

// Restart callback for size rows; mode 0 is an app size row, mode 1 a size label.
public final class SizeLabelLambda implements V1.e_2 {
    public final int mode;
    /**
     * size is used by both modes and passed on unchanged.
     */
    public final long size;

    public final Object first;

    public final Object second;

    public final int flags;

    /**
     * Mode 0 keeps the AppSize in first and the a_2 callback in second, which matches the casts in
     * invoke.
     */
    public SizeLabelLambda(AppSize appSize, long size, a_2 callback, int flags) {
        this.mode = 0;
        this.first = appSize;
        this.size = size;
        this.second = callback;
        this.flags = flags;
    }

    /**
     * Mode 1 keeps the label in first and the detail in second. Both must stay Strings for
     * recomposeSizeLabel.
     */
    public SizeLabelLambda(long size, String label, String detail, int flags) {
        this.mode = 1;
        this.size = size;
        this.first = label;
        this.second = detail;
        this.flags = flags;
    }

    @Override // V1.e_2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.mode) {
            case 0: {
                J.n_2 composer = (J.n_2) composerArg;
                int changed = (Integer) changedArg;
                return StorageScreenKt.recomposeAppSizeRow((AppSize) this.first, this.size, (a_2) this.second, this.flags, composer, changed);
            }
            default: {
                J.n_2 composer = (J.n_2) composerArg;
                int changed = (Integer) changedArg;
                return UiKt.recomposeSizeLabel(this.size, (String) this.first, (String) this.second, this.flags, composer, changed);
            }
        }
    }
}
