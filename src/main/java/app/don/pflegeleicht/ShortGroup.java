/*
 * Four groups, each with a German display label from getLabel, ordered by declaration.
 */
package app.don.pflegeleicht;

public enum ShortGroup {
    AKKU("Akku"),
    ANZEIGE("Anzeige & Tempo"),
    SPEICHER("Speicher"),
    APPS("Apps & Rechte");

    private final String label;

    ShortGroup(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }
}
