package app.don.pflegeleicht.ui;

import V1.a_2;

// No-argument lambda over an int value; kind selects the target.
public final class IndexedSupplier implements a_2 {
    /**
     * 0 selects scoreFraction; every other value selects percentToFraction.
     */
    public final int kind;
    public final int index;

    /**
     * Index comes before kind in this constructor.
     */
    public IndexedSupplier(int index, int kind) {
        this.kind = kind;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        int index = this.index;
        switch (kind) {
            case 0:
                return HomeScreenKt.scoreFraction(index);
            default:
                return UiKt.percentToFraction(index);
        }
    }
}
