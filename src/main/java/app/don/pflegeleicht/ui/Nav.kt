/*
 * Keeps the selected tab and an optional storage tool in Compose state, so composables that read
 * them recompose on change.
 */
package app.don.pflegeleicht.ui

import androidx.compose.runtime.mutableStateOf

class Nav {
    companion object { var current: Nav? = null }
    private val tabState = mutableStateOf(Tab.HOME)
    private val storageToolState = mutableStateOf<String?>(null)

    var tab: Tab
        get() = tabState.value
        set(value) { tabState.value = value }
    var storageTool: String?
        get() = storageToolState.value
        set(value) { storageToolState.value = value }

    /**
     * Sets both values together, so calling it without s resets storageTool to null.
     */
    fun go(t: Tab, s: String? = null) { tab = t; storageTool = s }
}
