package app.don.pflegeleicht

/**
 * Gesamtscore aus Akku- und Speicher-Teilscore, dazu Bezeichnung und nach Priorität sortierte Empfehlungen.
 */
data class HealthResult(
    val score: Int,
    val storageScore: Int,
    val batteryScore: Int,
    val label: String,
    val recs: List<Rec>
)
