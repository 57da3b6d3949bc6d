package app.don.pflegeleicht.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.don.pflegeleicht.FileItem
import app.don.pflegeleicht.Fmt

internal fun SelectionBarContent(onDelete: (List<FileItem>) -> Unit, chosen: List<FileItem>): @Composable () -> Unit = {
    Row(
        Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives this column the remaining width, so the delete button keeps its natural
        // size at the row's end.
        Column(Modifier.weight(1f)) {
            Text("${chosen.size} ausgewählt", style = MaterialTheme.typography.titleSmall)
            var totalSize = 0L
            // Summed as Long so a total beyond the Int range, such as three 1 GB files, does not
            // wrap; an empty selection shows zero bytes.
            for (element in chosen) { totalSize += element.size }
            Text(
                Fmt.bytes(totalSize),
                color = C.Sub,
                style = MaterialTheme.typography.bodySmall
            )
        }
        Button(
            onClick = { onDelete(chosen) },
            colors = ButtonDefaults.buttonColors(containerColor = C.Coral, contentColor = Color.White)
        ) {
            Text("Löschen")
        }
    }
}
