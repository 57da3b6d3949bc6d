package app.don.pflegeleicht.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState

internal fun AgeDaysPicker(ageDays: MutableIntState): @Composable () -> Unit = {
    val ageOptions = listOf(
        Pair(0, "egal"),
        Pair(30, "> 1 Monat"),
        Pair(180, "> 6 Monate"),
        Pair(365, "> 1 Jahr")
    )
    for ((days, label) in ageOptions) {
        // Zero is the "egal" option; a stored value not in this list highlights no option.
        val selected = ageDays.intValue == days
        Pick(label, selected) { ageDays.intValue = days }
    }
}
