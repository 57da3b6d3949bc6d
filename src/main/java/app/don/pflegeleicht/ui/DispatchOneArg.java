package app.don.pflegeleicht.ui;

import app.don.pflegeleicht.AppSize;
import app.don.pflegeleicht.FileItem;
import app.don.pflegeleicht.HistPoint;
import app.don.pflegeleicht.Shortcut;
import app.don.pflegeleicht.StorageRepo;

import java.io.File;

import m.l_2;

// One-argument lambda that forwards to the target selected by kind.
public final class DispatchOneArg implements V1.c_2 {
    /**
     * Selects the target in invoke; any value other than 0 to 10, including a negative one,
     * reaches the default branch.
     */
    public final int kind;

    public DispatchOneArg(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast to the type that kind expects, so a mismatched argument throws
        // ClassCastException here and not at construction.
        switch (this.kind) {
            case 0:
                return BatteryScreenKt$BatteryScreen$left$1$3.levelValue((HistPoint) obj);
            case 1:
                return BatteryScreenKt$BatteryScreen$left$1$3.tempValue((HistPoint) obj);
            case 2:
                return HomeScreenKt.miniProgressContent((e0.d_2) obj);
            case 3:
                return RootKt.contentTransform((l_2) obj);
            case 4:
                return StorageScreenKt.onDupGroup((StorageRepo.DupGroup) obj);
            case 5:
                return StorageScreenKt.onFile((File) obj);
            case 6:
                return StorageScreenKt.onFileItem((FileItem) obj);
            case 7:
                return StorageScreenKt.onAppSize((AppSize) obj);
            case 8:
                return StorageScreenKt.onFileItemEntry((FileItem) obj);
            case 9:
                // Kinds 9 and 10 take the same argument type but go to different targets.
                return TipsScreenKt.headerSpan((u.k_2) obj);
            case 10:
                return TipsScreenKt.footerSpan((u.k_2) obj);
            default:
                return TipsScreenKt.shortcutKey((Shortcut) obj);
        }
    }
}
