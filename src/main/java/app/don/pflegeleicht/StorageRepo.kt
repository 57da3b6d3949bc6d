/*
 * Builds the app's picture of device storage from MediaStore, the file system, StorageStatsManager
 * and the package manager. scanFiles reads each external volume into FileItem records, tagging
 * each one through classify and places; trashed does the same for MediaStore's trash. duplicates
 * takes such a list, buckets it by size and narrows each bucket with hash, which reads content
 * through openStream. emptyFolders finds the topmost empty branches and deleteEmptyTree removes
 * one, while totals, appSizes and apkState report space and package state. Most queries catch
 * their own failures and return a fallback, an empty or partial list, null or UNKNOWN.
 */
package app.don.pflegeleicht

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.content.pm.ApplicationInfo
import android.app.usage.StorageStatsManager
import android.os.Bundle
import android.os.Environment
import android.os.storage.StorageManager
import android.provider.MediaStore
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.security.MessageDigest

/** Datei- und Speicherabfragen über MediaStore, Dateisystem und StorageStatsManager. */
object StorageRepo {

    private val DOC_EXT = setOf("pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "odt", "ods", "odp",
        "txt", "rtf", "csv", "epub", "pages", "numbers", "key", "hwp")
    private val ARC_EXT = setOf("zip", "rar", "7z", "tar", "gz", "tgz", "bz2", "xz")
    private val APK_EXT = setOf("apk", "apks", "xapk", "apkm")

    /**
     * Branch order sets precedence: an APK by extension or package MIME wins, media types come
     * next, then document and archive extensions. The extension is the text after the last dot,
     * lowercased, or empty without a dot; "Scan.PDF" gives "pdf" and, unless an earlier branch
     * matches, DOKUMENTE, while "backup.tar.gz" gives "gz" and ARCHIVE.
     */
    fun classify(name: String, mime: String?, mediaType: Int): Cat {
        val ext = name.substringAfterLast('.', "").lowercase()
        return when {
            ext in APK_EXT || mime == "application/vnd.android.package-archive" -> Cat.APKS
            mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE || mime?.startsWith("image/") == true -> Cat.FOTOS
            mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO || mime?.startsWith("video/") == true -> Cat.VIDEOS
            mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO || mime?.startsWith("audio/") == true -> Cat.AUDIO
            ext in DOC_EXT || mime == "application/pdf" || mime?.startsWith("text/") == true -> Cat.DOKUMENTE
            ext in ARC_EXT -> Cat.ARCHIVE
            else -> Cat.SONSTIGES
        }
    }

    /**
     * Matching ignores case, and tags are not exclusive: one path can collect several Place
     * values, and no match gives an empty set. DOWNLOADS and KAMERA match only at the start, the
     * others anywhere, so "Android/media/com.whatsapp/WhatsApp/Media/" yields WHATSAPP.
     */
    fun places(relPath: String): Set<Place> {
        val p = relPath.lowercase()
        val out = mutableSetOf<Place>()
        if (p.startsWith("download/")) out += Place.DOWNLOADS
        if (p.contains("whatsapp/") || p.contains("com.whatsapp")) out += Place.WHATSAPP
        if (p.contains("telegram")) out += Place.TELEGRAM
        if (p.contains("screenshots/")) out += Place.SCREENSHOTS
        if (p.startsWith("dcim/camera/")) out += Place.KAMERA
        return out
    }

    fun scanFiles(c: Context, progress: (Int) -> Unit = {}): List<FileItem> {
        val out = ArrayList<FileItem>()
        // If listing the external volumes throws, only the primary volume is scanned.
        val volumes = try { MediaStore.getExternalVolumeNames(c) } catch (_: Exception) { setOf(MediaStore.VOLUME_EXTERNAL_PRIMARY) }
        // Column order matters: the cursor below reads values by index 0 to 7 in exactly this
        // order.
        val cols = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Files.FileColumns.RELATIVE_PATH,
            MediaStore.Files.FileColumns.DATA
        )
        for (vol in volumes) {
            val uri = MediaStore.Files.getContentUri(vol)
            // Rows with zero size or no MIME type are filtered out in the query and never reach
            // classify.
            val selection = "${MediaStore.Files.FileColumns.SIZE} > 0 AND ${MediaStore.Files.FileColumns.MIME_TYPE} IS NOT NULL"
            val args = Bundle().apply {
                putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
            }
            // A volume whose query throws or returns null is skipped, and the scan goes on with
            // the next one.
            val cursor = try { c.contentResolver.query(uri, cols, args, null) } catch (_: Exception) { null } ?: continue
            // A failure partway through a cursor drops the rest of that volume but keeps rows
            // already added to out.
            try {
                cursor.use {
                    // Coerced to at least 1 so the percentage below never divides by zero.
                    // Progress follows each cursor's own position, so with several volumes it
                    // starts again from 0 for each one.
                    val total = it.count.coerceAtLeast(1)
                    while (it.moveToNext()) {
                        val id = it.getLong(0)
                        val name = it.getString(1) ?: continue
                        val rel = it.getString(6) ?: ""
                        val mime = it.getString(4)
                        val mt = it.getInt(5)
                        // Media rows get a URI in their typed collection and other rows stay in
                        // the Files collection; the same _ID is appended in every case.
                        val itemUri = when (mt) {
                            MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE -> ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri(vol), id)
                            MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO -> ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri(vol), id)
                            MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO -> ContentUris.withAppendedId(MediaStore.Audio.Media.getContentUri(vol), id)
                            else -> ContentUris.withAppendedId(uri, id)
                        }
                        val relPath = rel + name
                        // DATE_MODIFIED comes in seconds and is multiplied by 1000 into
                        // milliseconds. absPath is whatever the DATA column holds and can be null.
                        out += FileItem(
                            id = id,
                            uri = itemUri,
                            name = name,
                            path = relPath,
                            absPath = it.getString(7),
                            size = it.getLong(2),
                            modified = it.getLong(3) * 1000L,
                            mime = mime,
                            cat = classify(name, mime, mt),
                            places = places(rel)
                        )
                        // Reports once every 200 rows: with 1000 rows, position 200 reports 20
                        // percent.
                        if (it.position % 200 == 0) progress((it.position * 100) / total)
                    }
                }
            } catch (_: Exception) {
            }
        }
        // Sent even when no volume could be read.
        progress(100)
        return out
    }

    /**
     * Asks about the default internal volume. Any exception, including a missing service hitting
     * !!, falls back to the total and usable space of the data directory.
     */
    fun totals(c: Context): StorageTotals = try {
        val ssm = c.getSystemService(StorageStatsManager::class.java)!!
        StorageTotals(ssm.getTotalBytes(StorageManager.UUID_DEFAULT), ssm.getFreeBytes(StorageManager.UUID_DEFAULT))
    } catch (_: Exception) {
        val f = Environment.getDataDirectory()
        StorageTotals(f.totalSpace, f.usableSpace)
    }

    /**
     * A set of files sharing one size and one hash. waste is the space freed by keeping a single
     * copy: three 5,000,000-byte copies give 10,000,000.
     */
    data class DupGroup(val hash: String, val size: Long, val items: List<FileItem>) {
        val waste: Long get() = size * (items.size - 1)
    }

    /** Duplikat-Suche: Größe → Schnell-Hash → Hash der ganzen Datei (sehr große Dateien nur Schnell-Hash). */
    fun duplicates(c: Context, files: List<FileItem>, minSize: Long = 20_000L, progress: (Int) -> Unit = {}): List<DupGroup> {
        // A file qualifies at minSize or more if it is not SONSTIGES, or at 1,000,000 bytes or
        // more whatever its category. Only sizes held by two or more files remain, because a file
        // with a unique size cannot have a duplicate.
        val candidates = files
            .filter { (it.size >= minSize && it.cat != Cat.SONSTIGES) || it.size >= 1_000_000L }
            .groupBy { it.size }
            .filterValues { it.size > 1 }
        val flat = candidates.values.flatten()
        if (flat.isEmpty()) { progress(100); return emptyList() }
        var done = 0
        val total = flat.size
        val out = ArrayList<DupGroup>()
        for ((size, list) in candidates) {
            // First pass: the quick hash splits each size bucket, and files that could not be read
            // (null key) or have no match drop out. Progress counts these hashes against total*2,
            // so this pass moves from 0 to 50 percent; 10 candidates give 5 percent per file.
            val quickGroups = list.groupBy { f ->
                hash(c, f, quick = true).also { done++; progress(done * 100 / (total * 2)) }
            }.filter { it.key != null && it.value.size > 1 }
            for (bucket in quickGroups.values) {
                // Second pass confirms each quick match with a full hash. Files over 400,000,000
                // bytes are grouped on the quick hash again. This pass reports no progress, and
                // the jump to 100 comes after the loop.
                for (sub in bucket.groupBy { hash(c, it, quick = size > 400_000_000L) }.filter { it.key != null && it.value.size > 1 }) {
                    // Members are ordered oldest first by modified.
                    out += DupGroup(sub.key!!, size, sub.value.sortedBy { it.modified })
                }
            }
        }
        progress(100)
        // Groups that free the most space come first.
        return out.sortedByDescending { it.waste }
    }

    /** SHA-256 als Hex; der Schnell-Hash umfasst nur Anfang und Ende der Datei. */
    fun hash(c: Context, f: FileItem, quick: Boolean): String? {
        // The result is null when no stream can be opened, since use is then skipped, and also
        // when reading throws.
        val md = MessageDigest.getInstance("SHA-256")
        return try {
            val buf = ByteArray(64 * 1024)
            openStream(c, f)?.use { s ->
                if (quick) {
                    // The head and the tail each take up to budget bytes: 1 MiB for files over
                    // 200,000,000 bytes, otherwise 64 KiB.
                    val budget = if (f.size > 200_000_000L) 1024 * 1024 else 64 * 1024
                    var consumed = 0
                    while (consumed < budget) {
                        val n = s.read(buf, 0, minOf(buf.size, budget - consumed)); if (n <= 0) break
                        md.update(buf, 0, n); consumed += n
                    }
                    // The tail is hashed only when a gap would remain after the head; with a full
                    // head that needs a size over twice the budget, so smaller files hash the head
                    // alone. A 1,000,000-byte file with a 65,536-byte budget skips 868,928 bytes
                    // and then reads the last 65,536.
                    if (f.size > budget.toLong() + consumed) {
                        // Schnell-Hash umfasst Anfang + Ende
                        var toSkip = f.size - budget.toLong() - consumed
                        // skip can move fewer bytes than asked, so it repeats until nothing is
                        // left to skip or it stops advancing.
                        while (toSkip > 0) { val sk = s.skip(toSkip); if (sk <= 0) break; toSkip -= sk }
                        while (true) { val n = s.read(buf); if (n <= 0) break; md.update(buf, 0, n) }
                    }
                } else {
                    while (true) { val n = s.read(buf); if (n <= 0) break; md.update(buf, 0, n) }
                }
                // Each byte becomes two lowercase hex digits, 64 characters in all.
                md.digest().joinToString("") { "%02x".format(it) }
            }
        } catch (_: Exception) { null }
    }

    /** Leere Ordner finden (Einmal-Rundgang). Meldet auch verschachtelt leere Bäume als einen Fund –
     *  gemeldet wird nur der oberste leere Ast. */
    fun emptyFolders(root: File = Environment.getExternalStorageDirectory(),
                     protectTop: Boolean = true): List<File> {
        // Returns an empty list unless Access.allFiles() is true; passing protectTop as false
        // skips this check.
        if (protectTop && !Access.allFiles()) return emptyList()
        val out = ArrayList<File>()

        // Returns true when dir holds only directories that are themselves empty and dir may be
        // reported. The caller then either reports dir or folds it into its own empty branch.
        fun walk(dir: File, depth: Int, underProtected: Boolean): Boolean {
            // Past depth 12, or when listFiles returns null, a folder counts as not empty, so
            // neither it nor its ancestors are reported.
            if (depth > 12) return false
            val kids = dir.listFiles() ?: return false
            var allEmpty = true
            val pruned = mutableListOf<File>()
            for (k in kids) {
                // Files and hidden directories mark the folder as not empty. Direct children of
                // the root whose lowercased name is in PROTECTED are walked as protected.
                val child = k.isDirectory && !k.name.startsWith(".") &&
                    walk(k, depth + 1, depth == 0 && k.name.lowercase() in PROTECTED)
                if (child) pruned += k else allEmpty = false
            }
            // Leere Unterordner werden hier gemeldet, wenn dieser Ordner selbst nicht gemeldet werden kann.
            if (!allEmpty || underProtected) out += pruned
            return allEmpty && !underProtected
        }

        // The root is walked as protected, so it is never reported itself.
        walk(root, 0, true)
        // Sorted by absolute path, ignoring case.
        return out.sortedBy { it.absolutePath.lowercase() }
    }

    /** Systemgeschützte Wurzelordner: werden selbst nie als leer gemeldet. */
    private val PROTECTED = setOf("android", "dcim", "download", "pictures",
        "music", "movies", "documents", "alarms", "notifications", "podcasts",
        "ringtones", "audiobooks", "recordings")

    fun deleteEmptyTree(d: File): Boolean {
        // Subdirectories are handled first, and the return false inside forEach ends this call at
        // the first entry that is not a directory. A nested call's result is not checked; any
        // child left behind makes d.delete() fail, because File.delete removes only empty
        // directories.
        d.listFiles()?.forEach { if (it.isDirectory) deleteEmptyTree(it) else return false }
        return d.delete()
    }

    /** Pro-App-Speichersummen über StorageStatsManager (PACKAGE_USAGE_STATS). */
    fun appSizes(c: Context): List<AppSize> {
        // Returns an empty list unless Access.usage(c) is true.
        if (!Access.usage(c)) return emptyList()
        val pm = c.packageManager
        val ssm = c.getSystemService(StorageStatsManager::class.java)!!
        // Stats are queried for the user the calling process runs as.
        val me = android.os.Process.myUserHandle()
        return pm.getInstalledApplications(0).mapNotNull { ai ->
            try {
                // Apps without a storage UUID are looked up on the default internal volume.
                val uuid = ai.storageUuid ?: StorageManager.UUID_DEFAULT
                val s = ssm.queryStatsForPackage(uuid, ai.packageName, me)
                // Only system apps that were never updated count as system; an updated system app
                // is treated like a user app.
                val sys = (ai.flags and ApplicationInfo.FLAG_SYSTEM) != 0 &&
                          (ai.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0
                // Data excludes cache, so the three byte figures don't overlap. Any app whose
                // query throws is dropped by mapNotNull.
                AppSize(ai.packageName, pm.getApplicationLabel(ai).toString(),
                    s.appBytes, s.dataBytes - s.cacheBytes, s.cacheBytes, sys)
            } catch (_: Exception) { null }
        }.sortedByDescending { it.total }
    }

    /** Paketdatei (APK) ↔ installierte App: nur per Paketmanager, Dateiinhalte bleiben unangetastet. */
    enum class ApkState(val label: String) {
        INSTALLED_SAME("schon installiert – Datei unnötig"),
        INSTALLED_OLDER("ältere Version als installiert"),
        INSTALLED_NEWER("neuer als installiert"),
        NOT_INSTALLED("nicht installiert"),
        UNKNOWN("unbekannt")
    }

    fun apkState(c: Context, f: FileItem): ApkState {
        // Items without an absolute path, such as those from trashed, give UNKNOWN, because the
        // archive is parsed from a file path.
        val abs = f.absPath ?: return ApkState.UNKNOWN
        return try {
            val pm = c.packageManager
            val info = pm.getPackageArchiveInfo(abs, 0) ?: return ApkState.UNKNOWN
            // A failed lookup of any Throwable kind counts as not installed.
            val installed = try { pm.getPackageInfo(info.packageName, 0) } catch (_: Throwable) { null }
                ?: return ApkState.NOT_INSTALLED
            // Compares longVersionCode: an archive at 120 against an installed 130 gives
            // INSTALLED_OLDER.
            when {
                info.longVersionCode == installed.longVersionCode -> ApkState.INSTALLED_SAME
                info.longVersionCode < installed.longVersionCode -> ApkState.INSTALLED_OLDER
                else -> ApkState.INSTALLED_NEWER
            }
        } catch (_: Exception) { ApkState.UNKNOWN }
    }

    /** Dateien im MediaStore-Papierkorb. */
    fun trashed(c: Context): List<FileItem> {
        val out = ArrayList<FileItem>()
        // VOLUME_EXTERNAL covers all external volumes in one query.
        val uri = MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL)
        val args = Bundle().apply {
            // MATCH_ONLY returns trashed rows only.
            putInt(MediaStore.QUERY_ARG_MATCH_TRASHED, MediaStore.MATCH_ONLY)
        }
        // DATA is not requested here, so every item gets absPath null and a URI in the Files
        // collection.
        val cols = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Files.FileColumns.RELATIVE_PATH
        )
        // A failing query gives an empty list, and a failure while reading keeps the rows already
        // collected.
        val cursor = try { c.contentResolver.query(uri, cols, args, null) } catch (_: Exception) { null } ?: return out
        try {
            cursor.use {
                while (it.moveToNext()) {
                    val name = it.getString(1) ?: continue
                    val rel = it.getString(6) ?: ""
                    out += FileItem(
                        id = it.getLong(0),
                        uri = ContentUris.withAppendedId(uri, it.getLong(0)),
                        name = name,
                        path = rel + name,
                        absPath = null,
                        size = it.getLong(2),
                        modified = it.getLong(3) * 1000L,
                        mime = it.getString(4),
                        cat = classify(name, it.getString(4), it.getInt(5)),
                        places = places(rel)
                    )
                }
            }
        } catch (_: Exception) {
        }
        return out
    }

    private fun openStream(c: Context, f: FileItem): InputStream? {
        // Zuerst den ContentResolver, Pfad nur als Fallback; jeder Fehlversuch liefert still null.
        return runCatching { c.contentResolver.openInputStream(f.uri) }.getOrNull()
            ?: f.absPath?.let { a -> runCatching { FileInputStream(File(a)) }.getOrNull() }
    }
}
