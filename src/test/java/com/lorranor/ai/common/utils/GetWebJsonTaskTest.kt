/*
 * Checks that GetWebJsonTask.load returns the body of a 2xx reply, and an empty string both for a
 * 500 reply and for a server that is no longer reachable.
 */
package com.lorranor.ai.common.utils

import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GetWebJsonTaskTest {
    @Test
    fun loadGivesTheBodyOrEmptyOnNon2xxAndErrors() = runBlocking {
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody("{\"v\":1}"))
        // MockWebServer answers queued responses in order, so the first load gets the 200 body and
        // the second gets the 500.
        server.enqueue(MockResponse().setResponseCode(500).setBody("oops"))
        val url = server.url("/config.json").toString()
        assertEquals("{\"v\":1}", GetWebJsonTask.load(url))
        assertEquals("", GetWebJsonTask.load(url))
        server.shutdown()
        assertEquals("", GetWebJsonTask.load(url))
    }
}
