package app.don.pflegeleicht.ui

import G.k2_2
import G.q2
import G.r2
import androidx.compose.foundation.layout.a_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.don.pflegeleicht.Actions
import app.don.pflegeleicht.Fmt
import app.don.pflegeleicht.StorageRepo

/**
 * Renders one duplicate group: a summary line, then one row per file, each with open and toggle
 * callbacks.
 */
internal class DuplicateGroupSection(
    private val group: StorageRepo.DupGroup,
    private val actions: Actions,
    private val selected: MutableState<Set<Long>>
) : (s.y_2, Composer, Int) -> Unit {
    override fun invoke(scope: s.y_2, composer: Composer, flags: Int) {
        if ((flags and 0x11) == 16) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }
        val size = group.items.size
        val fmt = Fmt
        // For a group of 3 files this reads "3× ", then the formatted group size, then the
        // formatted waste with "zu viel".
        val summary = size.toString() + "× " +
            fmt.bytes(group.size) + " – " + fmt.bytes(group.waste) + " zu viel"
        val style = (composer.consume(r2.a) as q2).m
        val violet = C.violet
        val f = 6f
        k2_2.b(
            summary, a_2.k(Modifier, f, 0.0f, 0.0f, f, 6), violet, 0L, null, null, null, 0L, null, null, 0L, 0,
            false, 0, 0, null, style, composer, 432, 0, 65528
        )
        // Selection state is read fresh for each row, so every row reflects the same current set.
        for (item in group.items) {
            // true when every other file of the group is selected and this one is not
            val lastKept = group.items.none {
                !duplicatesSelected(selected).contains(it.id) && it.id != item.id
            } && !duplicatesSelected(selected).contains(item.id)
            val isSelected = duplicatesSelected(selected).contains(item.id)
            // selected spans all groups. With a one-file group and nothing selected anywhere,
            // lastKept is true, and this check keeps the label off.
            val status = if (lastKept && duplicatesSelected(selected).isNotEmpty()) "bleibt erhalten" else null
            // The open and toggle callbacks sit in separate remembered slots with distinct keys,
            // so neither overwrites the other.
            composer.startReplaceGroup(-351154907)
            val openChanged = composer.changedInstance(actions) or composer.changedInstance(item)
            var onOpen = composer.rememberedValue()
            if (openChanged || onOpen === Composer.Empty) {
                onOpen = OpenFileAction(
                    actions = actions,
                    item = item
                )
                composer.updateRememberedValue(onOpen)
            }
            @Suppress("UNCHECKED_CAST")
            val openAction = onOpen as () -> Unit
            composer.endReplaceGroup()
            composer.startReplaceGroup(-351154007)
            // The toggle depends on the selection state, file, group and actions. A change to any
            // of them rebuilds it, so it never checks a stale group.
            val toggleChanged = composer.changed(selected) or composer.changedInstance(item) or
                composer.changedInstance(group) or composer.changedInstance(actions)
            var onToggle = composer.rememberedValue()
            if (toggleChanged || onToggle === Composer.Empty) {
                onToggle = ToggleKeepAction(
                    item = item,
                    group = group,
                    actions = actions,
                    selected = selected
                )
                composer.updateRememberedValue(onToggle)
            }
            @Suppress("UNCHECKED_CAST")
            val toggleAction = onToggle as () -> Unit
            composer.endReplaceGroup()
            FileRow(item, isSelected, status, openAction, toggleAction, composer, 0)
            T1.b_2.e(composer, androidx.compose.foundation.layout.c_2.b(Modifier, 4f))
        }
    }
}
