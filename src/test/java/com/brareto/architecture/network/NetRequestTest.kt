/*
 * Runs the network layer under Robolectric against a MockWebServer. setUp points a default
 * NetConfig at the server, with a Gson converter carrying the null-string adapter factory and with
 * CommonNetRequestHandler. call runs a request through suspendRequestNetApi and then drains the
 * main looper, so that lastToast can read toasts posted there. The tests check the JSON body and
 * common headers, the exceptions built from failed responses, addOnErrorCall's toast and return
 * value for each exception kind, and decryption of data under the security_key header.
 */
package com.brareto.architecture.network

import android.util.Base64
import com.brareto.architecture.base.application
import com.brareto.utils_standard.util.StringUtils
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import com.idlefish.flutterboost.containers.FlutterBoostActivity
import com.lorranor.ai.HostActivity
import com.lorranor.ai.idleMain
import com.lorranor.ai.common.R
import com.lorranor.ai.common.bean.BaseBean
import com.lorranor.ai.common.bean.HttpException
import com.lorranor.ai.common.config.CommonNetRequestHandler
import com.lorranor.ai.common.config.CommonNetRequestHandler.Companion.addOnErrorCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.security.KeyPairGenerator
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
class NetRequestTest {
    interface TestApi {
        @FormUrlEncoded
        @POST("form")
        suspend fun form(@Field("a") a: String, @Field("b") b: String): BaseBean<Any>

        @GET("get")
        suspend fun get(): BaseBean<Any>
    }

    private val server = MockWebServer()
    /**
     * Built on first use, after setUp has stored the config filed under Any, which config also
     * reads.
     */
    private val api by lazy { NetManager[TestApi::class.java, Any::class.java] }
    private val config get() = NetManager.getNetConfigByCached(Any::class.java)

    @Before
    fun setUp() {
        server.start()
        val gson = GsonBuilder().registerTypeAdapterFactory(NullStringToEmptyAdapterFactory()).create()
        NetManager.setNetConfig(
            NetConfig.Builder().setBaseUrl(server.url("/").toString())
                .addRetrofitConverterFactory(GsonConverterFactory.create(gson))
                .setRequestHandler(CommonNetRequestHandler()).build()
        )
    }

    @After
    fun tearDown() {
        server.shutdown()
        // Clearing the key keeps the decryption test's RSA key from reaching tests that run later
        // in the same JVM.
        System.clearProperty("motu.rsaKey")
    }


    private fun <T> call(block: suspend TestApi.() -> T): Result<T> =
        runBlocking { suspendRequestNetApi(config) { api.block() } }.also { idleMain() }

    private fun lastToast() = ShadowToast.getTextOfLatestToast()

    private fun text(id: Int) = StringUtils.getString(id)

    @Test
    fun formPostGoesAsJsonWithCommonHeaders() {
        server.enqueue(MockResponse().setBody("""{"code":"200","msg":null,"data":{"x":"1"}}"""))
        val bean = call { form("1", "2") }.getOrThrow()
        // The response's null msg reaches the bean as an empty string.
        assertEquals("", bean.msg)
        assertEquals("1", (bean.data as Map<*, *>)["x"])
        val request = server.takeRequest()
        // The interface declares a form-encoded POST, yet the fields arrive as a JSON object with
        // a JSON content type.
        assertEquals("""{"a":"1","b":"2"}""", request.body.readUtf8())
        assertTrue(request.getHeader("Content-Type")!!.startsWith("application/json"))
        assertEquals("Android", request.getHeader("sysCode"))
        assertEquals(application.packageName, request.getHeader("pkn"))
    }

    @Test
    fun failedResponsesBecomeTheirExceptions() {
        server.enqueue(MockResponse().setResponseCode(500))
        val events = ArrayList<String>()
        val job: Job = doLeakRequest(Dispatchers.Main, config, true, { events += "error ${(this as ApiException).code}" },
            { events += "finally" }) { api.get() }
        // While the job is active the loop keeps draining the main looper and sleeping briefly, so
        // main-thread callbacks can run; the final idleMain runs anything posted at the very end.
        while (job.isActive) idleMain().also { Thread.sleep(5) }
        idleMain()
        assertEquals(listOf("error 500", "finally"), events)
        assertEquals(text(R.string.common_net_server_error), lastToast())

        server.enqueue(MockResponse().setBody(""))
        assertTrue(call { get() }.exceptionOrNull() is EmptyException)
        assertEquals(text(R.string.common_net_data_error), lastToast())

        // A body with code 401 fails even though the HTTP status is 200, as an HttpException
        // carrying the parsed bean, and shows the fixed re-login message.
        server.enqueue(MockResponse().setBody("""{"code":"401","msg":"expired"}"""))
        assertEquals("401", (call { get() }.exceptionOrNull() as HttpException).baseBean.code)
        assertEquals("登录信息已过期，请重新登录", lastToast())
    }

    @Test
    fun addOnErrorCallToastsEachKind() {
        // Each pair is an exception and the expected toast text; for example
        // SocketTimeoutException gives the time-out text, while UnknownHostException and
        // ConnectException share the disconnect text.
        listOf(
            EmptyException() to R.string.common_net_data_error,
            ApiException("x") to R.string.common_net_server_error,
            SocketTimeoutException() to R.string.common_net_time_out,
            UnknownHostException() to R.string.common_net_disconnect,
            ConnectException() to R.string.common_net_disconnect,
            JSONException("x") to R.string.common_net_data_error,
            JsonParseException("x") to R.string.common_net_data_error,
            IllegalStateException() to R.string.common_net_server_error
        ).forEach { (e, id) ->
            assertFalse(addOnErrorCall(e, true))
            idleMain()
            assertEquals(e.toString(), text(id), lastToast())
        }
        // Code -4001 returns true and shows the same re-login message as 401.
        assertTrue(addOnErrorCall(HttpException(BaseBean<Any>(null, "-4001")), false))
        assertEquals("登录信息已过期，请重新登录", lastToast())
        assertTrue(addOnErrorCall(BusinessException(BaseBean<Any>(null, "401")), false))
        // The -10007 case below starts its next screen from this activity, so the activity is set
        // up first.
        val page = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        assertFalse(addOnErrorCall(HttpException(BaseBean<Any>(null, "-10007")), false))
        idleMain()
        assertEquals("免费次数已用完，请开通会员", lastToast())
        assertEquals("ypapp://motuai/subscribe", shadowOf(page).nextStartedActivity.getStringExtra(FlutterBoostActivity.EXTRA_URL))
        // A BusinessException built from a map toasts that map's msg.
        assertFalse(addOnErrorCall(BusinessException(mapOf("code" to "500", "msg" to "busy")), false))
        idleMain()
        assertEquals("busy", lastToast())
        ShadowToast.reset()
        // With false, a plain ApiException shows no toast, unlike in the loop above where the flag
        // was true.
        addOnErrorCall(ApiException("x"), false)
        idleMain()
        assertNull(ShadowToast.getLatestToast())
    }

    @Test
    fun securityKeyHeaderDecryptsData() {
        val pair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.genKeyPair()
        // The private half of a fresh pair reaches the code under test through the motu.rsaKey
        // property, as base64 PKCS#8 bytes.
        System.setProperty("motu.rsaKey", Base64.encodeToString(pair.private.encoded, Base64.NO_WRAP))
        val key = "0123456789abcdef"
        val iv = "fedcba9876543210"
        val rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.ENCRYPT_MODE, pair.public) }
        // security_key carries key and iv joined by a colon, RSA-encrypted with the public key;
        // data is the JSON, AES-CBC encrypted with that key and iv; both are base64.
        val header = Base64.encodeToString(rsa.doFinal("$key:$iv".toByteArray()), Base64.NO_WRAP)
        val aes = Cipher.getInstance("AES/CBC/PKCS5Padding")
            .apply { init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(), "AES"), IvParameterSpec(iv.toByteArray())) }
        val data = Base64.encodeToString(aes.doFinal("""{"x":"secret"}""".toByteArray()), Base64.NO_WRAP)
        server.enqueue(MockResponse().addHeader("security_key", header).setBody("""{"code":"200","data":"$data"}"""))
        // Once decrypted, the data string parses to a map.
        assertEquals("secret", (call { get() }.getOrThrow().data as Map<*, *>)["x"])

        val otherKey = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.genKeyPair().private
        System.setProperty("motu.rsaKey", Base64.encodeToString(otherKey.encoded, Base64.NO_WRAP))
        server.enqueue(MockResponse().addHeader("security_key", header).setBody("""{"code":"200","data":"$data"}"""))
        // A private key from a different pair cannot decrypt the header, so the call fails with
        // the decryption-failure message.
        assertEquals("数据解密失败", call { get() }.exceptionOrNull()!!.message)
    }
}
