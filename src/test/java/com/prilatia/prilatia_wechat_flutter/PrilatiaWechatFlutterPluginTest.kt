/*
 * Tests PrilatiaWechatFlutterPlugin on a FlutterEngine that carries only this plugin, calling its
 * channel as Dart would and polling for replies. Login and pay stay pending until deliver() sends
 * a response through the WeChat SDK's message channel to the matching entry activity. Alipay calls
 * go through PayTask, which one test shadows with ShadowPayTask to pick the status.
 * WxConfigs.appId is shared across tests and is reset before each one.
 */
package com.prilatia.prilatia_wechat_flutter

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import android.os.Looper
import com.alipay.sdk.app.PayTask
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelpay.PayResp
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.BinaryMessenger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@RunWith(RobolectricTestRunner::class)
class PrilatiaWechatFlutterPluginTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var messenger: BinaryMessenger

    @Before
    fun setUp() {
        // Cleared before each test because register keeps the first ID it is given, as
        // registerAndIsInstalled shows.
        WxConfigs.appId = ""
        messenger = FlutterEngine(app).apply { plugins.add(PrilatiaWechatFlutterPlugin()) }.dartExecutor.binaryMessenger
    }

    private fun call(method: String, args: Any? = null) = messenger.callFromDart("prilatia_wechat_flutter", method, args)

    /**
     * Polls up to five seconds, idling the main looper every 5 ms, then requires success and
     * returns the result; on a timeout the status is still null and the assertion fails.
     */
    private fun await(reply: BinaryMessenger.Reply): Any? {
        val end = System.currentTimeMillis() + 5000
        while (reply.status == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertEquals(reply.errorMessage, BinaryMessenger.Reply.SUCCESS, reply.status)
        return reply.result
    }

    /**
     * Installs a package under the WeChat package name with a fixed signature; enabled = false
     * covers the disabled-app case.
     */
    private fun installWeChat(enabled: Boolean = true) = shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        packageName = "com.tencent.mm"
        signatures = arrayOf(Signature("00"))
        applicationInfo = ApplicationInfo().apply { packageName = "com.tencent.mm"; this.enabled = enabled }
    })

    /** WeChat answers through the SDK's own channel into the entry activity named for this package. */
    private fun deliver(entry: String, resp: BaseResp) {
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            // The target is the entry activity in this package's wxapi subpackage, and the content
            // carries the registered app ID.
            targetClassName = "${app.packageName}.wxapi.$entry"
            content = "weixin://sendresp?appid=${WxConfigs.appId}"
            bundle = Bundle().apply {
                resp.toBundle(this)
                putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
            }
        })
        // Resolves the started intent to find the real activity behind the alias, then builds that
        // activity and idles so it can hand the response to the plugin.
        val intent = shadowOf(app).nextStartedActivity
        val target = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.targetActivity
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildActivity(Class.forName(target) as Class<Activity>, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun registerAndIsInstalled() {
        // An empty app ID is answered with the error text, not with false.
        assertEquals("AppId不能为空", await(call("register", mapOf("appId" to ""))))
        assertEquals(true, await(call("register", mapOf("appId" to "wx1"))))
        assertEquals(true, await(call("register", mapOf("appId" to "wx2"))))
        assertEquals("wx1", WxConfigs.appId)
        // isInstalled stays false until the package exists and is enabled.
        assertEquals(false, await(call("isInstalled")))
        installWeChat(enabled = false)
        assertEquals(false, await(call("isInstalled")))
        installWeChat()
        assertEquals(true, await(call("isInstalled")))
        assertEquals(BinaryMessenger.Reply.NOT_IMPLEMENTED, call("share").status)
    }

    @Test
    fun loginAnswersFromWXEntryActivity() {
        // Without WeChat installed, login answers 0 at once.
        assertEquals(0, await(call("login")))
        installWeChat()
        await(call("register", mapOf("appId" to "wx1")))
        fun login(resp: BaseResp): Any? {
            val reply = call("login")
            // The reply stays pending until a response is delivered.
            assertNull(reply.status)
            deliver("WXEntryActivity", resp)
            return await(reply)
        }
        assertEquals("code1", login(SendAuth.Resp().apply { code = "code1"; errCode = BaseResp.ErrCode.ERR_OK }))
        // A response of another type answers -1, a cancel answers -2, an auth denial answers -3,
        // and a successful auth answers its code.
        assertEquals(-1, login(SendMessageToWX.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK }))
        assertEquals(-2, login(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL }))
        assertEquals(-3, login(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_AUTH_DENIED }))
    }

    @Test
    fun wxPayAnswersFromWXPayEntryActivity() {
        val order = mapOf("appId" to "wx1", "mchid" to "m1", "prepayId" to "p1", "nonceStar" to "n1", "timeStamp" to "1", "paySign" to "s1")
        // Pay answers 0 without WeChat, and the error text before register; after register it
        // waits for the pay entry activity.
        assertEquals(0, await(call("androidReq1", order)))
        installWeChat()
        assertEquals("微信支付未初始化", await(call("androidReq1", order)))
        await(call("register", mapOf("appId" to "wx1")))
        fun pay(resp: PayResp): Any? {
            val reply = call("androidReq1", order)
            deliver("WXPayEntryActivity", resp)
            return await(reply)
        }
        // A successful pay answers 100; a failure answers the response's error string when one is
        // set, and the generic failure text otherwise.
        assertEquals(100, pay(PayResp().apply { errCode = BaseResp.ErrCode.ERR_OK }))
        assertEquals("用户取消", pay(PayResp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL }))
        assertEquals("签名错误", pay(PayResp().apply { errCode = BaseResp.ErrCode.ERR_COMM; errStr = "签名错误" }))
        assertEquals("支付失败", pay(PayResp().apply { errCode = BaseResp.ErrCode.ERR_COMM }))
    }

    @Test
    fun alipayIsNeverPaidByTheStandIn() {
        // Without ShadowPayTask, the call answers the unavailable text.
        assertEquals("支付宝不可用", await(call("androidReq0", "order=1")))
    }

    /**
     * Instruments the Alipay package so ShadowPayTask can take over payV2; status 6001 gives the
     * cancel text and 9000 gives 100.
     */
    @Test
    @Config(shadows = [ShadowPayTask::class], instrumentedPackages = ["com.alipay.sdk"])
    fun alipayStatusesReachTheirReplies() {
        ShadowPayTask.status = "6001"
        assertEquals("支付取消", await(call("androidReq0", "order=1")))
        ShadowPayTask.status = "9000"
        assertEquals(100, await(call("androidReq0", "order=1")))
    }
}

/** Test-only: answers the status a test sets, where the stand-in PayTask never pays. */
@Implements(PayTask::class)
class ShadowPayTask {
    companion object {
        /**
         * Volatile, so a value set on the test thread is seen by whichever thread runs payV2.
         */
        @Volatile
        var status = "4000"
    }

    /**
     * Returns the chosen status with an empty memo, ignoring the order and the loading flag.
     */
    @Implementation
    fun payV2(orderInfo: String, isShowPayLoading: Boolean): Map<String, String> = mapOf("resultStatus" to status, "memo" to "")
}
