/*
 * Shows toasts through ToastUtils, using showShort or showLong according to the duration. dToast
 * does the same, but only in debug builds.
 */
package com.brareto.lib.toast

import android.content.Context
import android.widget.Toast
import com.brareto.provider.center.toast.ToastProvider
import com.brareto.utils_standard.util.AppUtils
import com.brareto.utils_standard.util.ToastUtils

class ToastProviderImpl : ToastProvider {

    override fun init(context: Context) {
        super.init(context)
    }

    override fun dToast(msg: CharSequence, duration: Int) {
        if (AppUtils.isAppDebug()) {
            toast(msg, duration)
        }
    }

    override fun toast(msg: CharSequence, duration: Int) {
        // A duration other than Toast.LENGTH_SHORT or Toast.LENGTH_LONG matches no branch, so no
        // toast is shown.
        when (duration) {
            Toast.LENGTH_SHORT -> {
                ToastUtils.showShort(msg)
            }
            Toast.LENGTH_LONG -> {
                ToastUtils.showLong(msg)
            }
        }
    }
}
