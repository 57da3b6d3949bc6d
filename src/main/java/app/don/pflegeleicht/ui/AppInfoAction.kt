package app.don.pflegeleicht.ui

import app.don.pflegeleicht.Actions
import app.don.pflegeleicht.AppSize

private class AppInfoAction(private val act: Actions,
                            private val size: AppSize) : () -> Unit {
    /**
     * Opens the info page for the captured app's package each time it is invoked.
     */
    override fun invoke() {
        act.openAppInfo(size.pkg)
    }
}
