package com.lorranor.ai.common.utils

import android.graphics.Color

object ColorHelper {
    /**
     * Replaces the colour's alpha with [alphaPercent] percent of full opacity (0..100), e.g.
     * Color.WHITE with 50 gives 0x7FFFFFFF.
     */
    fun changeAlpha(color: Int, alphaPercent: Int): Int {
        val alpha = alphaPercent * 255 / 100
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color))
    }
}
