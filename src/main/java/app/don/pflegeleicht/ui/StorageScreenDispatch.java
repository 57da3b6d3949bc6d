package app.don.pflegeleicht.ui;

import java.util.List;

/**
 * Two-argument callback that forwards the captured list, value and flags. A mode of 0 routes to
 * storageListRestartEarly and any other mode routes to storageListRestart.
 */
public final /* synthetic */ class StorageScreenDispatch implements V1.e_2 {
    public final int mode;
    public final /* synthetic */ List points;
    public final /* synthetic */ V1.c_2 value;
    public final /* synthetic */ int flags;

    public /* synthetic */ StorageScreenDispatch(List points, V1.c_2 value, int flags, int mode) {
        this.mode = mode;
        this.points = points;
        this.value = value;
        this.flags = flags;
    }

    @Override // V1.e_2
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        J.n_2 composer = (J.n_2) obj;
        // obj2 must be a non-null Integer, because unboxing null throws NullPointerException.
        int changed = (Integer) obj2;
        switch (mode) {
            case 0:
                return StorageScreenKt.storageListRestartEarly(points, value, flags, composer, changed);
            default:
                return StorageScreenKt.storageListRestart(points, value, flags, composer, changed);
        }
    }
}
