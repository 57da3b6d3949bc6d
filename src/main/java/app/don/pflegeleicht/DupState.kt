/*
 * Tracks a duplicate scan's progress, with groups staying null until results exist.
 */
package app.don.pflegeleicht

data class DupState(
    val running: Boolean = false,
    val progress: Int = 0,
    val groups: List<StorageRepo.DupGroup>? = null,
)
