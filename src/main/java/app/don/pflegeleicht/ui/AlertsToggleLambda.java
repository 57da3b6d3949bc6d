package app.don.pflegeleicht.ui;

import app.don.pflegeleicht.Model;
import app.don.pflegeleicht.Prefs;

// Alert setting callback; mode selects which preference the value updates.
public final class AlertsToggleLambda implements V1.c_2 {
    public final int mode;
    public final Prefs prefs;
    public final Model model;

    /**
     * Modes 0, 2, 4 and the default take a Boolean, and modes 1, 3 and 5 take an Integer limit. A
     * value of the other type throws ClassCastException, and null throws NullPointerException.
     */
    public AlertsToggleLambda(Prefs prefs, int mode, Model model) {
        this.mode = mode;
        this.prefs = prefs;
        this.model = model;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.mode) {
            case 0: {
                boolean enabled = ((Boolean) value).booleanValue();
                // Switch handlers take prefs, model, value, while limit handlers take prefs,
                // value, model; the two orders must not be swapped.
                return BatteryScreenKt$AlertsCard$1.chargeLimitOnChanged(this.prefs, this.model, enabled);
            }
            case 1: {
                int limit = ((Integer) value).intValue();
                return BatteryScreenKt$AlertsCard$1.chargeLimitChanged(this.prefs, limit, this.model);
            }
            case 2: {
                boolean enabled = ((Boolean) value).booleanValue();
                return BatteryScreenKt$AlertsCard$1.tempOnChanged(this.prefs, this.model, enabled);
            }
            case 3: {
                int limit = ((Integer) value).intValue();
                return BatteryScreenKt$AlertsCard$1.tempLimitChanged(this.prefs, limit, this.model);
            }
            case 4: {
                boolean enabled = ((Boolean) value).booleanValue();
                return BatteryScreenKt$AlertsCard$1.lowOnChanged(this.prefs, this.model, enabled);
            }
            case 5: {
                int limit = ((Integer) value).intValue();
                return BatteryScreenKt$AlertsCard$1.lowLimitChanged(this.prefs, limit, this.model);
            }
            default: {
                boolean enabled = ((Boolean) value).booleanValue();
                return SettingsScreenKt$SettingsScreen$left$1$2.setGuardOnAndBump(this.prefs, this.model, enabled);
            }
        }
    }
}
