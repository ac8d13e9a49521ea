/*
 * Interface with two methods that show a message, each defaulting to Toast.LENGTH_SHORT.
 */
package com.brareto.provider.center.toast

import android.widget.Toast
import com.brareto.architecture.provider.ModuleProvider

interface ToastProvider : ModuleProvider{
    fun toast(msg: CharSequence, duration: Int = Toast.LENGTH_SHORT)
    fun dToast(msg: CharSequence, duration: Int = Toast.LENGTH_SHORT)
}
