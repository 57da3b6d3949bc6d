package app.don.pflegeleicht;

import V1.a_2;

public final class MainActivityFactory implements a_2 {
    @Override
    public final Object invoke() {
        // Delegates on every call; the factory keeps no state of its own.
        return MainActivityKt.currentActions();
    }
}
