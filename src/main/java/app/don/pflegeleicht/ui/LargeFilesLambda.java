package app.don.pflegeleicht.ui;

import J.f0_2;

import V1.a_2;

/**
 * Filter option action. Mode 0 passes index to setMinMb and any other mode passes it to
 * setAgeDays, both with the same target.
 */
public final class LargeFilesLambda implements a_2 {
    public final int mode;
    public final int index;

    public final f0_2 target;

    public LargeFilesLambda(int index, f0_2 target, int mode) {
        this.mode = mode;
        this.index = index;
        this.target = target;
    }

    @Override // V1.a_2
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return StorageScreenKt$LargeFiles$1$1.setMinMb(this.index, this.target);
            default:
                return StorageScreenKt$LargeFiles$1$2.setAgeDays(this.index, this.target);
        }
    }
}
