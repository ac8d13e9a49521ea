// Stand-in for FFmpegKit's FFmpeg calls (com.arthenica.ffmpegkit, the Android library of the
// ffmpeg_kit_flutter plugin): runs the machine's ffmpeg through ProcessBuilder.
package com.arthenica.ffmpegkit

import java.io.IOException
import kotlin.concurrent.thread

object FFmpegKit {
    /** Runs ffmpeg with [arguments] on a new thread; the callbacks are called on background threads. */
    @JvmStatic
    fun executeWithArgumentsAsync(
        arguments: Array<String>,
        completeCallback: FFmpegSessionCompleteCallback?,
        logCallback: LogCallback?,
        statisticsCallback: StatisticsCallback?
    ): FFmpegSession = FFmpegSession(arguments).also { session ->
        thread(name = "ffmpeg") {
            session.run(logCallback, statisticsCallback)
            completeCallback?.apply(session)
        }
    }
}

fun interface FFmpegSessionCompleteCallback {
    fun apply(session: FFmpegSession)
}

fun interface LogCallback {
    fun apply(log: Log)
}

fun interface StatisticsCallback {
    fun apply(statistics: Statistics)
}

class Log(val message: String)

/** [time]: milliseconds of output written so far. */
class Statistics(val time: Double)

class ReturnCode(val value: Int) {
    companion object {
        @JvmStatic
        fun isSuccess(returnCode: ReturnCode?): Boolean = returnCode?.value == 0
    }
}

class FFmpegSession(val arguments: Array<String>) {
    @Volatile
    var returnCode: ReturnCode? = null
        private set
    private val logs = StringBuffer()

    /** Everything ffmpeg wrote to its log. */
    val output: String get() = logs.toString()

    internal fun run(logCallback: LogCallback?, statisticsCallback: StatisticsCallback?) {
        val command = listOf("ffmpeg", "-hide_banner", "-nostdin", "-nostats", "-progress", "pipe:1") + arguments
        val process = try {
            ProcessBuilder(command).start()
        } catch (e: IOException) {
            logs.append(e.message)
            returnCode = ReturnCode(1)
            return
        }
        val logReader = thread {
            process.errorStream.bufferedReader().forEachLine {
                logs.append(it).append('\n')
                logCallback?.apply(Log(it))
            }
        }
        process.inputStream.bufferedReader().forEachLine { line ->
            if (line.startsWith("out_time_us=")) {
                line.substringAfter('=').toLongOrNull()?.let { statisticsCallback?.apply(Statistics(it / 1000.0)) }
            }
        }
        logReader.join()
        returnCode = ReturnCode(process.waitFor())
    }
}
