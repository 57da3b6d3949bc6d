package app.don.pflegeleicht.ui;

import J.d1_2;
import J.h0_2;

import V1.a_2;

import app.don.pflegeleicht.Actions;
import app.don.pflegeleicht.Cat;
import app.don.pflegeleicht.Model;
import app.don.pflegeleicht.Place;
import app.don.pflegeleicht.Rec;

import java.util.List;

// No-argument lambda over two captured values; kind selects the target and their types.
public final class PairSupplier implements a_2 {
    /**
     * The types of first and second must match the kind, because invoke casts them per branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Kind sits between the two captured values. A kind paired with the wrong types only fails
     * later, with ClassCastException when invoked.
     */
    public PairSupplier(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return HomeScreenKt$HomeScreen$right$1$1.onRecClick((V1.c_2) this.first, (Rec) this.second);
            case 1:
                return SettingsScreenKt$SettingsScreen$left$1$1.notifAction((Actions) this.first, (d1_2) this.second);
            case 2:
                return StorageScreenKt$LargeFiles$1$3.setCategory((Cat) this.first, (h0_2) this.second);
            case 3:
                return StorageScreenKt$LargeFiles$1$4$1.setSort((Sort) this.first, (h0_2) this.second);
            case 4:
                return StorageScreenKt$SelectionBar$2.deleteChosen((V1.c_2) this.first, (List) this.second);
            case 5:
                return StorageScreenKt$StorageOverview$1$2$5.setPlaceStorageTool((Nav) this.first, (Place) this.second);
            case 6:
                return StorageScreenKt$StorageOverview$1$2$5.setCatStorageTool((Nav) this.first, (Cat) this.second);
            case 7:
                return BatteryScreenKt.invokeWithState((V1.c_2) this.first, (J.e0_2) this.second);
            // Any kind other than 0 to 7 expects a Model and a state holder.
            default:
                return RootKt.completeOnboarding((Model) this.first, (h0_2) this.second);
        }
    }
}
