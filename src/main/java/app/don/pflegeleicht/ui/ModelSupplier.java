package app.don.pflegeleicht.ui;

import V1.a_2;

import app.don.pflegeleicht.Model;

// No-argument lambda over the model; kind selects the target.
public final class ModelSupplier implements a_2 {
    /**
     * Values 0 to 7 pick a target; any other value runs onboardedState.
     */
    public final int kind;
    public final Model model;

    public ModelSupplier(Model model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    /**
     * Every target receives the same model, so the result depends only on kind.
     */
    @Override
    public final Object invoke() {
        int kind = this.kind;
        Model model = this.model;
        switch (kind) {
            case 0:
                return HomeScreenKt$HomeScreen$1$1.refreshAndScan(model);
            case 1:
                return RootKt$DeleteDialogs$1$3.dismissConfirm(model);
            case 2:
                return RootKt$DeleteDialogs$2$2.dismissSummary(model);
            case 3:
                return StorageScreenKt$Duplicates$1$2$1$3.findDuplicatesAction(model);
            case 4:
                return StorageScreenKt$StorageOverview$1$1.startScan(model);
            case 5:
                return StorageScreenKt$StorageOverview$1$2$1.onOverviewClick(model);
            case 6:
                return RootKt.clearConfirm(model);
            case 7:
                return RootKt.clearSummary(model);
            default:
                return RootKt.onboardedState(model);
        }
    }
}
