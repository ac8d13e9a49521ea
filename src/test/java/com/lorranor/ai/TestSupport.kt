package com.lorranor.ai

import android.os.Looper
import com.brareto.architecture.base.application
import com.lorranor.ai.common.config.AppLifecycleInject
import com.lorranor.ai.common.databinding.CommonLayoutTitlebarBinding
import com.lorranor.ai.common.ui.BaseActivity
import com.lorranor.ai.provider.getAppProvider
import okhttp3.mockwebserver.MockWebServer
import org.robolectric.Shadows.shadowOf

/** A plain page of the app: the title bar layout as its content. */
class HostActivity : BaseActivity<CommonLayoutTitlebarBinding>() {
    override fun initView() {}
    override fun initData() {}
}

fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

/** Runs the main looper until [done] holds (network answers arrive on other threads). */
fun waitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        idleMain()
        Thread.sleep(10)
    }
}

/** Points the app's server host (the "motu.host" setting) at [server] and configures the network again. */
fun useServer(server: MockWebServer) {
    getAppProvider().appConstants.host = server.url("/").toString()
    AppLifecycleInject.onCreate(application)
}
