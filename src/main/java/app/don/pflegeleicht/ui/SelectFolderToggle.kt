package app.don.pflegeleicht.ui

import androidx.compose.runtime.MutableState
import java.io.File

/**
 * The direction comes from on, fixed when the toggle is built. Adding an already present path
 * leaves the set unchanged.
 */
internal class SelectFolderToggle(
    private val on: Boolean,
    private val folder: File,
    private val selected: MutableState<Set<String>>
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        setEmptyFoldersSelected(
            selected,
            if (on) emptyFoldersSelected(selected).minus(folder.absolutePath)
            else emptyFoldersSelected(selected).plus(folder.absolutePath)
        )
    }
}
