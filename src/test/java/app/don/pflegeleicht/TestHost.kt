package app.don.pflegeleicht

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import org.robolectric.Shadows.shadowOf

/**
 * Android starts each app in a new process; Robolectric keeps statics from test to test, so the
 * view-model factory would hand the Model an earlier test's Application. Forget it, as a new
 * process would.
 */
fun newProcess() {
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
        .apply { isAccessible = true }.set(null, null)
}

/** Runs the paused main looper until [cond] holds (background work posts back to it); fails after 10 s. */
fun waitFor(what: String, cond: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!cond()) {
        check(System.currentTimeMillis() < end) { "timed out: $what" }
        shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5)
    }
}
