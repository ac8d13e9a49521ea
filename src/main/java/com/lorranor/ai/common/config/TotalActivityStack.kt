package com.lorranor.ai.common.config

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.brareto.architecture.base.LibActivity
import com.brareto.architecture.tools.ActivityStack

/**
 * Every created activity, in creation order, until it is destroyed. It feeds the LibActivity pages
 * to ActivityStack too, so both stacks follow the same lifecycle events.
 */
object TotalActivityStack : Application.ActivityLifecycleCallbacks {
    private val activities = ArrayList<Activity>()

    fun getTopActivity(): Activity? = synchronized(activities) { activities.lastOrNull() }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        synchronized(activities) { activities.add(activity) }
        if (activity is LibActivity<*>) ActivityStack.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        synchronized(activities) { activities.remove(activity) }
        if (activity is LibActivity<*>) ActivityStack.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
