/*
 * Pairs a float value with a Compose Color in one immutable data class.
 */
package app.don.pflegeleicht.ui

import androidx.compose.ui.graphics.Color

data class Seg(val value: Float, val color: Color)
