/*
 * Robolectric tests for DownloadHelper's callback, suspend, batch, cancel and destroy paths
 * against a MockWebServer. The server answers /missing with 404 and any path starting with /slow
 * with 16 KiB throttled, so those are still running when cancelled. Any other path gets "data"
 * followed by the path, which lets tests check file contents. Each test gets a freshly emptied
 * cache subdirectory, and stop() destroys the helper before shutting down the server.
 */
package com.lorranor.ai.common.utils

import com.lorranor.ai.waitUntil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.concurrent.TimeUnit

/** Starts [block] on the main thread; the function returned waits for its result. */
fun <T> startOnMain(block: suspend () -> T): () -> T {
    // Written by the coroutine and polled by the waiting function; a failure is kept as a Result
    // so it rethrows in the caller.
    var out: Result<T>? = null
    // Unconfined runs block on the calling thread until its first suspension, so the download has
    // started by the time startOnMain returns.
    CoroutineScope(Dispatchers.Unconfined).launch { out = runCatching { block() } }
    // Calling the returned function polls until the coroutine has finished.
    return { waitUntil { out != null }; out!!.getOrThrow() }
}

@RunWith(RobolectricTestRunner::class)
class DownloadHelperTest {
    private val dir = File(RuntimeEnvironment.getApplication().cacheDir, "dl").apply { deleteRecursively(); mkdirs() }
    private val helper = DownloadHelper()
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = when {
                request.path == "/missing" -> MockResponse().setResponseCode(404)
                // 16 KiB at 1 KiB per 30 ms takes about 480 ms, long enough to cancel
                // mid-transfer.
                request.path!!.startsWith("/slow") ->
                    MockResponse().setBody(Buffer().write(ByteArray(16384))).throttleBody(1024, 30, TimeUnit.MILLISECONDS)
                else -> MockResponse().setBody("data" + request.path)
            }
        }
        start()
    }

    @After
    fun stop() {
        helper.destroy()
        server.shutdown()
    }

    private fun info(name: String) =
        DownloadHelper.DownloadInfo().setDownUrl(server.url("/$name").toString()).setSavePath(File(dir, name).path)

    private fun text(name: String) = File(dir, name).readText()

    private class Recorder : DownloadHelper.DownloadCallBack() {
        var result: String? = null
        var progress = -1
        override fun onSuccess() { result = "success" }
        override fun onFail() { result = "fail" }
        override fun onProgress(progress: Int) { this.progress = progress }
    }

    /**
     * Polls until onSuccess or onFail has set a result.
     */
    private fun Recorder.await() = apply { waitUntil { result != null } }.result

    @Test
    fun downloadsOneFileThenKeepsIt() {
        val rec = Recorder()
        helper.downLoad(info("a.txt"), rec)
        assertEquals("success", rec.await())
        assertEquals(100, rec.progress)
        assertEquals("data/a.txt", text("a.txt"))
        File(dir, "a.txt").writeText("kept")
        // No await: a file already at the save path is reported as success straight away, without
        // a request.
        assertEquals("success", Recorder().also { helper.downLoad(info("a.txt"), it) }.result)
        assertEquals("kept", text("a.txt"))
        // Only the first download reached the server.
        assertEquals(1, server.requestCount)
    }

    @Test
    fun suspendDownloadGivesSuccessOrFail() {
        // The returned function is called at once and blocks until the suspend download ends.
        assertSame(DownloadResult.Success, startOnMain { helper.suspendDownload(info("b.txt")) }())
        assertEquals("data/b.txt", text("b.txt"))
        val fail = startOnMain { helper.suspendDownload(info("missing")) }() as DownloadResult.Fail
        assertTrue(fail.msg, fail.msg.contains("404"))
        // A failed download leaves no file behind.
        assertFalse(File(dir, "missing").exists())
    }

    @Test
    fun batchSkipsExistingFilesAndStopsAtAFailure() {
        File(dir, "old.txt").writeText("kept")
        assertEquals("success", Recorder().also { helper.downLoadNoDialog(listOf(info("x"), info("old.txt"), info("y")), it) }.await())
        assertEquals("data/x data/y kept", "${text("x")} ${text("y")} ${text("old.txt")}")
        // old.txt already existed, so only x and y were fetched.
        assertEquals(2, server.requestCount)
        // Entries go last first: w is fetched, missing fails, z is never asked for.
        assertEquals("fail", Recorder().also { helper.downLoadNoDialog(listOf(info("z"), info("missing"), info("w")), it) }.await())
        assertTrue(File(dir, "w").exists())
        assertFalse(File(dir, "z").exists())
        // Two more requests were made, for w and for missing.
        assertEquals(4, server.requestCount)
        // An empty list succeeds at once, with no waiting.
        assertEquals("success", Recorder().also { helper.downLoadNoDialog(emptyList(), it) }.result)
    }

    @Test
    fun cancelRequestStopsOnlyTheDownloadWithThatSign() {
        val one = info("slow1")
        val first = startOnMain { helper.suspendDownload(one) }
        val second = startOnMain { helper.suspendDownload(info("slow2")) }
        // Cancels by URL; the other slow download keeps going.
        helper.cancelRequest(one.downUrl!!)
        assertSame(DownloadResult.Cancel, first())
        assertSame(DownloadResult.Success, second())
        // The cancelled download leaves no file, while the other completes.
        assertFalse(File(dir, "slow1").exists())
        assertTrue(File(dir, "slow2").exists())
    }

    @Test
    fun destroyCancelsRunningDownloadsAndLaterOnesFail() {
        val running = startOnMain { helper.suspendDownload(info("slow")) }
        helper.destroy()
        assertSame(DownloadResult.Cancel, running())
        val c = info("c")
        // After destroy, a download fails at once with a message made of the URL followed by the
        // save path.
        assertEquals("${c.downUrl}${c.savePath}", (startOnMain { helper.suspendDownload(c) }() as DownloadResult.Fail).msg)
        // The callback form fails straight away too.
        assertEquals("fail", Recorder().also { helper.downLoad(c, it) }.result)
    }
}
