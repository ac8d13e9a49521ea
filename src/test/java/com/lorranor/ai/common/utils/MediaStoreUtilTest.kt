/*
 * Tests MediaStoreUtil's saves against FakeMediaStore, which is registered under the media
 * authority, records each inserted row and backs the row's output stream with a cache file. Each
 * test opens a WebPageActivity first, because with no page on the stack the util fails, as
 * errorPaths shows. saved() and last() read only the newest row, so each check must follow the
 * insert it checks. The below-Q test changes SDK_INT to walk through the dialog and the system
 * permission request, and restores it in finally.
 */
package com.lorranor.ai.common.utils

import android.Manifest
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Build
import android.os.Environment
import android.os.Looper
import androidx.lifecycle.lifecycleScope
import com.lorranor.ai.common.ui.dialog.DoubleDialog
import kotlinx.coroutines.async
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import android.content.*
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore.*
import android.webkit.MimeTypeMap
import com.brareto.architecture.tools.ActivityStack
import com.lorranor.ai.web.WebPageActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** Test-side media store: keeps each inserted row with its collection; row n's content goes to cacheDir/media/n. */
class FakeMediaStore : ContentProvider() {
    val rows = mutableListOf<Pair<Uri, ContentValues>>()
    fun file(uri: Uri) = File(context!!.cacheDir, "media/${ContentUris.parseId(uri)}")
    override fun onCreate() = true
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        rows += uri to values!!
        // The new id is the list size after adding, so ids run 1, 2, 3. Registering an output
        // supplier on the shadow resolver lets openOutputStream on that URI write into the row's
        // file, and the media directory is created on first use.
        return ContentUris.withAppendedId(uri, rows.size.toLong()).also { u ->
            shadowOf(context!!.contentResolver).registerOutputStreamSupplier(u) { file(u).apply { parentFile!!.mkdirs() }.outputStream() }
        }
    }
    /**
     * Any query, whatever its projection or selection, answers one row whose DATA column is the
     * file path for the URI's id; the tests expect that path back as the saved path.
     */
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        MatrixCursor(arrayOf(MediaColumns.DATA)).apply { addRow(arrayOf(file(uri).path)) }
    override fun getType(uri: Uri): String? = null
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class MediaStoreUtilTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Creates the provider and registers it under MediaStore's authority, so resolver calls on the
     * media collection URIs reach this instance.
     */
    private val media = Robolectric.setupContentProvider(FakeMediaStore::class.java, AUTHORITY)
    private fun host() = Robolectric.buildActivity(WebPageActivity::class.java).setup().get()
    private fun src(name: String) = File(app.cacheDir, name).apply { writeText(name) }
    /**
     * Reads the named keys of the newest row's values as strings, in the order given.
     */
    private fun last(vararg keys: String) = keys.map(media.rows.last().second::getAsString)
    /**
     * Rebuilds the newest row's URI from its collection and the row count, which is the id insert
     * gave it, to find the file that received its content.
     */
    private fun saved() = media.file(ContentUris.withAppendedId(media.rows.last().first, media.rows.size.toLong()))

    @Test
    fun saveFileCopiesIntoMediaStore() {
        host()
        val r = MediaStoreUtil.saveFile(src("a.txt"), "b.txt", "Documents/App", "text/plain").getOrThrow()
        // The result pairs the relative path joined with the display name, and the file path that
        // the query reported.
        assertEquals("Documents/App/b.txt" to saved().path, r)
        assertEquals("a.txt", saved().readText())
        assertEquals(listOf("b.txt", "text/plain", "Documents/App"), last(MediaColumns.DISPLAY_NAME, MediaColumns.MIME_TYPE, MediaColumns.RELATIVE_PATH))
    }

    @Test
    fun saveBitmapWritesJpeg() {
        host()
        // The PNG name and MIME type do not choose the encoding: the bytes below are expected to
        // be JPEG anyway.
        val r = MediaStoreUtil.saveBitmap(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888), "p.png", "Pictures/App", "image/png")
        assertEquals("Pictures/App/p.png", r.getOrThrow().first)
        assertEquals(listOf<Byte>(-1, -40), saved().readBytes().take(2)) // JPEG's FF D8
    }

    @Test
    fun saveToAlbumPicksCollectionByType() = runBlocking {
        host()
        // Each extension must land in its own collection (image, video or audio), with the
        // platform's MIME type for that extension and a display name made of the title plus the
        // source's extension.
        for ((ext, collection) in listOf("png" to Images.Media.EXTERNAL_CONTENT_URI, "mp4" to Video.Media.EXTERNAL_CONTENT_URI, "mp3" to Audio.Media.EXTERNAL_CONTENT_URI)) {
            assertTrue(MediaStoreUtil.saveToAlbum(src("s.$ext").path, "cover"))
            assertEquals(collection, media.rows.last().first)
            assertEquals(listOf("cover.$ext", MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)), last(MediaColumns.DISPLAY_NAME, MediaColumns.MIME_TYPE))
            assertEquals("s.$ext", saved().readText())
        }
    }

    @Test
    fun errorPaths() = runBlocking {
        while (true) ActivityStack.remove(ActivityStack.topActivity ?: break) // pages left by earlier tests in this sandbox
        // With no activity on the stack, saveToAlbum returns false and saveFile returns a failed
        // Result instead of throwing.
        assertFalse("no activity", MediaStoreUtil.saveToAlbum(src("a.png").path, "a"))
        assertTrue(MediaStoreUtil.saveFile(src("a.png"), "a.png", "Pictures").isFailure)
        host()
        // A file with no extension, or with an extension that is not media, makes saveToAlbum
        // throw IllegalArgumentException rather than return false.
        for (name in listOf("noext", "a.txt")) assertThrows(IllegalArgumentException::class.java) { runBlocking { MediaStoreUtil.saveToAlbum(src(name).path, "a") } }
        assertFalse("missing source", MediaStoreUtil.saveToAlbum(File(app.cacheDir, "gone.png").path, "a"))
    }

    @Test
    fun belowQAsksThroughDialogThenSystem() {
        // The system answers as Android 9 would: SDK_INT is set below Q for this test only.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.P)
        try {
            var activity = host()
            val main = shadowOf(Looper.getMainLooper())
            MediaStoreUtil.saveFile(src("a.png"), "a.png", "Pictures/App")
            // Below Q, the inserted row's DATA column holds the absolute path under external
            // storage.
            assertEquals(listOf(File(Environment.getExternalStorageDirectory(), "Pictures/App/a.png").path), last(MediaColumns.DATA))
            // Starts saveToAlbum on the page's scope and idles so the dialog appears, checks that
            // the dialog names the app, then taps confirm or cancel and idles again so the
            // coroutine can go on.
            fun save(ok: Boolean) = activity.lifecycleScope.async { MediaStoreUtil.saveToAlbum(src("b.png").path, "b") }.also {
                main.idle()
                val dialog = activity.supportFragmentManager.findFragmentByTag("DoubleDialog") as DoubleDialog
                assertTrue(dialog.binding.tvContent.text.contains(app.applicationInfo.loadLabel(app.packageManager)))
                (if (ok) dialog.binding.tvOk else dialog.binding.tvEnd).performClick()
                main.idle()
            }
            // Cancelling the dialog ends the save with false at once and shows the
            // write-permission toast.
            assertFalse(save(false).getCompleted())
            assertEquals("请先授予文件写入权限", ShadowToast.getTextOfLatestToast())
            val granted = save(true)
            val request = shadowOf(activity).lastRequestedPermission
            assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), request.requestedPermissions.toList())
            // Feeding a grant back through the activity resumes the suspended save, which inserts
            // the row and completes with true.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PERMISSION_GRANTED))
            main.idle()
            assertTrue(granted.getCompleted())
            assertEquals(listOf("b.png"), last(MediaColumns.DISPLAY_NAME))
            activity = host() // a new page: the framework takes one permission request per page at a time
            // Counts the rows so the check below can show that a denied request inserts nothing.
            val rows = media.rows.size
            val denied = save(true)
            shadowOf(activity).lastRequestedPermission.let { activity.onRequestPermissionsResult(it.requestCode, it.requestedPermissions, intArrayOf(PERMISSION_DENIED)) }
            main.idle()
            assertFalse("system permission denied", denied.getCompleted())
            assertEquals(rows, media.rows.size)
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM)
        }
    }
}
