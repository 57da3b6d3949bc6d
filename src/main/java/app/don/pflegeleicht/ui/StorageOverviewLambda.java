package app.don.pflegeleicht.ui;

import V1.a_2;

// Navigation callback from the storage overview; mode selects the target.
public final class StorageOverviewLambda implements a_2 {
    public final int mode;
    public final Nav nav;

    /**
     * Modes 0 to 6 each open one storage list. Any other mode goes to navigateFromOverview, so a
     * mode of 7 or more raises no error.
     */
    public StorageOverviewLambda(Nav nav, int mode) {
        this.mode = mode;
        this.nav = nav;
    }

    @Override // V1.a_2
    public final Object invoke() {
        int mode = this.mode;
        Nav nav = this.nav;
        switch (mode) {
            case 0:
                return StorageScreenKt$StorageOverview$1$2$4.openLargeFiles(nav);
            case 1:
                return StorageScreenKt$StorageOverview$1$2$4.openDuplicates(nav);
            case 2:
                return StorageScreenKt$StorageOverview$1$2$4.openOldFiles(nav);
            case 3:
                return StorageScreenKt$StorageOverview$1$2$4.openApps(nav);
            case 4:
                return StorageScreenKt$StorageOverview$1$2$4.openDownloads(nav);
            case 5:
                return StorageScreenKt$StorageOverview$1$2$4.openMedia(nav);
            case 6:
                return StorageScreenKt$StorageOverview$1$2$4.openScreenshots(nav);
            default:
                return StorageScreenKt.navigateFromOverview(nav);
        }
    }
}
