package app.don.pflegeleicht.ui

import app.don.pflegeleicht.FileItem

private class ModifiedTimeComparator<T> : Comparator<T> {
    /**
     * Sorts ascending by modified time. Any element that is not a FileItem throws
     * ClassCastException.
     */
    override fun compare(a: T, b: T): Int {
        return compareValues((a as FileItem).modified, (b as FileItem).modified)
    }
}
