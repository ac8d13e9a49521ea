/*
 * Tests two parts of the network module: how MainTemplate configures a ServiceAssembler, and the
 * HttpCache behind MainCacheInterceptor. MainTemplate's part covers the path prefix for each
 * environment, query parameters and headers. HttpCache is a process-wide singleton, so setUp
 * clears its memory and points it at a fresh temporary folder before each test. The cache tests
 * either go through OkHttp with the lifetime header or call saveOrUpdate and get directly. They
 * read HEADER_CACHE_FROM to tell a memory hit, a disk hit or a network answer (null) apart.
 */
package com.brareto.network

import android.app.Application
import com.brareto.network.config.DynamicValue
import com.brareto.network.optional.cache.CacheInterceptor
import com.brareto.network.optional.cache.HttpCache
import com.brareto.network.optional.cache.MemoryResponseBody
import com.brareto.network.template.MainCacheInterceptor
import com.brareto.network.template.MainTemplate
import com.brareto.utils_standard.util.Utils
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import java.io.File

/**
 * The Retrofit interface that MainTemplate decorates; its single GET is the request the template
 * test inspects.
 */
interface TemplateApi {
    @GET("config/app")
    fun config(@Query("id") id: Int): Call<ResponseBody>
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private val server = MockWebServer()
    private lateinit var cacheDir: File

    @Before
    fun setUp() {
        Utils.init(RuntimeEnvironment.getApplication())
        cacheDir = tmp.newFolder()
        // Without this reset, entries and files from an earlier test would answer this test's
        // lookups.
        HttpCache.getInstance().clearMemoryCache(false)
        HttpCache.getInstance().setCacheDir(cacheDir)
        server.start()
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Applies MainTemplate with a fixed token to an assembler for the given environment, then
     * makes one call against the mock server. The body "not json" comes back unchanged, so the raw
     * ResponseBody passes through.
     */
    private fun callTemplate(environment: Int) {
        val assembler = ServiceAssembler(TemplateApi::class.java, environment)
        object : MainTemplate() {
            override fun getToken() = DynamicValue { "token-1" }
        }.config(assembler)
        server.enqueue(MockResponse().setBody("not json"))
        assertEquals("not json", assembler.setBaseUrl(server.url("/").toString()).create().config(7).execute().body()!!.string())
    }

    @Test
    fun templateClientSetsQueryHeadersAndPath() {
        callTemplate(MainTemplate.ENV_DEBUG)
        val request = server.takeRequest()
        // The debug environment puts /dev/mobiapi.php before the relative path, while the env
        // query value is still "prod"; the release call below drops the /dev part.
        assertEquals("/dev/mobiapi.php/config/app", request.requestUrl!!.encodedPath)
        assertEquals(listOf("7", "6", "prod"), listOf("id", "v", "env").map { request.requestUrl!!.queryParameter(it) })
        assertEquals(listOf("token-1", "android", "YOUR_APP_KEY", "265", "3.6.5", "application/json"),
            listOf("User-Token", "Device", "App-Key", "VCode", "VName", "Content-Type").map { request.getHeader(it) })
        callTemplate(MainTemplate.ENV_RELEASE)
        assertEquals("/mobiapi.php/config/app", server.takeRequest().requestUrl!!.encodedPath)
    }

    /**
     * One client is shared by the cache tests, and its MainCacheInterceptor consults the HttpCache
     * singleton.
     */
    private val client = OkHttpClient.Builder().addInterceptor(MainCacheInterceptor()).build()

    /**
     * The lifetime is sent as a request header; with null no header is set, and the answer then
     * comes from the network (see the last call of the next test).
     */
    private fun get(path: String, lifetime: String?): Response = client.newCall(Request.Builder().url(server.url(path))
        .apply { lifetime?.let { header(CacheInterceptor.HEADER_CACHE_LIFETIME, it) } }.build()).execute()

    /**
     * Joins the body with the cache-source header, which reads null when the server answered.
     */
    private fun Response.result() = body!!.string() + "|" + header(CacheInterceptor.HEADER_CACHE_FROM)

    @Test
    fun cachedWithinLifetimeFromMemoryThenDiskThenNetwork() {
        // A multi-line body comes back from disk whole.
        val one = "{\"ok\":true,\n \"n\":1\r\n}\n"
        // Three responses are queued but six calls are made. The final count of 3 proves that the
        // memory and disk hits sent nothing to the server.
        listOf(one, "two", "three").forEach { server.enqueue(MockResponse().setHeader("Content-Type", "text/plain").setBody(it)) }
        assertEquals("$one|null", get("/c", "1").result())
        assertEquals("$one|memory", get("/c", "1").result())
        // After this call the entry is no longer found in memory, yet the next read finds it on
        // disk.
        HttpCache.getInstance().clearMemoryCache(true)
        assertEquals("$one|disk", get("/c", "1").result())
        // Sleeping 1.1 s outlives the one-second lifetime, so the entry has expired and the
        // request goes to the server.
        Thread.sleep(1100)
        assertEquals("two|null", get("/c", "1").result())
        assertEquals("three|null", get("/c", null).result())
        assertEquals(3, server.requestCount)
    }

    @Test
    fun failedResponsesAreNotCached() {
        // A 500 answer is not stored even with a 60-second lifetime, so the second call reaches
        // the server.
        server.enqueue(MockResponse().setResponseCode(500).setBody("err"))
        server.enqueue(MockResponse().setBody("ok"))
        assertEquals("err|null", get("/e", "60").result())
        assertEquals("ok|null", get("/e", "60").result())
    }

    private val cache get() = HttpCache.getInstance()
    /**
     * Passing a body turns the request into a POST, so the cache key has to take the body into
     * account.
     */
    private fun request(i: Int, body: String? = null) = Request.Builder().url("http://localhost/t$i")
        .apply { body?.let { post(it.toRequestBody()) } }.build()
    /**
     * Stores a 200 response of size 'x' bytes straight into the cache, with no network involved.
     */
    private fun save(i: Int, size: Int, body: String? = null) = cache.saveOrUpdate(request(i, body), Response.Builder().request(request(i, body))
        .protocol(Protocol.HTTP_1_1).code(200).message("OK").body(MemoryResponseBody("text/plain".toMediaType(), ByteArray(size) { 'x'.code.toByte() })).build())

    @Test
    fun requestBodiesDifferingLateGetTheirOwnEntries() {
        // The two bodies share their first 100 characters and differ only in the last one, so the
        // lookup must miss.
        val body = "p".repeat(100)
        save(1, 10, body + "a")
        assertNull(cache.get(request(1, body + "b")))
    }

    @Test
    fun concurrentSavesKeepEveryEntry() {
        val failures = mutableListOf<Throwable>()
        (0 until 4).map { t -> Thread { runCatching { for (i in 0 until 20_000) save(t * 100_000 + i, 1) }
            .onFailure { synchronized(failures) { failures += it } } }.apply { start() } }.forEach { it.join() }
        assertEquals(emptyList<Throwable>(), failures)
        for (k in (0 until 4).flatMap { t -> (0 until 20_000).map { t * 100_000 + it } }) {
            // All 80,000 entries must still be found, and all of them in memory.
            assertEquals("memory", cache.get(request(k))?.header(CacheInterceptor.HEADER_CACHE_FROM))
        }
    }

    @Test
    fun memoryPastItsLimitTrimsOldestHalfToDisk() {
        // One 60,000-byte entry leaves one item in the cache folder. 104 more entries of 50,000
        // bytes (5,260,000 bytes in all) add nothing. The 105th (5,310,000 bytes) starts the trim,
        // and the folder grows to 54 items.
        save(0, 60_000)
        assertEquals(1, cacheDir.list()!!.size)
        for (i in 1..104) save(i, 50_000)
        assertEquals(1, cacheDir.list()!!.size)
        save(105, 50_000)
        assertEquals(54, cacheDir.list()!!.size)
        // Entry 53 is now read from disk while entry 54 stays in memory, so the oldest entries are
        // the ones moved out.
        assertEquals("disk", cache.get(request(53)).header(CacheInterceptor.HEADER_CACHE_FROM))
        assertEquals("memory", cache.get(request(54)).header(CacheInterceptor.HEADER_CACHE_FROM))
        // An entry trimmed to disk still comes back with all 50,000 bytes.
        assertEquals(50_000, cache.get(request(1)).body!!.bytes().size)
        // A key that was never saved gives null.
        assertNull(cache.get(request(200)))
    }
}
