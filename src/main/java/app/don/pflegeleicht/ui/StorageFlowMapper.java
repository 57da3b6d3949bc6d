package app.don.pflegeleicht.ui;

import J.d1_2;
import J.h0_2;

import app.don.pflegeleicht.Model;

import java.util.List;

// List-scope content builder; mode selects which storage list is emitted.
public final class StorageFlowMapper implements V1.c_2 {
    public final int mode;
    public final Object source;
    public final Object model;

    /**
     * model is typed Object because mode 0 needs a Model and other modes need an h0_2. source is a
     * List in mode 0 and a d1_2 otherwise.
     */
    public StorageFlowMapper(Object source, int mode, Object model) {
        this.mode = mode;
        this.source = source;
        this.model = model;
    }

    @Override // V1.c_2
    public final Object invoke(Object scopeArg) {
        switch (this.mode) {
            case 0: {
                Model model = (Model) this.model;
                t.r_2 scope = (t.r_2) scopeArg;
                return StorageScreenKt.modelListItems((List) this.source, model, scope);
            }
            // Every mode other than 0 takes this branch.
            default: {
                t.r_2 scope = (t.r_2) scopeArg;
                return StorageScreenKt.stateListItems((h0_2) ((d1_2) this.source), (h0_2) this.model, scope);
            }
        }
    }
}
