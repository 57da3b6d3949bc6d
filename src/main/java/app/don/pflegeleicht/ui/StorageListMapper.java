package app.don.pflegeleicht.ui;

import app.don.pflegeleicht.Model;

import java.util.List;

/**
 * List callback. Mode 0 passes the list to handleListResult, and every other mode passes it to
 * handleListUpdate.
 */
public final class StorageListMapper implements V1.c_2 {
    public final int mode;
    public final Model model;

    public StorageListMapper(Model model, int mode) {
        this.mode = mode;
        this.model = model;
    }

    @Override // V1.c_2
    public final Object invoke(Object listArg) {
        int mode = this.mode;
        Model model = this.model;
        // An argument that is not a List throws ClassCastException here, before any handler runs.
        List list = (List) listArg;
        switch (mode) {
            case 0:
                return StorageScreenKt.handleListResult(model, list);
            default:
                return StorageScreenKt.handleListUpdate(model, list);
        }
    }
}
