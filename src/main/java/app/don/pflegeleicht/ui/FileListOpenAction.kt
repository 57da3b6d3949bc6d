package app.don.pflegeleicht.ui

import app.don.pflegeleicht.Actions
import app.don.pflegeleicht.FileItem

/**
 * Click handler that opens one file through the shared Actions.
 */
private class FileListOpenAction(private val act: Actions, private val file: FileItem) :
    Function0<Unit> {
  override fun invoke() {
    act.openFile(file)
  }
}
