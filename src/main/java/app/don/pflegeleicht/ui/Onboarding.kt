/*
 * Shows the first-run screen that asks for media, usage-access, notification and all-files
 * permissions, then hands control back through onDone. Onboarding reads the grant flags from
 * vm.access, asks the model to refresh them once when the screen enters composition, and renders
 * one Step card per permission. Each Step takes its done flag straight from that state, so a card
 * switches to its finished look as soon as the model publishes a new value. Tapping a step button
 * only calls the matching action from LocalActions; nothing here writes acc.
 */
package app.don.pflegeleicht.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Assessment
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.CleaningServices
import androidx.compose.material.icons.outlined.Folder
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.PhotoLibrary
import androidx.compose.material3.Button
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.don.pflegeleicht.LocalActions
import app.don.pflegeleicht.Model

@Composable
fun Onboarding(vm: Model, onDone: () -> Unit) {
    // collectAsState recomposes this screen whenever the access state emits, which is what flips
    // each Step from its button to the done label.
    val acc by vm.access.collectAsState()
    // Permission requests and settings pages are handed to these actions; their results reach this
    // screen only through the flags in acc.
    val act = LocalActions.current

    // Keyed on Unit, this runs once each time Onboarding enters composition, not on recomposition,
    // so grant state is re-read when the screen first shows rather than after every state change.
    LaunchedEffect(Unit) { vm.refreshAccess() }

    Surface(modifier = Modifier.fillMaxSize(), color = C.bg) {
        // Top-center alignment keeps the width-limited column horizontally centered, and
        // safeDrawingPadding keeps it clear of system bars and cutouts.
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize()
                .safeDrawingPadding(),
            contentAlignment = Alignment.TopCenter,
        ) {
            // Width is capped at 560 dp so the column stays readable on wide screens, and
            // verticalScroll keeps all four steps and the button reachable on short heights;
            // padding comes after the scroll modifier, so it scrolls with the content.
            Column(
                modifier = Modifier
                    .widthIn(max = 560.dp)
                    .fillMaxHeight()
                    .verticalScroll(rememberScrollState())
                    .padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Spacers add to the 12 dp arrangement gap: 8 dp extra at the top, and 4 dp extra
                // before the steps and before the button.
                Spacer(Modifier.height(8.dp))

                // The ring is given a fixed 0.86f, independent of acc.
                Ring(
                    0.86f,
                    C.teal,
                    Modifier
                        .size(96.dp)
                        .align(Alignment.CenterHorizontally),
                    10.dp,
                ) {
                    Icon(
                        Icons.Outlined.CleaningServices,
                        null,
                        tint = C.teal,
                        modifier = Modifier.size(50.dp),
                    )
                }
                Text(
                    "Willkommen bei Pflegeleicht",
                    Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.headlineSmall,
                )
                Text(
                    "Ich zeige dir, was auf deinem Fold Platz und Akku kostet, finde Doppeltes und Vergessenes " +
                        "und führe dich zu den richtigen Samsung-Schaltern. Ohne Werbung, ohne Internet, " +
                        "ohne Zaubertricks.",
                    color = C.sub,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium,
                )
                Spacer(Modifier.height(4.dp))

                Step(
                    Icons.Outlined.PhotoLibrary,
                    "Fotos & Videos",
                    "Um große und doppelte Fotos und Videos zu finden.",
                    acc.media,
                    "Erlauben",
                ) { act.requestMedia() }
                Step(
                    Icons.Outlined.Assessment,
                    "Nutzungsdaten",
                    "Für App-Größen und Bildschirmzeit. Öffnet eine Systemseite: dort „Pflegeleicht“ " +
                        "antippen und einschalten.",
                    acc.usage,
                    "Freigeben",
                ) { act.openUsageAccess() }
                // The percentage is interpolated from vm.prefs when this text is composed.
                Step(
                    Icons.Outlined.Notifications,
                    "Benachrichtigungen",
                    "Damit ich dich bei ${vm.prefs.chargeLimit} % ans Abziehen erinnern und bei Hitze " +
                        "warnen kann.",
                    acc.notif,
                    "Erlauben",
                ) { act.requestNotif() }
                // optional = true gives this card the blue badge and an outlined button instead of
                // the amber badge and tonal button.
                Step(
                    Icons.Outlined.Folder,
                    "Alle Dateien (optional)",
                    "Nur nötig für Dokumente, APK-Dateien und leere Ordner. Kannst du auch später unter " +
                        "„Mehr“ machen.",
                    acc.allFiles,
                    "Freigeben",
                    optional = true,
                ) { act.openAllFiles() }
                Note("Gelöscht wird nie etwas ohne deine Bestätigung – und erst einmal nur in den Papierkorb.")

                Spacer(Modifier.height(4.dp))
                // onDone fires on tap whatever the acc flags are; no step has to be done to leave
                // the screen.
                Button(
                    onClick = onDone,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp),
                ) {
                    Text("Los geht's")
                }
            }
        }
    }
}

/**
 * Renders one permission card: a header row with badge, title and done label, then the explanation
 * and, while not done, a single action button. Example: a required step that is done shows a teal
 * check and "erledigt" with no button; an optional step that is not done shows its own icon in
 * blue and an OutlinedButton.
 */
@Composable
private fun Step(
    icon: ImageVector,
    title: String,
    text: String,
    done: Boolean,
    button: String,
    optional: Boolean = false,
    onClick: () -> Unit,
) {
    Section {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Erledigt: Haken in Teal, freiwillig: blau, sonst bernstein.
            IconBadge(
                if (done) Icons.Outlined.CheckCircle else icon,
                if (done) C.teal else if (optional) C.blue else C.amber,
            )
            Spacer(Modifier.width(12.dp))
            // weight(1f) lets the title take all width left after the badge and spacer, pushing
            // the done label to the row's end.
            Text(title, Modifier.weight(1f), fontWeight = FontWeight.SemiBold)
            if (done) {
                Text("erledigt", color = C.teal, style = MaterialTheme.typography.labelLarge)
            }
        }
        Spacer(Modifier.height(6.dp))
        Text(text, color = C.sub, style = MaterialTheme.typography.bodySmall)
        // Once done, the button is removed, so onClick can no longer be triggered from this card.
        if (!done) {
            Spacer(Modifier.height(8.dp))
            // Optional steps get the lower-emphasis outlined button; required ones get the filled
            // tonal button.
            if (optional) {
                OutlinedButton(onClick = onClick) {
                    Text(button)
                }
            } else {
                FilledTonalButton(onClick = onClick) {
                    Text(button)
                }
            }
        }
    }
}
