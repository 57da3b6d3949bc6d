package app.don.pflegeleicht.ui;

import J.d1_2;
import J.h0_2;

import app.don.pflegeleicht.Actions;

import java.util.List;

/**
 * Content callback for a list scope. filter is declared as d1_2, but the constructor accepts h0_2,
 * and invoke casts it back to h0_2.
 */
public final /* synthetic */ class StorageActionHandler implements V1.c_2 {
    public final /* synthetic */ List points;
    public final /* synthetic */ h0_2 selection;
    public final /* synthetic */ d1_2 filter;
    public final /* synthetic */ Actions actions;

    public /* synthetic */ StorageActionHandler(List points, h0_2 selection, h0_2 filter, Actions actions) {
        this.points = points;
        this.selection = selection;
        this.filter = filter;
        this.actions = actions;
    }

    @Override // V1.c_2
    public final Object invoke(Object obj) {
        t.r_2 scope = (t.r_2) obj;
        // Cannot fail, since the constructor only accepts an h0_2.
        h0_2 filter = (h0_2) this.filter;
        return StorageScreenKt.storageListContent(points, selection, filter, actions, scope);
    }
}
