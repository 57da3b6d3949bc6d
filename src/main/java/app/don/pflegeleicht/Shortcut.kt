package app.don.pflegeleicht

import android.content.Context
import android.content.Intent

/** Ein Einstellungs-Sprung: intents liefert die Kandidaten, vom genauesten zum allgemeinsten. */
data class Shortcut(
    val id: String,
    val group: ShortGroup,
    val title: String,
    val why: String,
    val path: String,
    val samsung: Boolean,
    val intents: (Context) -> List<Intent>,
)
