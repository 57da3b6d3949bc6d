package app.don.pflegeleicht.ui;

import java.util.List;

/**
 * Turns an item-to-key function into an index-to-key function. The index must lie inside items.
 */
public final class IndexedKeyLambda extends W1.j_2 implements V1.c_2 {
   final V1.c_2 key;
   final List items;

   public IndexedKeyLambda(V1.c_2 key, List items) {
      super(1);
      this.key = key;
      this.items = items;
   }

   @Override
   public Object invoke(Object index) {
      return this.invoke(((Number)index).intValue());
   }

   public final Object invoke(int index) {
      return this.key.invoke(this.items.get(index));
   }
}
