/*
 * Builds a report dialog from an inflated layout. Close calls the caller's callback. Submit
 * collects the checked reasons and the typed description, starts a main-thread coroutine that
 * waits one second and shows a short toast, and then calls close without waiting for that
 * coroutine.
 */
package com.lorranor.ai.common.ui.dialog

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import com.brareto.utils_standard.util.ToastUtils
import com.lorranor.ai.common.R
import com.noober.background.view.BLEditText
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ReportDialog {
    /**
     * Joins the text of each checked RadioButton among the group's direct children with no
     * separator, or returns an empty string when none is checked.
     */
    private fun getSelectedReasons(reasonsGroup: ViewGroup): String {
        var selectedReasons = ""
        for (i in 0 until reasonsGroup.childCount) {
            val view = reasonsGroup.getChildAt(i)
            if (view is RadioButton && view.isChecked) {
                selectedReasons += view.text
            }
        }
        return selectedReasons
    }

    private suspend fun submitReport(selectedReasons: String, description: String) {
        delay(1000)
        ToastUtils.showShort("提交成功")
    }

    fun createDialog(activity: Activity, close: () -> Unit): Dialog {
        val builder = AlertDialog.Builder(activity)
        val dialogView = LayoutInflater.from(activity).inflate(R.layout.common_dialog_report, null)
        val closeButton = dialogView.findViewById<View>(R.id.closeButton)
        val submitButton = dialogView.findViewById<View>(R.id.submitButton)
        val reasonsGroup = dialogView.findViewById<ViewGroup>(R.id.reasonsGroup)
        val descriptionEditText = dialogView.findViewById<BLEditText>(R.id.descriptionEditText)
        closeButton.setOnClickListener {
            close()
        }
        submitButton.setOnClickListener {
            val selectedReasons = getSelectedReasons(reasonsGroup)
            val description = descriptionEditText.text.toString()
            // The coroutine is only launched here, so close() below runs first and the toast
            // appears about a second after the callback.
            MainScope().launch {
                submitReport(selectedReasons, description)
            }
            close()
        }
        builder.setView(dialogView)
        return builder.create()
    }
}
