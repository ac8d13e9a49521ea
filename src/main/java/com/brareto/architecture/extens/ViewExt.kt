/*
 * View helpers: dp-to-pixel conversion through SizeUtils, and a click listener built from a
 * lambda.
 */
package com.brareto.architecture.extens

import android.view.View
import com.brareto.utils_standard.util.SizeUtils

/** This many dp in pixels. */
val Int.dp: Int
    get() = SizeUtils.dp2px(toFloat())

fun View.onClick(action: (View) -> Unit) = setOnClickListener { action(it) }
