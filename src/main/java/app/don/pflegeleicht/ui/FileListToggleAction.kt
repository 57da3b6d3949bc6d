package app.don.pflegeleicht.ui

import androidx.compose.runtime.MutableState
import app.don.pflegeleicht.FileItem

private class FileListToggleAction(
    private val file: FileItem,
    private val selDelegate: MutableState<Set<Long>>,
) : Function0<Unit> {
  override fun invoke() {
    // Flips one id and assigns a new set, so readers of the state see the change.
    selDelegate.value =
        if (selDelegate.value.contains(file.id)) selDelegate.value - file.id else selDelegate.value + file.id
  }
}
