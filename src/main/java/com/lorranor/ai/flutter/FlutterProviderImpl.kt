/*
 * Implements FlutterProvider by handing engine setup to FlutterTool and by opening Flutter pages
 * on top of the current topmost activity. toMain and toPage build the same cached-engine intent
 * for BaseFlutterActivity and differ only in the route and the optional URL parameters.
 * syncProgress sends a value to the Flutter side through the default bridge.
 */
package com.lorranor.ai.flutter

import android.content.Context

import androidx.core.app.ActivityOptionsCompat

import com.idlefish.flutterboost.containers.FlutterBoostActivity
import com.brareto.architecture.tools.ActivityStack
import com.lorranor.ai.flutter.tools.FlutterTool
import com.lorranor.ai.provider.flutter.FlutterProvider

import io.flutter.embedding.android.FlutterActivityLaunchConfigs

class FlutterProviderImpl : FlutterProvider {
    override fun init(context: Context) {
        super.init(context)
    }

    override suspend fun initEngine() {
        FlutterTool.initEngine()
    }

    override fun toMain() {
        // If there is no top activity, the method returns without doing anything and the
        // navigation is lost.
        val topActivity = ActivityStack.getTopActivity() ?: return
        // destroyEngineWithActivity(false) keeps the cached engine alive after this page closes,
        // so later pages and bridge calls can still use it.
        val intent = FlutterBoostActivity.CachedEngineIntentBuilder(BaseFlutterActivity::class.java)
            .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.opaque)
            .destroyEngineWithActivity(false)
            .url("ypapp://motuai/home")
            .build(topActivity)
        // Zero for both the enter and exit animation resources means the page opens with no
        // transition.
        val options = ActivityOptionsCompat.makeCustomAnimation(
            topActivity, 0, 0
        )
        topActivity.startActivity(intent, options.toBundle())
    }

    override fun toPage(route: String, params: Map<String, Any>?) {
        val topActivity = ActivityStack.getTopActivity() ?: return
        // The route and params come from the caller, and params may be null.
        val intent = FlutterBoostActivity.CachedEngineIntentBuilder(BaseFlutterActivity::class.java)
            .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.opaque)
            .destroyEngineWithActivity(false)
            .url(route)
            .urlParams(params)
            .build(topActivity)
        val options = ActivityOptionsCompat.makeCustomAnimation(
            topActivity, 0, 0
        )
        topActivity.startActivity(intent, options.toBundle())
    }

    override fun syncProgress(progress: Double) {
        // The progress value is sent as text, so 0.5 goes to Flutter as "0.5" under the method
        // name syncProgress.
        FlutterTool.defaultFlutterBridge.callFlutter("syncProgress", progress.toString())
    }
}
