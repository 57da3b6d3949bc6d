package app.don.pflegeleicht.ui;

import V1.a_2;

import app.don.pflegeleicht.Model;

import java.util.List;

// No-argument lambda over the model and a list of items; kind selects the target.
public final class TrashSupplier implements a_2 {
    /**
     * Kinds 0 and 1 both confirm deletion, but through different callers; any other value asks
     * about restoring.
     */
    public final int kind;
    public final List items;
    public final Model model;

    /**
     * The same list object is passed to whichever target runs.
     */
    public TrashSupplier(Model model, List items, int kind) {
        this.kind = kind;
        this.model = model;
        this.items = items;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return RootKt$DeleteDialogs$1$2.confirmTrashDelete(this.model, this.items);
            case 1:
                return StorageScreenKt$TrashList$1$2$1$1.confirmTrashDelete(this.model, this.items);
            default:
                return StorageScreenKt$TrashList$1$2$1$1.askRestoreList(this.model, this.items);
        }
    }
}
