package app.don.pflegeleicht

import androidx.lifecycle.ViewModelProvider

/**
 * Android starts each app in a new process; Robolectric keeps statics from test to test, so the
 * view-model factory would hand the Model an earlier test's Application. Forget it, as a new
 * process would.
 */
fun newProcess() {
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
        .apply { isAccessible = true }.set(null, null)
}
