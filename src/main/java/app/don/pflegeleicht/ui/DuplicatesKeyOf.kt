package app.don.pflegeleicht.ui

/**
 * Maps a list index to the key of the item at that index. An index outside items throws from
 * List.get.
 */
class DuplicatesKeyOf(
    private val key: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key.invoke(items[index])
}
