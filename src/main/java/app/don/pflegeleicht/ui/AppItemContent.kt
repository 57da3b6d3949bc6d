package app.don.pflegeleicht.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.don.pflegeleicht.Actions
import app.don.pflegeleicht.AppSize

private class AppItemContent(private val items: List<AppSize>, private val maxBytes: Long, private val act: Actions) :
    @Composable (LazyItemScope.(Int) -> Unit) {
    @Composable
    override fun invoke(scope: LazyItemScope, i: Int) {
        // i must be a valid index into items.
        val size = items[i]
        // Keyed on act and size, so the handler is rebuilt when a different app lands at index i.
        val onOpen = remember(act, size) {
            {
                act.openAppInfo(size.pkg)
            }
        }
        AppRow(size, maxBytes, onOpen)
    }
}
