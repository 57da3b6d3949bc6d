package app.don.pflegeleicht.ui

import kotlin.jvm.internal.Lambda

/**
 * Maps every item to null, whatever its type or value.
 */
object TrashItemsNoKey : Lambda<Nothing?>(1), (Any?) -> Nothing? {
    override fun invoke(it: Any?): Nothing? = null
}
