package app.don.pflegeleicht

/** Gesamter und freier Speicher in Bytes. */
data class StorageTotals(val total: Long, val free: Long) {
    val used: Long get() = total - free
}
