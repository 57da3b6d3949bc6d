package app.don.pflegeleicht.ui

import G.S0_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.don.pflegeleicht.Model

/**
 * Row content for a duplicates list item. It remembers one click callback per model and hands it,
 * with a fixed label slot, to S0_2.b.
 */
internal class DuplicatesItemContent(
    private val model: Model
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, flags: Int) {
        // When the flags report no change and the composer may skip, the previous output is kept
        // as is.
        if ((flags and 0x11) == 16) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }
        composer.startReplaceGroup(-433550421)
        val changed = composer.changedInstance(model)
        var onClick = composer.rememberedValue()
        // The callback is rebuilt only for a different model instance or an empty slot. Otherwise
        // the same instance is reused across recompositions.
        if (changed || onClick === Composer.Empty) {
            onClick = ModelSupplier(model, 3)
            composer.updateRememberedValue(onClick)
        }
        @Suppress("UNCHECKED_CAST")
        val action = onClick as () -> Unit
        composer.endReplaceGroup()
        S0_2.b(
            action, null, false, null, null, null, null, null, null,
            `ComposableSingletons$StorageScreenKt`.`lambda-7`, composer, 805306368, 510
        )
    }

    companion object {
        @JvmStatic
        fun findDuplicatesAction(model: Model) {
            model.findDuplicates()
        }
    }
}
