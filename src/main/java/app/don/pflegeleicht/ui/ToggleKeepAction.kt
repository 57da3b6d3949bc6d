package app.don.pflegeleicht.ui

import androidx.compose.runtime.MutableState
import app.don.pflegeleicht.Actions
import app.don.pflegeleicht.FileItem
import app.don.pflegeleicht.StorageRepo

/**
 * Toggles the selection of a file, but refuses a selection that would
 * cover every file of its duplicate group.
 */
internal class ToggleKeepAction(
    private val item: FileItem,
    private val group: StorageRepo.DupGroup,
    private val actions: Actions,
    private val selected: MutableState<Set<Long>>
) : () -> Unit {
    /**
     * A selection that would cover every file of the group is refused with a toast and left
     * unchanged. An empty group makes every toggle refused.
     */
    override fun invoke() {
        val next = if (duplicatesSelected(selected).contains(item.id)) {
            duplicatesSelected(selected).minus(item.id)
        } else {
            duplicatesSelected(selected).plus(item.id)
        }
        // The check runs on the candidate set, so unselecting can never trip it.
        if (group.items.all { next.contains(it.id) }) {
            actions.toast("Eine Datei pro Gruppe bleibt immer erhalten.")
            return
        }
        setDuplicatesSelected(selected, next)
    }
}
