package app.don.pflegeleicht

/** Speicherbelegung einer App (App, Daten, Cache). */
data class AppSize(
    val pkg: String, val label: String, val app: Long, val data: Long, val cache: Long,
    val system: Boolean
) { val total: Long get() = app + data + cache }
