package com.brareto.architecture.integration

import android.app.Application
import android.content.Context

/**
 * A module's hooks into the Application's own lifecycle.
 */
interface AppLifeCycles {
    fun attachBaseContext(base: Context)

    fun onCreate(application: Application)

    fun onTerminate(application: Application)
}
