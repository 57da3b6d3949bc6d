package app.don.pflegeleicht.ui;

import J.d1_2;
import J.h0_2;

import app.don.pflegeleicht.Actions;
import app.don.pflegeleicht.Model;

import java.util.List;

/**
 * List-scope content builder for the storage overview list.
 */
public final class StorageSummaryInvoker implements V1.c_2 {
    public final List items;

    public final d1_2 first;

    public final d1_2 second;

    public final h0_2 third;

    public final Model model;

    public final Actions actions;

    /**
     * first and second only accept h0_2, so the casts in invoke always succeed. third is passed on
     * as it is.
     */
    public StorageSummaryInvoker(List items, h0_2 first, h0_2 second, h0_2 third, Model model, Actions actions) {
        this.items = items;
        this.first = first;
        this.second = second;
        this.third = third;
        this.model = model;
        this.actions = actions;
    }

    @Override // V1.c_2
    public final Object invoke(Object scopeArg) {
        t.r_2 scope = (t.r_2) scopeArg;
        return StorageScreenKt.overviewListItems(this.items, (h0_2) this.first, (h0_2) this.second, this.third, this.model, this.actions, scope);
    }
}
