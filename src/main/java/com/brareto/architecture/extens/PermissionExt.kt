/*
 * Turns the callback-based activity result API into a suspend call. Each request registers a
 * one-off launcher under a new key and launches it. The launcher is unregistered when the result
 * arrives or the coroutine is cancelled.
 */
package com.brareto.architecture.extens

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume

/**
 * Numbers the registry keys so that overlapping requests do not share one.
 */
private val requestCount = AtomicInteger()

/**
 * Asks the system for [permissions] and suspends until it answers with permission -> granted.
 */
suspend fun ComponentActivity.requestMultiplePermissionSuspend(permissions: Array<String>): Map<String, Boolean> =
    suspendCancellableCoroutine { cont ->
        lateinit var launcher: ActivityResultLauncher<Array<String>>
        launcher = activityResultRegistry.register(
            "requestMultiplePermissionSuspend#${requestCount.incrementAndGet()}",
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            launcher.unregister()
            // Skips resuming when the coroutine was already cancelled.
            if (cont.isActive) cont.resume(result)
        }
        cont.invokeOnCancellation { launcher.unregister() }
        launcher.launch(permissions)
    }
