/*
 * Dialog fragment base whose only change is supplying MSDialogStyle as the style.
 */
package com.lorranor.ai.common.ui

import androidx.databinding.ViewDataBinding
import com.brareto.architecture.base.LibDialogFragment
import com.lorranor.ai.common.R

abstract class BaseDialogFragment<B : ViewDataBinding>: LibDialogFragment<B>() {
    override fun getStyle(): Int = R.style.MSDialogStyle
}
