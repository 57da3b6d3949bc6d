package app.don.pflegeleicht.ui

/**
 * Key function that yields null for every item.
 */
object EmptyNullKey : (Any?) -> Nothing? {
    override fun invoke(value: Any?): Nothing? = null
}
