package app.don.pflegeleicht.ui;

import java.util.List;

/**
 * Looks up the item at index, calls span with it, unwraps the resulting u.b_2 value and wraps it
 * again.
 */
public final class IndexedSpanLambda extends W1.j_2 implements V1.e_2 {
   final V1.e_2 span;
   final List items;

   public IndexedSpanLambda(V1.e_2 span, List items) {
      super(2);
      this.span = span;
      this.items = items;
   }

   @Override
   public Object invoke(Object scope, Object index) {
      long span = this.spanFor((u.k_2)scope, ((Number)index).intValue());
      return new u.b_2(span);
   }

   public final long spanFor(u.k_2 scope, int index) {
      return ((u.b_2)this.span.invoke(scope, this.items.get(index))).a;
   }
}
