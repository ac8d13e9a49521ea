/*
 * Hosts FlutterBoost pages in a window that draws under transparent system bars and shows dark
 * status-bar icons. onCreate first makes sure the shared cached engine exists, then lets the
 * superclass attach to it, and only then adjusts the window. configureFlutterEngine registers
 * plugins on that engine. onResume reapplies the status-bar appearance each time the activity
 * comes to the front.
 */
package com.lorranor.ai.flutter

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowInsetsController
import android.view.WindowManager

import androidx.core.view.WindowInsetsControllerCompat

import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.containers.FlutterBoostActivity
import com.brareto.utils_standard.util.BarUtils
import com.lorranor.ai.flutter.tools.FlutterTool
import com.prilatia.prilatia_wechat_flutter.PrilatiaWechatFlutterPlugin

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugins.GeneratedPluginRegistrant

import kotlinx.coroutines.runBlocking

class BaseFlutterActivity : FlutterBoostActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The cached engine must exist before FlutterBoostActivity attaches to it
        if (!FlutterEngineCache.getInstance().contains(FlutterBoost.ENGINE_ID)) {
            // runBlocking holds the main thread until the suspend initialization finishes, because
            // super.onCreate runs right after it and needs the engine to be there.
            runBlocking {
                FlutterTool.initEngine()
            }
        }
        super.onCreate(savedInstanceState)
        // These changes run after super.onCreate, once the window exists, so that content can draw
        // under the status and navigation bars.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.navigationBarColor = Color.TRANSPARENT
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine)
        // The generated registrant does not cover this plugin, so it is added to the engine by
        // hand.
        flutterEngine.plugins.add(PrilatiaWechatFlutterPlugin())
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the dark icons come back after another screen has changed
        // the bar appearance.
        setDarkStatusBarIcons(window)
    }
    private fun setDarkStatusBarIcons(window: Window) {
        // The branch picks the insets-controller API or the deprecated visibility flag, depending
        // on the device API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // API 30
            // 使用新API (Android 11+)
            window.insetsController?.setSystemBarsAppearance(
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        } else {
            // 使用旧API (Android 10及以下)
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        // 同步更新颜色
        window.statusBarColor = Color.TRANSPARENT
    }
    private fun statusIconDark() {
        val decorView = window.decorView
        val controller = WindowInsetsControllerCompat(window, decorView)

        // 设置为 true → 黑色图标（浅色背景）
        // 设置为 false → 白色图标（深色背景）
        controller.isAppearanceLightStatusBars = true // 关键：深色图标
    }
}
