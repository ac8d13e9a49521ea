/*
 * Robolectric tests for SplashActivity and the app provider's start-up work, run against a
 * MockWebServer that setUp installs through useServer. The dispatcher answers /config/app with the
 * status held in configCode and every other path with an empty success body, so a test sets
 * configCode before launching to force a config failure. Tests count server requests to tell
 * whether SDK start-up sent its /config/active call. That call depends on CommonKVOwner.protocol,
 * and on resetBdConvert clearing the BDConvert state left by earlier tests.
 */
package com.lorranor.ai.app

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderManager
import com.brareto.convert.BDConvertHelper
import com.idlefish.flutterboost.containers.FlutterBoostActivity
import com.lorranor.ai.BuildConfig
import com.lorranor.ai.common.CommonKVOwner
import com.lorranor.ai.flutter.BaseFlutterActivity
import com.lorranor.ai.provider.bd_convert.BDConvertProvider
import com.lorranor.ai.provider.getAppProvider
import com.lorranor.ai.useServer
import com.lorranor.ai.waitUntil
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val server = MockWebServer()
    /**
     * Read on each dispatch, so setting it before launch makes /config/app answer with that
     * status, while the body still carries a code of "200".
     */
    private var configCode = 200

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = when (request.path) {
                "/config/app" -> MockResponse().setResponseCode(configCode).setBody("""{"code":"200","data":{"test":"cfg"}}""")
                else -> MockResponse().setBody("""{"code":"200","data":{}}""")
            }
        }
        server.start()
        // Points the app's requests at this server, once start() has it listening.
        useServer(server)
    }

    @After
    fun tearDown() = server.shutdown()

    private fun resetBdConvert() {
        // Clears the private inited flag by reflection and drops the registered provider, so a
        // test that needs BDConvert starts from an uninitialised state.
        BDConvertHelper::class.java.getDeclaredField("inited").apply { isAccessible = true }.setBoolean(BDConvertHelper, false)
        ProviderManager.providers.remove(BDConvertProvider::class.java)
    }

    private fun launch(intent: Intent? = null) =
        Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()

    @Test
    fun splashOpensFlutterHomeFinishesAndKeepsConfig() {
        resetBdConvert()
        val splash = launch()
        // nextStartedActivity takes the recorded intent off the queue, so calling it a second time
        // would not return the same intent again.
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(BaseFlutterActivity::class.java.name, next.component!!.className)
        assertEquals("ypapp://motuai/home", next.getStringExtra(FlutterBoostActivity.EXTRA_URL))
        assertTrue(splash.isFinishing)
        assertFalse(splash.onPageBackPressed())
        assertFalse(CommonKVOwner.schemeLaunch)
        // Waits up to five seconds; the non-null assertion fails the test if the config request
        // never arrives.
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("GET" to "/config/app", request.method to request.path)
        assertEquals(BuildConfig.FLAVOR, request.getHeader("channel"))
        // The config is fetched asynchronously, so this polls until the parsed data field appears
        // in the provider.
        waitUntil { getAppProvider().getAppConfig().test == "cfg" }
        assertEquals(1, server.requestCount) // no SDK start before consent
    }

    @Test
    fun schemeLaunchIsFlagged() {
        // An ACTION_VIEW intent with a data URI, which the splash is expected to flag as a scheme
        // launch.
        launch(Intent(Intent.ACTION_VIEW, Uri.parse("ypapp://motuai/home")).setClass(application, SplashActivity::class.java))
        assertTrue(CommonKVOwner.schemeLaunch)
    }

    @Test
    fun configFailureToastsAndGivesNull() {
        // Only the HTTP status fails here; the body still says success, yet this alone must
        // produce the toast and the null result.
        configCode = 500
        launch()
        waitUntil { ShadowToast.getTextOfLatestToast() == "配置接口请求异常，请重启应用" }
        // Calls the init again directly, and with the server still answering 500 it gives null.
        assertEquals(null, runBlocking { getAppProvider().initAppConfig() })
    }

    @Test
    fun thirdPartyInitStartsUmengX5AndBdConvert() {
        // The id the active report is expected to carry as aid.
        Settings.Secure.putString(application.contentResolver, Settings.Secure.ANDROID_ID, "aid-1")
        resetBdConvert()
        assertEquals(true to "", runBlocking { getAppProvider().initThirdPartSdkSuspend() })
        // The active report is sent in the background, so wait for it before taking it.
        waitUntil { server.requestCount > 0 }
        val active = server.takeRequest()
        assertEquals("POST" to "/config/active", active.method to active.path)
        val body = active.body.readUtf8()
        // Checks substrings rather than parsing, so field order and extra fields do not matter.
        listOf("\"aid\":\"aid-1\"", "\"platform\":\"android\"", "\"packageName\":\"com.prilatia.motu\"")
            .forEach { assertTrue(body, body.contains(it)) }
    }

    @Test
    fun splashStartsSdksOnlyAfterConsent() {
        // Consent is given, so launching the splash should start the SDKs, adding /config/active
        // beside /config/app.
        CommonKVOwner.protocol = true
        resetBdConvert()
        launch()
        waitUntil { server.requestCount >= 2 }
        // Takes the first two requests in arrival order; the test checks membership only, not
        // which one came first.
        val paths = listOf(server.takeRequest().path, server.takeRequest().path)
        assertTrue(paths.toString(), "/config/active" in paths)
    }
}
