package app.don.pflegeleicht.ui;

import J.h0_2;

import V1.a_2;

// No-argument lambda over a state holder; kind selects the target.
public final class DispatchNoArg implements a_2 {
    /**
     * Values 0 to 4 pick a target; any other value runs updateState.
     */
    public final int kind;
    public final h0_2 source;

    public DispatchNoArg(h0_2 state, int kind) {
        this.kind = kind;
        this.source = state;
    }

    /**
     * Every target receives the same captured state holder; only kind decides which one runs.
     */
    @Override
    public final Object invoke() {
        int kind = this.kind;
        h0_2 state = this.source;
        switch (kind) {
            case 0:
                return BatteryScreenKt$BatteryScreen$right$1$1.selectToday(state);
            case 1:
                return BatteryScreenKt$BatteryScreen$right$1$1.selectWeek(state);
            case 2:
                return StorageScreenKt$EmptyFolders$1$5.showAskDialog(state);
            case 3:
                return StorageScreenKt$EmptyFolders$4.hideAskDialog(state);
            case 4:
                return StorageScreenKt$LargeFiles$1$3.clearCategory(state);
            default:
                return StorageScreenKt.updateState(state);
        }
    }
}
