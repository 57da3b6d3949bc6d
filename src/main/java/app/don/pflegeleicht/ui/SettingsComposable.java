package app.don.pflegeleicht.ui;

import V1.a_2;

// Composable lambda for a row with texts, a flag and an action; the constructor used sets kind.
public final class SettingsComposable implements V1.e_2 {
    /**
     * Fixed by the constructor. The two constructors differ only in where the boolean and the
     * summary sit.
     */
    public final int kind;
    public final a_2 content;
    public final int changed;
    public final int flags;
    public final h0.e_2 colors;
    public final boolean enabled;
    public final String summary;
    public final String subtitle;
    public final String title;

    /**
     * Kind 0: the boolean comes before the summary, and overload resolution picks this form from
     * that order.
     */
    public SettingsComposable(h0.e_2 colors, String title, String subtitle, boolean enabled, String summary, a_2 content, int flags, int changed) {
        this.kind = 0;
        this.colors = colors;
        this.title = title;
        this.subtitle = subtitle;
        this.enabled = enabled;
        this.summary = summary;
        this.content = content;
        this.flags = flags;
        this.changed = changed;
    }

    /**
     * Kind 1: the summary comes before the boolean.
     */
    public SettingsComposable(h0.e_2 colors, String title, String subtitle, String summary, boolean enabled, a_2 content, int flags, int changed) {
        this.kind = 1;
        this.colors = colors;
        this.title = title;
        this.subtitle = subtitle;
        this.summary = summary;
        this.enabled = enabled;
        this.content = content;
        this.flags = flags;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both targets receive summary before enabled, whichever constructor was used.
        switch (this.kind) {
            case 0:
                return SettingsScreenKt.invokePermRow(this.colors, this.title, this.subtitle, this.summary, this.enabled, this.content, this.flags, this.changed, (J.n_2) obj, ((Integer) obj2).intValue());
            default:
                return StorageScreenKt.storageActionRowAt(this.colors, this.title, this.subtitle, this.summary, this.enabled, this.content, this.flags, this.changed, (J.n_2) obj, ((Integer) obj2).intValue());
        }
    }
}
