/*
 * Reads the running app's label, package name and debuggable flag from the Application that Utils
 * holds, so Utils.init must have run first.
 */
package com.brareto.utils_standard.util

import android.content.pm.ApplicationInfo

object AppUtils {
    @JvmStatic
    fun getAppName(): String = Utils.getApp().let { it.applicationInfo.loadLabel(it.packageManager).toString() }

    @JvmStatic
    fun getAppPackageName(): String = Utils.getApp().packageName

    /** Whether the app is built debuggable. */
    @JvmStatic
    fun isAppDebug(): Boolean = Utils.getApp().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
}
