package app.don.pflegeleicht.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import app.don.pflegeleicht.Actions
import app.don.pflegeleicht.StorageRepo

/**
 * Lazy list item that renders the duplicate group at the given index inside a Section with 10.dp.
 */
class DuplicatesItemBody(
    private val items: List<*>,
    private val actions: Actions,
    private val selected: MutableState<Set<Long>>
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, flags: Int) {
        // When the caller has not already reported the scope's state, it is compared here and the
        // result merged into dirty. The same is done for index below.
        var dirty = if ((flags and 6) == 0)
            (if (composer.changed(scope)) 4 else 2) or flags
        else flags
        if ((flags and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Skips only when neither scope nor index changed and the composer may skip.
        if ((dirty and 0x93) == 146) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }
        // Every entry of items must be a StorageRepo.DupGroup. Any other element throws
        // ClassCastException.
        val dupGroup = items[index] as StorageRepo.DupGroup
        composer.startReplaceGroup(-554896203)
        Section(
            null, null, null, 10.dp,
            R.f_2.b(
                1317611072,
                DuplicateGroupSection(
                    group = dupGroup,
                    actions = actions,
                    selected = selected
                ),
                composer
            ),
            composer, 27648, 7
        )
        composer.endReplaceGroup()
    }
}
