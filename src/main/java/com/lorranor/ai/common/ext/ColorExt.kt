/*
 * Converts colors to #AARRGGBB or #RRGGBB hex strings. Each channel is formatted by
 * Integer.toHexString and padded with a leading zero when it has one digit, keeping each channel
 * two characters. The output is lowercase.
 */
package com.lorranor.ai.common.ext

import android.graphics.Color

/**
 * 色值转换
 */
/**
 * 通过透明度输出带透明度的色值
 */
fun String.getHexAlphaString(alphaInt: Int): String {
    // alphaInt is meant to be 0..255: 128 gives "80" and 5 gives "05". 300 gives "12c", a
    // three-digit part.
    val alpha = Integer.toHexString(alphaInt).let {
        if (it.length < 2) "0$it" else it
    }
    // Color.parseColor accepts #RRGGBB, #AARRGGBB or a named color and throws
    // IllegalArgumentException otherwise. The receiver's own alpha is replaced.
    val color = Color.parseColor(this)
    val r = Integer.toHexString(Color.red(color)).let {
        if (it.length < 2) "0$it" else it
    }
    val g = Integer.toHexString(Color.green(color)).let {
        if (it.length < 2) "0$it" else it
    }
    val b = Integer.toHexString(Color.blue(color)).let {
        if (it.length < 2) "0$it" else it
    }
    return "#${alpha}${r}${g}${b}"
}

/**
 * 输出带透明度的色值
 */
fun Int.getHexString(): String {
    // For example, 0x80FF0000 gives a=128, r=255, g=0, b=0, so the result is #80ff0000.
    val a = Color.alpha(this)
    val r = Color.red(this)
    val g = Color.green(this)
    val b = Color.blue(this)
    val alpha = Integer.toHexString(a).let {
        if (it.length < 2) "0$it" else it
    }
    val red = Integer.toHexString(r).let {
        if (it.length < 2) "0$it" else it
    }
    val green = Integer.toHexString(g).let {
        if (it.length < 2) "0$it" else it
    }
    val blue = Integer.toHexString(b).let {
        if (it.length < 2) "0$it" else it
    }
    return "#${alpha}${red}${green}${blue}"
}

/**
 * 输出不带透明度的色值
 */
fun Int.getHexNoAlphaString(): String {
    // Alpha is dropped, so 0x80FF0000 gives #ff0000.
    val r = Color.red(this)
    val g = Color.green(this)
    val b = Color.blue(this)
    val red = Integer.toHexString(r).let {
        if (it.length < 2) "0$it" else it
    }
    val green = Integer.toHexString(g).let {
        if (it.length < 2) "0$it" else it
    }
    val blue = Integer.toHexString(b).let {
        if (it.length < 2) "0$it" else it
    }
    return "#${red}${green}${blue}"
}
