/*
 * WebView subclass from the X5 SDK that applies a fixed settings profile in its initializer, so
 * every instance, built from code or from XML attributes, starts configured the same way.
 */
package com.lorranor.ai.web

import android.content.Context
import android.util.AttributeSet

import com.tencent.smtt.sdk.WebView

class IWebView(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {
    init {
        settings.apply {
            // Pinch zoom stays on while displayZoomControls below hides the on-screen buttons, so
            // both lines are needed together.
            builtInZoomControls = true //显示放大缩小 controler
            defaultFontSize = 16 //默认设置页面字体大小
            displayZoomControls = false //隐藏webview缩放按钮
            setSupportZoom(true) //支持缩放
            loadWithOverviewMode = true //调整到适合webview大小
            javaScriptCanOpenWindowsAutomatically = true //js打开新窗口

            defaultTextEncodingName = "UTF-8"
            setJavaScriptEnabled(true) //打开js
            blockNetworkImage = false // 解决图片不显示
            domStorageEnabled = true
            allowContentAccess = true
            allowFileAccess = true
            useWideViewPort = true
        }
    }
}
