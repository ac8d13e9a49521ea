package com.brareto.architecture.tools

import com.brareto.architecture.base.LibActivity

/**
 * The LibActivity pages that exist, in the order they were created; the app's activity lifecycle
 * callbacks add each one when it is created and remove it when it is destroyed.
 */
object ActivityStack {
    private val activities = ArrayList<LibActivity<*>>()

    @get:JvmName("topActivity")
    val topActivity: LibActivity<*>?
        get() = synchronized(activities) { activities.lastOrNull() }

    fun getTopActivity(): LibActivity<*>? = topActivity

    fun add(activity: LibActivity<*>) = synchronized(activities) { activities.add(activity) }

    fun remove(activity: LibActivity<*>) = synchronized(activities) { activities.remove(activity) }
}
