package app.don.pflegeleicht.ui;

import G.S_2;
import G.p0;
import G.q2;

import J.A0_2;
import J.e1_2;
import J.s_2;

import Y1.a_2;

/**
 * Holds the color scheme, typography and numeric text style, built once when the class is
 * initialized.
 */
public final class ThemeKt {

    private static final G.P_2 scheme;
    private static final q2 type;
    private static final A0.H_2 Num;

    static {
        // G.P_2 takes its colors by position, so each local below fills a slot by its order.
        // Several slots read the same color; text and onSurface both come from getText.
        long teal = AppColors.INSTANCE.getTeal_0d7_KjU();
        long tealContainer = c0.H_2.b(4278198298L);
        long tealDeep = c0.H_2.b(4279518781L);
        long tealLight = c0.H_2.b(4290310886L);
        long amber = AppColors.INSTANCE.getAmber_0d7_KjU();
        long amberDeep = c0.H_2.b(4281014784L);
        long amberContainer = c0.H_2.b(4280174144L);
        long amberLight = c0.H_2.b(4290310886L);
        long blue = AppColors.INSTANCE.getBlue_0d7_KjU();
        long background = AppColors.INSTANCE.getBg_0d7_KjU();
        long text = AppColors.INSTANCE.getText_0d7_KjU();
        long surface = AppColors.INSTANCE.getSurface_0d7_KjU();
        long onSurface = AppColors.INSTANCE.getText_0d7_KjU();
        long card = AppColors.INSTANCE.getCard_0d7_KjU();
        long sub = AppColors.INSTANCE.getSub_0d7_KjU();
        long cardAlt = AppColors.INSTANCE.getCard_0d7_KjU();
        long cardHi = AppColors.INSTANCE.getCardHi_0d7_KjU();
        long cardHiAlt = AppColors.INSTANCE.getCardHi_0d7_KjU();
        long surfaceAlt = AppColors.INSTANCE.getSurface_0d7_KjU();
        long backgroundAlt = AppColors.INSTANCE.getBg_0d7_KjU();
        long line = AppColors.INSTANCE.getLine_0d7_KjU();
        long lineAlt = AppColors.INSTANCE.getLine_0d7_KjU();
        e1_2 compositionLocal = S_2.a;
        // teal is passed twice and I.b_2 values fill the remaining slots. Moving any argument
        // moves its color into another role.
        scheme = new G.P_2(teal, tealContainer, tealDeep, tealLight, I.b_2.c,
                amber, amberDeep, amberContainer, amberLight,
                blue, I.b_2.g, I.b_2.l,
                I.b_2.h,
                background, text, surface, onSurface,
                card, sub,
                teal, I.b_2.d, I.b_2.b, AppColors.INSTANCE.getRed_0d7_KjU(), I.b_2.e, I.b_2.a,
                I.b_2.f, line, lineAlt,
                I.b_2.i, I.b_2.j, I.b_2.k,
                cardAlt, cardHi, cardHiAlt, surfaceAlt, backgroundAlt);

        A0.H_2 displayLarge = I.v_2.d;
        A0.H_2 displayMedium = I.v_2.e;
        A0.H_2 displaySmall = I.v_2.f;
        A0.H_2 headlineLarge = I.v_2.g;
        A0.H_2 headlineMedium = I.v_2.h;
        A0.H_2 headlineSmall = I.v_2.i;
        A0.H_2 titleLarge = I.v_2.m;
        A0.H_2 titleMedium = I.v_2.n;
        A0.H_2 titleSmall = I.v_2.o;
        A0.H_2 bodyLarge = I.v_2.a;
        A0.H_2 bodyMedium = I.v_2.b;
        A0.H_2 bodySmall = I.v_2.c;
        A0.H_2 labelLarge = I.v_2.j;
        A0.H_2 labelMedium = I.v_2.k;
        A0.H_2 labelSmall = I.v_2.l;
        // Six base styles are replaced by copies made with E0.n_2.l. The other nine go into q2
        // unchanged, also by position.
        A0.H_2 displaySmallStyled = A0.H_2.a(displaySmall, 0L, E0.n_2.l, null, 0L, 0L, null, null, 16777211);
        A0.H_2 headlineMediumStyled = A0.H_2.a(headlineMedium, 0L, E0.n_2.l, null, 0L, 0L, null, null, 16777211);
        A0.H_2 headlineSmallStyled = A0.H_2.a(headlineSmall, 0L, E0.n_2.l, null, 0L, 0L, null, null, 16777211);
        A0.H_2 titleLargeStyled = A0.H_2.a(titleLarge, 0L, E0.n_2.l, null, 0L, 0L, null, null, 16777211);
        A0.H_2 titleMediumStyled = A0.H_2.a(titleMedium, 0L, E0.n_2.l, null, 0L, 0L, null, null, 16777211);
        A0.H_2 labelLargeStyled = A0.H_2.a(labelLarge, 0L, E0.n_2.l, null, 0L, 0L, null, null, 16777211);
        type = new q2(displayLarge, displayMedium, displaySmallStyled, headlineLarge, headlineMediumStyled, headlineSmallStyled, titleLargeStyled, titleMediumStyled, titleSmall, bodyLarge, bodyMedium, bodySmall, labelLargeStyled, labelMedium, labelSmall);

        // Num uses font size 28 with -0.5 letter spacing and is kept apart from the typography.
        long numFontSize = a_2.z(28);
        long numLetterSpacing = a_2.y(-0.5);
        Num = new A0.H_2(0L, numFontSize, E0.n_2.l, numLetterSpacing, 16777081);
    }

    /**
     * Applies the scheme and typography to content and registers a restart callback.
     */
    public static final void PflegeTheme(V1.e_2 content, J.n_2 composer, int changed) {
        int dirty;
        W1.i_2.e(content, "content");
        s_2 impl = (s_2) composer;
        impl.X(-232797414);

        // Mark the content parameter as changed unless the caller already knows its state.
        if ((changed & 6) == 0) {
            // Example: with changed 0, dirty is 4 when impl.i is true and 2 when it is false. Only
            // 2 permits the skip below.
            dirty = (impl.i(content) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }

        // Skip when nothing changed and the composer allows skipping.
        if ((dirty & 3) == 2 && impl.B()) {
            impl.Q();
        } else {
            // Moves dirty's bits 1 to 3 into bits 10 to 12. For dirty 4: (2048 & 7168) | 390 =
            // 2438.
            p0.a(scheme, null, type, content, impl, (dirty << 9 & 7168) | 390);
        }

        // The scope may be null; then no restart callback is kept.
        A0_2 recomposeScope = impl.t();
        if (recomposeScope != null) {
            // The incoming changed is stored, not dirty, so a restart works out dirty again. Mode
            // 0 routes the restart back to invokePflegeTheme.
            recomposeScope.d = new ContentWrapperLambda(changed, 0, content);
        }
    }

    /**
     * force is not used. changed | 1 sets bit 0, so 0 becomes 1 and 6 becomes 7.
     */
    private static final I1.n_2 PflegeTheme$lambda$1(V1.e_2 content, int changed, J.n_2 composer, int force) {
        PflegeTheme(content, composer, J.d_2.V(changed | 1));
        return I1.n_2.a;
    }

    /**
     * ContentWrapperLambda mode 0 calls this.
     */
    public static I1.n_2 invokePflegeTheme(V1.e_2 content, int changed, J.n_2 composer, int force) {
        return PflegeTheme$lambda$1(content, changed, composer, force);
    }

    /**
     * Always returns the single instance built at class initialization.
     */
    public static final A0.H_2 getNum() {
        return Num;
    }
}
