package app.don.pflegeleicht.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Header as a lazy list item: wraps the header slot in a Section, left-aligned with 4 dp gaps, and
 * adds spacing below.
 */
private class FileListHeaderItem(private val header: @Composable ColumnScope.() -> Unit) :
    Function3<LazyItemScope, Composer, Int, Unit> {
  @androidx.compose.runtime.Composable
  override fun invoke(`$this$item`: LazyItemScope, `$composer`: Composer, `$changed`: Int) {
    var `$changed` = `$changed`
    if (`$changed` and 0x11 xor 0x10 == 0 && `$composer`.skipping) {
      `$composer`.skipToGroupEnd()
      return@invoke
    }
    `$this$item`.run {
         Section {
              Column(
                  verticalArrangement = Arrangement.spacedBy(4.dp),
                  horizontalAlignment = Alignment.Start,
              ) {
                header()
              }
         }
         // The spacer sits outside the Section, so the 8 dp gap belongs to this list item and not
         // to the card.
         Spacer(Modifier.height(8.dp))
    }
  }
}
