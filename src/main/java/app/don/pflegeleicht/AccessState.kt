/*
 * Immutable set of six boolean flags, each false unless explicitly passed.
 */
package app.don.pflegeleicht

data class AccessState(
    val media: Boolean = false, val partial: Boolean = false, val allFiles: Boolean = false,
    val usage: Boolean = false, val notif: Boolean = false, val battOpt: Boolean = false)
