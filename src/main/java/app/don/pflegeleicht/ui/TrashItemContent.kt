package app.don.pflegeleicht.ui

import G.S0_2
import G.k2_2
import G.q2
import G.r2

import J.s_2

import androidx.compose.foundation.layout.LayoutWeightElement

import app.don.pflegeleicht.FileItem
import app.don.pflegeleicht.Fmt
import app.don.pflegeleicht.Model

import kotlin.jvm.internal.Lambda

class TrashItemContent(private val items: List<FileItem>, private val model: Model) :
    Lambda<Unit>(4), (t.c_2, Int, J.n_2, Int) -> Unit {
    override fun invoke(itemScope: t.c_2, index: Int, composer: J.n_2, changed: Int) {
        var dirty: Int = changed
        // If the caller left bits 1–2 unset, they are filled in from the check on itemScope: 4 if
        // it is true, otherwise 2.
        if ((changed and 6) == 0) {
            dirty = changed or (if ((composer as s_2).g(itemScope)) 4 else 2)
        }
        // The same is done for index in bits 4–5: 32 or 16.
        if ((changed and 48) == 0) {
            dirty = dirty or (if ((composer as s_2).e(index)) 32 else 16)
        }
        // The mask 147 keeps bits 0, 1, 4 and 7. The else branch is reachable only when dirty = 2
        // | 16 | 128 = 146 and B() returns true.
        if ((dirty and 147) != 146 || !(composer as s_2).B()) {
            // This throws if index lies outside items.
            val item = items[index]
            val composerImpl = composer as s_2
            composerImpl.V(-1449303827)
            val modifierCompanion = V.i_2.b
            // The card shape has 16-unit rounded corners and 8 units of padding inside.
            val clipped = T1.a_2.l(androidx.compose.foundation.layout.c_2.a, y.e_2.a(16))
            val cardModifier =
                androidx.compose.foundation.layout.a_2.g(
                    androidx.compose.foundation.a_2.a(clipped, C.Card, c0.H_2.a),
                    8f
                )
            val centerVertically = V.a_2.r
            val rowPolicy = s.j0_2.b(s.k_2.a, centerVertically, composerImpl, 48)
            val rowKeyHash = composerImpl.P
            val rowLocals = composerImpl.n()
            val rowModifier = V.m_2.d(composerImpl, cardModifier)
            val nodeFactory = s0.j_2.b
            // This is read once and checked again before the inner column is built.
            val hasApplier = composerImpl.a is J.e_2
            // Row: thumbnail, name and size, restore button
            if (!hasApplier) {
                J.d_2.F()
                throw NullPointerException()
            }
            composerImpl.Z()
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.i0()
            }
            val setMeasurePolicy = s0.j_2.f
            J.d_2.S(composerImpl, setMeasurePolicy, rowPolicy)
            val setLocals = s0.j_2.e
            J.d_2.S(composerImpl, setLocals, rowLocals)
            val setKeyHash = s0.j_2.g
            if (composerImpl.O || composerImpl.L() != rowKeyHash) {
                E.a_2.n(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
            }
            val setModifier = s0.j_2.d
            J.d_2.S(composerImpl, setModifier, rowModifier)
            StorageScreenKt.Thumb_rAjV9yQ(item, 0.0f, composerImpl, 0, 2)
            T1.b_2.e(composerImpl, androidx.compose.foundation.layout.c_2.i(modifierCompanion, 12f))
            if (!(1.0f > 0.0)) {
                val message = E.a_2.h("invalid weight ", 1.0f, "; must be greater than zero")
                throw IllegalArgumentException(message.toString())
            }
            // With fill = true, the column takes all of the width left after the thumbnail and
            // spacer, so the restore button stays at the row's end even for short names.
            val weight = LayoutWeightElement(T1.b_2.o(1.0f, Float.MAX_VALUE), true)
            // Column with file name and size, filling the remaining width
            val columnPolicy = s.v_2.a(s.k_2.c, V.a_2.t, composerImpl, 0)
            val columnKeyHash = composerImpl.P
            val columnLocals = composerImpl.n()
            val columnModifier = V.m_2.d(composerImpl, weight)
            if (!hasApplier) {
                J.d_2.F()
                throw NullPointerException()
            }
            composerImpl.Z()
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.i0()
            }
            J.d_2.S(composerImpl, setMeasurePolicy, columnPolicy)
            J.d_2.S(composerImpl, setLocals, columnLocals)
            if (composerImpl.O || composerImpl.L() != columnKeyHash) {
                E.a_2.n(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
            }
            J.d_2.S(composerImpl, setModifier, columnModifier)
            // Trashed files are named ".trashed-<timestamp>-<name>"
            val trimmedName = item.getName().removePrefix(".trashed-")
            // The pattern is anchored at the start, so only one leading digits-dash group is
            // removed. For example, ".trashed-1700000000-photo.jpg" becomes "photo.jpg". A name
            // without the prefix still loses such a group: "42-notes.txt" becomes "notes.txt".
            val ending: Regex = Regex("^\\d+-")
            val text: String = ending.replace(trimmedName, "")
            val typography = r2.a
            k2_2.b(
                text,
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                2,
                false,
                1,
                0,
                null,
                (composerImpl.l(typography) as q2).k,
                composerImpl,
                0,
                3120,
                55294
            )
            val sizeText = Fmt.bytes(item.getSize())
            val sizeStyle = (composerImpl.l(typography) as q2).l
            k2_2.b(
                sizeText,
                null,
                C.Sub,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                sizeStyle,
                composerImpl,
                384,
                0,
                65530
            )
            composerImpl.r(true)
            composerImpl.V(-317877650)
            // Each row captures its own item. The action is rebuilt when model or item changes, so
            // a reused row never restores the previous file.
            val invalid = composerImpl.i(model) or composerImpl.i(item)
            var remembered = composerImpl.L()
            if (invalid || remembered === J.m_2.a) {
                remembered =
                    TrashRestoreAction(model, item)
                composerImpl.f0(remembered)
            }
            val restore = remembered as () -> Unit
            composerImpl.r(false)
            S0_2.h(
                restore,
                null,
                false,
                null,
                null,
                null,
                null,
                null,
                null,
                `ComposableSingletons$StorageScreenKt`.`lambda-20`,
                composerImpl,
                805306368,
                510
            )
            composerImpl.r(true)
            composerImpl.r(false)
        } else {
            (composer as s_2).Q()
        }
    }
}
