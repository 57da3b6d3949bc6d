package app.don.pflegeleicht.ui;

import V1.a_2;

// No-argument lambda that navigates to a tab; kind selects the caller.
public final class NavTabSupplier implements a_2 {
    /**
     * Both kinds call navigateToTab with the same nav and tab, each in a different caller.
     */
    public final int kind;
    public final Nav nav;
    public final Tab tab;

    public NavTabSupplier(Nav nav, Tab tab, int kind) {
        this.kind = kind;
        this.nav = nav;
        this.tab = tab;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return RootKt$Root$4$2$1.navigateToTab(this.nav, this.tab);
            default:
                return RootKt$Root$4$3$1.navigateToTab(this.nav, this.tab);
        }
    }
}
