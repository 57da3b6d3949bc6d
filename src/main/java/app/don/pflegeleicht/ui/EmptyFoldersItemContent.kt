package app.don.pflegeleicht.ui

import android.os.Environment
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import java.io.File

/**
 * Row for one empty folder in a lazy list. Selection is keyed by absolute path, so File objects
 * with the same path share one checkbox state.
 */
class EmptyFoldersItemContent(
    private val items: List<File>,
    private val selDelegate: MutableState<Set<String>>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
  @androidx.compose.runtime.Composable
  override fun invoke(`$this$item`: LazyItemScope, index: Int, `$composer`: Composer, `$changed`: Int) {
    var `$changed` = `$changed`
    // Each parameter has two bits. When the caller left them unset, the composer decides: 0x4 if
    // the item scope changed, 0x2 if not.
    if ((`$changed` and 0x6) == 0) {
      `$changed` = `$changed` or (if (`$composer`.changed(`$this$item`)) 0x4 else 0x2)
    }
    if ((`$changed` and 0x30) == 0) {
      `$changed` = `$changed` or (if (`$composer`.changed(index)) 0x20 else 0x10)
    }
    // 0x93 covers both parameter slots plus bit 0x1. The body is skipped only when both slots read
    // unchanged (0x92) and the composer is skipping.
    if ((`$changed` and 0x93) != 0x92 || !`$composer`.skipping) {
        val f = items[index]
        // Pfad relativ zum externen Speicher anzeigen
        val rel = f.absolutePath.removePrefix(Environment.getExternalStorageDirectory().absolutePath + "/")
        val checked = selDelegate.value.contains(f.absolutePath)
        Row(
            modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(C.card, RectangleShape).clickable {
              // Uses the checked value read in this composition: removes the path if it was
              // selected, otherwise adds it.
              selDelegate.value = if (checked) selDelegate.value - f.absolutePath else selDelegate.value + f.absolutePath
            }.padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconBadge(Icons.Filled.Folder, C.sub)
            Spacer(Modifier.width(12.dp))
            Text(rel, modifier = Modifier.weight(1f), overflow = TextOverflow.Ellipsis, maxLines = 2, style = MaterialTheme.typography.bodyMedium)
            Checkbox(checked = checked, onCheckedChange = {
              selDelegate.value = if (checked) selDelegate.value - f.absolutePath else selDelegate.value + f.absolutePath
            })
        }
    } else {
      `$composer`.skipToGroupEnd()
    }
  }
}
