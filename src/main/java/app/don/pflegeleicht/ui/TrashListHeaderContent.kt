package app.don.pflegeleicht.ui

import G.S0_2

import J.s_2

import app.don.pflegeleicht.FileItem
import app.don.pflegeleicht.Model

import i2.O_2

/**
 * Trash header with the note, an 8dp gap, and the delete-all and restore-all buttons. The buttons
 * appear only when the list has items.
 */
internal class TrashListHeaderContent(private val list: List<FileItem>, private val model: Model) :
    (t.c_2, J.n_2, Int) -> Unit {
    override fun invoke(itemScope: t.c_2, composer: J.n_2, changed: Int) {
        if ((changed and 17) != 16 || !(composer as s_2).B()) {
            UiKt.Note_FNF3uiM(
                "Das ist der Android-Papierkorb: Dateien darin werden nach 30 Tagen automatisch gel\u00F6scht. Samsungs Galerie und \u201EEigene Dateien\u201C haben zus\u00E4tzlich einen eigenen Papierkorb \u2013 den leerst du dort (Galerie \u203A \u2261 \u203A Papierkorb).",
                null,
                0L,
                composer,
                6,
                6,
            )
            val modifierCompanion = V.i_2.b
            val gap = 8f
            T1.b_2.e(composer, androidx.compose.foundation.layout.c_2.b(modifierCompanion, gap))
            // With an empty list, no button row is built, so neither handler can fire with nothing
            // to act on.
            if (!list.isEmpty()) {
                val defaultArrangement = s.k_2.a
                val horizontalArrangement = s.h_2(gap)
                val rowPolicy = s.j0_2.b(horizontalArrangement, V.a_2.q, composer, 6)
                val composerImpl = composer as s_2
                val keyHash = composerImpl.P
                val locals = composerImpl.n()
                val rowModifier = V.m_2.d(composer, modifierCompanion)
                val nodeFactory = s0.j_2.b
                // Row layout node for the two buttons
                if (composerImpl.a !is J.e_2) {
                    J.d_2.F()
                    throw NullPointerException()
                }
                composerImpl.Z()
                if (composerImpl.O) {
                    composerImpl.m(nodeFactory)
                } else {
                    composerImpl.i0()
                }
                J.d_2.S(composer, s0.j_2.f, rowPolicy)
                J.d_2.S(composer, s0.j_2.e, locals)
                val setKeyHash = s0.j_2.g
                if (composerImpl.O || composerImpl.L() != keyHash) {
                    E.a_2.n(keyHash, composerImpl, keyHash, setKeyHash)
                }
                J.d_2.S(composer, s0.j_2.d, rowModifier)
                composerImpl.V(-317911737)
                // The handler captures both model and list. It is recreated when either check
                // reports true, so it is not left holding an older list.
                val invalid = composerImpl.i(model) or composerImpl.i(list)
                var remembered = composerImpl.L()
                val empty = J.m_2.a
                if (invalid || remembered === empty) {
                    remembered = TrashSupplier(model, list, 1)
                    composerImpl.f0(remembered)
                }
                val confirmAll = remembered as () -> Unit

                composerImpl.r(false)
                val destructiveButton = G.q.a
                // Coral marks the permanent-delete button apart from the restore button beside it.
                val destructiveButtonColor =
                    G.q
                        .a(
                            C.Coral,
                            c0.s_2.b,
                            composer,
                            12,
                        )
                S0_2.b(
                    confirmAll,
                    null,
                    false,
                    null,
                    destructiveButtonColor,
                    null,
                    null,
                    null,
                    null,
                    `ComposableSingletons$StorageScreenKt`.`lambda-17`,
                    composer,
                    805306368,
                    494,
                )
                composerImpl.V(-317904919)
                // Same rebuild rule as confirmAll, applied to the restore handler.
                val restoreInvalid = composerImpl.i(model) or composerImpl.i(list)
                val restoreRemembered = composerImpl.L()
                val askRestore: () -> Unit =
                    if (restoreInvalid || restoreRemembered === empty) {
                        TrashSupplier(model, list, 2)
                            .also {
                                composerImpl.f0(it)
                            }
                    } else {
                        restoreRemembered as () -> Unit
                    }
                composerImpl.r(false)
                S0_2.f(
                    askRestore,
                    null,
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    `ComposableSingletons$StorageScreenKt`.`lambda-18`,
                    composer,
                    805306368,
                )
                composerImpl.r(true)
            }
        } else {
            (composer as s_2).Q()
        }
    }

    companion object {
        @JvmStatic
        fun deleteAllClicked(model: Model, list: List<FileItem>): Unit = confirmTrashDeleteNow(model, list)

        @JvmStatic
        fun restoreAllClicked(model: Model, list: List<FileItem>): Unit = askRestoreNow(model, list)

        /**
         * Delete-all does not delete directly. It passes the whole list, tagged "trash", to the
         * object returned by getConfirm.
         */
        private fun confirmTrashDeleteNow(model: Model, list: List<FileItem>) {
            (model.getConfirm() as O_2).l(null, Pair(list, "trash"))
        }

        /**
         * Restore goes through askDelete with false and the "restore" tag. TrashRestoreAction uses
         * the same call for a single file.
         */
        private fun askRestoreNow(model: Model, list: List<FileItem>) {
            model.askDelete(list, false, "restore")
        }
    }
}
