/*
 * Robolectric tests for FileManager's paths, ids, cache clearing and URI copying, using the app's
 * external cache and internal cache directories. getPathByUri is checked against FakeMediaStore,
 * registered under the media authority. Its file(uri) gives the backing file that the test writes
 * and expects to see copied.
 */
package com.lorranor.ai.common.utils

import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FileManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val ext = app.externalCacheDir!!
    private val cache = app.cacheDir

    @Test
    fun pathsLieInTheirDirectories() {
        val old = File(ext, "MoShow/a.jpg").apply { parentFile!!.mkdirs(); writeText("old") }
        // Asking for the path deletes any file already there, so the caller gets a fresh location.
        assertEquals(old.path, FileManager.getExternalCacheFilePath("a", ".jpg"))
        assertFalse("an old file is cleared", old.exists())
        assertTrue(FileManager.getExternalVideoModuleDir().run { this == File(ext, "video") && isDirectory })
        assertEquals("$cache/download/a.mp4", FileManager.getDownloadPath("a", ".mp4"))
        // getDownloadPath only builds the path; it does not create the download directory.
        assertFalse(File(cache, "download").exists())
        assertEquals("${Environment.DIRECTORY_DOCUMENTS}/${app.applicationInfo.loadLabel(app.packageManager)}/pdf", FileManager.getMediaStoreDocPDFDir())
        // Without mounted external storage the temp file goes in the internal cache, named with
        // digits before the suffix.
        assertTrue("no SD card", FileManager.newFileInOutCacheDir(".jpg").matches(Regex("$cache/temp/\\d+\\.jpg")))
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        assertTrue(FileManager.newFileInOutCacheDir(".jpg").matches(Regex("$ext/temp/\\d+\\.jpg")))
    }

    @Test
    fun createIdStrictlyIncreases() {
        // 2000 quick calls must give ids that come out already sorted and without repeats.
        val ids = List(2000) { FileManager.createID().toLong() }
        assertEquals(ids.sorted().distinct(), ids)
    }

    @Test
    fun clearCacheKeepsDirWithNonEmptySubdir() {
        File(FileManager.getExternalCacheModuleDir(), "a.jpg").writeText("x")
        // A module directory holding only files is deleted completely.
        FileManager.clearCache()
        assertFalse(File(ext, "MoShow").exists())
        File(FileManager.getExternalCacheModuleDir(), "sub/b.jpg").apply { parentFile!!.mkdirs(); writeText("x") }
        // A non-empty subdirectory keeps the module directory and its contents in place.
        FileManager.clearCache()
        assertTrue(File(ext, "MoShow/sub/b.jpg").exists())
    }

    @Test
    fun getPathByUriCopiesIntoVideoDir() {
        val media = Robolectric.setupContentProvider(FakeMediaStore::class.java, MediaStore.AUTHORITY)
        val uri = Uri.parse("content://media/external/video/media/7")
        media.file(uri).apply { parentFile!!.mkdirs(); writeText("clip") }
        // The copy lands in the video directory, named after the URI's last segment, 7.
        assertEquals("clip", File(FileManager.getPathByUri(app, uri).also { assertEquals(File(ext, "video/7").path, it) }).readText())
        // A URI that no provider answers with a cursor makes the call throw NullPointerException.
        assertThrows("no cursor", NullPointerException::class.java) { FileManager.getPathByUri(app, Uri.parse("content://none/1")) }
    }
}
