package com.selmetia.uploader.account

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore.Images.Media
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The device's media store for the tests (Robolectric has none): image rows as the app queries and
 * inserts them, newest first, each row's bytes in a file that the resolver reads and writes
 * (streams, as Robolectric's ParcelFileDescriptor needs java.io opened).
 */
class TestMediaStore : ContentProvider() {
    val rows = mutableListOf<ContentValues>()

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
        MatrixCursor(projection).apply {
            rows.reversed().forEach { row -> addRow(projection!!.map { row.get(it) }) }
        }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val row = ContentValues(values).apply {
            put(Media._ID, rows.size + 1L)
            put(Media.DATE_ADDED, System.currentTimeMillis() / 1000)
        }
        rows += row
        val item = ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, rows.size.toLong())
        val file = file(rows.size.toLong())
        shadowOf(context!!.contentResolver).registerInputStreamSupplier(item) { file.inputStream() }
        shadowOf(context!!.contentResolver).registerOutputStreamSupplier(item) { file.outputStream() }
        return item
    }

    fun file(id: Long) = File(context!!.filesDir, "media/$id").apply { parentFile!!.mkdirs() }

    override fun getType(uri: Uri) = "image/jpeg"
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0

    companion object {
        fun install(): TestMediaStore = Robolectric.setupContentProvider(TestMediaStore::class.java, "media")
    }
}
