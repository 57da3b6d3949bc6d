/*
 * Sums up a finished deletion: item count, bytes, mode, folders and failures.
 */
package app.don.pflegeleicht

data class DeleteSummary(val count: Int, val bytes: Long, val permanent: Boolean,
                         val folders: Int = 0, val failed: Int = 0)
