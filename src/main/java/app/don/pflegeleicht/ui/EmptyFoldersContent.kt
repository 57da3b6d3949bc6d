package app.don.pflegeleicht.ui

import G.S0_2
import G.k2_2
import G.q2
import G.r2
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.a_2
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import s.j0_2

/**
 * Action bar for empty folders: the selected count filling the row, plus a button that opens the
 * confirmation.
 */
internal class EmptyFoldersContent(
    private val selected: MutableState<Set<String>>,
    private val ask: MutableState<Boolean>
) : (Composer, Int) -> Unit {
    override fun invoke(c: Composer, flags: Int) {
        if ((flags and 3) == 2) {
            if (c.skipping) {
                c.skipToGroupEnd()
                return
            }
        }
        val rowModifier = a_2.h(androidx.compose.foundation.layout.c_2.a, 16f, 10f)
        val alignment = V.a_2.r
        val measurePolicy = j0_2.b(s.k_2.a, alignment, c, 48)
        val keyHash = c.compoundKeyHash
        val localMap = c.currentCompositionLocalMap
        val materialized = V.m_2.d(c, rowModifier)
        val constructor = s0.j_2.b
        if (c.applier !is Applier<*>) {
            J.d_2.F()
            throw NullPointerException()
        }
        // row node
        c.startReusableNode()
        // A new row node is created only while inserting. On recomposition the existing node is
        // reused and its properties are updated.
        if (c.inserting) {
            c.createNode(constructor)
        } else {
            c.useNode()
        }
        J.d_2.S(c, s0.j_2.f, measurePolicy)
        J.d_2.S(c, s0.j_2.e, localMap)
        val setKeyHash = s0.j_2.g
        // The key hash is written only on insert or when it differs, which avoids needless node
        // updates.
        if (c.inserting || c.rememberedValue() != keyHash) {
            E.a_2.n(keyHash, c, keyHash, setKeyHash)
        }
        J.d_2.S(c, s0.j_2.d, materialized)
        // With 2 paths selected this reads "2 Ordner ausgewählt".
        val text = emptyFoldersSelected(selected).size.toString() + " Ordner ausgewählt"
        if (!(1.0f > 0.0)) {
            throw IllegalArgumentException("invalid weight " + 1.0f + "; must be greater than zero")
        }
        // Weight 1 lets the text take all width the button leaves free.
        val weight = LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true)
        k2_2.b(
            text, weight, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            (c.consume(r2.a) as q2).i, c, 0, 0, 65532
        )
        c.startReplaceGroup(-168671789)
        var onClick = c.rememberedValue()
        // Built once for this slot and never compared with ask, so the first ask instance stays
        // bound.
        if (onClick === Composer.Empty) {
            onClick = DispatchNoArg(ask, 2)
            c.updateRememberedValue(onClick)
        }
        @Suppress("UNCHECKED_CAST")
        val action = onClick as () -> Unit
        c.endReplaceGroup()
        S0_2.b(
            action, null, false, null, G.q.a(C.coral, c0.s_2.b, c, 12), null, null, null, null,
            `ComposableSingletons$StorageScreenKt`.`lambda-11`, c, 805306374, 494
        )
        // Closes the node opened by startReusableNode. Both must stay paired.
        c.endNode()
    }

    companion object {
        @JvmStatic
        fun showAskDialog(ask: MutableState<Boolean>) {
            setEmptyFoldersAsk(ask, true)
        }
    }
}
