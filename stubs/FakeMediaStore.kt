/*
 * Imitates the MediaStore provider for Robolectric tests. add writes a real file and a row into an
 * in-memory table, and query filters those rows by SQL selection, volume, media type, id and
 * trashed flag. Trash or delete requests take effect only when a test calls confirm.
 */
package app.don.pflegeleicht

import android.app.AppOpsManager
import android.app.PendingIntent
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Environment
import android.os.Process
import android.os.storage.StorageManager
import android.provider.MediaStore
import android.provider.MediaStore.Files.FileColumns
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.io.FileInputStream
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.StorageVolumeBuilder

/**
 * Plays the device's MediaStore (authority "media") for tests: rows live in an in-memory SQLite
 * table, queries filter them for real (SQL selection, volume, id, media type, trashed flag),
 * the rows' URIs read their files, and trash/delete requests come back as PendingIntents that a
 * test confirms with [confirm], as the user would in the system dialog.
 */
class FakeMediaStore : ContentProvider() {
    private lateinit var db: SQLiteDatabase
    /** Request methods ("create_trash_request", "create_delete_request") this device refuses. */
    val refused = mutableSetOf<String>()
    /** Every request made: method, uris, values. */
    val requests = mutableListOf<Triple<String, List<Uri>, ContentValues?>>()

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _display_name TEXT, _size INTEGER, " +
            "date_modified INTEGER, mime_type TEXT, media_type INTEGER, relative_path TEXT, _data TEXT, " +
            "is_trashed INTEGER, volume_name TEXT)")
        return true
    }

    /**
     * Writes a real file under external storage ([rel] like "DCIM/Camera/") and adds its row; returns the id.
     * Its content URIs read the file: Robolectric asks registered streams first (a provider's
     * ParcelFileDescriptor cannot be closed on this JDK without --add-opens java.base/java.io).
     */
    fun add(rel: String, name: String, bytes: ByteArray, mime: String?, mediaType: Int = 0,
            modified: Long = System.currentTimeMillis(), trashed: Boolean = false): Long {
        val f = File(Environment.getExternalStorageDirectory(), rel + name)
        f.parentFile!!.mkdirs(); f.writeBytes(bytes)
        val id = db.insert("files", null, ContentValues().apply {
            put("_display_name", name); put("_size", bytes.size); put("date_modified", modified / 1000)
            put("mime_type", mime); put("media_type", mediaType); put("relative_path", rel)
            put("_data", f.absolutePath); put("is_trashed", if (trashed) 1 else 0)
            put("volume_name", MediaStore.VOLUME_EXTERNAL_PRIMARY)
        })
        val kind = mapOf(FileColumns.MEDIA_TYPE_IMAGE to "images/media", FileColumns.MEDIA_TYPE_VIDEO to "video/media",
            FileColumns.MEDIA_TYPE_AUDIO to "audio/media")[mediaType]
        for (vol in listOf(MediaStore.VOLUME_EXTERNAL, MediaStore.VOLUME_EXTERNAL_PRIMARY)) for (k in listOfNotNull("file", kind))
            shadowOf(context!!.contentResolver).registerInputStreamSupplier(Uri.parse("content://media/$vol/$k/$id")) { FileInputStream(f) }
        return id
    }

    /** The row's is_trashed flag, or null once the row is gone. */
    fun trashed(id: Long): Boolean? = db.rawQuery("SELECT is_trashed FROM files WHERE _id = ?", arrayOf("$id"))
        .use { if (it.moveToFirst()) it.getInt(0) == 1 else null }

    override fun query(uri: Uri, projection: Array<String>?, args: Bundle?, cancel: CancellationSignal?): Cursor {
        val where = mutableListOf<String>()
        val wArgs = mutableListOf<String>()
        args?.getString(ContentResolver.QUERY_ARG_SQL_SELECTION)?.let {
            where += "($it)"; args.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS)?.let { a -> wArgs += a }
        }
        // Only the trashed flag is matched here. The real MediaStore also hides pending items by
        // default, and this table has no column for them.
        when (args?.getInt(MediaStore.QUERY_ARG_MATCH_TRASHED) ?: 0) {
            MediaStore.MATCH_ONLY -> where += "is_trashed = 1"
            MediaStore.MATCH_INCLUDE -> {}
            else -> where += "is_trashed = 0"
        }
        where += rowFilter(uri, wArgs)
        return db.query("files", projection, where.joinToString(" AND "), wArgs.toTypedArray(), null, null,
            args?.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER))
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?,
                       sortOrder: String?): Cursor = query(uri, projection, Bundle().apply {
        putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
        putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs)
        putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, sortOrder)
    }, null)

    // content://media/<volume>/(file|images/media|video/media|audio/media)[/<id>]
    private fun rowFilter(uri: Uri, wArgs: MutableList<String>): String {
        val seg = uri.pathSegments
        val out = mutableListOf("1")
        if (seg[0] != MediaStore.VOLUME_EXTERNAL) { out += "volume_name = ?"; wArgs += seg[0] }
        when (seg.getOrNull(1)) {
            "images" -> out += "media_type = ${FileColumns.MEDIA_TYPE_IMAGE}"
            "video" -> out += "media_type = ${FileColumns.MEDIA_TYPE_VIDEO}"
            "audio" -> out += "media_type = ${FileColumns.MEDIA_TYPE_AUDIO}"
        }
        seg.last().toLongOrNull()?.let { out += "_id = ?"; wArgs += "$it" }
        return out.joinToString(" AND ")
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle {
        if (method in refused) throw SecurityException("$method refused")
        @Suppress("DEPRECATION") val clip = extras!!.getParcelable<ClipData>("clip_data")!!
        @Suppress("DEPRECATION") val values = extras.getParcelable<ContentValues>("content_values")
        requests += Triple(method, (0 until clip.itemCount).map { clip.getItemAt(it).uri }, values)
        val pi = PendingIntent.getActivity(context!!, requests.size, Intent("fake.media.$method"), PendingIntent.FLAG_IMMUTABLE)
        return Bundle().apply { putParcelable("result", pi) }
    }

    /** The user confirms the last request: its rows are trashed, restored or deleted with their files. */
    fun confirm() {
        val (method, uris, values) = requests.last()
        for (u in uris) {
            val wArgs = mutableListOf<String>()
            val where = rowFilter(u, wArgs)
            if (method == "create_delete_request") {
                db.query("files", arrayOf("_data"), where, wArgs.toTypedArray(), null, null, null)
                    .use { while (it.moveToNext()) File(it.getString(0)).delete() }
                db.delete("files", where, wArgs.toTypedArray())
            } else db.update("files", values, where, wArgs.toTypedArray())
        }
    }

    /**
     * Always null here, whereas the real MediaStore gives a MIME type for item URIs.
     */
    override fun getType(uri: Uri): String? = null
    /**
     * Inserting, updating and deleting through the resolver always throw here, whereas the real
     * MediaStore accepts them for rows the caller may write. Rows therefore come only from add and
     * change only through confirm.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = throw UnsupportedOperationException()
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int =
        throw UnsupportedOperationException()
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int =
        throw UnsupportedOperationException()

    companion object {
        /**
         * Mounts the primary volume (so MediaStore and Environment list it) and registers the provider.
         * All-files access starts off as after an install; a test grants it with
         * `shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)`.
         */
        fun install(): FakeMediaStore {
            val c = ApplicationProvider.getApplicationContext<android.content.Context>()
            ShadowEnvironment.addExternalDir("emulated/0")
            shadowOf(c.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                c.applicationInfo.uid, c.packageName, AppOpsManager.MODE_DEFAULT)
            shadowOf(c.getSystemService(StorageManager::class.java)).addStorageVolume(
                StorageVolumeBuilder("emulated;0", Environment.getExternalStorageDirectory(), "Intern",
                    Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true).build())
            return Robolectric.setupContentProvider(FakeMediaStore::class.java, MediaStore.AUTHORITY)
        }
    }
}
