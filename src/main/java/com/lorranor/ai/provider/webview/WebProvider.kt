/*
 * Module contract opening a titled web page from a URL or raw data.
 */
package com.lorranor.ai.provider.webview

import com.brareto.architecture.provider.ModuleProvider

interface WebProvider : ModuleProvider {
    fun toWebPage(url: String, title: String)

    fun toWebPageByData(data: String, title: String)
}
