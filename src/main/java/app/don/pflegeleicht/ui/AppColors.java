package app.don.pflegeleicht.ui;

/**
 * One shared palette. Every color is fixed once, at class load, and is only readable through the
 * getters below.
 */
public final class AppColors {
    public static final int $stable = 0;
    public static final AppColors INSTANCE = new AppColors();
    /**
     * Each color is built once from a packed literal. Editing a literal changes that color
     * everywhere its getter is used, including chart shading, grid lines, the limit line and label
     * text.
     */
    private static final long bg = c0.H_2.b(4279112726L);
    private static final long surface = c0.H_2.b(4279574049L);
    private static final long card = c0.H_2.b(4279903785L);
    private static final long cardHi = c0.H_2.b(4280431158L);
    private static final long line = c0.H_2.b(4280957502L);
    private static final long teal = c0.H_2.b(4283421109L);
    private static final long tealDim = c0.H_2.b(4281237359L);
    private static final long amber = c0.H_2.b(4294952043L);
    private static final long coral = c0.H_2.b(4294937189L);
    private static final long red = c0.H_2.b(4294929259L);
    private static final long blue = c0.H_2.b(4287280383L);
    private static final long violet = c0.H_2.b(4291012351L);
    private static final long pink = c0.H_2.b(4294942407L);
    private static final long green = c0.H_2.b(4287357579L);
    private static final long text = c0.H_2.b(4293916148L);
    private static final long sub = c0.H_2.b(4288525232L);
    private static final long faint = c0.H_2.b(4285236096L);

    /**
     * The constructor is private so that INSTANCE remains the only instance.
     */
    private AppColors() {
    }

    public final long getAmber_0d7_KjU() {
        return amber;
    }

    public final long getBg_0d7_KjU() {
        return bg;
    }

    public final long getBlue_0d7_KjU() {
        return blue;
    }

    public final long getCard_0d7_KjU() {
        return card;
    }

    public final long getCardHi_0d7_KjU() {
        return cardHi;
    }

    public final long getCoral_0d7_KjU() {
        return coral;
    }

    public final long getFaint_0d7_KjU() {
        return faint;
    }

    public final long getGreen_0d7_KjU() {
        return green;
    }

    public final long getLine_0d7_KjU() {
        return line;
    }

    public final long getPink_0d7_KjU() {
        return pink;
    }

    public final long getRed_0d7_KjU() {
        return red;
    }

    public final long getSub_0d7_KjU() {
        return sub;
    }

    public final long getSurface_0d7_KjU() {
        return surface;
    }

    public final long getTeal_0d7_KjU() {
        return teal;
    }

    public final long getTealDim_0d7_KjU() {
        return tealDim;
    }

    public final long getText_0d7_KjU() {
        return text;
    }

    public final long getViolet_0d7_KjU() {
        return violet;
    }
}
