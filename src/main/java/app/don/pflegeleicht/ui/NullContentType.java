package app.don.pflegeleicht.ui;

/**
 * Returns null as the content type for every item, so all items share one type.
 */
public final class NullContentType extends W1.j_2 implements V1.c_2 {
   public static final NullContentType INSTANCE;

   static {
      INSTANCE = new NullContentType();
   }

   public NullContentType() {
      super(1);
   }

   @Override
   public final Void invoke(Object item) {
      return null;
   }
}
