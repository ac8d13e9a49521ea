/*
 * Implements WebProvider by setting up the X5 engine during init and opening WebPageActivity on
 * whatever activity is topmost, passing the title with either a URL or raw data.
 */
package com.lorranor.ai.web

import android.content.Context

import com.brareto.architecture.tools.ActivityStack
import com.brareto.provider.center.logger.logD
import com.lorranor.ai.provider.webview.WebProvider
import com.tencent.smtt.sdk.QbSdk

class WebProviderImpl : WebProvider {
    override fun init(context: Context) {
        val preInitCallback: QbSdk.PreInitCallback = object : QbSdk.PreInitCallback {
            override fun onViewInitFinished(isX5: Boolean) {
                // x5内核初始化完成的回调
                logD("X5VebView内核加载完成")
            }

            override fun onCoreInitFinished() {
                logD("系统VebView内核加载完成")
            }
        }
        //x5内核初始化接口
        QbSdk.initX5Environment(context, preInitCallback)
        // Allows the X5 core to be downloaded over mobile data, not only Wi-Fi.
        QbSdk.setDownloadWithoutWifi(true)
        super.init(context)
    }

    override fun toWebPage(url: String, title: String) {
        ActivityStack.getTopActivity()?.let { WebPageActivity.start(it, title, url = url) }
    }

    override fun toWebPageByData(data: String, title: String) {
        // With no activity on the stack the request is silently dropped, as in toWebPage.
        val currentActivity = ActivityStack.getTopActivity() ?: return
        WebPageActivity.start(currentActivity, title, data = data)
    }
}
