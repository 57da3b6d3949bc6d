package app.don.pflegeleicht.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Lazy list item showing a note, followed by 8 dp of spacing that belongs to the same item.
 */
private class FileListNoteItem(private val note: String) :
    Function3<LazyItemScope, Composer, Int, Unit> {
  @androidx.compose.runtime.Composable
  override fun invoke(`$this$item`: LazyItemScope, `$composer`: Composer, `$changed`: Int) {
    var `$changed` = `$changed`
    if (`$changed` and 0x11 xor 0x10 == 0 && `$composer`.skipping) {
      `$composer`.skipToGroupEnd()
      return@invoke
    }
    `$this$item`.run {
          Note(note)
            Spacer(Modifier.height(8.dp))
    }
  }
}
