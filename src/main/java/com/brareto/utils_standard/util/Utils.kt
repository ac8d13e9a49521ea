package com.brareto.utils_standard.util

import android.app.Application

/**
 * Holds the Application for the other utils; the app calls init first thing.
 */
object Utils {
    private lateinit var app: Application

    @JvmStatic
    fun init(application: Application) {
        app = application
    }

    @JvmStatic
    fun getApp(): Application = app
}
