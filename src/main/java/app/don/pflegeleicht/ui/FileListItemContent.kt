package app.don.pflegeleicht.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.don.pflegeleicht.Actions
import app.don.pflegeleicht.FileItem

/**
 * Row content for one file. Selection is tracked by file id, and extra may be null or return null.
 */
class FileListItemContent(
    private val items: List<FileItem>,
    private val extra: Function1<FileItem, String?>?,
    private val act: Actions,
    private val selDelegate: MutableState<Set<Long>>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
  @androidx.compose.runtime.Composable
  override fun invoke(`$this$items`: LazyItemScope, index: Int, `$composer`: Composer, `$changed`: Int) {
    var `$changed` = `$changed`
    if ((`$changed` and 0x6) == 0) {
      `$changed` = `$changed` or (if (`$composer`.changed(`$this$items`)) 0x4 else 0x2)
    }
    if ((`$changed` and 0x30) == 0) {
      `$changed` = `$changed` or (if (`$composer`.changed(index)) 0x20 else 0x10)
    }
    // Skipped only when both scope and index read unchanged and the composer is skipping.
    if ((`$changed` and 0x93) != 0x92 || !`$composer`.skipping) {
        val file = items[index]
        FileRow(
            file = file,
            checked = selDelegate.value.contains(file.id),
            extra = extra?.invoke(file),
            onOpen = { act.openFile(file) },
            onToggle = {
                selDelegate.value =
                    if (selDelegate.value.contains(file.id)) selDelegate.value - file.id else selDelegate.value + file.id
            }
        )
    } else {
      `$composer`.skipToGroupEnd()
    }
  }
}
