package app.don.pflegeleicht.ui

import app.don.pflegeleicht.Actions
import app.don.pflegeleicht.FileItem

/**
 * Opens exactly the file it was built with, through the given actions.
 */
internal class OpenFileAction(
    private val actions: Actions,
    private val item: FileItem
) : () -> Unit {
    override fun invoke() {
        actions.openFile(item)
    }
}
