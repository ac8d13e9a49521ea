package com.brareto.utils_standard.util

import android.util.Log

object LogUtils {
    private const val TAG = "LogUtils"

    @JvmStatic
    fun d(vararg contents: Any?) = log(Log.DEBUG, TAG, *contents)

    @JvmStatic
    fun e(vararg contents: Any?) = log(Log.ERROR, TAG, *contents)

    /** Logs the contents, space separated, at [type] (a Log level). */
    @JvmStatic
    fun log(type: Int, tag: String, vararg contents: Any?) {
        Log.println(type, tag, contents.joinToString(" "))
    }
}
