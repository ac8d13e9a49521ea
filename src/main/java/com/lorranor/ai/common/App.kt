/*
 * Collects the module configs' app, activity and fragment lifecycle callbacks in
 * attachBaseContext, then in onCreate registers them and forwards the app's own events to each
 * AppLifeCycles. Fragment callbacks are attached per FragmentActivity as it is created. A
 * WeakHashMap keeps at most one FloatingButtonManager per activity, made when the button is first
 * shown there. On each resume the enabled flag decides whether that activity's button is shown or
 * hidden.
 */
package com.lorranor.ai.common

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.brareto.architecture.base.application
import com.brareto.architecture.integration.AppLifeCycles
import com.brareto.architecture.integration.ModuleConfig
import com.brareto.utils_standard.util.Utils
import com.lorranor.ai.common.config.AppConfig
import com.lorranor.ai.common.config.TotalActivityStack
import com.lorranor.ai.common.ui.FloatingButtonManager
import java.util.WeakHashMap

/**
 * Sets up the framework and runs the module config's app, activity and fragment lifecycles; shows
 * the floating report button on each resumed activity while it is enabled.
 */
class App : Application() {
    /**
     * Each config fills the three lists below; they are filled once and never changed afterwards.
     */
    private val moduleConfigs: List<ModuleConfig> = listOf(AppConfig())
    private val appLifeCycles = ArrayList<AppLifeCycles>()
    private val activityLifeCycles = ArrayList<ActivityLifecycleCallbacks>()
    private val fragmentLifeCycles = ArrayList<FragmentManager.FragmentLifecycleCallbacks>()

    /**
     * Entries are removed again in onActivityDestroyed.
     */
    private val floatingButtons = WeakHashMap<Activity, FloatingButtonManager>()
    private var floatingWindowEnabled = false

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // This runs before onCreate, so the lists are complete before onCreate registers them.
        for (config in moduleConfigs) {
            config.injectAppLifecycle(base, appLifeCycles)
            config.injectActivityLifecycle(base, activityLifeCycles)
            config.injectFragmentLifecycle(base, fragmentLifeCycles)
        }
        appLifeCycles.forEach { it.attachBaseContext(base) }
    }

    override fun onCreate() {
        super.onCreate()
        // Both are set before the appLifeCycles' onCreate calls at the end of this method, so
        // those calls can already use them.
        application = this
        Utils.init(this)
        activityLifeCycles.forEach { registerActivityLifecycleCallbacks(it) }
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (activity is FragmentActivity) {
                    fragmentLifeCycles.forEach {
                        // Passing true also delivers events for fragments nested inside other
                        // fragments.
                        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(it, true)
                    }
                }
            }

            override fun onActivityResumed(activity: Activity) {
                // Hiding only affects activities that already got a manager while the button was
                // enabled; an activity without one is left unchanged.
                if (floatingWindowEnabled) showFloatingButton(activity) else floatingButtons[activity]?.hideFloatingButton()
            }

            override fun onActivityDestroyed(activity: Activity) {
                floatingButtons.remove(activity)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
        appLifeCycles.forEach { it.onCreate(this) }
    }

    override fun onTerminate() {
        super.onTerminate()
        appLifeCycles.forEach { it.onTerminate(this) }
    }

    /**
     * Shows the report button on the top activity (and on every activity resumed later) or hides it
     * everywhere.
     */
    fun setFloatingWindowEnabled(enabled: Boolean) {
        floatingWindowEnabled = enabled
        if (enabled) {
            // Activities resumed later get the button from onActivityResumed, so only the current
            // top activity needs it now.
            TotalActivityStack.getTopActivity()?.let { showFloatingButton(it) }
        } else {
            floatingButtons.values.forEach { it.hideFloatingButton() }
        }
    }

    private fun showFloatingButton(activity: Activity) {
        // getOrPut reuses the activity's existing manager, so each activity keeps a single one.
        floatingButtons.getOrPut(activity) { FloatingButtonManager(activity) }.showFloatingButton()
    }
}
