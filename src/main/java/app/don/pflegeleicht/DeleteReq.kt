package app.don.pflegeleicht

// ── UI-Modelle ───────────────────────────────────────────────────────────
data class DeleteReq(val items: List<FileItem>, val permanent: Boolean, val what: String)
