package app.don.pflegeleicht.ui

import G.S0_2
import G.k2_2
import J.d1_2
import J.s_2
import V.a_2
import app.don.pflegeleicht.Cat
import app.don.pflegeleicht.Fmt
import app.don.pflegeleicht.Model
import s.j0_2

/** Content of the storage overview section: free space, the segment bar, then scan progress,
 *  the legend or the button that starts a scan. */
internal class StorageSectionContent(
    private val rest: Long,
    private val vm: Model,
    private val totDelegate: d1_2,
    private val byCat: Map<Cat, Long>,
    private val scanDelegate: d1_2,
    private val accDelegate: d1_2,
) : V1.f_2 {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        invoke(p1 as s.y_2, p2 as J.n_2, (p3 as Number).toInt())
        return I1.n_2.a
    }

    fun invoke(p1: s.y_2, p2: J.n_2, p3: Int) {
        // Returns early after p2.Q() only when bit 16 of p3 is set, bit 1 is clear and p2.B() is
        // true.
        if ((p3 and 17) == 16 && (p2 as s_2).B()) {
            p2.Q()
            return
        }
        val colors = a_2.s
        val measurePolicy = j0_2.b(s.k_2.a, colors, p2, 48)
        val impl = p2 as s_2
        val hash = impl.P
        val locals = impl.n()
        val block = V.m_2.d(p2, V.i_2.b)
        val factory = s0.j_2.b
        // Row node with the free and total texts
        if (impl.a !is J.e_2) {
            J.d_2.F()
        }
        impl.Z()
        if (impl.O) {
            impl.m(factory)
        } else {
            impl.i0()
        }
        J.d_2.S(p2, s0.j_2.f, measurePolicy)
        J.d_2.S(p2, s0.j_2.e, locals)
        val setHash = s0.j_2.g
        if (impl.O || impl.L() != hash) {
            E.a_2.n(hash, impl, hash, setHash)
        }
        J.d_2.S(p2, s0.j_2.d, block)
        k2_2.b(Fmt.bytes(StorageScreenKt.`StorageOverview$lambda$6`(totDelegate).free), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ThemeKt.getNum(), p2, 0, 1572864, 65534)
        T1.b_2.e(p2, androidx.compose.foundation.layout.c_2.i(V.i_2.b, 8.0f))
        k2_2.b("frei von " + Fmt.bytes(StorageScreenKt.`StorageOverview$lambda$6`(totDelegate).total), androidx.compose.foundation.layout.a_2.k(V.i_2.b, 0.0f, 0.0f, 0.0f, 4.0f, 7), C.sub, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p2, 432, 0, 131064)
        impl.r(true)
        T1.b_2.e(p2, androidx.compose.foundation.layout.c_2.b(V.i_2.b, 12.0f))
        // byCat must hold every Cat, since the non-null assertion throws on a missing key.
        // Segments follow Cat.entries order, then rest.
        val segs = Cat.entries.map { cat ->
            Seg(byCat[cat]!!.toFloat(), StorageScreenKt.catColor(cat))
        } + Seg(rest.toFloat(), C.faint)
        // Free space is appended as the last segment, so the bar adds up to categories, rest and
        // free.
        UiKt.SegBar_6a0pyJM(
            segs + Seg(StorageScreenKt.`StorageOverview$lambda$6`(totDelegate).free.toFloat(), C.line),
            null,
            16.0f,
            p2,
            384,
            2,
        )
        T1.b_2.e(p2, androidx.compose.foundation.layout.c_2.b(V.i_2.b, 10.0f))
        // running is checked before done, so progress is shown whenever running is true, even if
        // done is also set.
        if (StorageScreenKt.`StorageOverview$lambda$7`(scanDelegate).running) {
            impl.V(-1252738540)
            UiKt.Progress("Dateien werden gezählt …", StorageScreenKt.`StorageOverview$lambda$7`(scanDelegate).progress, p2, 6)
            impl.r(false)
        } else if (StorageScreenKt.`StorageOverview$lambda$7`(scanDelegate).done) {
            impl.V(-180094648)
            impl.V(-1252733755)
            // Only categories with more than zero bytes get a legend row, although the bar still
            // carries their empty segments.
            for (cat in Cat.entries.filter { byCat[it]!! > 0L }) {
                UiKt.Legend_3J_VO9M(StorageScreenKt.catColor(cat), cat.label, Fmt.bytes(byCat[cat]!!), p2, 0)
            }
            impl.r(false)
            // These colors must match the rest and free segments of the bar.
            UiKt.Legend_3J_VO9M(C.faint, "Apps & System", Fmt.bytes(rest), p2, 54)
            UiKt.Legend_3J_VO9M(C.line, "Frei", Fmt.bytes(StorageScreenKt.`StorageOverview$lambda$6`(totDelegate).free), p2, 54)
            impl.r(false)
        } else {
            // With no scan running or done, the start button appears only when media is true;
            // otherwise nothing is shown.
            if (StorageScreenKt.`StorageOverview$lambda$9`(accDelegate).media) {
                impl.V(-1252726047)
                impl.V(-1252725549)
                val runScan = impl.i(vm)
                var onClick = impl.L()
                // The click handler is rebuilt and stored only when impl.i(vm) is true or L()
                // returns J.m_2.a; otherwise the stored one is reused.
                if (runScan || onClick == J.m_2.a) {
                    onClick = object : V1.a_2 {
                        override fun invoke(): Any = onScanClick(vm)
                    }
                    impl.f0(onClick)
                }
                impl.r(false)
                S0_2.b(onClick as V1.a_2, null, false, null, null, null, null, null, null, `ComposableSingletons$StorageScreenKt`.INSTANCE.`getLambda_2$app_release`(), p2, 805306368, 510)
            } else {
                impl.V(-179740287)
            }
            impl.r(false)
        }
    }

    companion object {
        @JvmStatic
        fun onScanClick(vm: Model): I1.n_2 = startScan(vm)

        private fun startScan(vm: Model): I1.n_2 {
            vm.startScan()
            return I1.n_2.a
        }
    }
}
