package app.don.pflegeleicht.ui

import J.s_2

import app.don.pflegeleicht.Cat
import app.don.pflegeleicht.FileItem
import app.don.pflegeleicht.Place

/**
 * Builds the storage overview rows. Each Place gets a row, and each Cat that uses more than zero
 * bytes gets a row. Row ids are built with the same "place:" and "cat:" prefixes that the
 * companion writes through setStorageTool.
 */
internal class StorageOverviewSectionContent(
    private val byPlace: Map<Place, Long>,
    private val selected: String,
    private val files: List<FileItem>,
    private val nav: Nav,
    private val byCat: Map<Cat, Long>,
) : (s.y_2, J.n_2, Int) -> Unit {
    override fun invoke(
        section: s.y_2,
        composer: J.n_2,
        changed: Int,
    ) {
        if ((changed and 17) != 16 || !(composer as s_2).B()) {
            val composerImpl = composer as s_2
            composerImpl.V(-1252633798)
            val empty = J.m_2.a
            // One row per storage place
            for (area in Place.entries) {
                // Every Place must have an entry in byPlace, or `!!` throws. A place with 0 bytes
                // still gets a row.
                val mb = byPlace[area]!!
                // This must match the string built in selectPlace, so the id set on tap equals
                // this row's id.
                val id = "place:" + area.name
                val ico = StorageScreenKt.placeIcon(area)
                val ink = C.Teal
                val sub = area.getLabel()
                // A file can list several places, so the place counts can add up to more than
                // files.size.
                val count = files.count { it.places.contains(area) }
                val meta = "$count Dateien"
                composerImpl.V(-475258137)
                val invalid = composerImpl.g(nav) or composerImpl.g(area)
                var remembered = composerImpl.L()
                // A new PairSupplier is made only when `invalid` is true or the value read back is
                // the `empty` marker. Otherwise the earlier object is cast and reused.
                if (invalid || remembered === empty) {
                    remembered = PairSupplier(nav, 5, area)
                    composerImpl.f0(remembered)
                }
                val tap = remembered as () -> Unit
                composerImpl.r(false)
                StorageScreenKt.`_access$ToolRow_hYmLsZ8`(id, selected, ico, ink, sub, meta, mb, tap, composerImpl,
                    3072)
            }
            composerImpl.r(false)
            // One row per category that takes up any space
            val shownCats = Cat.entries.filter { byCat[it]!! > 0L }
            for (sort in shownCats) {
                val catId = "cat:" + sort.name
                val catIco = StorageScreenKt.catIcon(sort)
                val catInk = StorageScreenKt.catColor(sort)
                val catSub = "Alle " + sort.label
                // Each file has a single cat, so these counts never overlap.
                val catCount = files.count { it.cat == sort }
                val catMeta = "$catCount Dateien"
                // This is never null here, because the filter above already required an entry
                // above zero.
                val catMb = byCat[sort]
                composerImpl.V(-475249211)
                val catInvalid = composerImpl.g(nav) or composerImpl.g(sort)
                var catRemembered = composerImpl.L()
                if (catInvalid || catRemembered === empty) {
                    catRemembered = PairSupplier(nav, 6, sort)
                    composerImpl.f0(catRemembered)
                }
                val catTap = catRemembered as () -> Unit
                composerImpl.r(false)
                StorageScreenKt.`_access$ToolRow_hYmLsZ8`(catId, selected, catIco, catInk, catSub, catMeta, catMb,
                    catTap, composerImpl, 0)
            }
        } else {
            (composer as s_2).Q()
        }
    }

    companion object {
        @JvmStatic
        fun catRowClicked(nav: Nav, sort: Cat): Unit = selectCat(nav, sort)

        @JvmStatic
        fun placeRowClicked(nav: Nav, area: Place): Unit = selectPlace(nav, area)

        /**
         * The id format must stay in step with the row ids built in invoke.
         */
        private fun selectPlace(nav: Nav, area: Place) {
            nav.setStorageTool("place:" + area.name)
        }

        private fun selectCat(nav: Nav, sort: Cat) {
            nav.setStorageTool("cat:" + sort.name)
        }
    }
}
