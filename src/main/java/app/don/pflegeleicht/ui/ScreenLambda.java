package app.don.pflegeleicht.ui;

import V1.a_2;

import app.don.pflegeleicht.Rec;

// Composable lambda for home screen items; the constructor used sets kind.
public final class ScreenLambda implements V1.e_2 {
    /**
     * Fixed by the constructor, which keeps the casts of first and second in invoke matching the
     * stored types.
     */
    public final int kind;
    public final Object first;
    public final int index;
    public final int flags;
    public final Object second;

    /**
     * Sets kind 1, where first holds the record and second the action.
     */
    public ScreenLambda(int index, Rec rec, a_2 action, int flags) {
        this.kind = 1;
        this.index = index;
        this.first = rec;
        this.second = action;
        this.flags = flags;
    }

    /**
     * Sets kind 0, where first holds the text and second the modifier.
     */
    public ScreenLambda(String text, int index, h0.e_2 modifier, int flags) {
        this.kind = 0;
        this.first = text;
        this.index = index;
        this.second = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return HomeScreenKt.miniAt((String) this.first, this.index, (h0.e_2) this.second, this.flags, (J.n_2) obj, ((Integer) obj2).intValue());
            default:
                return HomeScreenKt.recCardAt(this.index, (Rec) this.first, (a_2) this.second, this.flags, (J.n_2) obj, ((Integer) obj2).intValue());
        }
    }
}
