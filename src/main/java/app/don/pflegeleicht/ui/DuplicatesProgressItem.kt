package app.don.pflegeleicht.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

private class DuplicatesProgressItem(private val scanDelegate: State<*>,
                                     private val dupDelegate: State<*>) : @Composable (LazyItemScope.() -> Unit) {
    @Composable
    override fun invoke(item: LazyItemScope) {
        // While a scan is still running, the bar shows 0 instead of the duplicate check's
        // progress.
        val progress = if (scanState(scanDelegate).running) {
            0f
        } else {
            duplicatesState(dupDelegate).progress
        }
        Progress("Dateien werden verglichen …", progress)
    }
}
