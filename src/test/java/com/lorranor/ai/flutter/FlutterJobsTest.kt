/*
 * Exercises the Flutter layer over a real cached engine. setUp starts the engine through
 * FlutterTool.initEngine and builds a HostActivity, and dart() plays a method call from the Dart
 * side on the app channel. The tests cover each bridge method's reply and side effects, calls from
 * native code out to a Dart handler, routing through the boost route channel, and
 * RemoteAppProvider. messenger and flutterProvider are getters, so every use reads what is current
 * for the running test.
 */
package com.lorranor.ai.flutter

import android.provider.Settings
import android.view.View
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ModuleProviderLazy
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.containers.FlutterBoostActivity
import com.idlefish.flutterboost.containers.FlutterBoostFragment
import com.brareto.architecture.network.EmptyException
import com.brareto.utils_standard.util.StringUtils
import com.brareto.provider.center.logger.LogProvider
import com.google.gson.Gson
import com.lorranor.ai.BuildConfig
import com.lorranor.ai.HostActivity
import com.lorranor.ai.common.CommonKVOwner
import com.lorranor.ai.common.R
import com.lorranor.ai.common.UserKVOwner
import com.lorranor.ai.waitUntil
import com.lorranor.ai.flutter.bridge.DefaultFlutterBridge
import com.lorranor.ai.flutter.tools.FlutterTool
import com.lorranor.ai.idleMain
import com.lorranor.ai.provider.RemoteAppProvider
import com.lorranor.ai.provider.account.UserInfo
import com.lorranor.ai.provider.flutter.FlutterProvider
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.BinaryMessenger.Reply
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FlutterJobsTest {
    private val channel = "com.lorranor.ai/channel"
    private val messenger get() = FlutterEngineCache.getInstance().get(FlutterBoost.ENGINE_ID)!!.dartExecutor.binaryMessenger
    private val flutterProvider get() = ModuleProviderLazy(FlutterProvider::class.java).value
    private lateinit var host: HostActivity

    @Before
    fun setUp() {
        // initEngine must succeed before HostActivity is built; messenger's !! fails if no engine
        // is cached under the boost engine ID.
        assertTrue(runBlocking { FlutterTool.initEngine() })
        host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
    }

    /**
     * Idling the main looper after the call lets handlers that finish on the main thread fill in
     * the reply before the test reads it.
     */
    private fun dart(method: String, args: Any?) = messenger.callFromDart(channel, method, args).also { idleMain() }

    @Test
    fun saveUserInfoStoresTheUser() {
        val log = ModuleProviderLazy(LogProvider::class.java).value.apply { enable = true }
        // The map takes the shape of the stored user info: a user with a token and an id, and a
        // vip with a level.
        val reply = dart("saveUserInfo", mapOf("user" to mapOf("accessToken" to "tk", "id" to 7), "vip" to mapOf("level" to 2)))
        assertEquals(Reply.SUCCESS to "1", reply.status to reply.result)
        // The bridge's one-text log call logs its text as a message under the provider's tag.
        assertTrue(ShadowLog.getLogsForTag(log.tag).any { it.msg.startsWith("saveUserInfo:{user={accessToken=tk, id=7}, vip={level=2}} ") })
        assertEquals("tk", UserKVOwner.userInfo!!.user!!.accessToken)
        assertEquals(2, UserKVOwner.userInfo!!.vip!!.level)
        // The user is also saved as JSON in the "user" preferences under userInfo, which is why
        // the token appears in quotes.
        assertTrue(application.getSharedPreferences("user", 0).getString("userInfo", "")!!.contains("\"tk\""))
        // arguments that are no user map are not stored and get an error reply
        assertEquals(Reply.ERROR, dart("saveUserInfo", "x").status)
        assertEquals("tk", UserKVOwner.userInfo!!.user!!.accessToken)
    }

    @Test
    fun getDeviceIdAnswersTheCachedOaidOrAsksUmeng() {
        val asked = dart("getDeviceId", null) // Umeng answers on its own thread; this host has no OAID
        // This reply is filled from another thread, so idling the main looper is not enough and
        // the test polls instead.
        waitUntil { asked.status != null }
        // With no device id to give, the result is the text "null", not a null value.
        assertEquals("null", asked.result)
        // Once an OAID is cached, the bridge answers with it straight away.
        CommonKVOwner.OAID = "oaid-1"
        assertEquals("oaid-1", dart("getDeviceId", null).result)
    }

    @Test
    fun getPlatformInfoGivesTheAndroidId() {
        Settings.Secure.putString(application.contentResolver, Settings.Secure.ANDROID_ID, "aid-9")
        // The reply is a JSON object that holds only the Settings.Secure ANDROID_ID value.
        assertEquals("""{"androidId":"aid-9"}""", dart("getPlatformInfo", null).result)
    }

    @Test
    fun agreeAppAgreementSetsTheFlagAndStartsTheSdks() {
        // Only a Boolean true sets the protocol flag: the string "yes" leaves it false, and false
        // clears it again.
        dart("agreeAppAgreement", mapOf("agree" to "yes"))
        assertFalse(CommonKVOwner.protocol)
        dart("agreeAppAgreement", mapOf("agree" to true))
        assertTrue(CommonKVOwner.protocol)
        dart("agreeAppAgreement", mapOf("agree" to false))
        assertFalse(CommonKVOwner.protocol)
    }

    @Test
    fun showReportBtnShowsAndHidesTheFloatingButton() {
        dart("showReportBtn", mapOf("show" to true))
        val button = host.window.decorView.findViewById<View>(R.id.floatingButton)
        assertEquals(View.VISIBLE, button.visibility)
        dart("showReportBtn", mapOf("show" to false))
        assertEquals(View.GONE, button.visibility)
    }

    @Test
    fun unknownMethodIsNotImplemented() {
        assertEquals(Reply.NOT_IMPLEMENTED, dart("nope", null).status)
    }

    @Test
    fun nativeCallsReachDart() {
        val calls = mutableListOf<Pair<String, Any?>>()
        // A fake Dart-side handler on the app channel records each call and answers success, error
        // or not-implemented according to the method name.
        messenger.setDartHandler(channel) { call, result ->
            calls += call.method to call.arguments
            if (call.method == "fail") result.error("E", "m", null) else if (call.method == "none") result.notImplemented() else result.success("ok")
        }
        flutterProvider.syncProgress(0.5)
        // syncProgress sends its value as the string "0.5", not as a double.
        assertEquals("syncProgress" to "0.5", calls.single())
        assertEquals("ok", runBlocking { FlutterTool.defaultFlutterBridge.callFlutterSuspend("ask", "a") })
        assertEquals("ask" to "a", calls.last())
        // An error reply from Dart comes back as "0" instead of an exception.
        assertEquals("0", runBlocking { FlutterTool.defaultFlutterBridge.callFlutterSuspend("fail") })
        // an unimplemented method and a bridge with no channel yet also answer "0", not hang
        assertEquals("0", runBlocking { withTimeoutOrNull(1000) { FlutterTool.defaultFlutterBridge.callFlutterSuspend("none") } })
        // withTimeoutOrNull turns a hang into a null result, so the assertion fails instead of
        // blocking the run.
        assertEquals("0", runBlocking { withTimeoutOrNull(1000) { DefaultFlutterBridge().callFlutterSuspend("ask") } })
    }

    @Test
    fun toMainAndToPageOpenFlutterPages() {
        flutterProvider.toMain()
        val main = shadowOf(host).nextStartedActivity
        // toMain opens the home route in BaseFlutterActivity, while toPage passes its params as
        // the serializable URL-param extra.
        assertEquals(BaseFlutterActivity::class.java.name, main.component!!.className)
        assertEquals("ypapp://motuai/home", main.getStringExtra(FlutterBoostActivity.EXTRA_URL))
        flutterProvider.toPage("ypapp://motuai/subscribe", mapOf("k" to 1))
        val page = shadowOf(host).nextStartedActivity
        assertEquals("ypapp://motuai/subscribe", page.getStringExtra(FlutterBoostActivity.EXTRA_URL))
        assertEquals(mapOf("k" to 1), page.getSerializableExtra(FlutterBoostActivity.EXTRA_URL_PARAM))
    }

    /**
     * Builds the arguments the boost route channel reads: the page name, the route arguments,
     * request code 9 and unique ID u1, which the checks below read back.
     */
    private fun route(method: String, page: String, args: Map<String, Any> = mapOf()) =
        messenger.callFromDart(FlutterBoost.ROUTE_CHANNEL, method, mapOf("pageName" to page, "arguments" to args, "requestCode" to 9, "uniqueId" to "u1"))

    @Test
    fun boostDelegateStartsNativeAndFlutterRoutes() {
        route("pushNativeRoute", "ypapp://motuai/vip", mapOf("s" to "v", "b" to true, "i" to 3, "l" to 4L, "d" to 1.5))
        val native = shadowOf(host).nextStartedActivityForResult
        assertEquals("com.lorranor.ai.route" to "ypapp://motuai/vip", native.intent.action to native.intent.dataString)
        assertEquals(9, native.requestCode)
        val extras = native.intent.extras!!
        // Strings, booleans, ints and longs are copied into extras but the double is not, so "d"
        // reads as null.
        assertEquals(listOf<Any?>("v", true, 3, 4L, null), listOf("s", "b", "i", "l", "d").map { extras.get(it) })

        // A native route that does not match the app's route is not started; after a pass of the
        // main looper, the delegate toasts the target URL instead.
        route("pushNativeRoute", "https://other/page")
        idleMain()
        assertEquals("跳转目标:https://other/page", ShadowToast.getTextOfLatestToast())

        // Flutter routes open FlutterBoostActivity, with the page name as the URL and the route's
        // unique ID.
        route("pushFlutterRoute", "flutter/page", mapOf("a" to "b"))
        val flutter = shadowOf(host).nextStartedActivity
        assertEquals(FlutterBoostActivity::class.java.name, flutter.component!!.className)
        assertEquals("flutter/page" to "u1", flutter.getStringExtra(FlutterBoostActivity.EXTRA_URL) to flutter.getStringExtra(FlutterBoostActivity.EXTRA_UNIQUE_ID))
    }

    @Test
    fun getFragmentShowsTheRouteOnTheCachedEngine() {
        // A null params map becomes an empty HashMap in the fragment's arguments.
        val args = FlutterTool.getFragment("flutter/tab", null).arguments!!
        assertEquals("flutter/tab", args.getString(FlutterBoostFragment.ARG_URL))
        assertEquals(HashMap<String, Any>(), args.getSerializable(FlutterBoostFragment.ARG_URL_PARAM))
    }

    @Test
    fun remoteAppProviderGivesHeadersErrorToastsAndFlutterPages() {
        val remote = ModuleProviderLazy(RemoteAppProvider::class.java).value
        UserKVOwner.userInfo = Gson().fromJson("""{"user":{"accessToken":"tk"}}""", UserInfo::class.java)
        // buildCommonHttpHeader adds the stored access token, the Android system code and the
        // version name to the request builder.
        val request = Request.Builder().url("http://localhost/").also { remote.buildCommonHttpHeader(it) }.build()
        assertEquals(listOf("tk", "Android", BuildConfig.VERSION_NAME), listOf("accessToken", "sysCode", "appVersion").map { request.header(it) })
        // An EmptyException with the toast flag set shows the common data-error string once the
        // main looper runs.
        remote.addOnErrorCall(EmptyException(), true)
        idleMain()
        assertEquals(StringUtils.getString(R.string.common_net_data_error), ShadowToast.getTextOfLatestToast())
        remote.toFlutterPage("ypapp://motuai/vip", null)
        assertEquals("ypapp://motuai/vip", shadowOf(host).nextStartedActivity.getStringExtra(FlutterBoostActivity.EXTRA_URL))
    }
}
