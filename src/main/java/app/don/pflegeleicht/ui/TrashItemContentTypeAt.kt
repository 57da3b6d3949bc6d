package app.don.pflegeleicht.ui

import kotlin.jvm.internal.Lambda

class TrashItemContentTypeAt(private val contentType: (Any?) -> Any?, private val items: List<*>) :
    Lambda<Any?>(1), (Int) -> Any? {
    /**
     * Applies the content-type function to the item at `index`. An out-of-range index throws from
     * the list lookup.
     */
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
