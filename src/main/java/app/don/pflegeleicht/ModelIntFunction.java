package app.don.pflegeleicht;

import V1.c_2;

public final class ModelIntFunction implements c_2 {
    public final int kind;
    public final Model model;

    public ModelIntFunction(Model model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = kind;
        // The argument is unboxed before the switch, so a null or non-Integer argument throws
        // whatever kind is set.
        int intValue = ((Integer) obj).intValue();
        // Kind 0 routes to the findDuplicates progress handler; any other kind routes to the
        // startScan one.
        switch (i) {
            case 0:
                return Model$findDuplicates$1$g$1.onProgress(model, intValue);
            default:
                return Model$startScan$1$files$1.onProgress(model, intValue);
        }
    }
}
