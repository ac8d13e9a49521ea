package com.brareto.utils_standard.util

import android.os.Environment

object SDCardUtils {
    /** Whether the shared external storage is mounted. */
    @JvmStatic
    fun isSDCardEnableByEnvironment(): Boolean = Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
}
