/*
 * Five source locations, each with a German display label. Declaration order sets ordinal and
 * values order.
 */
package app.don.pflegeleicht;

public enum Place {
    DOWNLOADS("Downloads"),
    WHATSAPP("WhatsApp-Medien"),
    TELEGRAM("Telegram-Medien"),
    SCREENSHOTS("Bildschirmfotos"),
    KAMERA("Kamera");

    private final String label;

    Place(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }
}
