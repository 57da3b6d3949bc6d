package app.don.pflegeleicht.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.don.pflegeleicht.Model

internal fun StartScanButton(model: Model, scan: State<ScanState>): @Composable () -> Unit = {
    IconButton(onClick = { model.startScan() }, enabled = !scan.value.running) {
        Icon(Icons.Default.Refresh, contentDescription = null)
    }
}
