package app.don.pflegeleicht.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.drawable.toBitmap
import app.don.pflegeleicht.AppSize
import app.don.pflegeleicht.Fmt
import app.don.pflegeleicht.LocalActions
import app.don.pflegeleicht.Model
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Ein App-Eintrag: Icon, Name, Gesamtgröße und ein Balken aus App, Daten und Cache. */
@Composable
private fun AppRow(s: AppSize, maxVal: Long, onClick: () -> Unit) {
  val ctx = LocalContext.current
  val pkg = s.pkg
  // Das Icon wird im Hintergrund geladen; bis dahin bleibt der Platz leer.
  val icon by produceState<ImageBitmap?>(null, pkg) {
    value = withContext(Dispatchers.IO) {
      // If the package can't be resolved or the icon can't be converted, the failure becomes null
      // and the slot stays blank.
      runCatching { ctx.packageManager.getApplicationIcon(s.pkg).toBitmap().asImageBitmap() }.getOrNull()
    }
  }
  Row(
    Modifier
      .fillMaxWidth()
      .clip(RoundedCornerShape(16.dp))
      .background(C.Card)
      .clickable(onClick = onClick)
      .padding(10.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // The fixed-size box keeps the text lined up whether or not the icon has arrived.
    Box(Modifier.size(40.dp)) {
      icon?.let { Image(it, null, Modifier.fillMaxSize()) }
    }
    Spacer(Modifier.width(12.dp))
    Column(Modifier.weight(1f)) {
      Row {
        Text(
          s.label,
          Modifier.weight(1f),
          fontWeight = FontWeight.Bold,
          overflow = TextOverflow.Ellipsis,
          maxLines = 1,
          style = MaterialTheme.typography.bodyMedium,
        )
        Text(Fmt.bytes(s.total), style = MaterialTheme.typography.labelLarge)
      }
      Spacer(Modifier.height(4.dp))
      // Der letzte, durchsichtige Abschnitt füllt bis zur größten App auf.
      SegBar(
        listOf(
          Seg(s.app, C.Blue),
          Seg(s.data, C.Teal),
          Seg(s.cache, C.Amber),
          Seg((maxVal - s.total).coerceAtLeast(0), Color.Transparent),
        ),
        Modifier,
        6.dp,
      )
      Text(
        "App " + Fmt.bytes(s.app) + " \u00b7 Daten " + Fmt.bytes(s.data) + " \u00b7 Cache " + Fmt.bytes(s.cache),
        color = C.Sub,
        maxLines = 1,
        style = MaterialTheme.typography.bodySmall,
      )
    }
  }
}

// ---------------------------------------------------------------------------
// Apps nach Größe (App + Daten + Cache). Ohne Nutzungszugriff wird nur die
// Erklärung dazu gezeigt.
// ---------------------------------------------------------------------------

@Composable
private fun AppsList(m: Model, onBack: () -> Unit) {
  val access by m.access.collectAsState()
  val apps by m.apps.collectAsState()
  val actions = LocalActions.current
  // Saved across configuration changes, so the switch keeps its position after rotation.
  var systemShown by rememberSaveable { mutableStateOf(false) }
  // Loads only once access is granted and nothing is loaded yet. Coming back to this screen keeps
  // the existing list instead of reading it again. The effect runs again if the usage access flag
  // changes.
  LaunchedEffect(access.usage) { if (access.usage && apps == null) m.loadApps() }
  val list = apps
  // Filtering is redone only when the loaded list or the switch changes, not on every
  // recomposition.
  val sized = remember(list, systemShown) {
    (apps ?: emptyList()).filter { systemShown || !it.system }
  }
  Column(Modifier.fillMaxSize()) {
    // The subtitle counts and sums only the apps left after filtering. It stays empty until the
    // list has loaded.
    ScreenTitle(
      "Apps nach Gr\u00f6\u00dfe",
      apps?.let { "${sized.size} Apps \u00b7 ${Fmt.bytes(sized.sumOf { it.total })}" },
      onBack,
    )

    if (!access.usage) {
      Column(Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        UsageAccessExplainer()
      }
      return
    }

    LazyColumn(
      contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = 16.dp),
      verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
      item {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
          Text("System-Apps anzeigen", Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
          Switch(systemShown, onCheckedChange = { systemShown = it })
        }
      }
      val current = apps
      // A null list means the statistics are still being read. An empty list means loading
      // finished with no entries, so each case gets its own text.
      if (current == null) {
        item {
          Spacer(Modifier.height(30.dp))
          Text("Lese Nutzungs-Statistik der letzten 7 Tage \u2026", fontSize = 16.sp, lineHeight = 22.sp)
        }
      } else if (current.isEmpty()) {
        item {
          Spacer(Modifier.height(30.dp))
          Text("Keine Nutzungsdaten verf\u00fcgbar.", fontSize = 16.sp, lineHeight = 22.sp)
          Spacer(Modifier.height(10.dp))
          Text("Die Zugriffstanste hast du erteilt, aber Android liefert keine Zahlen. Bei manchen OEM-Systemen (Xiaomi/HyperOS) fehlen Gr\u00f6\u00dfenwerte komplett.", fontSize = 13.sp, lineHeight = 17.sp)
        }
      } else {
        // The first entry is treated as the largest, so this relies on the list being sorted by
        // total size, largest first. If the system filter leaves nothing, max is 0 and no rows are
        // drawn.
        val max = sized.firstOrNull()?.total ?: 0L
        // Keying rows by package keeps each row's loaded icon with its app when the system-app
        // switch adds or removes entries.
        items(sized, key = { it.pkg }) { a -> AppRow(a, max) { actions.openAppInfo(a.pkg) } }
      }
    }
  }
}
