package app.don.pflegeleicht.ui

import app.don.pflegeleicht.FileItem
import app.don.pflegeleicht.Model

/**
 * Restores one file by wrapping it in a one-element list for the same askDelete call that
 * restore-all uses.
 */
internal class TrashRestoreAction(private val model: Model, private val file: FileItem) : () -> Unit {
    override fun invoke() {
        model.askDelete(listOf(file), false, "restore")
    }
}
