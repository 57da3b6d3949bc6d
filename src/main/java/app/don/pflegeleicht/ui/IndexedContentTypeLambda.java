package app.don.pflegeleicht.ui;

import java.util.List;

/**
 * Index-based content type: it applies contentType to items.get(index), so the index must lie
 * inside items.
 */
public final class IndexedContentTypeLambda extends W1.j_2 implements V1.c_2 {
   final V1.c_2 contentType;
   final List items;

   public IndexedContentTypeLambda(V1.c_2 contentType, List items) {
      super(1);
      this.contentType = contentType;
      this.items = items;
   }

   @Override
   public Object invoke(Object index) {
      return this.invoke(((Number)index).intValue());
   }

   public final Object invoke(int index) {
      return this.contentType.invoke(this.items.get(index));
   }
}
