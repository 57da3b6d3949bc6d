package app.don.pflegeleicht;

import java.util.Map;

import f.b_2;
import f.c_2;

public final class MainActivityCallback implements c_2 {
    public final int kind;
    public final MainActivity activity;

    public MainActivityCallback(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void a(Object obj) {
        // kind fixes the expected payload: 0 takes a Map<String, Boolean> and 1 a Boolean, where
        // null would throw on unboxing. Anything else is cast to b_2.
        switch (kind) {
            case 0:
                MainActivity.onMediaPermissionResult(activity, (Map<String, Boolean>) (Object) obj);
                break;
            case 1:
                MainActivity.onNotifPermissionResult(activity, ((Boolean) (Object) obj).booleanValue());
                break;
            default:
                MainActivity.onDeleteLauncherResult(activity, (b_2) obj);
                break;
        }
    }
}
