package app.don.pflegeleicht.ui;

import J.d1_2;

/**
 * Draw callback for a progress ring. value, both longs and state go to drawRing together with the
 * draw scope.
 */
public final class ProgressLambda implements V1.c_2 {
    public final float value;

    public final long first;

    public final long second;

    public final d1_2 state;

    public ProgressLambda(float value, long first, long second, d1_2 state) {
        this.value = value;
        this.first = first;
        this.second = second;
        this.state = state;
    }

    @Override // V1.c_2
    public final Object invoke(Object drawScopeArg) {
        // An argument that is not an e0.d_2 throws ClassCastException.
        e0.d_2 drawScope = (e0.d_2) drawScopeArg;
        return UiKt.drawRing(this.value, this.first, this.second, this.state, drawScope);
    }
}
