/*
 * Keeps the link color when drawing but turns off underlining, for clickable spans that would
 * otherwise be underlined.
 */
package com.lorranor.ai.common.utils

import android.text.TextPaint
import android.text.style.UnderlineSpan

/** clickable的underline属性默认为true，取消设置 */
class NoUnderlineSpan : UnderlineSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.apply {
            color = linkColor
            isUnderlineText = false
        }
    }
}
