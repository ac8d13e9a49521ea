package com.brareto.architecture.base

import android.app.Application

/**
 * The running Application; the app's Application sets it first thing in onCreate.
 */
@get:JvmName("application")
lateinit var application: Application

fun getApplication(): Application = application
