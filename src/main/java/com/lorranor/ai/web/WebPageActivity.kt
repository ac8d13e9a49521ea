/*
 * Shows a web page whose title, url or raw data come as intent extras written by start. initView
 * installs an IWebViewClient on the page's IWebView and observes the view model's two LiveData
 * values. initData copies each non-null extra into them, and the observers then load it as a url
 * or as data.
 */
package com.lorranor.ai.web

import android.content.Context
import android.content.Intent

import androidx.lifecycle.ViewModelProvider

import com.lorranor.ai.common.ui.BaseActivity
import com.lorranor.ai.web.databinding.WebActivityPageBinding
import com.lorranor.ai.web.vm.WebPageViewModel

/**
 * Web page screen: the title in the title bar and an IWebView showing the view model's url or data.
 */
class WebPageActivity : BaseActivity<WebActivityPageBinding>() {
    /**
     * Lazy, so the ViewModel is fetched on first use, once the activity exists; ViewModelProvider
     * returns the same instance after recreation.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(WebPageViewModel::class.java) }

    override fun initView() {
        val webView = binding.webView
        // Passing "" means every http load sends an empty referer header.
        webView.webViewClient = IWebViewClient(webView, this, "")
        viewModel.webPageUrl.observe(this) { webView.loadUrl(it) }
        // Null mime type and encoding leave both to the WebView's defaults.
        viewModel.webPageData.observe(this) { webView.loadData(it, null, null) }
    }

    override fun initData() {
        // A missing extra sets a null title.
        title = intent.getStringExtra(KEY_TITLE)
        intent.getStringExtra(KEY_URL)?.let { viewModel.webPageUrl.value = it }
        intent.getStringExtra(KEY_DATA)?.let { viewModel.webPageData.value = it }
    }

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_URL = "url"
        private const val KEY_DATA = "data"

        fun start(context: Context, title: String, url: String? = null, data: String? = null) {
            context.startActivity(
                Intent(context, WebPageActivity::class.java)
                    .putExtra(KEY_TITLE, title).putExtra(KEY_URL, url).putExtra(KEY_DATA, data)
            )
        }
    }
}
