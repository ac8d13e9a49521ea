/*
 * Shows dialogs with bottom slide animations, tagging each one with its class's simple name.
 * showDialogWithNotExist adds a dialog only if no fragment of that type holds the tag. showDialog
 * adds without checking, and reShowDialog hides and then shows an already added dialog. All of
 * them commit allowing state loss, so the change may be lost on restore.
 */
package com.lorranor.ai.common.ext

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.lorranor.ai.common.R

/**
 * 扩展Fragment管理器 弹出dialog
 */
inline fun <reified T : DialogFragment> FragmentManager.showDialogWithNotExist(
    dialog: T,
    onClash: (T) -> Unit = {}
) {
    // Because the tag comes from the runtime class, all instances of one dialog class share a tag.
    val tag = dialog::class.java.simpleName
    this.findFragmentByTag(tag)?.let {
        // Reified T makes this a runtime type check. A fragment that holds the tag but has another
        // type is ignored, and the new dialog is added anyway.
        if (it is T) {
            onClash(it)
            return
        }
    }
    val transaction = beginTransaction()
        .setCustomAnimations(
            R.anim.common_anim_translate_bottom_in, R.anim.common_anim_translate_bottom_out
        )
    transaction.add(dialog, tag).commitAllowingStateLoss()
}

/**
 * 扩展Fragment管理器 显示Dialog
 */
fun <T : DialogFragment> FragmentManager.showDialog(dialog: T) {
    beginTransaction()
        .setCustomAnimations(
            R.anim.common_anim_translate_bottom_in, R.anim.common_anim_translate_bottom_out
        )
        .add(dialog, dialog::class.java.simpleName).commitAllowingStateLoss()
}

/**
 * 重新显示弹窗
 */
fun DialogFragment.reShowDialog() {
    // Hide and show are two separate commits, so the enter animation replays. If the dialog is not
    // added, nothing happens.
    if (isAdded) {
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.common_anim_translate_bottom_in, R.anim.common_anim_translate_bottom_out
            )
            .hide(this).commitAllowingStateLoss()
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.common_anim_translate_bottom_in, R.anim.common_anim_translate_bottom_out
            )
            .show(this).commitAllowingStateLoss()
    }
}
