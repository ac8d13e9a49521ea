/*
 * Tests WebPageActivity as it is opened by WebProviderImpl. open() starts a page from another
 * page, then builds the started intent into a new controller, so each test sees the title and
 * content the provider passed in. The WebView's shadow records what was loaded. The last test
 * walks the page's WebViewClient through an http link, app schemes that are confirmed or refused,
 * and a destroyed page.
 */
package com.lorranor.ai.web

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.lorranor.ai.common.ui.dialog.DoubleDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WebPageActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Runs [open] on the provider while another page is on top, then shows the page it started. */
    private fun open(open: WebProviderImpl.() -> Unit): ActivityController<WebPageActivity> {
        val top = Robolectric.buildActivity(WebPageActivity::class.java).setup().get()
        WebProviderImpl().open()
        // The provider starts the page from the top activity, so the intent is read from that
        // activity's shadow.
        return Robolectric.buildActivity(WebPageActivity::class.java, shadowOf(top).nextStartedActivity).setup()
    }

    /**
     * The binding wraps the platform WebView, which is cast to reach its Robolectric shadow.
     */
    private val WebPageActivity.systemWebView get() = shadowOf(binding.webView.view as android.webkit.WebView)

    private val WebPageActivity.shownTitle get() = findViewById<TextView>(R.id.tvHeadTitle).text.toString()

    @Test
    fun opensPageByUrl() {
        val page = open { toWebPage("https://example.com/agreement", "用户协议") }.get()
        assertEquals("用户协议", page.shownTitle)
        assertEquals("https://example.com/agreement", page.systemWebView.lastLoadedUrl)
    }

    @Test
    fun opensPageByData() {
        val page = open { toWebPageByData("<p>隐私政策</p>", "隐私政策") }.get()
        assertEquals("隐私政策", page.shownTitle)
        assertEquals("<p>隐私政策</p>", page.systemWebView.lastLoadData.data)
    }

    @Test
    fun httpLoadsWithRefererOtherSchemesAskFirst() {
        val controller = open { toWebPage("https://example.com/", "t") }
        val page = controller.get()
        val view = page.binding.webView
        val client = view.webViewClient
        // http(s) links are handled in place: the client loads them itself with an empty referer
        // header and returns true.
        assertTrue(client.shouldOverrideUrlLoading(view, "https://example.com/next"))
        assertEquals("https://example.com/next", page.systemWebView.lastLoadedUrl)
        assertEquals(mapOf("referer" to ""), page.systemWebView.lastAdditionalHttpHeaders)

        // A non-http URL is consumed and brings up the confirmation dialog; confirming starts an
        // ACTION_VIEW intent for it, and cancelling starts nothing.
        fun ask(url: String, agree: Boolean): Intent? {
            assertTrue(client.shouldOverrideUrlLoading(view, url))
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = page.supportFragmentManager.findFragmentByTag("DoubleDialog") as DoubleDialog
            dialog.requireView().findViewById<View>(if (agree) R.id.tv_ok else R.id.tv_end).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return shadowOf(page).nextStartedActivity
        }
        assertNull(ask("weixin://dl/business", agree = false))
        val intent = ask("weixin://dl/business", agree = true)!!
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("weixin://dl/business", intent.dataString)

        // With resolution checks on, the unknown scheme does not start even after confirming, and
        // the page toasts instead.
        shadowOf(app).checkActivities(true)
        assertNull(ask("nosuchapp://open", agree = true))
        assertEquals("跳转失败，未安装对应App", ShadowToast.getTextOfLatestToast())

        // After the page is destroyed, the client still returns true but loads nothing, so the
        // last loaded URL stays the earlier one.
        controller.destroy()
        assertTrue(client.shouldOverrideUrlLoading(view, "https://example.com/gone"))
        assertEquals("https://example.com/next", page.systemWebView.lastLoadedUrl)
    }
}
