package app.don.pflegeleicht.ui;

import P1.a_2;

/**
 * Declaration order fixes the ordinals and the order that getEntries returns.
 */
enum Sort {
    SIZE("Gr\u00f6\u00dfe"), DATE("\u00c4lteste zuerst"), NAME("Name");
    private static final a_2 $ENTRIES = J1.y_2.n(values());
    private final String label;
    Sort(String label) { this.label = label; }
    public static a_2 getEntries() { return $ENTRIES; }
    public final String getLabel() { return label; }
}
