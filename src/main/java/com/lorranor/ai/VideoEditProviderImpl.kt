package com.lorranor.ai

import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.FFmpegSession
import com.arthenica.ffmpegkit.FFprobeKit
import com.arthenica.ffmpegkit.ReturnCode
import com.lorranor.ai.common.utils.FileManager
import com.lorranor.ai.provider.videoedit.VideoEditProvider
import com.lorranor.ai.provider.videoedit.VideoTrim
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileNotFoundException
import java.util.Locale
import kotlin.coroutines.resume

/**
 * Cuts [VideoTrim.trimIn]..[VideoTrim.trimOut] (milliseconds; absent = start / end of the video)
 * into a new mp4 in FileManager's video cache. maxSize is the largest size in bytes the cut may
 * have: a forced trim (forceTrim) is cut again shorter from trimIn until it fits (it fails when
 * not even a 1 ms piece does), otherwise a larger cut fails.
 */
class VideoEditProviderImpl : VideoEditProvider {
    override suspend fun trimVideo(trimBean: VideoTrim, onProgress: (String) -> Unit): Result<String> =
        withContext(Dispatchers.IO) {
            runCatching {
                val source = File(trimBean.path)
                if (!source.isFile) throw FileNotFoundException("视频文件不存在: ${trimBean.path}")
                val totalMs = FFprobeKit.getMediaInformation(source.absolutePath).mediaInformation
                    ?.duration?.toDoubleOrNull()?.let { (it * 1000).toLong() }
                    ?: throw IllegalArgumentException("无法读取视频信息: ${trimBean.path}")
                val start = (trimBean.trimIn ?: 0L).coerceIn(0L, totalMs)
                val end = (trimBean.trimOut ?: totalMs).coerceIn(0L, totalMs)
                require(end > start) { "裁切区间无效: $start-$end" }
                val target = File(FileManager.getExternalVideoModuleDir(), FileManager.createID() + ".mp4")
                val maxSize = trimBean.maxSize
                var duration = end - start
                while (true) {
                    val args = arrayOf("-y", "-ss", seconds(start), "-i", source.absolutePath, "-t", seconds(duration), target.absolutePath)
                    val session = suspendCancellableCoroutine<FFmpegSession> { cont ->
                        FFmpegKit.executeWithArgumentsAsync(args, { cont.resume(it) }, null) {
                            onProgress("${(it.time * 100 / duration).toInt().coerceIn(0, 100)}%")
                        }
                    }
                    if (!ReturnCode.isSuccess(session.returnCode)) {
                        target.delete()
                        throw IllegalStateException("视频裁切失败: " + session.output.lines().lastOrNull { it.isNotBlank() })
                    }
                    if (maxSize == null || target.length() <= maxSize) break
                    if (trimBean.forceTrim != true || duration <= 1) {
                        target.delete()
                        throw IllegalStateException("裁切后的视频超过最大值: $maxSize")
                    }
                    // Cut again shorter in proportion, a tenth under, so each pass shrinks it.
                    duration = (duration * maxSize / target.length() * 9 / 10).coerceAtLeast(1)
                }
                target.absolutePath
            }
        }

    private fun seconds(ms: Long) = String.format(Locale.US, "%.3f", ms / 1000.0)
}
