package com.brareto.architecture.tools

import com.brareto.architecture.base.LibActivity

/**
 * The LibActivity pages that exist, in the order they were created; each adds itself in onCreate
 * and leaves in onDestroy.
 */
object ActivityStack {
    private val activities = ArrayList<LibActivity<*>>()

    @get:JvmName("topActivity")
    val topActivity: LibActivity<*>?
        get() = synchronized(activities) { activities.lastOrNull() }

    fun getTopActivity(): LibActivity<*>? = topActivity

    internal fun add(activity: LibActivity<*>) = synchronized(activities) { activities.add(activity) }

    internal fun remove(activity: LibActivity<*>) = synchronized(activities) { activities.remove(activity) }
}
