package app.don.pflegeleicht.ui

import G.S0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

/**
 * Dialog button content whose click callback is remembered once for its slot.
 */
internal class EmptyFoldersAskDialog(
    private val ask: MutableState<Boolean>
) : (Composer, Int) -> Unit {
    override fun invoke(c: Composer, flags: Int) {
        if ((flags and 3) == 2) {
            if (c.skipping) {
                c.skipToGroupEnd()
                return
            }
        }
        c.startReplaceGroup(1574018294)
        var onClick = c.rememberedValue()
        // No change check here: the first DispatchNoArg built is reused for as long as this slot
        // lives.
        if (onClick === Composer.Empty) {
            onClick = DispatchNoArg(ask, 3)
            c.updateRememberedValue(onClick)
        }
        @Suppress("UNCHECKED_CAST")
        val action = onClick as () -> Unit
        c.endReplaceGroup()
        S0_2.h(
            action, null, false, null, null, null, null, null, null,
            `ComposableSingletons$StorageScreenKt`.`lambda-13`, c, 805306374, 510
        )
    }

    companion object {
        @JvmStatic
        fun hideAskDialog(ask: MutableState<Boolean>) {
            setEmptyFoldersAsk(ask, false)
        }
    }
}
