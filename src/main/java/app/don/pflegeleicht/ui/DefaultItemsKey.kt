package app.don.pflegeleicht.ui

private object DefaultItemsKey : (Any?) -> Any? {
    /**
     * Yields null for every item, whatever the item is.
     */
    override fun invoke(p1: Any?): Nothing? = null
}
