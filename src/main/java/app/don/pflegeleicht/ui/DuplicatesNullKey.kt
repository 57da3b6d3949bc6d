package app.don.pflegeleicht.ui

/**
 * Key function that yields null for every item.
 */
object DuplicatesNullKey : (Any?) -> Nothing? {
    override fun invoke(value: Any?): Nothing? = null
}
