package app.don.pflegeleicht;

public final class MainActivityKt {
    
    private static final androidx.compose.runtime.ProvidableCompositionLocal<app.don.pflegeleicht.Actions> LocalActions =
            androidx.compose.runtime.CompositionLocalKt.staticCompositionLocalOf(MainActivityKt::missingActions);
    
    private static final app.don.pflegeleicht.Actions missingActions() {
        throw new IllegalStateException("no actions");
    }
    
    @org.jetbrains.annotations.NotNull()
    public static final androidx.compose.runtime.ProvidableCompositionLocal<app.don.pflegeleicht.Actions> getLocalActions() {
        return LocalActions;
    }
}
