/*
 * Defines the FFmpeg module contract. Commands run either through a callback listener or as
 * suspend calls that return Result<String>. The suspend media helpers below are mostly documented
 * as returning a temporary path, or null on failure. Each String overload splits the command and
 * forwards it to its Array form, so implementers supply only the Array versions.
 */
package com.brareto.provider.center.ffmpeg

import com.brareto.architecture.provider.ModuleProvider

interface FFmpegProvider : ModuleProvider {

    /**
     * Splitting on single spaces breaks quoted arguments apart and turns repeated spaces into
     * empty tokens; pass an Array when an argument contains spaces.
     */
    fun execute(cmd: String, listener: FFmpegExecuteListener) {
        execute(cmd.split(" ").toTypedArray(), listener)
    }

    fun execute(cmds: Array<String>, listener: FFmpegExecuteListener)

    suspend fun execute(
        cmd: String,
        onProgress: (Float) -> Unit = {},
        onLogMessage: (String) -> Unit = {}
    ): Result<String> {
        // onProgress is passed by name and onLogMessage by position, but both still reach the
        // matching parameters of the Array overload.
        return execute(cmd.split(" ").toTypedArray(), onProgress = onProgress, onLogMessage)
    }

    suspend fun execute(
        cmds: Array<String>,
        onProgress: (Float) -> Unit = {},
        onLogMessage: (String) -> Unit = {}
    ): Result<String>

    //获取视频指定帧生成的临时图片路径，失败返回 null
    suspend fun getVideoFirstFrame(videoPath: String): String?
    //音频叠加，返回临时音频路径， 失败返回 null
    suspend fun addAudio2Video(audioPath: String, videoPath: String): String?
    //音频变速，返回临时音频路径， 失败返回 null
    suspend fun audioSpeedChange(audioPath: String, speed: Float): String?
    //重置音频音量，返回临时音频路径， 失败返回 null
    suspend fun resetAudioVolume(audioPath: String, volume: Float): String?
    //音频拼接，返回临时音频路径， 失败返回 null
    suspend fun concatAudio(audios: ArrayList<String>): String?
    //音频循环到 duration 时长, 可用来音频制作首尾相连的音频
    suspend fun loopAudio2Time(loopAudioPath: String, duration: Float): String?
    //音频分离，失败返回 null
    suspend fun audioSeparation(videoPath: String): String?
    //视频人声分离，需要进行语音识别
    suspend fun videoVoiceSeparate(videoPath: String, outVoicePath: String? = null): String?
    //按照指定时长分离视频人声，需要进行语音识别
    suspend fun videoVoiceSeparateByTime(
        videoPath: String,
        startTime: String,
        duration: String,
        outVoicePath: String? = null
    ): String?
    //视频拼接，返回拼接后视频路径，失败返回 null
    suspend fun concatVideo(videos: ArrayList<String>): String?
    //混音，返回混音后的音频路径，失败返回 null
    suspend fun audiosMix(
        outDuration: Float? = null, audioPaths: Array<String>
    ): String?

    suspend fun addMediaFormat(videoPath: String, extras: Map<String, String>): String?
}
