package app.don.pflegeleicht.ui;

import V1.a_2;

import app.don.pflegeleicht.Model;

// Composable lambda over the model and a callback; kind selects the screen part.
public final class ModelComposable implements V1.e_2 {
    /**
     * Values 1 to 7 select a storage part; 0 selects onboarding, and any other value selects
     * storageContentAt.
     */
    public final int kind;
    public final a_2 content;
    public final int flags;
    public final Model model;

    public ModelComposable(Model model, a_2 content, int flags, int kind) {
        this.kind = kind;
        this.model = model;
        this.content = content;
        this.flags = flags;
    }

    /**
     * Every branch receives the same model, callback, flags and composer; only the target differs.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        J.n_2 composer = (J.n_2) obj;
        // Unboxing throws NullPointerException if the second argument is null.
        int flag = ((Integer) obj2).intValue();
        switch (kind) {
            case 0:
                return OnboardingKt.onboardingComposable(this.model, this.content, this.flags, composer, flag);
            case 1:
                return StorageScreenKt.storagePageAt(this.model, this.content, this.flags, composer, flag);
            case 2:
                return StorageScreenKt.storagePanelAt(this.model, this.content, this.flags, composer, flag);
            case 3:
                return StorageScreenKt.storageViewAt(this.model, this.content, this.flags, composer, flag);
            case 4:
                return StorageScreenKt.storageSectionAt(this.model, this.content, this.flags, composer, flag);
            case 5:
                return StorageScreenKt.storageCardAt(this.model, this.content, this.flags, composer, flag);
            case 6:
                return StorageScreenKt.storageToolAt(this.model, this.content, this.flags, composer, flag);
            case 7:
                return StorageScreenKt.storageDetailAt(this.model, this.content, this.flags, composer, flag);
            default:
                return StorageScreenKt.storageContentAt(this.model, this.content, this.flags, composer, flag);
        }
    }
}
