/*
 * Routes debug messages through LogUtils.d so callers share one logging call.
 */
package com.lorranor.ai.common.utils

import com.brareto.utils_standard.util.LogUtils

object DebugTool {
    fun d(msg: String) {
        LogUtils.d(msg)
    }

}
