/*
 * Hosts the Compose UI and connects the Model view model to Android system services: permission
 * prompts, MediaStore trash, delete and restore confirmation dialogs, and battery broadcasts. The
 * model posts a request into pendingDelete. watchPendingDeletes turns it into an intent sender and
 * launches it through deleteLauncher, which reports the result back to the model or, for restores,
 * handles it directly. The battery receiver is registered only between onStart and onStop.
 * onResume rechecks state and starts a scan or app loading when their preconditions hold.
 */
package app.don.pflegeleicht

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.don.pflegeleicht.ui.PflegeTheme
import app.don.pflegeleicht.ui.Root
import kotlinx.coroutines.launch

/**
 * Provided in onCreate around Root, so reading it outside that provider throws.
 */
val LocalActions = staticCompositionLocalOf<Actions> { error("no actions") }

class MainActivity : ComponentActivity() {

    val vm: Model by viewModels()

    /**
     * Becomes true when a trash request failed and a permanent delete request was built instead.
     * It is passed to onDeleteResult so the model knows the files are gone rather than trashed,
     * and it is reset for each new request.
     */
    var forcedPermanent = false
    /**
     * Holds the items list of the last launched request. repeatOnLifecycle restarts collection on
     * each return to STARTED, so this stops the same request from opening a second dialog.
     */
    private var launchedItems: List<FileItem>? = null

    /**
     * Access is refreshed whatever the user answered, but a scan starts only if media access is
     * now granted.
     */
    val mediaPerm = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        vm.refreshAccess()
        if (Access.media(this)) vm.startScan()
    }
    val notifPerm = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { vm.refreshAccess() }

    private val deleteLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { r ->
        val pending = vm.pendingDelete.value
        // Restores end here, and onDeleteResult is never called for them. Success reloads the
        // trash list and rescans, while cancelling only clears the request.
        if (pending?.what == "restore") {
            vm.pendingDelete.value = null
            if (r.resultCode == RESULT_OK) {
                vm.toast.value = "${pending.items.size} Datei(en) wiederhergestellt."
                vm.trash.value = StorageRepo.trashed(this)
                vm.startScan()
            }
            return@registerForActivityResult
        }
        vm.onDeleteResult(r.resultCode == RESULT_OK, forcedPermanent)
    }

    private val batteryRx = object : BroadcastReceiver() {
        override fun onReceive(c: Context, i: Intent) {
            // Battery.read may return null, and then nothing is forwarded.
            Battery.read(c, i)?.let { vm.onBattery(it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val actions = Actions(this)
        setContent {
            PflegeTheme {
                CompositionLocalProvider(LocalActions provides actions) {
                    Root(vm)
                }
            }
        }
        // This is called once per activity instance, and collection runs only while the activity
        // is STARTED.
        watchPendingDeletes()
    }

    // Turns each new pending delete/restore request into a system confirmation dialog.
    private fun watchPendingDeletes() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                vm.pendingDelete.collect { r ->
                    if (r == null) { launchedItems = null; return@collect }
                    // The check uses reference identity, so an equal but newly built list still
                    // counts as a new request.
                    if (launchedItems === r.items) return@collect
                    launchedItems = r.items
                    forcedPermanent = false
                    val uris = r.items.map { it.uri }
                    // If a trash or delete request cannot be created, fall back to a permanent
                    // delete request. A restore never falls back: that would delete the files.
                    val pi =
                        try {
                            when {
                                // Passing false to a trash request un-trashes the files, which is
                                // how a restore works.
                                r.what == "restore" -> MediaStore.createTrashRequest(contentResolver, uris, false)
                                r.permanent -> MediaStore.createDeleteRequest(contentResolver, uris)
                                else -> MediaStore.createTrashRequest(contentResolver, uris, true)
                            }
                        } catch (e: Exception) {
                            if (r.what == "restore") null
                            else try { MediaStore.createDeleteRequest(contentResolver, uris)
                                .also { forcedPermanent = true } }
                            catch (e2: Exception) { null }
                        }
                    // If no dialog could be built, the model deletes directly without
                    // confirmation. This needs all-files access and a real path for every item.
                    if (pi == null && r.what != "restore" && Access.allFiles() &&
                        r.items.none { it.absPath == null }) {
                        vm.deleteDirect(r); return@collect
                    }
                    if (pi == null) {
                        // Clearing the request makes the collector emit null, which also resets
                        // launchedItems.
                        vm.pendingDelete.value = null
                        vm.toast.value = "Android lässt das ${if (r.what == "restore") "Wiederherstellen" else "Löschen"} dieser Dateien nicht zu."
                        return@collect
                    }
                    // The user's answer arrives in deleteLauncher's callback.
                    deleteLauncher.launch(IntentSenderRequest.Builder(pi.intentSender).build())
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        vm.refreshLight()
        Guard.ensure(this)
        StatusWidget.updateAll(this)
        // An automatic scan starts only after onboarding, and only when no scan has finished or is
        // running.
        if (vm.access.value.media && !vm.scan.value.done &&
            !vm.scan.value.running && vm.prefs.onboarded
        ) {
            vm.startScan()
        }
        // Apps load once, after the scan is done, while the list is still null.
        if (vm.access.value.usage && vm.apps.value == null && vm.scan.value.done) {
            vm.loadApps()
        }
    }

    override fun onStart() {
        super.onStart()
        val f = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        if (Build.VERSION.SDK_INT >= 33)
            // On API 33 and above the receiver is registered as not exported, so it stays private
            // to this app.
            registerReceiver(batteryRx, f, RECEIVER_NOT_EXPORTED)
        else registerReceiver(batteryRx, f)
    }

    override fun onStop() {
        // Any error from unregistering is ignored, for example if the receiver was never
        // registered.
        try { unregisterReceiver(batteryRx) } catch (_: Throwable) {}
        super.onStop()
    }
}
