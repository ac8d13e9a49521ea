/*
 * Builds paths for the app's working files under the external cache, the internal cache, the app
 * data folder and the public Downloads folder. Most directory getters create their folder if it is
 * missing before returning it. Several file-path getters delete any existing file at the path, so
 * the caller writes to a fresh location. createID supplies increasing timestamp names and keeps
 * the last one in preMills across calls. Some getters return a File and others a string, and three
 * return relative paths built from Environment.DIRECTORY_* constants rather than absolute folders.
 */
package com.lorranor.ai.common.utils

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import com.brareto.utils_standard.util.AppUtils
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.SDCardUtils
import com.brareto.utils_standard.util.Utils
import java.io.File

object FileManager {
    /**
     * 删除私有的文件夹
     */
    fun clearCache() {
        // The getter creates the module folder if needed, and it is then deleted together with its
        // files; the next getter call recreates it.
        deleteDirectory(getExternalCacheModuleDir())
    }

    /**
     * 删除文件夹下的文件及文件夹本身
     * @param file 文件夹目录
     */
    private fun deleteDirectory(file: File) {
        // Only direct children are removed. File.delete removes a directory only when it is empty,
        // so a non-empty subfolder keeps both itself and this folder in place.
        val files = file.listFiles()
        if (files != null) {
            for (child in files) {
                child.delete()
            }
        }
        file.delete()
    }

    /**
     * @param fileName 文件名
     * @param suffix   文件后缀
     * @return
     */
    fun getExternalCacheFilePath(fileName: String, suffix: String): String {
        val file = File(
            getExternalCacheModuleDir().absolutePath,
            fileName + suffix
        )
        // Any old file at this path is deleted, so the caller starts from an empty location; the
        // folder itself is created by the getter.
        if (file.exists()) {
            file.delete()
        }
        return file.absolutePath
    }

    /**
     * 下载路径
     * @param fileName 文件名
     * @param suffix   文件后缀
     * @return
     */
    fun getDownloadPath(fileName: String, suffix: String): String {
        // Unlike the other getters, this neither creates the folder nor removes an old file, and
        // it uses the internal cache. For example, "a" and ".apk" give <cacheDir>/download/a.apk.
        return Utils.getApp().cacheDir.absolutePath + "/download/" + fileName + suffix
    }

    /**
     * @param fileName 文件名
     * @param suffix   文件后缀
     * @return
     */
    fun getExternalLogPath(fileName: String, suffix: String): String {
        val file = File(
            getExternalLogDir().absolutePath,
            fileName + suffix
        )
        if (file.exists()) {
            file.delete()
        }
        return file.absolutePath
    }

    /**
     * 获取PDF导出的路径
     * @param fileName 文件名
     * @param suffix   文件后缀
     * @return 导出的路径
     */
    fun getExternalOutputPDFFilePath(fileName: String, suffix: String): String {
        val file = File(
            getExternalCachePdfModuleDir().absolutePath,
            fileName + suffix
        )
        if (file.exists()) {
            file.delete()
        }
        return file.absolutePath
    }

    /**
     * 获取 PDF模块在 外部下载文件 目录
     */
    fun getExternalCachePdfModuleDir(): File {
        // externalCacheDir is null when external storage is unavailable, and File(null, "pdf")
        // then yields the relative path "pdf".
        val downloadDir = Utils.getApp().externalCacheDir
        val pdfDir = File(downloadDir, "pdf")
        FileUtils.createOrExistsDir(pdfDir)
        return pdfDir
    }

    fun getMediaStoreDocPDFDir(): String {
        // Returns a relative path such as Documents/<app name>/pdf, to be placed under a storage
        // root rather than used as a folder; nothing is created here.
        return Environment.DIRECTORY_DOCUMENTS + File.separator + AppUtils.getAppName() + File.separator + "pdf"
    }

    fun getMediaStorePicDir() = Environment.DIRECTORY_PICTURES


    /**
     * 获取模块在 外部下载文件 目录
     */
    fun getExternalCacheModuleDir(): File {
        val downloadDir = Utils.getApp().externalCacheDir
        val moShowDir = File(downloadDir, "MoShow")
        FileUtils.createOrExistsDir(moShowDir)
        return moShowDir
    }

    /**
     * 获取日志文件目录
     */
    fun getExternalLogDir(): File {
        val downloadDir = Utils.getApp().externalCacheDir
        val logDir = File(downloadDir, "Log")
        FileUtils.createOrExistsDir(logDir)
        return logDir
    }

    /**
     * 获取模糊专用的 外部缓存 目录
     */
    fun getExternalVagueModuleDir(): File {
        val downloadDir = Utils.getApp().externalCacheDir
        val vagueDir = File(downloadDir, "Vague")
        FileUtils.createOrExistsDir(vagueDir)
        return vagueDir
    }

    /**
     * 获取滤镜专用的 外部缓存 目录
     */
    fun getExternalFilterModuleDir(): File {
        val downloadDir = Utils.getApp().externalCacheDir
        val filterDir = File(downloadDir, "filter")
        FileUtils.createOrExistsDir(filterDir)
        return filterDir
    }

    /**
     * 获取图片专用的缓存 目录
     */
    fun getExternalImageModuleDir(): File {
        val downloadDir = Utils.getApp().externalCacheDir
        val imageDir = File(downloadDir, "image")
        FileUtils.createOrExistsDir(imageDir)
        return imageDir
    }

    /**历史图片暂存的目录
     */
    fun getHistoryImageDir(): String {
        val appCacheDir = Utils.getApp().cacheDir
        val historyImageDir = File(appCacheDir, "historyImage")
        FileUtils.createOrExistsDir(historyImageDir)
        // The trailing slash lets callers append a file name directly.
        return historyImageDir.absolutePath + "/"
    }

    /**
     * flutter 草稿目录下对应任务的数字人草稿目录
     */
    fun getFlutterDigitalDraftPath(taskId:String): String {
        // Lives under the app data root rather than any cache folder used here, so clearCache does
        // not touch these drafts.
        val flutterCacheDir = File(Utils.getApp().dataDir, "app_flutter/draft/DIGITAL_HUMAN/" +taskId)
        FileUtils.createOrExistsDir(flutterCacheDir)
        return flutterCacheDir.absolutePath + "/"
    }

    /**
     * 获取video模块在 外部缓存 目录 我们缓存文件
     */
    fun getExternalVideoModuleDir(): File {
        val downloadDir = Utils.getApp().externalCacheDir
        val videoDir = File(downloadDir, "video")
        FileUtils.createOrExistsDir(videoDir)
        return videoDir
    }

    /**
     * 获取模块在 外部下载文件 Docs 目录 我们缓存文件
     */
    fun getExternalOfficeDocDir(): File {
        val downloadDir =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        // A Scanner folder inside the public Downloads folder on shared storage;
        // getExternalOfficeDocRelateDir names the same place as a relative path.
        val scannerDir = File(downloadDir, "Scanner")
        FileUtils.createOrExistsDir(scannerDir)
        return scannerDir
    }

    fun getExternalOfficeDocRelateDir(): String {
        return Environment.DIRECTORY_DOWNLOADS + File.separator + "Scanner"
    }

    fun getPathByUri(context: Context, uri: Uri): String {
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        // Reads the path from the DATA column of the first row. The query result may be null, and
        // the cursor is closed once the string has been read.
        val cursor = context.contentResolver?.query(uri, projection, null, null, null)
        cursor?.moveToFirst()
        val columnIndex = cursor?.getColumnIndex(projection[0]) ?: 0
        val picturePath = try { cursor?.getString(columnIndex) } finally { cursor?.close() }  //文件所在的路径
        //把文件复制到沙盒目录
        val sdCardFile = File(picturePath)
        // The copy keeps the source file name inside the video cache folder, and the path of the
        // copy, not the original, is returned.
        val file = File(getExternalVideoModuleDir(), FileUtils.getFileName(picturePath))
        FileUtils.copy(sdCardFile, file)

        return file.absolutePath
    }

    /**
     * 在外部获取一个临时文件夹下存储的缓存文件
     * @return 文件位置
     */
    fun newFileInOutCacheDir(suffix: String?): String {
        val downloadDir = Utils.getApp().externalCacheDir
        // Uses the external cache when SDCardUtils reports the SD card as enabled, and the
        // internal cache otherwise.
        val baseDir =
            if (SDCardUtils.isSDCardEnableByEnvironment()) downloadDir else Utils.getApp().cacheDir
        val tempDir = File(baseDir, "temp")
        FileUtils.createOrExistsDir(tempDir)
        // The name is createID() plus suffix, so "1001" and ".jpg" give "1001.jpg". A null
        // suffix gives "1001null".
        val cacheImgPath =
            tempDir.absolutePath + File.separator + createID() + suffix
        val file = File(cacheImgPath)
        // createID gives unique values within a run, but a file left over from an earlier run can
        // share the name, so it is removed.
        if (file.exists()) {
            file.delete()
        }
        return cacheImgPath
    }

    private var preMills: Long = 0

    /**
     * 利用时间戳生成 唯一id 每次调用方法 id保证比上一次递增
     * @return 唯一id
     */
    @Synchronized
    fun createID(): String {
        var curMills = System.currentTimeMillis()
        // When the clock has not moved ahead of the previous value, that value plus one is used
        // instead. Two calls at 1000 ms give "1000" then "1001", and a third call at 1000 ms gives
        // "1002".
        if (curMills <= preMills) {
            curMills = preMills + 1L
        }
        preMills = curMills
        return curMills.toString()
    }

    //存储ffmpeg合成函数的生成的 txt 地址
    fun getTempTextComposePath():String {
        val innerTxt = getCacheComposeVideoDir().absoluteFile.toString() + "/temp.txt"
        FileUtils.apply {
            // The condition holds whenever the path exists or is not a regular file, so anything
            // left at the path is deleted first.
            if (isFileExists(innerTxt) || !isFile(innerTxt)) {
                delete(innerTxt)
            }
        }
        return innerTxt
    }

    /**
     * 路径:/data/data/pkg/cache/compose
     * @return compose target path
     */
    fun getCacheComposeVideoDir(): File {
        val appCacheDir = Utils.getApp().cacheDir
        val innerVideoDir = File(appCacheDir, "compose")
        FileUtils.createOrExistsDir(innerVideoDir)
        return innerVideoDir
    }

    //mask imgs dir
    fun getCacheMaskDir(): File {
        val appCacheDir = Utils.getApp().cacheDir
        val targetDir = File(appCacheDir, "maskImgs")
        FileUtils.createOrExistsDir(targetDir)
        return targetDir
    }

    fun getCacheQRCodeDir(): File {
        val appCacheDir = Utils.getApp().cacheDir
        val targetDir = File(appCacheDir, "qrCode")
        FileUtils.createOrExistsDir(targetDir)
        return targetDir
    }

    fun getUserDirectory(userId: String): String {
        // Each userId gets its own folder in the external cache, created if it is missing.
        val userDir = File(Utils.getApp().externalCacheDir, userId)
        FileUtils.createOrExistsDir(userDir)
        return userDir.absolutePath
    }
}
