package app.don.pflegeleicht

/** Eine Empfehlung auf dem Start-Tab; shortcutKey nennt den Sprung für RecAction.SHORTCUT. */
data class Rec(
    val prio: Int,
    val title: String,
    val text: String,
    val action: RecAction,
    val shortcutKey: String? = null,
    val ctaLabel: String,
)
