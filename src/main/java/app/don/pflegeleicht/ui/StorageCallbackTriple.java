package app.don.pflegeleicht.ui;

import V1.a_2;

import app.don.pflegeleicht.Model;

import java.util.List;

// Restart callback for storage sections; mode selects which section is recomposed.
public final class StorageCallbackTriple implements V1.e_2 {
    public final int mode;
    public final Model model;
    public final Object first;
    public final Object second;
    public final int index;

    public StorageCallbackTriple(Model model, Object first, Object second, int index, int mode) {
        this.mode = mode;
        this.model = model;
        this.first = first;
        this.second = second;
        this.index = index;
    }

    /**
     * The callback goes into first and the title into second, the reverse of the parameter order,
     * because mode 1 reads them that way.
     */
    public StorageCallbackTriple(Model model, String title, a_2 callback, int index) {
        this.mode = 1;
        this.model = model;
        this.second = title;
        this.first = callback;
        this.index = index;
    }

    @Override // V1.e_2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.mode) {
            case 0: {
                J.n_2 composer = (J.n_2) composerArg;
                // A null changed value throws NullPointerException on unboxing.
                int changed = (Integer) changedArg;
                return StorageScreenKt.recomposeNavSection(this.model, (Nav) this.first, (String) this.second, this.index, composer, changed);
            }
            case 1: {
                J.n_2 composer = (J.n_2) composerArg;
                int changed = (Integer) changedArg;
                return StorageScreenKt.recomposeTitledSection(this.model, (String) this.second, (a_2) this.first, this.index, composer, changed);
            }
            default: {
                J.n_2 composer = (J.n_2) composerArg;
                int changed = (Integer) changedArg;
                return StorageScreenKt.recomposeListSection(this.model, (List) this.first, (a_2) this.second, this.index, composer, changed);
            }
        }
    }
}
