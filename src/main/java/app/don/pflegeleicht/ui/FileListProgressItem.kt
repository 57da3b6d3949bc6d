package app.don.pflegeleicht.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State

private class FileListProgressItem(private val scan: State<ScanState>) :
    Function3<LazyItemScope, Composer, Int, Unit> {
  @androidx.compose.runtime.Composable
  override fun invoke(`$this$item`: LazyItemScope, `$composer`: Composer, `$changed`: Int) {
    var `$changed` = `$changed`
    if (`$changed` and 0x11 xor 0x10 == 0 && `$composer`.skipping) {
      `$composer`.skipToGroupEnd()
      return@invoke
    }
    `$this$item`.run {
          // scan.value is read here, so this item recomposes whenever the scan state changes.
          Progress("Speicher wird geprüft …", scan.value.progress)
    }
  }
}
