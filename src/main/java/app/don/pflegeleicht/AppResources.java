/*
 * Groups integer constants into nested classes named after kinds such as color, drawable, id,
 * layout, string, style and xml. The outer class and every nested class have private constructors,
 * so they can't be instantiated and are used only through their static fields. The fields are
 * public static but not final, so any code can reassign them at runtime. Readers get the value at
 * the moment they read, not a compile-time constant.
 */
package app.don.pflegeleicht;

public final class AppResources {
  private AppResources() {}

  public static final class color {
    private color() {}

    public static int accent = 2130903040;

    public static int bg = 2130903043;

    public static int icon_bg = 2130903046;

    public static int w_bg = 2130903051;

    public static int w_sub = 2130903052;

    public static int w_text = 2130903053;
  }

  public static final class drawable {
    private drawable() {}

    public static int ic_launcher_bg = 2131034119;

    public static int ic_launcher_fg = 2131034120;

    public static int ic_notif = 2131034121;

    public static int widget_bg = 2131034135;
  }

  public static final class id {
    private id() {}

    public static int w_bar = 2131099739;

    public static int w_bat = 2131099740;

    public static int w_bat_sub = 2131099741;

    public static int w_free = 2131099742;

    public static int w_free_sub = 2131099743;

    public static int w_root = 2131099744;

    public static int w_time = 2131099745;
  }

  public static final class layout {
    private layout() {}

    public static int widget = 2131230729;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131296256;
  }

  public static final class string {
    private string() {}

    public static int app_name = 2131361793;

    public static int widget_desc = 2131361879;

    public static int widget_name = 2131361880;
  }

  public static final class style {
    private style() {}

    public static int Theme_Pflegeleicht = 2131427338;
  }

  public static final class xml {
    private xml() {}

    public static int widget_info = 2131558400;
  }
}
