package app.don.pflegeleicht.ui;

import J.A0_2;
import J.c1_2;
import J.e1_2;
import J.s_2;
import J.t0_2;

import V.a_2;
import V.l_2;

import G.k2_2;
import G.q2;
import G.r2;

import androidx.compose.foundation.layout.FillElement;

import app.don.pflegeleicht.Actions;
import app.don.pflegeleicht.MainActivityKt;
import app.don.pflegeleicht.ShortGroup;
import app.don.pflegeleicht.Shortcut;
import app.don.pflegeleicht.Shortcuts;

import c0.O_2;

import h0.o_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import s.f0_2;
import s.x_2;

import u1.u_2;

/**
 * Tips screen: a title, then a lazy grid with one heading per ShortGroup, each followed by that
 * group's shortcut cards. Also holds the icon and color lookups the cards use.
 */
public final class TipsScreenKt {
   /**
    * wide only picks the column count. changed carries the caller's flags; only its mask-6 bits
    * are filled in here, and only when the caller left them zero.
    */
   public static final void TipsScreen(boolean wide, J.n_2 composer, int changed) {
      J.s_2 composerImpl = (J.s_2)composer;
      composerImpl.X(1609250664);
      int dirty = changed;
      // Mask 6 describes wide. When it is zero, 4 is used if composerImpl.h(wide) returns true and
      // 2 otherwise, and the caller's bits are then ored back in.
      if ((changed & 6) == 0) {
         if (composerImpl.h(wide)) {
            dirty = 4;
         } else {
            dirty = 2;
         }

         dirty |= changed;
      }

      // The body is skipped only when the low two bits are exactly 2 and composerImpl.B() holds. A
      // 4 from the check above gives low bits 0, so it always forces a full pass.
      if ((dirty & 3) == 2 && composerImpl.B()) {
         composerImpl.Q();
      } else {
         // actions is handed to the grid content, and a different actions value rebuilds that
         // content below.
         Actions actions = (Actions)composerImpl.l(MainActivityKt.getLocalActions());
         FillElement fillMaxSize = androidx.compose.foundation.layout.c_2.c;
         x_2 columnPolicy = s.v_2.a(s.k_2.c, a_2.t, composerImpl, 0);
         int compoundKey = composerImpl.P;
         t0_2 locals = composerImpl.n();
         l_2 modifier = V.m_2.d(composerImpl, fillMaxSize);
         s0.k_2.f.getClass();
         s0.i_2 constructor = s0.j_2.b;
         // The column node is emitted only under a J.e_2; any other value ends in J.d_2.F() and a
         // throw.
         if (composerImpl.a instanceof J.e_2) {
            composerImpl.Z();
            // O decides between calling constructor and calling i0(). The setters below run in
            // both cases.
            if (composerImpl.O) {
               composerImpl.m(constructor);
            } else {
               composerImpl.i0();
            }

            J.d_2.S(composerImpl, s0.j_2.f, columnPolicy);
            J.d_2.S(composerImpl, s0.j_2.e, locals);
            s0.h_2 setCompoundKey = s0.j_2.g;
            // The compound key is written only when O is set or the stored value differs from
            // compoundKey, so an unchanged key is not rewritten on every pass.
            if (composerImpl.O || !W1.i_2.a(composerImpl.L(), compoundKey)) {
               E.a_2.n(compoundKey, composerImpl, compoundKey, setCompoundKey);
            }

            J.d_2.S(composerImpl, s0.j_2.d, modifier);
            // The title sits above the grid inside the same full-size column.
            RootKt.ScreenTitle("Tipps & Schalter", "Die wichtigsten Einstellungen – ein Tipp öffnet sie", null, null, composerImpl, 54, 12);
            // Two grid columns on wide layouts, one otherwise
            u.a_2 columns = new u.a_2(wide ? 2 : 1);
            // 16 is used for three of the padding values and 2 for the fourth.
            float edge = 16;
            f0_2 contentPadding = androidx.compose.foundation.layout.a_2.c(edge, edge, edge, 2);
            // The row gap and the column gap are both 10.
            float gap = 10;
            s.h_2 horizontalSpacing = new s.h_2(gap);
            s.h_2 verticalSpacing = new s.h_2(gap);
            // The grid content is kept in the slot. It is rebuilt only when actions changed or the
            // slot still holds J.m_2.a, so otherwise the grid receives the same lambda on every
            // pass.
            composerImpl.V(-1909977591);
            boolean actionsChanged = composerImpl.i(actions);
            Object gridContent = composerImpl.L();
            if (actionsChanged || gridContent == J.m_2.a) {
               gridContent = new MultiActionLambda(4, actions);
               composerImpl.f0(gridContent);
            }

            V1.c_2 content = (V1.c_2)gridContent;
            composerImpl.r(false);
            S0.b_2.j(columns, null, null, contentPadding, false, verticalSpacing, horizontalSpacing, null, false, content, composerImpl, 1772544);
            // This closes the column node opened by Z() above, so it must stay after the grid
            // call.
            composerImpl.r(true);
         } else {
            J.d_2.F();
            throw null;
         }
      }

      // The scope gets the original changed rather than dirty, together with wide, so a re-run
      // starts again from the caller's flags.
      A0_2 scope = composerImpl.t();
      if (scope != null) {
         scope.d = new TipsFlagLambda(changed, wide);
      }

   }

   /**
    * Runs TipsScreen again with bit 1 of changed set, passed through J.d_2.V. The trailing int is
    * ignored.
    */
   private static final I1.n_2 invokeTipsScreenBody(boolean wide, int changed, J.n_2 composer, int unused) {
      TipsScreen(wide, composer, J.d_2.V(changed | 1));
      return I1.n_2.a;
   }

   /**
    * Fills the grid in a fixed order: one title item, then for each ShortGroup a heading followed
    * by that group's shortcuts. A group with no shortcuts still gets its heading and zero items.
    */
   private static final I1.n_2 populateGridBody(Actions actions, u.t_2 grid) {
      W1.i_2.e(grid, "$this$LazyVerticalGrid");
      DispatchOneArg titleSpan = new DispatchOneArg(9);
      u.t_2.a(grid, titleSpan, ComposableSingletons$TipsScreenKt.INSTANCE.getLambda_1$app_release());
      // The entry order of ShortGroup decides the order of the sections on screen.
      Iterator<ShortGroup> groups = ((Iterable<ShortGroup>)ShortGroup.getEntries()).iterator();

      while(groups.hasNext()) {
         final ShortGroup group = groups.next();
         DispatchOneArg headerSpan = new DispatchOneArg(10);
         // Group heading spanning the full grid width
         V1.f_2 header = new V1.f_2() {
            @Override
            public Object invoke(Object scope, Object composerArg, Object changedArg) {
               J.n_2 composer = (J.n_2)composerArg;
               int changed = ((Number)changedArg).intValue();
               W1.i_2.e((u.i_2)scope, "$this$item");
               // The heading body is skipped only when the bits under mask 17 equal 16 and B()
               // holds.
               if ((changed & 17) == 16) {
                  J.s_2 composerImpl = (J.s_2)composer;
                  if (composerImpl.B()) {
                     composerImpl.Q();
                     return I1.n_2.a;
                  }
               }

               String label = group.getLabel();
               e1_2 typographyLocal = r2.a;
               A0.H_2 style = ((q2)((J.s_2)composer).l(typographyLocal)).h;
               // The heading uses the same group color as the icon badges on the cards.
               long color = TipsScreenKt.groupColor(group);
               k2_2.b(label, androidx.compose.foundation.layout.a_2.k(V.i_2.b, 4, 8, 0.0F, 0.0F, 12), color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65528);
               return I1.n_2.a;
            }
         };
         u.t_2.a(grid, headerSpan, new R.a_2(941893370, header, true));
         // Every group rescans all shortcuts, so the work grows with groups times shortcuts. The
         // order within a group follows Shortcuts.getAll().
         Iterable all = Shortcuts.INSTANCE.getAll();
         Collection filtered = new ArrayList();
         Iterator shortcuts = all.iterator();

         while(shortcuts.hasNext()) {
            Object shortcut = shortcuts.next();
            // The comparison is by identity. A shortcut whose group is null matches no entry and
            // is never shown.
            if (((Shortcut)shortcut).getGroup() == group) {
               filtered.add(shortcut);
            }
         }

         // filtered is a new list for each group, so the key, type and content lambdas of each
         // group hold their own list.
         List groupShortcuts = (List)filtered;
         DispatchOneArg keyOf = new DispatchOneArg(11);
         NullContentType contentTypeOf = NullContentType.INSTANCE;
         int size = groupShortcuts.size();
         IndexedKeyLambda key = new IndexedKeyLambda(keyOf, groupShortcuts);
         IndexedContentTypeLambda contentType = new IndexedContentTypeLambda(contentTypeOf, groupShortcuts);
         ShortcutItemContent itemContent = new ShortcutItemContent(groupShortcuts, actions, group);
         R.a_2 itemLambda = new R.a_2(699646206, itemContent, true);
         u.g_2 gridScope = (u.g_2)grid;
         // Adds size items in one batch. The indexed lambdas read groupShortcuts, so valid indices
         // run from 0 to size-1.
         gridScope.h.a(size, new u.e_2(key, u.f_2.i, contentType, itemLambda));
      }

      return I1.n_2.a;
   }

   /**
    * Returns the span T1.a_2.c computes from u.w_2.b. footerSpanBody returns the same value.
    */
   private static final u.b_2 headerSpanBody(u.k_2 scope) {
      W1.i_2.e(scope, "$this$item");
      long span = T1.a_2.c(u.w_2.b);
      return new u.b_2(span);
   }

   private static final u.b_2 footerSpanBody(u.k_2 scope) {
      W1.i_2.e(scope, "$this$item");
      long span = T1.a_2.c(u.w_2.b);
      return new u.b_2(span);
   }

   /**
    * The item key is the shortcut id, and the same id also picks the card icon in icon().
    */
   private static final Object shortcutKeyBody(Shortcut shortcut) {
      W1.i_2.e(shortcut, "it");
      return shortcut.getId();
   }

   /**
    * Maps each group to its accent color. A null group throws NullPointerException at the switch.
    * The default branch throws I1.d_2, so a newly added ShortGroup constant needs a color here.
    */
   static final long groupColor(ShortGroup group) {
      long color;
      switch (group) {
         case AKKU:
            color = C.INSTANCE.getTeal_0d7_KjU();
            break;
         case ANZEIGE:
            color = C.INSTANCE.getViolet_0d7_KjU();
            break;
         case SPEICHER:
            color = C.INSTANCE.getBlue_0d7_KjU();
            break;
         case APPS:
            color = C.INSTANCE.getAmber_0d7_KjU();
            break;
         default:
            throw new I1.d_2();
      }
      return color;
   }

   // Vector icons are built on first use and cached in static fields
   static final h0.e_2 icon(String id) {
      h0.e_2 cached;
      // A null id throws NullPointerException at the switch. An id not listed here falls through
      // to a.a_2.q().
      switch (id) {
         case "speicher":
            return a.a_2.r();
         case "verbrauch":
            return Y1.a_2.v();
         case "geraetewartung":
            return u_2.q();
         case "dunkel":
            return J1.y_2.u();
         case "timeout":
            {
               // Each case reads from and writes back to the same static field. If a case read one
               // field and wrote another, its icon would be rebuilt on every call.
               cached = J1.y_2.m;
               if (cached != null) {
                  return cached;
               }
               h0.d_2 builder = new h0.d_2("Rounded.Timer", false);
               int fillType = h0.B_2.a;
               long black = c0.s_2.b;
               O_2 fill = new O_2(black);
               ArrayList nodes = new ArrayList(32);
               nodes.add(new h0.m_2(10.0F, 3.0F));
               nodes.add(new h0.q(4.0F));
               nodes.add(new h0.p_2(0.55F, 0.0F, 1.0F, -0.45F, 1.0F, -1.0F));
               nodes.add(new h0.p_2(0.0F, -0.55F, -0.45F, -1.0F, -1.0F, -1.0F));
               nodes.add(new h0.q(-4.0F));
               nodes.add(new h0.j_2(9.45F, 1.0F, 9.0F, 1.45F, 9.0F, 2.0F));
               nodes.add(new h0.j_2(9.0F, 2.55F, 9.45F, 3.0F, 10.0F, 3.0F));
               nodes.add(h0.i_2.b);
               // Two node lists with separate fills are added in order, so the second one is drawn
               // over the first.
               h0.d_2.a(builder, nodes, fill);
               O_2 secondFill = new O_2(black);
               c1_2 path = new c1_2(1);
               path.i(19.03F, 7.39F);
               path.h(0.75F, -0.75F);
               path.d(0.38F, -0.38F, 0.39F, -1.01F, 0.0F, -1.4F);
               path.d(0.0F, 0.0F, -0.01F, -0.01F, -0.01F, -0.01F);
               path.d(-0.39F, -0.39F, -1.01F, -0.38F, -1.4F, 0.0F);
               path.h(-0.75F, 0.75F);
               path.c(16.07F, 4.74F, 14.12F, 4.0F, 12.0F, 4.0F);
               path.d(-4.8F, 0.0F, -8.88F, 3.96F, -9.0F, 8.76F);
               path.c(2.87F, 17.84F, 6.94F, 22.0F, 12.0F, 22.0F);
               path.d(4.98F, 0.0F, 9.0F, -4.03F, 9.0F, -9.0F);
               path.c(21.0F, 10.88F, 20.26F, 8.93F, 19.03F, 7.39F);
               path.b();
               path.i(13.0F, 13.0F);
               path.d(0.0F, 0.55F, -0.45F, 1.0F, -1.0F, 1.0F);
               path.k(-1.0F, -0.45F, -1.0F, -1.0F);
               path.l(9.0F);
               path.d(0.0F, -0.55F, 0.45F, -1.0F, 1.0F, -1.0F);
               path.k(1.0F, 0.45F, 1.0F, 1.0F);
               path.l(13.0F);
               path.b();
               h0.d_2.a(builder, path.h, secondFill);
               cached = builder.b();
               J1.y_2.m = cached;
               return cached;
            }
         case "adaptiv":
            return Y1.a_2.t();
         case "sparmodus":
            {
               cached = u_2.i_3;
               if (cached != null) {
                  return cached;
               }
               h0.d_2 builder = new h0.d_2("Rounded.EnergySavingsLeaf", false);
               int fillType = h0.B_2.a;
               O_2 fill = new O_2(c0.s_2.b);
               c1_2 path = E.a_2.f(12.0F, 3.0F);
               path.d(-4.8F, 0.0F, -9.0F, 3.86F, -9.0F, 9.0F);
               path.d(0.0F, 2.12F, 0.74F, 4.07F, 1.97F, 5.61F);
               path.h(-1.68F, 1.68F);
               path.d(-0.39F, 0.39F, -0.39F, 1.02F, 0.0F, 1.41F);
               path.d(0.39F, 0.39F, 1.02F, 0.39F, 1.41F, 0.0F);
               path.h(1.68F, -1.68F);
               path.c(7.93F, 20.26F, 9.88F, 21.0F, 12.0F, 21.0F);
               path.d(2.3F, 0.0F, 4.61F, -0.88F, 6.36F, -2.64F);
               path.c(20.12F, 16.61F, 21.0F, 14.3F, 21.0F, 12.0F);
               path.l(5.0F);
               path.d(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
               path.e(12.0F);
               path.b();
               path.i(15.83F, 12.26F);
               path.h(-5.16F, 4.63F);
               path.d(-0.16F, 0.15F, -0.41F, 0.14F, -0.56F, -0.01F);
               path.d(-0.14F, -0.14F, -0.16F, -0.36F, -0.04F, -0.52F);
               path.h(2.44F, -3.33F);
               path.h(-4.05F, -0.4F);
               path.d(-0.44F, -0.04F, -0.63F, -0.59F, -0.3F, -0.89F);
               path.h(5.16F, -4.63F);
               path.d(0.16F, -0.15F, 0.41F, -0.14F, 0.56F, 0.01F);
               path.d(0.14F, 0.14F, 0.16F, 0.36F, 0.04F, 0.52F);
               path.h(-2.44F, 3.33F);
               path.h(4.05F, 0.4F);
               path.c(15.98F, 11.41F, 16.16F, 11.96F, 15.83F, 12.26F);
               path.b();
               h0.d_2.a(builder, path.h, fill);
               cached = builder.b();
               u_2.i_3 = cached;
               return cached;
            }
         case "akkuschutz":
            {
               cached = J1.y_2.h;
               if (cached != null) {
                  return cached;
               }
               h0.d_2 builder = new h0.d_2("Rounded.HealthAndSafety", false);
               int fillType = h0.B_2.a;
               O_2 fill = new O_2(c0.s_2.b);
               c1_2 path = new c1_2(1);
               path.i(10.5F, 13.0F);
               path.f(-1.0F);
               path.c(8.67F, 13.0F, 8.0F, 12.33F, 8.0F, 11.5F);
               path.m(0.0F);
               path.c(8.0F, 10.67F, 8.67F, 10.0F, 9.5F, 10.0F);
               path.f(1.0F);
               path.l(9.0F);
               path.d(0.0F, -0.83F, 0.67F, -1.5F, 1.5F, -1.5F);
               path.f(0.0F);
               path.d(0.83F, 0.0F, 1.5F, 0.67F, 1.5F, 1.5F);
               path.m(1.0F);
               path.f(1.0F);
               path.d(0.83F, 0.0F, 1.5F, 0.67F, 1.5F, 1.5F);
               path.m(0.0F);
               path.d(0.0F, 0.83F, -0.67F, 1.5F, -1.5F, 1.5F);
               path.f(-1.0F);
               path.m(1.0F);
               path.d(0.0F, 0.83F, -0.67F, 1.5F, -1.5F, 1.5F);
               path.f(0.0F);
               path.d(-0.83F, 0.0F, -1.5F, -0.67F, -1.5F, -1.5F);
               path.l(13.0F);
               path.b();
               path.i(11.3F, 2.26F);
               path.h(-6.0F, 2.25F);
               path.c(4.52F, 4.81F, 4.0F, 5.55F, 4.0F, 6.39F);
               path.m(4.7F);
               path.d(0.0F, 5.05F, 3.41F, 9.76F, 8.0F, 10.91F);
               path.d(4.59F, -1.15F, 8.0F, -5.86F, 8.0F, -10.91F);
               path.m(-4.7F);
               path.d(0.0F, -0.83F, -0.52F, -1.58F, -1.3F, -1.87F);
               path.h(-6.0F, -2.25F);
               path.c(12.25F, 2.09F, 11.75F, 2.09F, 11.3F, 2.26F);
               path.b();
               h0.d_2.a(builder, path.h, fill);
               cached = builder.b();
               J1.y_2.h = cached;
               return cached;
            }
         case "nutzungszugriff":
            return u_2.s();
         case "benachrichtigungen":
            return a.a_2.p();
         case "aod":
            {
               cached = Y1.a_2.b;
               if (cached != null) {
                  return cached;
               }
               h0.d_2 builder = new h0.d_2("Rounded.AccessTime", false);
               int fillType = h0.B_2.a;
               O_2 fill = new O_2(c0.s_2.b);
               c1_2 path = E.a_2.f(11.99F, 2.0F);
               path.c(6.47F, 2.0F, 2.0F, 6.48F, 2.0F, 12.0F);
               path.k(4.47F, 10.0F, 9.99F, 10.0F);
               path.c(17.52F, 22.0F, 22.0F, 17.52F, 22.0F, 12.0F);
               path.j(17.52F, 2.0F, 11.99F, 2.0F);
               path.b();
               path.i(12.0F, 20.0F);
               path.d(-4.42F, 0.0F, -8.0F, -3.58F, -8.0F, -8.0F);
               path.k(3.58F, -8.0F, 8.0F, -8.0F);
               path.k(8.0F, 3.58F, 8.0F, 8.0F);
               path.k(-3.58F, 8.0F, -8.0F, 8.0F);
               path.b();
               path.i(11.78F, 7.0F);
               path.f(-0.06F);
               path.d(-0.4F, 0.0F, -0.72F, 0.32F, -0.72F, 0.72F);
               path.m(4.72F);
               path.d(0.0F, 0.35F, 0.18F, 0.68F, 0.49F, 0.86F);
               path.h(4.15F, 2.49F);
               path.d(0.34F, 0.2F, 0.78F, 0.1F, 0.98F, -0.24F);
               path.d(0.21F, -0.34F, 0.1F, -0.79F, -0.25F, -0.99F);
               path.h(-3.87F, -2.3F);
               path.g(12.5F, 7.72F);
               path.d(0.0F, -0.4F, -0.32F, -0.72F, -0.72F, -0.72F);
               path.b();
               h0.d_2.a(builder, path.h, fill);
               cached = builder.b();
               Y1.a_2.b = cached;
               return cached;
            }
         case "schlafend":
            {
               cached = Y1.a_2.d;
               if (cached != null) {
                  return cached;
               }
               h0.d_2 builder = new h0.d_2("Rounded.Bedtime", false);
               int fillType = h0.B_2.a;
               O_2 fill = new O_2(c0.s_2.b);
               ArrayList nodes = new ArrayList(32);
               nodes.add(new h0.m_2(11.65F, 3.46F));
               nodes.add(new h0.p_2(0.27F, -0.71F, -0.36F, -1.45F, -1.12F, -1.34F));
               nodes.add(new h0.p_2(-5.52F, 0.8F, -9.47F, 6.07F, -8.34F, 11.88F));
               nodes.add(new h0.p_2(0.78F, 4.02F, 4.09F, 7.21F, 8.14F, 7.87F));
               nodes.add(new h0.p_2(3.74F, 0.61F, 7.16F, -0.87F, 9.32F, -3.44F));
               nodes.add(new h0.p_2(0.48F, -0.57F, 0.19F, -1.48F, -0.55F, -1.62F));
               nodes.add(new h0.j_2(13.08F, 15.66F, 9.42F, 9.27F, 11.65F, 3.46F));
               nodes.add(h0.i_2.b);
               h0.d_2.a(builder, nodes, fill);
               cached = builder.b();
               Y1.a_2.d = cached;
               return cached;
            }
         case "ramplus":
            {
               cached = u_2.k;
               if (cached != null) {
                  return cached;
               }
               h0.d_2 builder = new h0.d_2("Rounded.Memory", false);
               int fillType = h0.B_2.a;
               O_2 fill = new O_2(c0.s_2.b);
               c1_2 path = new c1_2(1);
               path.i(14.0F, 9.0F);
               path.f(-4.0F);
               path.d(-0.55F, 0.0F, -1.0F, 0.45F, -1.0F, 1.0F);
               path.m(4.0F);
               path.d(0.0F, 0.55F, 0.45F, 1.0F, 1.0F, 1.0F);
               path.f(4.0F);
               path.d(0.55F, 0.0F, 1.0F, -0.45F, 1.0F, -1.0F);
               path.m(-4.0F);
               path.d(0.0F, -0.55F, -0.45F, -1.0F, -1.0F, -1.0F);
               path.b();
               path.i(13.0F, 13.0F);
               path.f(-2.0F);
               path.m(-2.0F);
               path.f(2.0F);
               path.m(2.0F);
               path.b();
               path.i(21.0F, 10.0F);
               path.d(0.0F, -0.55F, -0.45F, -1.0F, -1.0F, -1.0F);
               path.f(-1.0F);
               path.g(19.0F, 7.0F);
               path.d(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
               path.f(-2.0F);
               path.g(15.0F, 4.0F);
               path.d(0.0F, -0.55F, -0.45F, -1.0F, -1.0F, -1.0F);
               path.k(-1.0F, 0.45F, -1.0F, 1.0F);
               path.m(1.0F);
               path.f(-2.0F);
               path.g(11.0F, 4.0F);
               path.d(0.0F, -0.55F, -0.45F, -1.0F, -1.0F, -1.0F);
               path.k(-1.0F, 0.45F, -1.0F, 1.0F);
               path.m(1.0F);
               path.g(7.0F, 5.0F);
               path.d(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
               path.m(2.0F);
               path.g(4.0F, 9.0F);
               path.d(-0.55F, 0.0F, -1.0F, 0.45F, -1.0F, 1.0F);
               path.k(0.45F, 1.0F, 1.0F, 1.0F);
               path.f(1.0F);
               path.m(2.0F);
               path.g(4.0F, 13.0F);
               path.d(-0.55F, 0.0F, -1.0F, 0.45F, -1.0F, 1.0F);
               path.k(0.45F, 1.0F, 1.0F, 1.0F);
               path.f(1.0F);
               path.m(2.0F);
               path.d(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
               path.f(2.0F);
               path.m(1.0F);
               path.d(0.0F, 0.55F, 0.45F, 1.0F, 1.0F, 1.0F);
               path.k(1.0F, -0.45F, 1.0F, -1.0F);
               path.m(-1.0F);
               path.f(2.0F);
               path.m(1.0F);
               path.d(0.0F, 0.55F, 0.45F, 1.0F, 1.0F, 1.0F);
               path.k(1.0F, -0.45F, 1.0F, -1.0F);
               path.m(-1.0F);
               path.f(2.0F);
               path.d(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
               path.m(-2.0F);
               path.f(1.0F);
               path.d(0.55F, 0.0F, 1.0F, -0.45F, 1.0F, -1.0F);
               path.k(-0.45F, -1.0F, -1.0F, -1.0F);
               path.f(-1.0F);
               path.m(-2.0F);
               path.f(1.0F);
               path.d(0.55F, 0.0F, 1.0F, -0.45F, 1.0F, -1.0F);
               path.b();
               path.i(16.0F, 17.0F);
               path.g(8.0F, 17.0F);
               path.d(-0.55F, 0.0F, -1.0F, -0.45F, -1.0F, -1.0F);
               path.g(7.0F, 8.0F);
               path.d(0.0F, -0.55F, 0.45F, -1.0F, 1.0F, -1.0F);
               path.f(8.0F);
               path.d(0.55F, 0.0F, 1.0F, 0.45F, 1.0F, 1.0F);
               path.m(8.0F);
               path.d(0.0F, 0.55F, -0.45F, 1.0F, -1.0F, 1.0F);
               path.b();
               h0.d_2.a(builder, path.h, fill);
               cached = builder.b();
               u_2.k = cached;
               return cached;
            }
         case "animation":
            {
               cached = u_2.d;
               if (cached != null) {
                  return cached;
               }
               h0.d_2 builder = new h0.d_2("Rounded.Animation", false);
               int fillType = h0.B_2.a;
               O_2 fill = new O_2(c0.s_2.b);
               c1_2 path = E.a_2.f(15.0F, 2.0F);
               path.d(-2.71F, 0.0F, -5.05F, 1.54F, -6.22F, 3.78F);
               path.d(-1.28F, 0.67F, -2.34F, 1.72F, -3.0F, 3.0F);
               path.c(3.54F, 9.95F, 2.0F, 12.29F, 2.0F, 15.0F);
               path.d(0.0F, 3.87F, 3.13F, 7.0F, 7.0F, 7.0F);
               path.d(2.71F, 0.0F, 5.05F, -1.54F, 6.22F, -3.78F);
               path.d(1.28F, -0.67F, 2.34F, -1.72F, 3.0F, -3.0F);
               path.c(20.46F, 14.05F, 22.0F, 11.71F, 22.0F, 9.0F);
               path.c(22.0F, 5.13F, 18.87F, 2.0F, 15.0F, 2.0F);
               path.b();
               path.i(9.0F, 20.0F);
               path.d(-2.76F, 0.0F, -5.0F, -2.24F, -5.0F, -5.0F);
               path.d(0.0F, -1.12F, 0.37F, -2.16F, 1.0F, -3.0F);
               path.d(0.0F, 3.87F, 3.13F, 7.0F, 7.0F, 7.0F);
               path.c(11.16F, 19.63F, 10.12F, 20.0F, 9.0F, 20.0F);
               path.b();
               path.i(12.0F, 17.0F);
               path.d(-2.76F, 0.0F, -5.0F, -2.24F, -5.0F, -5.0F);
               path.d(0.0F, -1.12F, 0.37F, -2.16F, 1.0F, -3.0F);
               path.d(0.0F, 3.86F, 3.13F, 6.99F, 7.0F, 7.0F);
               path.c(14.16F, 16.63F, 13.12F, 17.0F, 12.0F, 17.0F);
               path.b();
               path.i(16.7F, 13.7F);
               path.c(16.17F, 13.89F, 15.6F, 14.0F, 15.0F, 14.0F);
               path.d(-2.76F, 0.0F, -5.0F, -2.24F, -5.0F, -5.0F);
               path.d(0.0F, -0.6F, 0.11F, -1.17F, 0.3F, -1.7F);
               path.c(10.83F, 7.11F, 11.4F, 7.0F, 12.0F, 7.0F);
               path.d(2.76F, 0.0F, 5.0F, 2.24F, 5.0F, 5.0F);
               path.c(17.0F, 12.6F, 16.89F, 13.17F, 16.7F, 13.7F);
               path.b();
               path.i(19.0F, 12.0F);
               path.d(0.0F, -3.86F, -3.13F, -6.99F, -7.0F, -7.0F);
               path.d(0.84F, -0.63F, 1.87F, -1.0F, 3.0F, -1.0F);
               path.d(2.76F, 0.0F, 5.0F, 2.24F, 5.0F, 5.0F);
               path.c(20.0F, 10.12F, 19.63F, 11.16F, 19.0F, 12.0F);
               path.b();
               h0.d_2.a(builder, path.h, fill);
               cached = builder.b();
               u_2.d = cached;
               return cached;
            }
         case "standort":
            {
               cached = a.a_2.i;
               if (cached != null) {
                  return cached;
               }
               h0.d_2 builder = new h0.d_2("Rounded.LocationOn", false);
               int fillType = h0.B_2.a;
               O_2 fill = new O_2(c0.s_2.b);
               c1_2 path = E.a_2.f(12.0F, 2.0F);
               path.d(-4.2F, 0.0F, -8.0F, 3.22F, -8.0F, 8.2F);
               path.d(0.0F, 3.18F, 2.45F, 6.92F, 7.34F, 11.23F);
               path.d(0.38F, 0.33F, 0.95F, 0.33F, 1.33F, 0.0F);
               path.c(17.55F, 17.12F, 20.0F, 13.38F, 20.0F, 10.2F);
               path.c(20.0F, 5.22F, 16.2F, 2.0F, 12.0F, 2.0F);
               path.b();
               path.i(12.0F, 12.0F);
               path.d(-1.1F, 0.0F, -2.0F, -0.9F, -2.0F, -2.0F);
               path.d(0.0F, -1.1F, 0.9F, -2.0F, 2.0F, -2.0F);
               path.d(1.1F, 0.0F, 2.0F, 0.9F, 2.0F, 2.0F);
               path.c(14.0F, 11.1F, 13.1F, 12.0F, 12.0F, 12.0F);
               path.b();
               h0.d_2.a(builder, path.h, fill);
               cached = builder.b();
               a.a_2.i = cached;
               return cached;
            }
         case "alleapps":
            return J1.y_2.s();
         case "bewegung":
            {
               cached = Y1.a_2.m;
               if (cached != null) {
                  return cached;
               }
               h0.d_2 builder = new h0.d_2("Rounded.Speed", false);
               int fillType = h0.B_2.a;
               long black = c0.s_2.b;
               O_2 fill = new O_2(black);
               c1_2 path = E.a_2.f(19.46F, 10.0F);
               path.a(1.0F, 1.0F, -0.07F, 1.0F, false);
               path.a(7.55F, 7.55F, 0.52F, 1.81F, true);
               path.a(8.0F, 8.0F, -0.69F, 4.73F, true);
               path.a(1.0F, 1.0F, -0.89F, 0.53F, true);
               path.e(5.68F);
               path.a(1.0F, 1.0F, -0.89F, -0.54F, true);
               // Nodes added directly to pathNodes land between the neighbouring path calls, so
               // their position in the sequence is part of the shape.
               ArrayList pathNodes = path.h;
               pathNodes.add(new h0.h_2(8.0F, 8.0F, 13.0F, 6.06F, true));
               path.a(7.69F, 7.69F, 2.11F, 0.56F, true);
               path.a(1.0F, 1.0F, 1.0F, -0.07F, false);
               path.a(1.0F, 1.0F, -0.17F, -1.76F, false);
               pathNodes.add(new h0.h_2(10.0F, 10.0F, 3.35F, 19.0F, false));
               path.a(2.0F, 2.0F, 1.72F, 1.0F, false);
               path.f(13.85F);
               path.a(2.0F, 2.0F, 1.74F, -1.0F, false);
               path.a(10.0F, 10.0F, 0.55F, -8.89F, false);
               path.a(1.0F, 1.0F, -1.75F, -0.11F, false);
               path.b();
               h0.d_2.a(builder, pathNodes, fill);
               O_2 needleFill = new O_2(black);
               ArrayList nodes = new ArrayList(32);
               nodes.add(new h0.m_2(10.59F, 12.59F));
               nodes.add(new o_2(2.0F, 2.0F, false, false, 2.83F, 2.83F));
               nodes.add(new h0.r_2(5.66F, -8.49F));
               nodes.add(h0.i_2.b);
               // The needle is added after the dial, so it is drawn on top of it.
               h0.d_2.a(builder, nodes, needleFill);
               cached = builder.b();
               Y1.a_2.m = cached;
               return cached;
            }
         case "optimierung":
            return J1.y_2.t();
         default:
            break;
      }
      // The fallback icon for any id not matched above.
      cached = a.a_2.q();
      return cached;
   }

   /**
    * Public forwarders to the private bodies, taking the same arguments.
    */
   public static I1.n_2 invokeTipsScreen(boolean wide, int changed, J.n_2 composer, int unused) {
      return invokeTipsScreenBody(wide, changed, composer, unused);
   }

   public static u.b_2 footerSpan(u.k_2 scope) {
      return footerSpanBody(scope);
   }

   public static u.b_2 headerSpan(u.k_2 scope) {
      return headerSpanBody(scope);
   }

   public static I1.n_2 populateGrid(Actions actions, u.t_2 grid) {
      return populateGridBody(actions, grid);
   }

   public static Object shortcutKey(Shortcut shortcut) {
      return shortcutKeyBody(shortcut);
   }
}
