package app.don.pflegeleicht

/** Vordergrundzeit einer App in Millisekunden. */
data class AppUse(val pkg: String, val label: String, val fgMs: Long)
