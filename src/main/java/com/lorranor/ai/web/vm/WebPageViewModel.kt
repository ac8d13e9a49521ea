/*
 * Holds a web page URL and its page data as observable string LiveData.
 */
package com.lorranor.ai.web.vm

import androidx.lifecycle.MutableLiveData

import com.lorranor.ai.common.ui.BaseViewModel

class WebPageViewModel : BaseViewModel() {
    val webPageUrl = MutableLiveData<String>()
    val webPageData = MutableLiveData<String>()
}
