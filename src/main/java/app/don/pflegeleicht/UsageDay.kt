package app.don.pflegeleicht

/** Bildschirmzeit, Entsperrungen und Vordergrundzeit je App (längste zuerst). */
data class UsageDay(val screenOnMs: Long, val unlocks: Int, val apps: List<AppUse>)
