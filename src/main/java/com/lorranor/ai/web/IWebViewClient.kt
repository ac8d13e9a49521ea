/*
 * Routes WebView navigations: both shouldOverrideUrlLoading overloads go through urlVerify, which
 * reloads links starting with "http" with an optional referer header, and for any other scheme
 * asks the user on the top activity before firing an ACTION_VIEW intent. Returning true means the
 * load was taken over.
 */
package com.lorranor.ai.web

import android.content.Intent
import android.net.Uri

import androidx.lifecycle.lifecycleScope

import com.brareto.architecture.base.LibActivity
import com.brareto.architecture.tools.ActivityStack
import com.brareto.provider.center.toast.toast
import com.lorranor.ai.common.ui.dialog.DoubleDialog
import com.lorranor.ai.common.ui.dialog.showAndWaitResult
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class IWebViewClient(
    val webView: IWebView,
    private val activity: LibActivity<*>,
    private val refererUrl: String?
) : WebViewClient() {

    //处理非http请求
    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return urlVerify(view, url)
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest
    ): Boolean {
        return urlVerify(view, request.url.toString())
    }

    private fun urlVerify(view: WebView?, url: String?): Boolean {
        // Once the host activity's lifecycle scope is cancelled, as on destroy, every navigation
        // is swallowed by returning true.
        if (!activity.lifecycleScope.isActive) {
            return true
        }
        url?.let {
            // Without a refererUrl the map stays empty and no referer header is sent.
            val extraHeaders = HashMap<String, String>()
            refererUrl?.let {
                extraHeaders["referer"] = it
            }
            if (it.startsWith("http")) {
                view?.loadUrl(url, extraHeaders)
                return true
            } else {
                // A separate MainScope lets the method return true at once while the dialog is
                // awaited; that scope is not bound to the activity.
                MainScope().launch {
                    val top = ActivityStack.getTopActivity() ?: return@launch
                    val dialog = DoubleDialog.build(
                        title = "提示",
                        content = "网页正在请求跳转三方应用，是否允许？",
                        positiveText = "跳转",
                        cancelText = "取消"
                    )
                    val result =
                        dialog.showAndWaitResult(top.supportFragmentManager)
                    // Only an explicit true result launches the app.
                    if (result == true) {
                        toThirdApp(it, view)
                    }
                }
                return true
            }
        }
        // Null URLs are not intercepted.
        return false
    }

    /**
     * Failures such as no app handling the scheme are caught and shown as a toast.
     */
    private fun toThirdApp(url: String, view: WebView?) {
        try {
            val uri = Uri.parse(url)
            uri?.let {
                val scheme = it.scheme
                if (scheme != null) {
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    view?.context?.startActivity(intent)
                }
            }
        } catch (throwable: Throwable) {
            "跳转失败，未安装对应App".toast()
        }
    }
}
