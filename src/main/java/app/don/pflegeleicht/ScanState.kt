package app.don.pflegeleicht

/** Fortschritt und Ergebnis des Speicher-Scans. */
data class ScanState(
    val running: Boolean = false,
    val progress: Int = 0,
    val label: String? = null,
    val files: List<FileItem> = emptyList(),
    val done: Boolean = false,
    val finishedAt: Long = 0L,
)
