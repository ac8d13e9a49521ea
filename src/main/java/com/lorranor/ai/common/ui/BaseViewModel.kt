/*
 * View model base adding finishEvent, a LiveData of nullable VMEvent values carrying no payload.
 */
package com.lorranor.ai.common.ui

import androidx.lifecycle.MutableLiveData
import com.brareto.architecture.base.LibViewModel
import com.brareto.architecture.base.VMEvent

open class BaseViewModel: LibViewModel() {

    /**
     * 关闭当前界面事件
     */
    val finishEvent = MutableLiveData<VMEvent<Nothing>?>()

}
