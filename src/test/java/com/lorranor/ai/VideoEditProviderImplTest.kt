/*
 * Runs VideoEditProviderImpl.trimVideo on a real clip made with the ffmpeg command line and
 * measures each output with ffprobe, so both tools must be on the PATH. VideoTrim takes the source
 * path, start and end in milliseconds, a maximum size in bytes and a force flag. trimVideo returns
 * a Result, so failures are checked through exceptionOrNull.
 */
package com.lorranor.ai

import com.lorranor.ai.common.utils.FileManager
import com.lorranor.ai.provider.videoedit.VideoTrim
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class VideoEditProviderImplTest {
    /**
     * Merges stderr into stdout and reads all output before waitFor, so a full pipe cannot stall
     * the child process.
     */
    private fun exec(vararg cmd: String) =
        ProcessBuilder(*cmd).redirectErrorStream(true).start().run { inputStream.bufferedReader().readText().also { waitFor() } }

    /**
     * ffprobe prints only the container duration in seconds, which is parsed as a Double.
     */
    private fun duration(path: String) =
        exec("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "default=nw=1:nk=1", path).trim().toDouble()

    /**
     * trimVideo is a suspend function, so it runs under runBlocking, and each progress string is
     * added to the list.
     */
    private fun trim(trim: VideoTrim, progress: MutableList<String> = mutableListOf()) =
        runBlocking { VideoEditProviderImpl().trimVideo(trim) { progress += it } }

    @Test
    fun trimsTheRangeIntoTheVideoCache() {
        val source = File.createTempFile("source", ".mp4")
        // Makes a synthetic 3-second clip, 160x120 at 25 fps.
        exec("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=3:size=160x120:rate=25", "-pix_fmt", "yuv420p", source.path)
        val progress = mutableListOf<String>()
        // Trimming 500 to 2000 ms should give 1.5 s, checked within 0.1 s below.
        val out = File(trim(VideoTrim(source.path, 500, 2000, null, null), progress).getOrThrow())
        // The output must land in the external video module directory.
        assertEquals(FileManager.getExternalVideoModuleDir(), out.parentFile)
        assertEquals(1.5, duration(out.path), 0.1)
        assertTrue(progress.isNotEmpty() && progress.all { it.endsWith("%") })
        // Absent trimOut runs to the end; a cut larger than maxSize fails unless forced.
        assertEquals(2.0, duration(trim(VideoTrim(source.path, 1000, null, null, null)).getOrThrow()), 0.1)
        assertTrue(trim(VideoTrim(source.path, null, null, 2000, false)).exceptionOrNull()!!.message!!.contains("最大值"))
        // A forced trim is cut shorter until it fits; when not even the shortest piece fits, it fails.
        val forced = File(trim(VideoTrim(source.path, null, null, 6000, true)).getOrThrow())
        // The forced cut must be at most 6000 bytes and shorter than the 2-second cut.
        assertTrue(forced.length() <= 6000 && duration(forced.path) < 2.0)
        assertTrue(trim(VideoTrim(source.path, null, null, 1000, true)).exceptionOrNull()!!.message!!.contains("最大值"))
    }

    @Test
    fun missingInputFails() {
        val result = trim(VideoTrim("/no/such/video.mp4", null, null, null, null))
        // The error message must name the missing path.
        assertTrue(result.exceptionOrNull()!!.message!!.contains("/no/such/video.mp4"))
    }
}
