package app.don.pflegeleicht.ui;

import V1.a_2;

import app.don.pflegeleicht.Model;

// Composable lambda for screens; kinds 0-2 take model and nav, kind 3 a text and an action.
public final class NavLambda implements V1.e_2 {
    /**
     * Kinds 0 to 2 expect a Model and a Nav, and kind 3 a String and an action; the casts in
     * invoke rely on this.
     */
    public final int kind;
    public final Object model;
    public final boolean enabled;
    public final int flags;
    public final Object nav;

    /**
     * Only kinds 0 to 2 belong here. Kind 3 would cast the Model to String and throw
     * ClassCastException in invoke.
     */
    public NavLambda(Model model, Nav nav, boolean enabled, int flags, int kind) {
        this.kind = kind;
        this.model = model;
        this.nav = nav;
        this.enabled = enabled;
        this.flags = flags;
    }

    /**
     * Always kind 3, so model holds text and nav holds the action.
     */
    public NavLambda(String text, boolean enabled, a_2 action, int flags) {
        this.kind = 3;
        this.model = text;
        this.enabled = enabled;
        this.nav = action;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return HomeScreenKt.homeScreenAt((Model) this.model, (Nav) this.nav, this.enabled, this.flags, (J.n_2) obj, ((Integer) obj2).intValue());
            case 1:
                return RootKt.recomposeContent((Model) this.model, (Nav) this.nav, this.enabled, this.flags, (J.n_2) obj, ((Integer) obj2).intValue());
            case 2:
                return StorageScreenKt.storageScreenAt((Model) this.model, (Nav) this.nav, this.enabled, this.flags, (J.n_2) obj, ((Integer) obj2).intValue());
            default:
                return UiKt.pickEntry((String) this.model, this.enabled, (a_2) this.nav, this.flags, (J.n_2) obj, ((Integer) obj2).intValue());
        }
    }
}
