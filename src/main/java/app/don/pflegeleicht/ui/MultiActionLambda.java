package app.don.pflegeleicht.ui;

import J.d1_2;
import J.h0_2;

import V1.a_2;

import app.don.pflegeleicht.Actions;
import app.don.pflegeleicht.FileItem;

// Single-argument callback; mode selects the handler the value is passed to.
public final class MultiActionLambda implements V1.c_2 {
    public final int mode;
    public final Object target;

    /**
     * target must fit mode: 0 an h0_2, 1 a J.e0_2, 2 a d1_2 that is also an h0_2, 3 an a_2, and
     * any other mode an Actions.
     */
    public MultiActionLambda(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override // V1.c_2
    public final Object invoke(Object value) {
        switch (this.mode) {
            case 0: {
                // A null value throws NullPointerException when unboxed here and in modes 1 and 3.
                // Mode 2 and the default only cast the value.
                boolean checked = ((Boolean) value).booleanValue();
                return StorageScreenKt$AppsList$2$4$1$1.onSystemAppsToggled((h0_2) this.target, checked);
            }
            case 1: {
                float amount = ((Float) value).floatValue();
                return BatteryScreenKt.updateFloatState((J.e0_2) this.target, amount);
            }
            case 2:
                return StorageScreenKt.handleFileItem((FileItem) value, (h0_2) ((d1_2) this.target));
            case 3: {
                boolean checked = ((Boolean) value).booleanValue();
                return StorageScreenKt.invokeOnToggle((a_2) this.target, checked);
            }
            default:
                return TipsScreenKt.populateGrid((Actions) this.target, (u.t_2) value);
        }
    }
}
