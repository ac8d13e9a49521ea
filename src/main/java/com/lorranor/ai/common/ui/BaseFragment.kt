/*
 * Fragment base that forwards loading-dialog requests to its host activity; when the host is not a
 * BaseActivity they are ignored.
 */
package com.lorranor.ai.common.ui

import androidx.databinding.ViewDataBinding
import com.brareto.architecture.base.LibFragment

abstract class BaseFragment<B : ViewDataBinding> : LibFragment<B>() {

    override fun setLoadingDialog(show: Boolean, msg: String) {
        (activity as? BaseActivity<*>)?.setLoadingDialog(show, msg)
    }

}
