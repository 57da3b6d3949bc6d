/*
 * Builds the app's top-level UI: a first-run gate, a layout that switches between a side rail and
 * a bottom bar at 600 dp width, the tab content, and the delete dialogs used across the app. Root
 * reads three StateFlows from Model (toast, confirm, summary) and sets each back to null once the
 * user has seen or answered it, so each works as a one-shot request slot. Navigation state is one
 * remembered Nav; the bar items, the rail items and the back handler all change it. ScreenTitle is
 * a shared header row for the individual screens.
 */
package app.don.pflegeleicht.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.DeleteForever
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.NavigationRail
import androidx.compose.material3.NavigationRailItem
import androidx.compose.material3.NavigationRailItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.don.pflegeleicht.Access
import app.don.pflegeleicht.Fmt
import app.don.pflegeleicht.Model

/**
 * Everything below the onboarding check runs only after the first-run flag is set.
 */
@Composable
fun Root(vm: Model) {
    // The value starts from the stored preference but lives in saveable state. It survives
    // configuration changes, and flipping it makes Root recompose, which writing the preference
    // alone would not.
    var onboarded by rememberSaveable { mutableStateOf(vm.prefs.onboarded) }
    if (!onboarded) {
        Onboarding(vm) {
            // Both values are set. The preference makes later launches skip onboarding, and the
            // local state moves this composition on at once.
            vm.prefs.onboarded = true
            onboarded = true
            // A scan starts here only if media access is granted when onboarding finishes.
            // Otherwise no scan is started at this point.
            if (Access.media(vm.getApplication())) vm.startScan()
        }
        // The early return keeps Nav, the snackbar and the dialogs out of the composition while
        // onboarding is shown.
        return
    }

    val nav = remember { Nav() }
    // Nav.current is reassigned on every recomposition of Root and points at this remembered
    // instance.
    Nav.current = nav
    val snack = remember { SnackbarHostState() }
    val toast by vm.toast.collectAsState()
    // The effect is keyed on the message, so a new toast cancels the running effect and starts a
    // fresh one. showSnackbar suspends until the snackbar is gone, and only then is the flow
    // reset. The reset to null lets the same text show again later, because a StateFlow does not
    // emit a value equal to its current one.
    LaunchedEffect(toast) {
        val msg = toast ?: return@LaunchedEffect
        snack.showSnackbar(msg)
        vm.toast.value = null
    }

    BoxWithConstraints(Modifier.fillMaxSize()) {
        // 600 dp is the switch point. For example, a 400 dp wide window gets the bottom bar, and
        // an 800 dp wide window gets the rail.
        val wide = maxWidth >= 600.dp
        // Back is intercepted only when there is an in-app step to go back to. On HOME with no
        // tool open, the handler is disabled and the system's default back handling applies.
        val canGoBack = nav.tab != Tab.HOME || nav.storageTool != null
        BackHandler(canGoBack) {
            // Auf breiten Fenstern steht das Speicher-Werkzeug neben der Liste
            if (nav.storageTool != null && (!wide || nav.tab != Tab.SPEICHER)) {
                // On a wide SPEICHER tab the tool is not closed on its own; back goes to HOME,
                // which clears storageTool as well.
                nav.storageTool = null
            } else {
                // Example: in a narrow window on SPEICHER with a tool open, the first back closes
                // the tool and the second goes to HOME. In a wide window, the same state goes
                // straight to HOME.
                nav.go(Tab.HOME)
            }
        }
        if (wide) {
            Row(Modifier.fillMaxSize()) {
                NavigationRail(
                    modifier = Modifier.fillMaxHeight(),
                    containerColor = C.surface,
                    header = { Spacer(Modifier.height(8.dp)) },
                ) {
                    // The weighted spacers before and after the items centre them vertically in
                    // the rail.
                    Spacer(Modifier.weight(1f))
                    Tab.entries.forEach { t ->
                        NavigationRailItem(
                            selected = nav.tab == t,
                            onClick = { nav.go(t) },
                            icon = { Icon(t.icon, null) },
                            label = { Text(t.label) },
                            colors = NavigationRailItemDefaults.colors(indicatorColor = C.teal.copy(alpha = 0.2f)),
                        )
                    }
                    Spacer(Modifier.weight(1f))
                }
                // weight(1f) lets the Scaffold take all the width the rail leaves.
                Scaffold(
                    modifier = Modifier.weight(1f),
                    snackbarHost = { SnackbarHost(snack) },
                    containerColor = C.bg,
                ) { pad ->
                    Box(Modifier.padding(pad)) {
                        // The layout choice is passed down so each screen can adapt to it.
                        Content(vm, nav, true)
                    }
                }
            }
        } else {
            Scaffold(
                bottomBar = {
                    NavigationBar(containerColor = C.surface) {
                        // These are the same entries as the rail, but labels are limited to one
                        // line in the bottom bar.
                        Tab.entries.forEach { t ->
                            NavigationBarItem(
                                selected = nav.tab == t,
                                onClick = { nav.go(t) },
                                icon = { Icon(t.icon, null) },
                                label = { Text(t.label, maxLines = 1) },
                                colors = NavigationBarItemDefaults.colors(indicatorColor = C.teal.copy(alpha = 0.2f)),
                            )
                        }
                    }
                },
                snackbarHost = { SnackbarHost(snack) },
                containerColor = C.bg,
            ) { pad ->
                Box(Modifier.padding(pad)) {
                    Content(vm, nav, false)
                }
            }
        }
    }
    // DeleteDialogs sits outside the layout switch, so its dialogs appear over either layout.
    DeleteDialogs(vm)
}

@Composable
private fun Content(vm: Model, nav: Nav, wide: Boolean) {
    // The transition is keyed on nav.tab, so only a tab change cross-fades. A storage tool opening
    // within a tab does not animate here.
    AnimatedContent(
        targetState = nav.tab,
        transitionSpec = { fadeIn() togetherWith fadeOut() },
        label = "tab",
    ) { t ->
        when (t) {
            // Only HOME and SPEICHER receive the Nav instance as a parameter.
            Tab.HOME -> HomeScreen(vm, nav, wide)
            Tab.SPEICHER -> StorageScreen(vm, nav, wide)
            Tab.AKKU -> BatteryScreen(vm, wide)
            Tab.TIPPS -> TipsScreen(wide)
            Tab.MEHR -> SettingsScreen(vm, wide)
        }
    }
}

@Composable
private fun DeleteDialogs(vm: Model) {
    // Both are nullable slots. A non-null value shows its dialog, and every button and the dismiss
    // action write null back to close it.
    val confirm by vm.confirm.collectAsState()
    val summary by vm.summary.collectAsState()

    // confirm is destructured into the files and a kind string. The kind "trash" means emptying
    // the trash, so the dialog then offers only permanent removal.
    confirm?.let { (items, what) ->
        val bytes = items.sumOf { it.size }
        val emptying = what == "trash"
        // Title plural: 1 file gives "1 Datei löschen?" and 3 give "3 Dateien löschen?". When
        // emptying, no count is shown.
        AlertDialog(
            onDismissRequest = { vm.confirm.value = null },
            confirmButton = {
                if (emptying) {
                    // Emptying calls askDelete with permanent set to true and kind "trash". Each
                    // button clears confirm before calling askDelete.
                    Button(
                        onClick = {
                            vm.confirm.value = null
                            vm.askDelete(items, true, "trash")
                        },
                        colors = ButtonDefaults.buttonColors(containerColor = C.red),
                    ) { Text("Endgültig leeren") }
                } else {
                    // The default action moves the files to the trash (permanent false) and passes
                    // the original kind along.
                    Button(onClick = {
                        vm.confirm.value = null
                        vm.askDelete(items, false, what)
                    }) { Text("In den Papierkorb") }
                }
            },
            dismissButton = {
                Row {
                    // Permanent deletion is offered as a secondary button only when not emptying.
                    // Cancel only clears confirm.
                    if (!emptying) {
                        TextButton(onClick = {
                            vm.confirm.value = null
                            vm.askDelete(items, true, what)
                        }) { Text("Endgültig löschen") }
                    }
                    TextButton(onClick = { vm.confirm.value = null }) { Text("Abbrechen") }
                }
            },
            icon = { Icon(if (emptying) Icons.Rounded.DeleteForever else Icons.Rounded.Delete, null) },
            title = {
                Text(
                    if (emptying) "Papierkorb endgültig leeren?"
                    else "${items.size} Datei${if (items.size == 1) "" else "en"} löschen?"
                )
            },
            text = {
                Column {
                    // The total is the sum of the item sizes computed above, formatted by
                    // Fmt.bytes.
                    Text("Zusammen ${Fmt.bytes(bytes)}.", fontWeight = FontWeight.SemiBold)
                    Spacer(Modifier.height(8.dp))
                    Text(
                        if (emptying) "Diese Dateien sind danach unwiderruflich weg."
                        else "„In den Papierkorb“ ist sicher: Du kannst die Dateien 30 Tage lang wiederherstellen. Platz wird aber erst frei, wenn der Papierkorb geleert ist. Android fragt gleich noch einmal nach.",
                        color = C.sub,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            },
            containerColor = C.cardHi,
        )
    }

    // File wording is used only when folders <= 0 and at least one file was counted or failed.
    // Otherwise the folder wording is used. So folders = 2 shows "2 leere Ordner entfernt."
    // whatever the file counts, and all-zero counts show "0 leere Ordner entfernt."
    summary?.let { s ->
        AlertDialog(
            onDismissRequest = { vm.summary.value = null },
            confirmButton = {
                Button(onClick = { vm.summary.value = null }) { Text("OK") }
            },
            icon = { Icon(Icons.Rounded.CheckCircle, null) },
            title = { Text("Erledigt") },
            text = {
                Text(
                    if (s.folders <= 0 && (s.count != 0 || s.failed != 0)) {
                        // For a permanent delete with failures, the fixed "Datei(en)" form is used
                        // and the failure count is added. Without failures the word is pluralised
                        // (1 gives Datei, 4 give Dateien). A non-permanent delete reports the move
                        // to the trash.
                        if (s.permanent && s.failed > 0) {
                            "${s.count} Datei(en) gelöscht – ${Fmt.bytes(s.bytes)} frei. ${s.failed} ließen sich nicht löschen."
                        } else if (s.permanent) {
                            "${s.count} Datei${if (s.count != 1) "en" else ""} gelöscht – ${Fmt.bytes(s.bytes)} sind wieder frei."
                        } else {
                            "${s.count} Datei${if (s.count != 1) "en" else ""} (${Fmt.bytes(s.bytes)}) liegen jetzt im Papierkorb. Der Platz wird frei, wenn du ihn leerst (Speicher › Papierkorb) oder automatisch nach 30 Tagen."
                        }
                    } else {
                        "${s.folders} leere Ordner entfernt." +
                            if (s.failed > 0) " ${s.failed} ließen sich nicht löschen." else ""
                    }
                )
            },
            containerColor = C.cardHi,
        )
    }
}

@Composable
fun ScreenTitle(
    title: String,
    subtitle: String? = null,
    onBack: (() -> Unit)? = null,
    actions: (@Composable () -> Unit)? = null,
) {
    // The start padding is 20 dp without a back button and 4 dp with one.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(start = if (onBack == null) 20.dp else 4.dp, top = 16.dp, end = 12.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (onBack != null) {
            IconButton(onClick = onBack) {
                // "Zurück" is the icon's content description for accessibility services.
                Icon(Icons.AutoMirrored.Rounded.ArrowBack, "Zurück")
            }
        }
        // weight(1f) makes the title column fill the free width, so any actions stay at the end of
        // the row.
        Column(Modifier.weight(1f)) {
            Text(title, style = MaterialTheme.typography.headlineSmall)
            if (subtitle != null) {
                Text(subtitle, color = C.sub, style = MaterialTheme.typography.bodyMedium)
            }
        }
        actions?.invoke()
    }
}
