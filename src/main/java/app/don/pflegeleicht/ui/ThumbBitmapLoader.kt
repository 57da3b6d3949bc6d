package app.don.pflegeleicht.ui

import android.content.Context
import android.util.Size

import app.don.pflegeleicht.FileItem

/**
 * Loads one 160×160 thumbnail bitmap via [`ContentResolver.loadThumbnail`][android.content.ContentResolver.loadThumbnail]
 * and stores it in the thumbnail cache under the item's id.
 * On any error returns `null`.
 */
internal suspend fun loadThumbBitmap(context: Context, item: FileItem): c0.z_2? {
    val loadedBitmap: c0.z_2? =
        try {
            // This call exists only on API 29 and later. Any failure, including a missing or
            // unreadable uri, lands in the catch below.
            val bmp = context.contentResolver.loadThumbnail(item.uri, Size(160, 160), null)
            c0.f_2(bmp)
        } catch (e: Throwable) {
            null
        }

    // Failures are not cached, so a later call for the same item tries again.
    if (loadedBitmap != null) {
        StorageScreenKt.thumbs.put(item.id, loadedBitmap)
    }

    return loadedBitmap
}
