package app.don.pflegeleicht.ui;

import V1.a_2;

// Factory for initial remembered state; mode selects which state is created.
public final class DefaultsLambda implements a_2 {
    public final int mode;

    /**
     * mode alone picks the state: 0 and 1 create battery states, 2 to 5 storage states, and any
     * other mode the filter state.
     */
    public DefaultsLambda(int mode) {
        this.mode = mode;
    }

    @Override // V1.a_2
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return BatteryScreenKt$BatteryScreen$left$1.createSpanState();
            case 1:
                return BatteryScreenKt$BatteryScreen$right$1.createShowWeekState();
            case 2:
                return StorageScreenKt.createSortState();
            case 3:
                return StorageScreenKt.createSelectionState();
            case 4:
                return StorageScreenKt.createDialogState();
            case 5:
                return StorageScreenKt.createQueryState();
            default:
                return StorageScreenKt.createFilterState();
        }
    }
}
