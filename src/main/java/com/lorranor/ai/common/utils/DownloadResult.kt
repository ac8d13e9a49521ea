/*
 * Models a download's outcome as success, failure carrying a message, or cancellation, built
 * through companion factory functions.
 */
package com.lorranor.ai.common.utils

sealed class DownloadResult {
    companion object {
        fun onSuccess() = Success
        fun onFail(msg: String) = Fail(msg)
        fun onCancel() = Cancel
    }


    object Success : DownloadResult()
    class Fail(val msg: String): DownloadResult()
    object Cancel : DownloadResult()

}
