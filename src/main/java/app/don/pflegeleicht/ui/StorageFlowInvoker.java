package app.don.pflegeleicht.ui;

import J.d1_2;
import J.h0_2;

import app.don.pflegeleicht.Actions;

import java.util.List;

/**
 * List-scope content builder that passes all captured values and the scope to sectionListItems.
 */
public final class StorageFlowInvoker implements V1.c_2 {
    public final V1.f_2 flow;

    public final String title;

    public final List items;

    public final d1_2 state;

    public final V1.c_2 content;

    public final Actions actions;

    public final h0_2 extra;

    /**
     * The constructor only accepts an h0_2 for state, so the cast back to h0_2 in invoke always
     * succeeds.
     */
    public StorageFlowInvoker(V1.f_2 flow, String title, List items, h0_2 state, V1.c_2 content, Actions actions, h0_2 extra) {
        this.flow = flow;
        this.title = title;
        this.items = items;
        this.state = state;
        this.content = content;
        this.actions = actions;
        this.extra = extra;
    }

    @Override // V1.c_2
    public final Object invoke(Object scopeArg) {
        t.r_2 scope = (t.r_2) scopeArg;
        return StorageScreenKt.sectionListItems(this.flow, this.title, this.items, (h0_2) this.state, this.content, this.actions, this.extra, scope);
    }
}
