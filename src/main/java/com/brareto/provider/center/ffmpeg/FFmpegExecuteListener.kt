/*
 * Callbacks for one FFmpeg run; implementers must define only onSuccess and onError.
 */
package com.brareto.provider.center.ffmpeg

interface FFmpegExecuteListener {
    fun onStart() {}
    fun onProgress(progress: Float) {}
    fun onSuccess()
    fun onError(code: Int?, msg: String?)
    fun onLogMessage(msg: String?) {}
}
