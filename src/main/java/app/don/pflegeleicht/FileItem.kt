/*
 * Describes one stored file: its URI, optional absolute path, size, category and places.
 */
package app.don.pflegeleicht

import android.net.Uri

data class FileItem(
    val id: Long,
    val uri: Uri,
    val name: String,
    val path: String,
    val absPath: String?,
    val size: Long,
    val modified: Long,
    val mime: String?,
    val cat: Cat,
    val places: Set<Place>,
)
