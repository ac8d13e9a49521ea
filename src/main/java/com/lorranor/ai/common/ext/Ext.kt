/*
 * Shared helpers: an Int of seconds becomes localized hour/minute/second text, data-binding
 * adapters pass image attributes to the imported load helper or to setImageBitmap, and strings can
 * be Base64-encoded as UTF-8 bytes.
 */
package com.lorranor.ai.common.ext

import android.graphics.Bitmap
import android.net.Uri
import android.util.Base64
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.brareto.architecture.base.application
import com.brareto.provider.center.imageloader.load
import com.lorranor.ai.common.R
import java.io.File

/**
 * 时分秒显示，几时几分几秒
 */
fun Int.toHMSString(): String {
    // 计算小时、分钟、秒
    val hours = this / 3600
    // Worked example: 3725 gives hours 1, minutes (3725 % 3600) / 60 = 2 and seconds 5.
    val minutes = (this % 3600) / 60
    val seconds = this % 60

    // 格式化时间字符串
    val hStr = if (hours > 0) application.getString(R.string.common_string_hours, hours.toString()) else ""
    // Hours and minutes are left out when zero, but seconds always appear, so 0 yields only the
    // seconds text and 3600 yields hours followed by zero seconds.
    val mStr = if (minutes > 0) application.getString(R.string.common_string_minutes, minutes.toString()) else ""
    val sStr = application.getString(R.string.common_string_seconds, seconds.toString())
    return "$hStr$mStr$sStr"
}

@BindingAdapter("imageUrl")
fun ImageView.loadImageUrl(url: String? = null) = load(url)

@BindingAdapter("imageResId")
fun ImageView.loadImageUrl(resId: Int? = null) = load(resId)

@BindingAdapter("imageUri")
fun ImageView.loadImageUrl(uri: Uri? = null) = load(uri)

@BindingAdapter("imageFile")
fun ImageView.loadImageUrl(file: File? = null) = load(file)

@BindingAdapter("imageBitmap")
fun ImageView.loadImageBitmap(bitmap: Bitmap? = null) = setImageBitmap(bitmap)

/**
 * Base64.DEFAULT wraps lines and ends the result with a newline; it does not use NO_WRAP.
 */
fun String.toBase64(): String = String(Base64.encode(this.toByteArray(Charsets.UTF_8), Base64.DEFAULT), Charsets.UTF_8)
