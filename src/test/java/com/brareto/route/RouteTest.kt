/*
 * Exercises the route module in several ways. It checks BaseApp.initModuleApp's call order and its
 * wrapping of the module service, and Java serialization of the module beans. It also covers
 * ModuleAppInitUtils with an unknown path, ConformanceBuilder handing values to a
 * PermissionProvider resolved through ARouter, and RoleJumpParam's derived fields. ARouter and the
 * companion list outlive a single test, so setUp registers the "permission" group at runtime and
 * clears the recorded calls. This makes "/permission/provider" resolve to
 * RecordingPermissionProvider.
 */
package com.brareto.route

import android.app.Activity
import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.launcher.ARouter
import android.net.Uri
import com.brareto.route.bean.MainProviderParam
import com.brareto.route.bean.ModuleBackground
import com.brareto.route.bean.ModuleVideo
import com.brareto.route.bean.RoleJumpParam
import com.brareto.route.framework.BaseApp
import com.brareto.route.framework.IModuleService
import com.brareto.route.framework.ModuleAppInitUtils
import com.brareto.route.provider.permission.ConformanceBuilder
import com.brareto.route.provider.permission.OnPermissionCallback
import com.brareto.route.provider.permission.PermissionProvider
import com.brareto.utils_standard.util.AppUtils
import com.brareto.utils_standard.util.Utils
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.lang.reflect.Proxy

/**
 * Methods with 0 to 11 Int parameters, used to check argument forwarding at every count; only c11
 * has a nullable result.
 */
interface Calls : IModuleService {
    fun c0(): String
    fun c1(a: Int): String
    fun c2(a: Int, b: Int): String
    fun c3(a: Int, b: Int, c: Int): String
    fun c4(a: Int, b: Int, c: Int, d: Int): String
    fun c5(a: Int, b: Int, c: Int, d: Int, e: Int): String
    fun c6(a: Int, b: Int, c: Int, d: Int, e: Int, f: Int): String
    fun c7(a: Int, b: Int, c: Int, d: Int, e: Int, f: Int, g: Int): String
    fun c8(a: Int, b: Int, c: Int, d: Int, e: Int, f: Int, g: Int, h: Int): String
    fun c9(a: Int, b: Int, c: Int, d: Int, e: Int, f: Int, g: Int, h: Int, i: Int): String
    fun c10(a: Int, b: Int, c: Int, d: Int, e: Int, f: Int, g: Int, h: Int, i: Int, j: Int): String
    fun c11(a: Int, b: Int, c: Int, d: Int, e: Int, f: Int, g: Int, h: Int, i: Int, j: Int, k: Int): String?
}

class CallsApp : BaseApp() {
    val log = mutableListOf<String>()
    override fun initData() { log += "data" }
    override fun initModuleAppService(): IModuleService {
        log += "service"
        // The dynamic proxy answers each call with its name and the sum of its arguments, e.g.
        // c3(1, 2, 3) gives "c3:6"; orEmpty covers zero-argument calls, where args is null.
        return Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Calls::class.java)) { _, m, args ->
            "${m.name}:${args.orEmpty().sumOf { it as Int }}"
        } as IModuleService
    }
}

class RecordingPermissionProvider : PermissionProvider {
    override fun init(context: Context?) {}
    override fun requestPermission(activity: Activity?, key: String?, message: String?, deniedHint: String?,
                                   permissions: Array<out String>?, callback: OnPermissionCallback?) {
        // Records each call's arguments in order, so the test can destructure the calls
        // afterwards.
        calls += listOf(activity, key, message, deniedHint, permissions?.toList(), callback)
    }

    /**
     * The calls are kept in the companion because ARouter creates the provider instance itself,
     * out of the test's reach.
     */
    companion object { val calls = mutableListOf<List<Any?>>() }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RouteTest {
    @Before
    fun setUp() {
        Utils.init(RuntimeEnvironment.getApplication())
        ARouter.init(RuntimeEnvironment.getApplication())
        LogisticsCenter.addRouteGroupDynamic("permission", IRouteGroup { atlas ->
            atlas["/permission/provider"] = RouteMeta.build(RouteType.PROVIDER, RecordingPermissionProvider::class.java,
                "/permission/provider", "permission", -1, Int.MIN_VALUE)
        })
        RecordingPermissionProvider.calls.clear()
    }

    @Test
    fun moduleProxyForwardsZeroToTenArguments() {
        val app = CallsApp()
        // The log shows that initData runs before initModuleAppService, and the returned object is
        // then used as Calls.
        val calls = app.initModuleApp()
        assertEquals(listOf("data", "service"), app.log)
        for (m in Calls::class.java.methods) {
            // Passes 1..n as arguments, so the expected sum is n(n+1)/2; for c4 that is 10, giving
            // "c4:10".
            val result = m.invoke(calls, *Array(m.parameterCount) { it + 1 })
            val n = m.parameterCount
            // For c11 the wrapped object is expected to give null instead of "c11:66".
            assertEquals(if (n > 10) null else "c$n:${n * (n + 1) / 2}", result)
        }
    }

    @Test
    fun moduleProxyRethrowsTheImplementationsOwnException() {
        val app = object : BaseApp() {
            override fun initData() {}
            override fun initModuleAppService() = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Calls::class.java)) { _, _, _ ->
                throw IllegalStateException("busy")
            } as IModuleService
        }
        // The exception thrown inside the inner proxy must arrive with its own type and message,
        // not wrapped in a reflection exception.
        assertEquals("busy", assertThrows(IllegalStateException::class.java) { (app.initModuleApp() as Calls).c0() }.message)
    }

    @Test
    fun moduleBeansSurviveSerialization() {
        val param = MainProviderParam(MainProviderParam.TYPE_GET_VIDEO).apply {
            backgroundInfo = ModuleBackground().apply { picId = "p1" }
            videoInfo = ModuleVideo().apply { videoUri = Uri.parse("content://media/external/video/7") }
        }
        // Round-trips the bean through Java serialization; the nested background and video beans,
        // including the video Uri, must come back equal.
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).writeObject(param) }.toByteArray()
        val back = ObjectInputStream(ByteArrayInputStream(bytes)).readObject() as MainProviderParam
        assertEquals("p1", back.backgroundInfo.picId)
        assertEquals(param.videoInfo.videoUri, back.videoInfo.videoUri)
    }

    @Test
    fun initModuleAnswersNullWithoutRoute() {
        // A path with no route gives null instead of throwing.
        assertNull(ModuleAppInitUtils.initModule("/nothing/here"))
    }

    @Test
    fun conformanceBuilderHandsDefaultsOrSetValuesToTheProvider() {
        // A real activity is built because the provider receives it as the first argument.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val callback = object : OnPermissionCallback {}
        ConformanceBuilder(activity, "android.permission.CAMERA", "android.permission.RECORD_AUDIO").setCallback(callback).callPermission()
        ConformanceBuilder(activity).callPermission()
        ConformanceBuilder(activity, "a").setKey("k").setMessage("m").setDeniedHint("h").callPermission()
        // The three builder calls are recorded in order: defaults with permissions, no
        // permissions, and explicit values.
        val (defaults, noPermissions, custom) = RecordingPermissionProvider.calls
        // With no key set, the key is the permissions joined with "."; the message and denied hint
        // fall back to fixed texts, and the callback passes through.
        assertEquals(listOf(activity, "android.permission.CAMERA.android.permission.RECORD_AUDIO",
            AppUtils.getAppName() + "需要您的设备权限，以便于制作视频使用", "请给与设备权限后再使用功能",
            listOf("android.permission.CAMERA", "android.permission.RECORD_AUDIO"), callback), defaults)
        // With no permissions the key is made of digits only, and the permission list is empty
        // rather than null.
        assertTrue((noPermissions[1] as String).matches(Regex("\\d+")))
        assertEquals(emptyList<String>(), noPermissions[4])
        // Explicit setters replace every default, and a callback that was never set arrives as
        // null.
        assertEquals(listOf(activity, "k", "m", "h", listOf("a"), null), custom)
    }

    @Test
    fun roleJumpParam() {
        // fromType 2 selects its own label, and "720:1280" is parsed into the array [720, 1280].
        val param = RoleJumpParam.Builder().setFromType(2).setCutSizeRotateType("720:1280").setDraftName("d").build()
        assertEquals("d", param.draftName)
        assertEquals("草稿箱", param.fromText)
        assertArrayEquals(intArrayOf(720, 1280), param.custOutSize)
        assertEquals(listOf("玩法", "制作", "其他"), listOf(1, 3, 0).map { RoleJumpParam().apply { fromType = it }.fromText })
        // Null, empty, a single number or three parts all give [0, 0].
        for (bad in listOf(null, "", "720", "1:2:3")) {
            assertArrayEquals(intArrayOf(0, 0), RoleJumpParam().apply { cutSizeRotateType = bad }.custOutSize)
        }
        // Exactly two parts, one with a leading space, reach integer parsing and throw
        // NumberFormatException instead of defaulting to [0, 0].
        assertSame(NumberFormatException::class.java, runCatching { RoleJumpParam().apply { cutSizeRotateType = " 720:1" }.custOutSize }.exceptionOrNull()?.javaClass)
    }
}
