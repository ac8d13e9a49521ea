/*
 * Checks that the generated ProviderRegister_ classes and ProviderManager agree, and that
 * ModuleProviderLazy keeps one instance per interface in ProviderManager.providers. It also checks
 * that the toast and logDTag helpers reach Robolectric's shadow toast and shadow log through their
 * providers.
 */
package com.brareto.architecture.provider

import android.os.Looper.getMainLooper
import android.util.Log
import com.brareto.provider.center.info.InfoProvider
import com.brareto.provider.center.logger.LogProvider
import com.brareto.provider.center.logger.logDTag
import com.brareto.provider.center.toast.ToastProvider
import com.brareto.provider.center.toast.toast
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ProviderManagerTest {

    @Test
    fun everyGeneratedRegistrationReachesTheRegistry() {
        // Finds the compiled register classes as a directory on the test classpath; if that
        // package is not found there, the double-bang calls throw a NullPointerException.
        val dir = File(javaClass.classLoader!!.getResource("com/brareto/provider/generate")!!.toURI())
        val map = HashMap<String, String>()
        // Each register class is created by reflection and adds its interface-to-implementation
        // name pairs to the one shared map.
        dir.list()!!.filter { it.startsWith("ProviderRegister_") }.forEach {
            (Class.forName("com.brareto.provider.generate." + it.removeSuffix(".class")).newInstance() as IProviderRegister).register(map)
        }
        assertTrue(map.size >= 9)
        for ((api, impl) in map) {
            // Implementation classes that cannot be loaded in this test classpath are skipped
            // instead of failing the comparison.
            val implClass = runCatching { Class.forName(impl) }.getOrNull() ?: continue
            assertEquals(implClass, ProviderManager.providerClassMap[Class.forName(api)])
        }
        val toast = ModuleProviderLazy(ToastProvider::class.java).value
        assertSame(toast, ModuleProviderLazy(ToastProvider::class.java).value)
        assertSame(toast, ProviderManager.providers[ToastProvider::class.java])
        // InfoProvider is expected to have no implementation here, so resolving it throws a
        // NullPointerException.
        assertThrows(NullPointerException::class.java) { ModuleProviderLazy(InfoProvider::class.java).value }
    }

    @Test
    fun toastAndLogGoThroughTheirProviders() {
        toast("hello")
        // The toast is posted to the main looper, so the looper is idled before the latest toast
        // text is read.
        shadowOf(getMainLooper()).idle()
        assertEquals("hello", ShadowToast.getTextOfLatestToast())
        // Logging is switched on through the provider first, so the debug line is expected to be
        // written.
        ModuleProviderLazy(LogProvider::class.java).value.enable = true
        logDTag("FrameworkTest", "logged")
        assertTrue(ShadowLog.getLogsForTag("FrameworkTest").any { it.type == Log.DEBUG && it.msg == "logged" })
    }
}
