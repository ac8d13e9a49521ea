/*
 * Module contract that trims per VideoTrim, reporting String progress and returning a Result.
 */
package com.lorranor.ai.provider.videoedit

import com.brareto.architecture.provider.ModuleProvider

interface VideoEditProvider: ModuleProvider {
    //视频裁切接口
    suspend fun trimVideo(trimBean: VideoTrim, onProgress: (String) -> Unit): Result<String>

}
