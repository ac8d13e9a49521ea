/*
 * Sets the colour and icon shade of the status and navigation bars on the given activity's window.
 */
package com.brareto.utils_standard.util

import android.app.Activity
import android.view.WindowManager
import androidx.core.view.WindowInsetsControllerCompat

object BarUtils {
    @JvmStatic
    fun setStatusBarColor(activity: Activity, color: Int) {
        // Without this flag the window does not draw the bar background itself, and the colour set
        // on the next line would not be applied.
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity.window.statusBarColor = color
    }

    @JvmStatic
    fun setNavBarColor(activity: Activity, color: Int) {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity.window.navigationBarColor = color
    }

    /** Light mode means dark icons on the bar. */
    @JvmStatic
    fun setStatusBarLightMode(activity: Activity, isLightMode: Boolean) {
        // The compat controller applies this on every API level it supports; true gives dark
        // icons, so it suits a light bar colour.
        WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightStatusBars = isLightMode
    }

    @JvmStatic
    fun setNavBarLightMode(activity: Activity, isLightMode: Boolean) {
        // With false the icons turn light, for a dark bar.
        WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightNavigationBars = isLightMode
    }
}
