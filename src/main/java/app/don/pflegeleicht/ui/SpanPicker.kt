/*
 * Two Pick buttons set the shared span to 1 or 7 days. The one matching the current value is
 * marked selected; any other value selects neither.
 */
package app.don.pflegeleicht.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

//  Auswahl der gezeigten Spanne

@Composable
internal fun SpanPicker(span: MutableIntState) {
    Row {
      Pick("24 h", span.intValue == 1) { span.intValue = 1 }
      Spacer(Modifier.width(6.dp))
      Pick("7 Tage", span.intValue == 7) { span.intValue = 7 }
    }
}
