package app.don.pflegeleicht.ui;

import G.k2_2;
import G.n0_2;
import G.q2;
import G.r2;

import J.c1_2;
import J.e1_2;
import J.t0_2;

import V.l_2;

import app.don.pflegeleicht.ShortGroup;
import app.don.pflegeleicht.Shortcut;

import c0.O_2;

import s.j0_2;
import s.k0_2;
import s.m0_2;
import s.x_2;

/**
 * Card body for one shortcut. The icon is chosen by the shortcut id and the accent color by group.
 */
final class ShortcutCardContent implements V1.e_2 {
   final Shortcut shortcut;
   final ShortGroup group;

   ShortcutCardContent(Shortcut shortcut, ShortGroup group) {
      this.shortcut = shortcut;
      this.group = group;
   }

   @Override
   public Object invoke(Object composer, Object changed) {
      this.invoke((J.n_2)composer, ((Number)changed).intValue());
      return I1.n_2.a;
   }

   // Card row: group icon, title with optional badge, explanation, settings path and an open hint
   public final void invoke(J.n_2 composer, int changed) {
      // Skips only when the low two bits are exactly 2 and B() holds.
      if ((changed & 3) == 2) {
         J.s_2 skipComposer = (J.s_2)composer;
         if (skipComposer.B()) {
            skipComposer.Q();
            return;
         }
      }

      V.i_2 modifierBase = V.i_2.b;
      l_2 padded = androidx.compose.foundation.layout.a_2.g(modifierBase, 14);
      V.c_2 centerVertically = V.a_2.q;
      Shortcut shortcut = this.shortcut;
      ShortGroup group = this.group;
      s.f_2 horizontalStart = s.k_2.a;
      k0_2 rowPolicy = j0_2.b(horizontalStart, centerVertically, composer, 48);
      J.s_2 composerImpl = (J.s_2)composer;
      int rowKey = composerImpl.P;
      t0_2 rowLocals = composerImpl.n();
      l_2 rowModifier = V.m_2.d(composer, padded);
      s0.k_2.f.getClass();
      s0.i_2 constructor = s0.j_2.b;
      // The applier is checked once and the result reused for all three nodes. Each failed check
      // ends in J.d_2.F() and a throw.
      boolean validApplier = composerImpl.a instanceof J.e_2;
      if (!validApplier) {
         J.d_2.F();
         throw null;
      }
      composerImpl.Z();
      if (composerImpl.O) {
         composerImpl.m(constructor);
      } else {
         composerImpl.i0();
      }
      // These setters are fetched once and reused for the outer row, the text column and the title
      // row.
      s0.h_2 setMeasurePolicy = s0.j_2.f;
      J.d_2.S(composer, setMeasurePolicy, rowPolicy);
      s0.h_2 setLocals = s0.j_2.e;
      J.d_2.S(composer, setLocals, rowLocals);
      s0.h_2 setCompoundKey = s0.j_2.g;
      if (composerImpl.O || !W1.i_2.a(composerImpl.L(), rowKey)) {
         E.a_2.n(rowKey, composerImpl, rowKey, setCompoundKey);
      }
      s0.h_2 setModifier = s0.j_2.d;
      J.d_2.S(composer, setModifier, rowModifier);
      m0_2 rowScope = m0_2.a;
      // An id without its own case in icon() gets that method's fallback icon.
      UiKt.IconBadge_aM_cp0Q(TipsScreenKt.icon(shortcut.getId()), TipsScreenKt.groupColor(group), 0.0F, composer, 0, 4);
      // A 12-wide gap separates the icon from the text column.
      T1.b_2.e(composer, androidx.compose.foundation.layout.c_2.i(modifierBase, 12));
      // A weight of 1 lets the text column take all the width left between the badge icon and the
      // 18-size open icon.
      l_2 columnWeight = rowScope.a(modifierBase, 1.0F, true);
      x_2 columnPolicy = s.v_2.a(s.k_2.c, V.a_2.t, composer, 0);
      int columnKey = composerImpl.P;
      t0_2 columnLocals = composerImpl.n();
      l_2 columnModifier = V.m_2.d(composer, columnWeight);
      if (!validApplier) {
         J.d_2.F();
         throw null;
      }
      composerImpl.Z();
      if (composerImpl.O) {
         composerImpl.m(constructor);
      } else {
         composerImpl.i0();
      }
      J.d_2.S(composer, setMeasurePolicy, columnPolicy);
      J.d_2.S(composer, setLocals, columnLocals);
      if (composerImpl.O || !W1.i_2.a(composerImpl.L(), columnKey)) {
         E.a_2.n(columnKey, composerImpl, columnKey, setCompoundKey);
      }
      J.d_2.S(composer, setModifier, columnModifier);
      // This title row sits inside the text column. The title takes weight 1, so the badge ends up
      // at the row's end.
      k0_2 titleRowPolicy = j0_2.b(horizontalStart, V.a_2.r, composer, 48);
      int titleRowKey = composerImpl.P;
      t0_2 titleRowLocals = composerImpl.n();
      l_2 titleRowModifier = V.m_2.d(composer, modifierBase);
      if (!validApplier) {
         J.d_2.F();
         throw null;
      }
      composerImpl.Z();
      if (composerImpl.O) {
         composerImpl.m(constructor);
      } else {
         composerImpl.i0();
      }
      J.d_2.S(composer, setMeasurePolicy, titleRowPolicy);
      J.d_2.S(composer, setLocals, titleRowLocals);
      if (composerImpl.O || !W1.i_2.a(composerImpl.L(), titleRowKey)) {
         E.a_2.n(titleRowKey, composerImpl, titleRowKey, setCompoundKey);
      }
      J.d_2.S(composer, setModifier, titleRowModifier);
      String title = shortcut.getTitle();
      e1_2 typographyLocal = r2.a;
      J.s_2 typographyComposer = (J.s_2)composer;
      A0.H_2 titleStyle = ((q2)typographyComposer.l(typographyLocal)).i;
      k2_2.b(title, rowScope.a(modifierBase, 1.0F, true), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
              null, titleStyle, composer, 0, 0, 65532);
      // The optional badge is bracketed by V and r(false), so cards with and without it have the
      // same structure after this point.
      composerImpl.V(608328838);
      if (shortcut.getSamsung()) {
         A0.H_2 badgeStyle = ((q2)typographyComposer.l(typographyLocal)).o;
         k2_2.b("Samsung", null, C.INSTANCE.getBlue_0d7_KjU(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                 0, null, badgeStyle, composer, 390, 0, 65530);
      }
      composerImpl.r(false);
      // Closes the title row, so the texts below go directly into the column.
      composerImpl.r(true);
      float spacing = 4;
      T1.b_2.e(composer, androidx.compose.foundation.layout.c_2.b(modifierBase, spacing));
      String why = shortcut.getWhy();
      A0.H_2 whyStyle = ((q2)typographyComposer.l(typographyLocal)).l;
      C colors = C.INSTANCE;
      // The explanation uses the text color passed through c0.s_2.b with 0.85.
      k2_2.b(why, null, c0.s_2.b(0.85F, colors.getText_0d7_KjU()), 0L, null, null, null, 0L, null, null, 0L, 0, false,
              0, 0, null, whyStyle, composer, 384, 0, 65530);
      T1.b_2.e(composer, androidx.compose.foundation.layout.c_2.b(modifierBase, spacing));
      String path = shortcut.getPath();
      A0.H_2 pathStyle = ((q2)typographyComposer.l(typographyLocal)).o;
      k2_2.b(path, null, colors.getFaint_0d7_KjU(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
              pathStyle, composer, 384, 0, 65530);
      // Closes the text column, so the open icon becomes the last child of the outer row.
      composerImpl.r(true);
      // Built on the first card render and kept in Y1.a_2.a_3. It is the only builder here created
      // with true, which matches its AutoMirrored name.
      h0.e_2 openIcon = Y1.a_2.a_3;
      if (openIcon == null) {
         h0.d_2 builder = new h0.d_2("AutoMirrored.Rounded.OpenInNew", true);
         int fillType = h0.B_2.a;
         O_2 fill = new O_2(c0.s_2.b);
         c1_2 iconPath = new c1_2(1);
         iconPath.i(18.0F, 19.0F);
         iconPath.e(6.0F);
         iconPath.d(-0.55F, 0.0F, -1.0F, -0.45F, -1.0F, -1.0F);
         iconPath.l(6.0F);
         iconPath.d(0.0F, -0.55F, 0.45F, -1.0F, 1.0F, -1.0F);
         iconPath.f(5.0F);
         iconPath.d(0.55F, 0.0F, 1.0F, -0.45F, 1.0F, -1.0F);
         iconPath.k(-0.45F, -1.0F, -1.0F, -1.0F);
         iconPath.e(5.0F);
         iconPath.d(-1.11F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
         iconPath.m(14.0F);
         iconPath.d(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
         iconPath.f(14.0F);
         iconPath.d(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
         iconPath.m(-6.0F);
         iconPath.d(0.0F, -0.55F, -0.45F, -1.0F, -1.0F, -1.0F);
         iconPath.k(-1.0F, 0.45F, -1.0F, 1.0F);
         iconPath.m(5.0F);
         iconPath.d(0.0F, 0.55F, -0.45F, 1.0F, -1.0F, 1.0F);
         iconPath.b();
         iconPath.i(14.0F, 4.0F);
         iconPath.d(0.0F, 0.55F, 0.45F, 1.0F, 1.0F, 1.0F);
         iconPath.f(2.59F);
         iconPath.h(-9.13F, 9.13F);
         iconPath.d(-0.39F, 0.39F, -0.39F, 1.02F, 0.0F, 1.41F);
         iconPath.d(0.39F, 0.39F, 1.02F, 0.39F, 1.41F, 0.0F);
         iconPath.g(19.0F, 6.41F);
         iconPath.l(9.0F);
         iconPath.d(0.0F, 0.55F, 0.45F, 1.0F, 1.0F, 1.0F);
         iconPath.k(1.0F, -0.45F, 1.0F, -1.0F);
         iconPath.l(4.0F);
         iconPath.d(0.0F, -0.55F, -0.45F, -1.0F, -1.0F, -1.0F);
         iconPath.f(-5.0F);
         iconPath.d(-0.55F, 0.0F, -1.0F, 0.45F, -1.0F, 1.0F);
         iconPath.b();
         h0.d_2.a(builder, iconPath.h, fill);
         openIcon = builder.b();
         Y1.a_2.a_3 = openIcon;
      }
      long faintColor = colors.getFaint_0d7_KjU();
      n0_2.a(openIcon, null, androidx.compose.foundation.layout.c_2.f(modifierBase, 18), faintColor, composer, 3504, 0);
      // Closes the outer row. Each Z() in this method has exactly one matching r(true), and their
      // order sets the nesting.
      composerImpl.r(true);
   }
}
