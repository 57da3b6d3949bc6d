package app.don.pflegeleicht.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal fun SortPicker(sortState: MutableState<Sort>): @Composable () -> Unit = {
    for (sort in Sort.entries) {
        val label = sort.label
        val selected = sortState.value == sort
        Pick(label, selected) { sortState.value = sort }
    }
}
