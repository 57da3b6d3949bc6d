package app.don.pflegeleicht.ui

import androidx.compose.ui.graphics.Color

/**
 * One shared palette. Editing a colour changes it everywhere it is used, including chart shading,
 * grid lines, the limit line and label text.
 */
object C {
    val bg = Color(0xFF0E1416)
    val surface = Color(0xFF151E21)
    val card = Color(0xFF1A2629)
    val cardHi = Color(0xFF223236)
    val line = Color(0xFF2A3A3E)
    val teal = Color(0xFF4FD1B5)
    val tealDim = Color(0xFF2E7F6F)
    val amber = Color(0xFFFFC46B)
    val coral = Color(0xFFFF8A65)
    val red = Color(0xFFFF6B6B)
    val blue = Color(0xFF8AB4FF)
    val violet = Color(0xFFC3A6FF)
    val pink = Color(0xFFFF9EC7)
    val green = Color(0xFF8BE28B)
    val text = Color(0xFFEFF5F4)
    val sub = Color(0xFF9DB3B0)
    val faint = Color(0xFF6B8380)
}
