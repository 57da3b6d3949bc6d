package app.don.pflegeleicht.ui;

import J.f0_2;

import V1.a_2;

public final class TargetLambda implements a_2 {
    public final int mode;
    public final f0_2 target;

    /**
     * Mode 0 selects the 24-hour span and any other mode the 7-day span, both on the same target.
     */
    public TargetLambda(int mode, f0_2 target) {
        this.mode = mode;
        this.target = target;
    }

    @Override // V1.a_2
    public final Object invoke() {
        int mode = this.mode;
        f0_2 target = this.target;
        switch (mode) {
            case 0:
                return BatteryScreenKt$BatteryScreen$left$1$2.selectSpan24h(target);
            default:
                return BatteryScreenKt$BatteryScreen$left$1$2.selectSpan7d(target);
        }
    }
}
