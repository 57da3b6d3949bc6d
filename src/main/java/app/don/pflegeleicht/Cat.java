/*
 * Seven file categories, each with a fixed German display label returned by getLabel. Declaration
 * order sets ordinal and values order.
 */
package app.don.pflegeleicht;

// ====== Modelle / Enums ======
public enum Cat {
    FOTOS("Fotos"),
    VIDEOS("Videos"),
    AUDIO("Musik & Audio"),
    DOKUMENTE("Dokumente"),
    APKS("Installationsdateien (APK)"),
    ARCHIVE("Archive (ZIP …)"),
    SONSTIGES("Sonstiges");

    private final String label;

    Cat(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }
}
