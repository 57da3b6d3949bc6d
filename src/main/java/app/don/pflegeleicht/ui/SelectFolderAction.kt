package app.don.pflegeleicht.ui

import androidx.compose.runtime.MutableState
import java.io.File

/**
 * Entries are keyed by absolute path, so two File objects for the same folder share one entry. on
 * true removes the path and false adds it.
 */
internal class SelectFolderAction(
    private val on: Boolean,
    private val folder: File,
    private val selected: MutableState<Set<String>>
) : () -> Unit {
    override fun invoke() {
        setEmptyFoldersSelected(
            selected,
            if (on) emptyFoldersSelected(selected).minus(folder.absolutePath)
            else emptyFoldersSelected(selected).plus(folder.absolutePath)
        )
    }
}
