package com.brareto.utils_standard.util

import android.content.ContentResolver
import android.net.Uri
import android.provider.MediaStore
import java.io.File

object UriUtils {
    /**
     * The file behind [uri]: its path for file:, the media store's data column for content:;
     * when the store names no file, a copy of the content in the cache dir.
     */
    @JvmStatic
    fun uri2File(uri: Uri): File {
        if (uri.scheme == ContentResolver.SCHEME_FILE) return File(uri.path!!)
        val resolver = Utils.getApp().contentResolver
        resolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0)?.let { return File(it) }
        }
        val copy = File(Utils.getApp().cacheDir, uri.lastPathSegment ?: "uri_file")
        resolver.openInputStream(uri)!!.use { input -> copy.outputStream().use { input.copyTo(it) } }
        return copy
    }
}
