/*
 * Shows short or long toasts through the Application context, so no activity is needed; show picks
 * the thread.
 */
package com.brareto.utils_standard.util

import android.os.Handler
import android.os.Looper
import android.widget.Toast

/**
 * Shows toasts on the main thread, from any thread.
 */
object ToastUtils {
    @JvmStatic
    fun showShort(text: CharSequence) = show(text, Toast.LENGTH_SHORT)

    @JvmStatic
    fun showLong(text: CharSequence) = show(text, Toast.LENGTH_LONG)

    private fun show(text: CharSequence, duration: Int) {
        val show = Runnable { Toast.makeText(Utils.getApp(), text, duration).show() }
        // On the main thread the toast appears at once; from any other thread it is posted to the
        // main looper and appears later.
        if (Looper.myLooper() == Looper.getMainLooper()) show.run() else Handler(Looper.getMainLooper()).post(show)
    }
}
