package app.don.pflegeleicht.ui;

import J.h0_2;

import V1.a_2;

import java.util.List;

/**
 * No-argument action over a list and its state. Modes 0 and 1 select duplicates, and any other
 * mode toggles selection for all items.
 */
public final class DuplicatesLambda implements a_2 {
    public final int mode;
    public final List items;

    public final h0_2 source;

    /**
     * items and source are the same for every mode; only mode picks the handler.
     */
    public DuplicatesLambda(List items, h0_2 source, int mode) {
        this.mode = mode;
        this.items = items;
        this.source = source;
    }

    @Override // V1.a_2
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return StorageScreenKt$Duplicates$1$2$1$2.selectAllButOldestByModified(this.items, this.source);
            case 1:
                return StorageScreenKt$Duplicates$1$2$1$2.selectAllButOldestSorted(this.items, this.source);
            default:
                return StorageScreenKt$FileList$1$2.toggleAllSelection(this.items, this.source);
        }
    }
}
