package app.don.pflegeleicht.ui;

import G.f2_2;

import androidx.compose.foundation.layout.FillElement;

import app.don.pflegeleicht.Actions;
import app.don.pflegeleicht.ShortGroup;
import app.don.pflegeleicht.Shortcut;

import java.util.List;

/**
 * Renders the shortcut at index in items as a clickable card. A click calls act.shortcut with that
 * shortcut's id.
 */
public final class ShortcutItemContent extends W1.j_2 implements V1.g_2 {
   final List items;
   final Actions act;
   final ShortGroup group;

   public ShortcutItemContent(List items, Actions act, ShortGroup group) {
      super(4);
      this.items = items;
      this.act = act;
      this.group = group;
   }

   @Override  // V1.g_2
   public Object invoke(Object p1, Object p2, Object p3, Object p4) {
      this.invoke((u.i_2)p1, ((Number)p2).intValue(), (J.n_2)p3, ((Number)p4).intValue());
      return I1.n_2.a;
   }

   public final void invoke(u.i_2 scope, final int index, J.n_2 composer, int changed) {
      // Mask 6 holds the scope state (4 changed, 2 same) and mask 48 holds the index state (32
      // changed, 16 same). Each is filled in only when the caller left it zero.
      if ((changed & 6) == 0) {
         byte scopeFlag;
         if (((J.s_2)composer).g(scope)) {
            scopeFlag = 4;
         } else {
            scopeFlag = 2;
         }

         changed |= scopeFlag;
      }

      if ((changed & 48) == 0) {
         byte indexFlag;
         if (((J.s_2)composer).e(index)) {
            indexFlag = 32;
         } else {
            indexFlag = 16;
         }

         changed |= indexFlag;
      }

      // Skipping needs (changed & 147) == 146, that is 128+16+2, with B() true. A flag of 4 or 32
      // leaves bit 2 or bit 16 clear, which forces a pass.
      if ((changed & 147) != 146 || !((J.s_2)composer).B()) {
         // index must lie inside items; List.get throws otherwise.
         final Shortcut shortcut = (Shortcut)this.items.get(index);
         J.s_2 composerImpl = (J.s_2)composer;
         composerImpl.V(1365752702);
         y.d_2 shape = y.e_2.a(20);
         long cardColor = C.INSTANCE.getCard_0d7_KjU();
         FillElement fillMaxWidth = androidx.compose.foundation.layout.c_2.a;
         composerImpl.V(-1757056763);
         // onClick is rebuilt only when act or shortcut changed or the slot is empty, so the card
         // keeps the same click lambda across passes otherwise.
         boolean actionsChanged = composerImpl.i(this.act);
         boolean shortcutChanged = composerImpl.g(shortcut);
         Object onClick = composerImpl.L();
         if (actionsChanged || shortcutChanged || onClick == J.m_2.a) {
            onClick = new V1.a_2() {
               @Override
               public Object invoke() {
                  act.shortcut(shortcut.getId());
                  return I1.n_2.a;
               }
            };
            composerImpl.f0(onClick);
         }

         composerImpl.r(false);
         f2_2.a(androidx.compose.foundation.a_2.d(fillMaxWidth, (V1.a_2)onClick), shape, cardColor, 0L, 0.0F, 0.0F,
                 R.f_2.b(-1114439615, new ShortcutCardContent(shortcut, this.group), composerImpl), composerImpl, 12583296,
                 120);
         composerImpl.r(false);
      } else {
         ((J.s_2)composer).Q();
      }

   }
}
