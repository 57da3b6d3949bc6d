package app.don.pflegeleicht.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import app.don.pflegeleicht.FileItem
import app.don.pflegeleicht.StorageRepo

/**
 * Offers two bulk selections over all duplicate groups. Each one replaces the current selection
 * rather than adding to it.
 */
private class DuplicatesGroupsItem(private val selection: MutableState<Set<Long>>,
                                   private val groups: List<StorageRepo.DupGroup>) : @Composable (LazyItemScope.() -> Unit) {
    @Composable
    override fun invoke(item: LazyItemScope) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            val selection1 = selection
            val groups1 = groups
            // Selects every file of each group except the most recently modified one.
            val oldestSorted = remember(selection1, groups1) {
                {
                    // sortedBy is stable, so files with equal modified times keep their group
                    // order, and that order decides which file stays. Example: times 10, 20, 30
                    // select 10 and 20 here, and 20 and 30 with the other button.
                    val ids = groups1.flatMap { group ->
                        val sorted = group.items.sortedBy(FileItem::modified)
                        // An empty group would give take(-1), which throws. The coercion turns
                        // that into take(0).
                        sorted.take((sorted.size - 1).coerceAtLeast(0))
                    }.map { it.id }.toSet()
                    selection1.value = ids
                }
            }
            Button(
                onClick = oldestSorted,
                content = { Text("Neueste behalten") },
            )
            val selection2 = selection
            val groups2 = groups
            // Selects every file of each group except the oldest one.
            val oldestByModified = remember(selection2, groups2) {
                {
                    // A group with a single file selects nothing.
                    val ids = groups2.flatMap { it.items.sortedBy(FileItem::modified).drop(1) }
                        .map { it.id }
                        .toSet()
                    selection2.value = ids
                }
            }
            Button(
                onClick = oldestByModified,
                content = { Text("Älteste behalten") },
            )
        }
    }
}
