package app.don.pflegeleicht.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private class SystemAppsToggleItem(private val systemDelegate: MutableState<Boolean>) : @Composable (LazyItemScope.() -> Unit) {
    @Composable
    override fun invoke(item: LazyItemScope) {
        // The Note explains that the cache of other apps cannot be cleared here. Tapping a row
        // therefore only opens that app's info page.
        Note("Den Cache anderer Apps darf seit Android 6 nur das System leeren. Tipp auf eine App öffnet ihre Infoseite – dort: Speicher › Cache leeren.")
        val systemDelegate1 = systemDelegate
        val showSys = showSystemApps(systemDelegate1)
        // Keyed on the state holder, so recompositions reuse one callback. A new callback is built
        // only when a different state object is passed.
        val onCheckedChange = remember(systemDelegate1) {
            { value: Boolean -> setShowSystemApps(systemDelegate1, value) }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Switch(checked = showSys, onCheckedChange = onCheckedChange)
            Spacer(Modifier.width(8.dp))
            Text("System-Apps anzeigen", color = C.sub)
        }
    }
}
