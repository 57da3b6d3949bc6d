package app.don.pflegeleicht.ui;

import J.d1_2;

import V1.a_2;

import app.don.pflegeleicht.Actions;
import app.don.pflegeleicht.Model;

import java.util.List;

// No-argument lambda for dialog and settings actions; the constructor used sets the captured types.
public final class DialogSupplier implements a_2 {
    /**
     * Kind 2 comes from the Actions constructor. Kinds 0 and 1 come from the list constructor, and
     * invoke casts the fields to match.
     */
    public final int kind;
    public final Object actions;
    public final Model model;
    public final Object target;

    /**
     * Sets kind 2, where actions holds Actions and target holds the d1_2 value.
     */
    public DialogSupplier(Actions actions, Model model, d1_2 target) {
        this.kind = 2;
        this.actions = actions;
        this.model = model;
        this.target = target;
    }

    /**
     * The kind must be 0 or 1. Any other kind would cast the list to Actions and fail in invoke.
     */
    public DialogSupplier(Model model, List list, String text, int kind) {
        this.kind = kind;
        this.model = model;
        this.actions = list;
        this.target = text;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return RootKt$DeleteDialogs$1$2.confirmDelete(this.model, (List) this.actions, (String) this.target);
            case 1:
                return RootKt$DeleteDialogs$1$3.confirmDeleteAction(this.model, (List) this.actions, (String) this.target);
            default:
                return SettingsScreenKt$SettingsScreen$left$1$1.mediaAction((Actions) this.actions, this.model, (d1_2) this.target);
        }
    }
}
