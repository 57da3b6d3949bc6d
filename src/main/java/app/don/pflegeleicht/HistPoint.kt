/*
 * One history sample: time, charge level, temperature and plug state.
 */
package app.don.pflegeleicht

data class HistPoint(val t: Long, val level: Int, val temp: Double, val plugged: Boolean)
