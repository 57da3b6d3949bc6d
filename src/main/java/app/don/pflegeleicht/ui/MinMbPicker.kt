package app.don.pflegeleicht.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState

internal fun MinMbPicker(minMb: MutableIntState): @Composable () -> Unit = {
    val values = listOf(10, 50, 100, 500)
    for (mb in values) {
        val label = "ab $mb MB"
        // A state value outside this list leaves every option unselected.
        val selected = minMb.intValue == mb
        Pick(label, selected) { minMb.intValue = mb }
    }
}
