package app.don.pflegeleicht.ui

import kotlin.jvm.internal.Lambda

class TrashItemKeyAt(private val key: (Any?) -> Any?, private val items: List<*>) :
    Lambda<Any?>(1), (Int) -> Any? {
    /**
     * Applies the key function to the item at `index`. An index outside `items` throws from the
     * list lookup.
     */
    override fun invoke(index: Int): Any? {
        return key.invoke(items[index])
    }
}
