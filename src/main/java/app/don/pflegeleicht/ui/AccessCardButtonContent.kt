package app.don.pflegeleicht.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Button row content that shows only the given label as plain text.
 */
private class AccessCardButtonContent(private val button: String) : @Composable (RowScope.() -> Unit) {
    @Composable
    override fun invoke(p1: RowScope) {
        Text(button)
    }
}
