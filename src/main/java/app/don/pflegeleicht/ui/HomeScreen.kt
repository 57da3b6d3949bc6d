/*
 * Renders the app's start screen from the shared Model's state flows: battery, storage totals,
 * scan and duplicate progress, usage, history and trash. A health result from vm.health() is
 * recomputed only when one of its listed inputs changes, and it drives both the score card and the
 * up to three recommendation cards. Tapping a recommendation starts a scan, switches to a storage
 * sub-section or the battery tab via Nav, or calls a platform action from LocalActions. The same
 * left and right content is laid out as two side-by-side columns when wide, or stacked in one
 * column otherwise.
 */
package app.don.pflegeleicht.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.BatteryFull
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material.icons.outlined.Storage
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.don.pflegeleicht.Fmt
import app.don.pflegeleicht.HealthResult
import app.don.pflegeleicht.LocalActions
import app.don.pflegeleicht.Model
import app.don.pflegeleicht.Rec
import app.don.pflegeleicht.RecAction

/* ── Start: Gesundheitsscore + Empfehlungen ─────────────────────────── */

@Composable
fun HomeScreen(vm: Model, nav: Nav, wide: Boolean) {
    val bat by vm.battery.collectAsState()
    val tot by vm.totals.collectAsState()
    val scan by vm.scan.collectAsState()
    val dups by vm.dups.collectAsState()
    val access by vm.access.collectAsState()
    val history by vm.history.collectAsState()
    val use by vm.usage.collectAsState()
    // Read so that trash changes recompose the screen and refresh the score
    val trash by vm.trash.collectAsState()
    // Only changes to these keys recompute the health result, so a value that vm.health() reads
    // but that is not listed here will not refresh the score. Scan files and history count by
    // size, so replacing a list with another of the same length does not trigger recomputation,
    // while a battery level change such as 80 to 79 does.
    val health = remember(bat?.level, bat?.tempC, tot, scan.done, scan.files.size, dups.groups, access, history.size, trash) { vm.health() }
    val actions = LocalActions.current

    // Remembered on vm, nav and actions so the dispatcher keeps its identity across
    // recompositions, which lets the per-card callbacks below stay remembered too.
    val onRec: (Rec) -> Unit = remember(vm, nav, actions) {
        { r: Rec ->
            when (r.action) {
                RecAction.SCAN      -> vm.startScan()
                // The second argument selects the sub-section inside the storage tab; BATTERY
                // below navigates to its tab without one.
                RecAction.LARGE     -> nav.go(Tab.SPEICHER, "large")
                RecAction.DUPS      -> nav.go(Tab.SPEICHER, "dups")
                RecAction.DOWNLOADS -> nav.go(Tab.SPEICHER, "downloads")
                RecAction.APKS      -> nav.go(Tab.SPEICHER, "apks")
                RecAction.TRASH     -> nav.go(Tab.SPEICHER, "trash")
                RecAction.APPS      -> nav.go(Tab.SPEICHER, "apps")
                RecAction.GRANT_USAGE -> actions.openUsageAccess()
                RecAction.GRANT_MEDIA -> actions.requestMedia()
                RecAction.NOTIF     -> actions.requestNotif()
                // A SHORTCUT recommendation must carry a shortcutKey. A null key throws here.
                RecAction.SHORTCUT  -> actions.shortcut(r.shortcutKey!!)
                RecAction.BATTERY   -> nav.go(Tab.AKKU)
            }
        }
    }

    // Shows one progress bar for whichever job is active. While a scan runs its progress wins, and
    // otherwise the duplicate search's progress is shown, so if both run only the scan's number
    // appears.
    val left: @Composable ColumnScope.() -> Unit = {
        ScoreCard(health, scan.running || dups.running, if (scan.running) scan.progress else dups.progress)

        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // With no battery reading yet, every battery-derived value falls back to a dash.
            Stat("Akku", bat?.let { "${it.level} %" } ?: "–", Modifier.weight(1f), sub = bat?.statusText())
            Stat(
                "Temperatur",
                bat?.tempC?.takeIf { !it.isNaN() }?.let { "${Fmt.one(it)} °C" } ?: "–",
                Modifier.weight(1f),
                color = tempColor(bat?.tempC ?: Double.NaN, vm.prefs.tempLimit)
            )
            Stat("Frei", Fmt.bytes(tot.free), Modifier.weight(1f), sub = "von ${Fmt.bytes(tot.total)}")
        }

        if (use != null) {
            Section(title = "Heute") {
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    // The !! is needed because a delegated state property cannot be smart-cast
                    // after the null check above.
                    Stat("Bildschirm an", Fmt.dur(use!!.screenOnMs), Modifier.weight(1f))
                    Stat("Entsperrt", "${use!!.unlocks}×", Modifier.weight(1f))
                }
                // Only the first entry of the usage app list is shown under the most-time label,
                // and nothing appears when the list is empty.
                use!!.apps.firstOrNull()?.let {
                    Spacer(Modifier.height(8.dp))
                    Text(
                        "Meiste Zeit: ${it.label} (${Fmt.dur(it.fgMs)})",
                        color = C.sub,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    }

    val right: @Composable ColumnScope.() -> Unit = {
        Section(title = "Das bringt jetzt am meisten") {
            // At most three recommendations are shown, numbered from 1. A spacer follows the cards
            // at index 0 and 1, so with three cards there is no gap after the last one.
            health.recs.take(3).forEachIndexed { i, r ->
                RecCard(i + 1, r, remember(onRec, r) { { onRec(r) } })
                if (i < 2) Spacer(Modifier.height(10.dp))
            }
        }

        Note("Ehrlich gesagt: Keine App kann „RAM säubern“ oder den Akku „reparieren“. Pflegeleicht zeigt dir, was wirklich Platz und Akku kostet, und führt dich zu den richtigen Schaltern.")
    }

    Column(Modifier.fillMaxSize()) {
        ScreenTitle("Pflegeleicht", "Speicher und Akku im Blick") {
            IconButton(
                onClick = remember(vm) { { vm.refreshLight(); vm.startScan() } },
                enabled = !scan.running
            ) {
                Icon(Icons.Outlined.Refresh, null)
            }
        }
        // In wide mode each column has its own scroll state and scrolls independently. The narrow
        // branch scrolls the left and right content together in one column.
        if (wide) {
            // Two scrollable columns side by side
            Row(
                Modifier.fillMaxSize().padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                Column(
                    Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(bottom = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) { left() }
                Column(
                    Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(bottom = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) { right() }
            }
        } else {
            Column(
                Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 16.dp).padding(bottom = 16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                left()
                right()
            }
        }
    }
}

/**
 * Maps the 0 to 100 score onto the ring's fill fraction and colour, for example a score of 72
 * fills 0.72 of the ring. The storage and battery sub-scores appear as mini bars, and a progress
 * row is added only while a scan or duplicate search is busy.
 */
@Composable private fun ScoreCard(h: HealthResult, busy: Boolean, progress: Int) {
    Section {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Ring(h.score / 100f, scoreColor(h.score), Modifier.size(132.dp), 13.dp) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(h.score.toString(), color = C.text, style = Num.copy(fontSize = 40.sp))
                    Text("von 100", color = C.sub, style = MaterialTheme.typography.labelSmall)
                }
            }
            Spacer(Modifier.width(18.dp))
            Column(Modifier.weight(1f)) {
                Text(h.label, style = MaterialTheme.typography.titleLarge)
                Spacer(Modifier.height(10.dp))
                Mini("Speicher", h.storageScore, Icons.Outlined.Storage)
                Spacer(Modifier.height(8.dp))
                Mini("Akku", h.batteryScore, Icons.Outlined.BatteryFull)
            }
        }
        if (busy) Progress("Speicher wird geprüft …", progress)
    }
}

/**
 * Draws one labelled sub-score bar whose fill is score / 100 and whose icon and bar share
 * scoreColor(score). The fixed 62 dp label width keeps both bars starting at the same x position.
 */
@Composable private fun Mini(label: String, score: Int, icon: ImageVector) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(icon, null, Modifier.size(16.dp), tint = scoreColor(score))
        Spacer(Modifier.width(6.dp))
        Text(label, Modifier.width(62.dp), color = C.sub, style = MaterialTheme.typography.bodySmall)
        LinearProgressIndicator(
            progress = remember(score) { { score / 100f } },
            modifier = Modifier.weight(1f).height(6.dp),
            color = scoreColor(score),
            trackColor = C.line,
            strokeCap = StrokeCap.Round,
            drawStopIndicator = remember { {} }
        )
        Text(" $score", style = MaterialTheme.typography.labelMedium)
    }
}

/**
 * Displays one recommendation with its 1-based rank n in a pill, its title and text, and a
 * call-to-action button that runs the onClick supplied by HomeScreen.
 */
@Composable private fun RecCard(n: Int, r: Rec, onClick: () -> Unit) {
    Surface(shape = RoundedCornerShape(18.dp), color = C.cardHi) {
        Column(Modifier.fillMaxWidth().padding(14.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Surface(shape = RoundedCornerShape(50), color = C.teal.copy(alpha = 0.18f)) {
                    Text(
                        "$n",
                        Modifier.padding(horizontal = 9.dp, vertical = 2.dp),
                        color = C.teal,
                        fontWeight = FontWeight.Bold
                    )
                }
                Spacer(Modifier.width(10.dp))
                Text(r.title, Modifier.weight(1f), style = MaterialTheme.typography.titleSmall)
            }
            Spacer(Modifier.height(6.dp))
            Text(r.text, color = C.sub, style = MaterialTheme.typography.bodySmall)
            Spacer(Modifier.height(8.dp))
            FilledTonalButton(
                onClick = onClick,
                contentPadding = PaddingValues(horizontal = 14.dp, vertical = 6.dp)
            ) { Text(r.ctaLabel) }
        }
    }
}
