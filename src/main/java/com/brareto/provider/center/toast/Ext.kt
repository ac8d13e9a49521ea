/*
 * Top-level helpers that show toasts through a ToastProvider obtained via the ModuleProviderLazy
 * delegate; the extension forms return their receiver so calls can be chained.
 */
package com.brareto.provider.center.toast

import android.widget.Toast
import com.brareto.architecture.provider.ModuleProviderLazy

private val toast: ToastProvider by ModuleProviderLazy(ToastProvider::class.java)

fun CharSequence.toast(duration: Int = Toast.LENGTH_SHORT): CharSequence {
    toast.toast(this, duration)
    return this
}

fun CharSequence.dToast(duration: Int = Toast.LENGTH_SHORT): CharSequence {
    toast.dToast(this, duration)
    return this
}

/**
 * Both plain helpers use the short duration.
 */
fun toast(text: CharSequence) = text.toast()

fun dToast(text: CharSequence) = text.dToast()
