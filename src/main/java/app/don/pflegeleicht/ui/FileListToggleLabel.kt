package app.don.pflegeleicht.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.don.pflegeleicht.FileItem

/** Inhalt des Auswahl-Buttons: "Alle"/"Keine" je nach aktueller Auswahl. */
private class FileListToggleLabel(
    private val items: List<FileItem>,
    private val selDelegate: MutableState<Set<Long>>,
) : Function3<RowScope, Composer, Int, Unit> {
  @androidx.compose.runtime.Composable
  override fun invoke(`$this$TextButton`: RowScope, `$composer`: Composer, `$changed`: Int) {
    var `$changed` = `$changed`
    `$this$TextButton`.run {
    // Skips only when 0x10 alone is set within 0x11, meaning the receiver is unchanged, and the
    // composer allows skipping.
    if (`$changed` and 0x11 xor 0x10 == 0 && `$composer`.skipping) {
      `$composer`.skipToGroupEnd()
      return@invoke
    }
        // Compares counts only, so an empty list with an empty selection also reads "Keine".
        Text(if (selDelegate.value.size == items.size) "Keine" else "Alle")
    }
  }
}
