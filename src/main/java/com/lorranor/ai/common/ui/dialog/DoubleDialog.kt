/*
 * A confirmation dialog built from four strings in its arguments and turned into a suspend call.
 * build stores the title, the content and both button labels in the bundle, initView copies them
 * into the views, and initData wires the two buttons to answer. showAndWaitResult adds the dialog
 * and parks its continuation in the shared continuation field. A click resumes it with a value,
 * while a dialog destroyed first resumes it with an exception, which the caller turns into false.
 */
package com.lorranor.ai.common.ui.dialog

import android.view.Gravity
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.brareto.architecture.extens.dp
import com.brareto.architecture.extens.onClick
import com.lorranor.ai.common.R
import com.lorranor.ai.common.databinding.CommonDialogDoubleBinding
import com.lorranor.ai.common.ui.BaseDialogFragment
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Two-button confirm dialog: the positive button answers true, the cancel button false.
 */
class DoubleDialog : BaseDialogFragment<CommonDialogDoubleBinding>() {

    companion object {
        fun build(title: String, content: String, positiveText: String, cancelText: String) = DoubleDialog().apply {
            arguments = bundleOf("title" to title, "content" to content, "positive" to positiveText, "cancel" to cancelText)
        }
    }

    /** Set by showAndWaitResult; resumed at most once. */
    internal var continuation: Continuation<Boolean>? = null

    override fun getLayoutId(): Int = R.layout.common_dialog_double

    override fun resize(size: IntArray) {
        super.resize(size)
        // Runs after the base class and overrides its values: index 0 gets a fixed 283 dp width,
        // index 1 a wrap-content height and index 2 centred gravity.
        size[0] = 283.dp
        size[1] = ViewGroup.LayoutParams.WRAP_CONTENT
        size[2] = Gravity.CENTER
    }

    override fun initView() {
        // On an instance not made by build, each getString gives null and the views show empty
        // text.
        binding.tvTitle.text = arguments?.getString("title")
        binding.tvContent.text = arguments?.getString("content")
        binding.tvOk.text = arguments?.getString("positive")
        binding.tvEnd.text = arguments?.getString("cancel")
    }

    override fun initData() {
        binding.tvOk.onClick { answer(true) }
        binding.tvEnd.onClick { answer(false) }
    }

    private fun answer(result: Boolean) {
        continuation?.resume(result)
        // Clearing the continuation right after the resume keeps onDestroy, which follows dismiss,
        // from resuming it a second time, which would throw.
        continuation = null
        dismiss()
    }

    /** A dialog closed without a choice (back press, destroyed) wakes the waiting caller. */
    override fun onDestroy() {
        super.onDestroy()
        continuation?.resumeWithException(IllegalStateException())
        continuation = null
    }
}

/**
 * Shows the dialog and suspends until it answers; closing it without a choice answers false.
 */
suspend fun DoubleDialog.showAndWaitResult(fm: FragmentManager): Boolean {
    // commitAllowingStateLoss only schedules the add, so on the main thread the continuation below
    // is stored before the dialog can appear or be clicked.
    fm.beginTransaction().add(this, this.javaClass.simpleName).commitAllowingStateLoss()
    val result = kotlin.runCatching {
        suspendCancellableCoroutine<Boolean> { this@showAndWaitResult.continuation = it }
    }
    // A failure comes from onDestroy's exception or from cancellation of the waiting coroutine;
    // the dialog is then dismissed so it does not stay open.
    if (result.isFailure) {
        dismissAllowingStateLoss()
    }
    // On failure getOrNull gives null, and the comparison turns that into false instead of
    // throwing.
    return result.getOrNull() == true
}
