/*
 * Adds a ProDialog with slide-in and slide-out animations and suspends until the user answers.
 */
@file:JvmName("ProDialogKt")

package com.lorranor.ai.common.ui.dialog

import androidx.fragment.app.FragmentManager
import com.lorranor.ai.common.R
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun ProDialog.showAndWaitResult(fm: FragmentManager): Boolean {
    fm.beginTransaction().setCustomAnimations(
        R.anim.common_anim_translate_bottom_in,
        R.anim.common_anim_translate_bottom_out
    ).add(this, this.javaClass.simpleName)
        .commitAllowingStateLoss()
    // If the dialog is destroyed first or the coroutine is cancelled, this dismisses the dialog
    // and returns false.
    val result = kotlin.runCatching {
        suspendCancellableCoroutine<Boolean> {
            this@showAndWaitResult.continuation = it
        }
    }
    if (result.isFailure) {
        dismissAllowingStateLoss()
    }
    return result.getOrNull() == true
}
