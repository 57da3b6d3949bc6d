package app.don.pflegeleicht.ui

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.don.pflegeleicht.FileItem

/** Auswahl-Button über der Liste; nur sichtbar, wenn es Einträge gibt. */
private class FileListSelectionContent(
    private val items: List<FileItem>,
    private val selDelegate: MutableState<Set<Long>>,
) : Function2<Composer, Int, Unit> {
  @androidx.compose.runtime.Composable
  override fun invoke(`$composer`: Composer, `$changed`: Int) {
    var `$changed` = `$changed`
    // The only argument bits are 0x3. Skips when just 0x2 is set and the composer is skipping.
    if (`$changed` and 0x3 xor 0x2 == 0 && `$composer`.skipping) {
      `$composer`.skipToGroupEnd()
      return@invoke
    }
    // With no items the button is left out, so the 0 == 0 count match never shows.
    if (items.isNotEmpty()) {
      TextButton(onClick = { toggleAllSelection(items, selDelegate) }) {
        Text(if (selDelegate.value.size == items.size) "Keine" else "Alle")
      }
    }
  }

  companion object {
    /** "Alle"/"Keine": entweder alle Einträge auswählen oder die Auswahl leeren. */
    private fun toggleAllSelection(items: List<FileItem>, sel: MutableState<Set<Long>>) {
      // Clears when sizes match. Otherwise it replaces the set with all item ids, dropping any
      // selected ids not in items.
      sel.value =
          if (sel.value.size == items.size) emptySet()
          else items.map { it.id }.toSet()
    }
  }
}
