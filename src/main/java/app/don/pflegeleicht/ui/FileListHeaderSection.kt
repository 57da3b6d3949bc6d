package app.don.pflegeleicht.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp

/**
 * Section body: stacks the header slot in a left-aligned column with 4 dp between its children.
 */
private class FileListHeaderSection(private val header: @Composable ColumnScope.() -> Unit) :
    Function3<ColumnScope, Composer, Int, Unit> {
  @androidx.compose.runtime.Composable
  override fun invoke(`$this$Section`: ColumnScope, `$composer`: Composer, `$changed`: Int) {
    var `$changed` = `$changed`
    // Skips only when 0x10 alone is set within 0x11, meaning the receiver is unchanged, and the
    // composer is skipping.
    if (`$changed` and 0x11 xor 0x10 == 0 && `$composer`.skipping) {
      `$composer`.skipToGroupEnd()
      return@invoke
    }
    `$this$Section`.run {
       Column(
           verticalArrangement = Arrangement.spacedBy(4.dp),
           horizontalAlignment = Alignment.Start,
       ) {
         header()
       }
    }
  }
}
