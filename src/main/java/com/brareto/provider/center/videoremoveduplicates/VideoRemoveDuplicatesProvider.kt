/*
 * Declares suspend operations that list duplicate-removal functions, detect and split video
 * scenes, compare videos for similarity and compose output videos from parts. Every method other
 * than the function list returns a Result, and several take an optional progress callback.
 */
package com.brareto.provider.center.videoremoveduplicates

import com.brareto.architecture.provider.ModuleProvider

interface VideoRemoveDuplicatesProvider : ModuleProvider {

    /**
     * Returns a plain list, not a Result.
     */
    suspend fun getRemoveDuplicatesFunList(): List<RemoveDuplicatesFunListBean>

    /**
     * The success value is a String, as in the compose methods.
     */
    suspend fun startRemoveDuplicatesByV3(
        videoPath: String,
        funcId: String,
        onProgress: ((Float) -> Unit)? = null
    ): kotlin.Result<String>

    /**
     * 检测视频场景变化时间点
     *
     * @param videoPath 要检测的视频路径
     * @param videoDurationS 视频时长(秒)
     * @param intervalS 检测间隔(秒)
     * @param threshold 场景变化检测阈值
     * @return 检测到的视频场景变化时间点列表(秒)
     */
    suspend fun getVideoScenesTime(
        videoPath: String,
        videoDurationS: Double? = null,
        intervalS: Double = 1.0,
        threshold: Double = 0.15
    ): Result<List<Double>>


    /**
     * 视频场景时间点切分 用于自动切分
     *
     * @param videoPath 要切分的视频路径
     * @param splitType 切分类型
     * @param videoDurationS 视频时长(秒)
     * @param scenesMaxCount 最大切分数量
     */
    suspend fun videoScenesSplit(
        videoPath: String,
        splitType: VideoScenesSplitType,
        removeTimeInVideoStart: Double, //去掉时间
        removeTimeInVideoEnd: Double, //去掉时间
        videoDurationS: Double? = null,
        scenesMaxCount: Int = Int.MAX_VALUE,
    ): Result<List<DuplicatesVideoPart>>


    /**
     * The callback receives an overall progress Float plus a message string.
     */
    suspend fun videoSimilarityDetect(
        editedVideo: String,
        contrastVideos: List<String>,
        onProgress: ((totalProgress: Float, message: String) -> Unit)? = null
    ): Result<List<List<Double>>>

    suspend fun composeByVideoPartV3(
        originalVideoPart: List<DuplicatesVideoPart>,
        oriAudio: String,
        funcId: String,
        width: Int,
        height: Int,
        onProgress: ((Float) -> Unit)? = null
    ): kotlin.Result<String>

    /**
     * The signature differs from composeByVideoPartV3 only in taking the parts as plain strings
     * instead of DuplicatesVideoPart values.
     */
    suspend fun composeByVideoPart(
        originalVideoPart: List<String>,
        oriAudio: String,
        funcId: String,
        width: Int,
        height: Int,
        onProgress: ((Float) -> Unit)? = null
    ): kotlin.Result<String>

    /**
     * Same parameters as composeByVideoPartV3 plus a timeline typed as Any, so any object type
     * compiles as an argument.
     */
    suspend fun composeByVideoPartTimeline(
        timeline: Any,
        originalVideoPart: List<DuplicatesVideoPart>,
        oriAudio: String,
        funcId: String,
        width: Int,
        height: Int,
        onProgress: ((Float) -> Unit)? = null
    ): kotlin.Result<String>
}
