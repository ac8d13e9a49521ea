package com.brareto.architecture.integration

import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentManager

/**
 * A module's configuration: it adds its app, activity and fragment lifecycle callbacks to the
 * lists the Application then applies.
 */
interface ModuleConfig {
    fun injectAppLifecycle(context: Context, lifeCycles: MutableList<AppLifeCycles>)

    fun injectActivityLifecycle(context: Context, lifeCycles: MutableList<Application.ActivityLifecycleCallbacks>)

    fun injectFragmentLifecycle(context: Context, lifeCycles: MutableList<FragmentManager.FragmentLifecycleCallbacks>)
}
