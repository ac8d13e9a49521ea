// Stand-in for FFmpegKit's FFprobe media information (com.arthenica.ffmpegkit, the Android library
// of the ffmpeg_kit_flutter plugin): runs the machine's ffprobe through ProcessBuilder.
package com.arthenica.ffmpegkit

import java.io.IOException

object FFprobeKit {
    /** Probes [path]; the session's mediaInformation is null when ffprobe cannot read it. */
    @JvmStatic
    fun getMediaInformation(path: String): MediaInformationSession {
        val duration = try {
            val process = ProcessBuilder(
                "ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "default=nw=1:nk=1", path
            ).redirectErrorStream(true).start()
            val out = process.inputStream.bufferedReader().readText().trim()
            out.takeIf { process.waitFor() == 0 && it.toDoubleOrNull() != null }
        } catch (e: IOException) {
            null
        }
        return MediaInformationSession(duration?.let { MediaInformation(it) })
    }
}

class MediaInformationSession(val mediaInformation: MediaInformation?)

/** [duration]: seconds, as ffprobe prints them. */
class MediaInformation(val duration: String)
