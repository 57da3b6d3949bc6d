package app.don.pflegeleicht.ui

/**
 * Maps a list index to the content type of the item at that index. An index outside items throws.
 */
class EmptyContentTypeOf(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
