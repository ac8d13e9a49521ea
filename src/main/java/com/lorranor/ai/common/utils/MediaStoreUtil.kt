/*
 * Writes files, bitmaps and album media into the shared MediaStore through the content resolver of
 * the top activity from ActivityStack. saveFile and saveBitmap build their insert row with
 * getContentValues, insert it into the external Files collection, stream bytes into the returned
 * uri, and wrap the whole step in a Result whose success pair is the display path and the absolute
 * path resolved from that uri. saveToAlbum suspends while, below Android 10, it obtains write
 * permission through a dialog and the system request. It then chooses the image, audio or video
 * collection from the extension's MIME type, copies the file and reports a Boolean.
 */
package com.lorranor.ai.common.utils

import android.Manifest
import android.content.ContentValues
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.webkit.MimeTypeMap
import com.brareto.architecture.base.application
import com.brareto.architecture.extens.requestMultiplePermissionSuspend
import com.brareto.architecture.provider.ProviderManager
import com.brareto.architecture.tools.ActivityStack
import com.brareto.provider.center.toast.toast
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.UriUtils
import com.lorranor.ai.common.ui.dialog.DoubleDialog
import com.lorranor.ai.common.ui.dialog.showAndWaitResult
import com.lorranor.ai.provider.AppProvider
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object MediaStoreUtil {

    /**
     * 保存一个文件到指定的位置
     *
     * @return Pair<mediaStorePath/newFileName,filePath>
     */
    fun saveFile(file: File, newFileName: String, mediaStorePath: String, mimeType: String = "*/*"): Result<Pair<String, String>> {
        // Every throwable inside the block becomes a failed Result instead of propagating,
        // including the explicit ones for a missing activity, uri or stream.
        return kotlin.runCatching {
            val activity = ActivityStack.topActivity ?: throw Throwable("activity不存在")
            // 获取内容解析器对象
            val resolver = activity.contentResolver
            val values = getContentValues(newFileName, mimeType, mediaStorePath)
            // 通过内容解析器，根据上述条件往媒体库添加一条数据，并返回该数据的uri
            val uri = resolver.insert(MediaStore.Files.getContentUri("external"), values) ?: throw Throwable("uri为空")
            // Copies in 1024-byte chunks; a null openOutputStream fails the Result.
            FileInputStream(file).use { input ->
                // 打通输入流到输出流的通道
                (resolver.openOutputStream(uri) ?: throw Throwable("输出流为空")).use { fos ->
                    val buffer = ByteArray(1024)
                    // The apply block stores each read count in len before the comparison with -1,
                    // so only the bytes actually read are written.
                    var len = 0
                    // 从输入流读取数据到缓冲区
                    while (input.read(buffer).apply { len = this } != -1) {
                        // 往输出流写入数据
                        fos.write(buffer, 0, len)
                    }
                }
            }
            "${mediaStorePath}/$newFileName" to UriUtils.uri2File(uri).absolutePath
        }
    }

    /**
     * 保存一个Bitmap到媒体媒体库
     *
     * @param mimeType mime类型
     *
     * @return Pair<mediaStorePath/newFileName,filePath>
     */
    fun saveBitmap(bitmap: Bitmap, newFileName: String, mediaStorePath: String, mimeType: String = "*/*"): Result<Pair<String, String>> {
        return kotlin.runCatching {
            val activity = ActivityStack.topActivity ?: throw Throwable("activity不存在")
            // 获取内容解析器对象
            val resolver = activity.contentResolver
            val values = getContentValues(newFileName, mimeType, mediaStorePath)
            // 通过内容解析器，根据上述条件往媒体库添加一条数据，并返回该数据的uri
            val uri = resolver.insert(MediaStore.Files.getContentUri("external"), values) ?: throw Throwable("uri为空")
            val outputStream = resolver.openOutputStream(uri) ?: throw Throwable("输出流为空")
            outputStream.use {
                // The bitmap is always encoded as JPEG at full quality; mimeType only goes into
                // the row's values.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            }
            outputStream.close()
            "${mediaStorePath}/$newFileName" to UriUtils.uri2File(uri).absolutePath
        }
    }

    /**
     * Display name and MIME type are always set. From Android 10 the location is a relative path;
     * below it is an absolute DATA path under external storage, e.g. mediaStorePath "Pictures/app"
     * and name "a.jpg" give DATA as the external storage root plus "/Pictures/app/a.jpg".
     */
    private fun getContentValues(newFileName: String, mimeType: String, mediaStorePath: String): ContentValues {
        val values = ContentValues()
        // 设置文件名
        values.put(MediaStore.Images.Media.DISPLAY_NAME, newFileName)
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // android 10以上的Path
            values.put(MediaStore.Images.Media.RELATIVE_PATH, mediaStorePath)
        } else {
            // android 10以下的Path
            values.put(
                MediaStore.Images.Media.DATA,
                File(File(Environment.getExternalStorageDirectory(), mediaStorePath).absolutePath, newFileName).toString()
            )
        }
        return values
    }

    /**
     * 文件存到相册
     * true为成功
     */
    suspend fun saveToAlbum(orgFilePath: String, name: String): Boolean {
        // Without a top activity there is no resolver and no host for the dialog, so the save
        // reports false at once.
        val activity = ActivityStack.topActivity ?: return false
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            /**
             * android系统版本小于Q，即android 10（Build.VERSION_CODES.Q）
             * android 10以下的系统，在保存文件到公共相册前需要先获得写入文件的权限
             */
            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // 查找AppProvider实现，未有实例时按注册的类创建并初始化
                val appProvider = synchronized(ProviderManager) {
                    // A cached AppProvider is reused. Otherwise the registered class is
                    // instantiated and cached before init, so only the generic Exception branch
                    // has to remove the cache entry, for example when init fails. The reflection
                    // failures happen before the put.
                    var provider = ProviderManager.providers[AppProvider::class.java] as? AppProvider
                    if (provider == null) {
                        val providerClass = ProviderManager.providerClassMap[AppProvider::class.java]
                        if (providerClass != null) {
                            try {
                                provider = providerClass.newInstance() as AppProvider
                                ProviderManager.providers[AppProvider::class.java] = provider
                                provider.init(application.applicationContext)
                            } catch (e: InstantiationException) {
                                e.printStackTrace()
                                provider = null
                            } catch (e: IllegalAccessException) {
                                e.printStackTrace()
                                provider = null
                            } catch (e: Exception) {
                                e.printStackTrace()
                                ProviderManager.providers.remove(AppProvider::class.java)
                                provider = null
                            }
                        }
                    }
                    provider
                } ?: throw NullPointerException("not found provider impl : AppProvider , please check @Provider")
                // Anything but an explicit true from the dialog, such as cancel or dismissal,
                // shows a toast and returns false before the system permission request.
                if (DoubleDialog.build(
                        title = "权限授予",
                        content = "“${appProvider.applicationName}”需要获得设备的写入权限才能后保存相册",
                        positiveText = "授予",
                        cancelText = "取消"
                    ).showAndWaitResult(activity.supportFragmentManager) != true
                ) {
                    "请先授予文件写入权限".toast()
                    return false
                }
                // Suspends until the system permission dialog answers; a denial returns false.
                if (true !in activity.requestMultiplePermissionSuspend(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)).values) return false
            }
        }

        //文件扩展名
        val ext = FileUtils.getFileExtension(orgFilePath)
        // Unlike most failures here this throws rather than returning false, and on older systems
        // it happens after permission was already requested, so callers must handle
        // IllegalArgumentException.
        if (TextUtils.isEmpty(ext)) {
            throw IllegalArgumentException("没有后缀的文件请使用完整的copyPrivateToPublic方法")
        }

        //title增加文件扩展名
        val newTitle = "$name.$ext"
        // For example, orgFilePath "a/photo.png" gives ext "png", newTitle "name.png" and MIME
        // "image/png", which selects the Images collection. An unknown extension gives an empty
        // string and falls to the else branch.
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext).orEmpty()
        //文件的存储方式、根据MimeType的类型来插入到不同的Media数据库中；
        var uri: Uri
        // Only image, audio and video MIME types have a collection here; any other type, or none, throws.
        when {
            mimeType.startsWith("image") -> uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            mimeType.startsWith("audio") -> uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            mimeType.startsWith("video") -> uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            else -> throw IllegalArgumentException("不能确定文件的存储类型，请使用完整的copyPrivateToPublic方法")
        }
        if (TextUtils.isEmpty(orgFilePath) || TextUtils.isEmpty(newTitle)) {
            return false
        }

        // 使用ContentResolver向MediaStore插入一条记录，成功后获得OutputStream写入文件
        val values = ContentValues()
        // No RELATIVE_PATH or DATA is set here, so where the item is stored within the chosen
        // collection is left to the MediaStore.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, newTitle)
        values.put(MediaStore.Images.Media.TITLE, newTitle)
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType)
        val resolver = activity.contentResolver
        // A null insertUri is not thrown; it leaves os null below, so the result becomes false.
        val insertUri = resolver.insert(uri, values)

        var input: InputStream? = null
        var os: OutputStream? = null
        var result = true
        // No uri or output stream, or an IOException while opening, reading or writing, sets the
        // result to false instead of propagating.
        try {
            // A missing source file raises FileNotFoundException, an IOException, so it is caught
            // and turns the result false.
            input = FileInputStream(File(orgFilePath))
            if (insertUri != null) {
                os = resolver.openOutputStream(insertUri)
            }
            // Success means only that an output stream was obtained; a later IOException during
            // the copy overrides it with false.
            result = os != null
            if (os != null) {
                val buffer = ByteArray(1024 * 4)
                var len = 0
                while (input.read(buffer).also { len = it } != -1) {
                    os.write(buffer, 0, len)
                }
            }
        } catch (e: IOException) {
            result = false
        } finally {
            // Each stream closes in its own try so a failure closing the input still lets the
            // output close, and no close error changes the result.
            try {
                input?.close()
            } catch (e: IOException) {
            }

            try {
                os?.close()
            } catch (e: IOException) {
            }

        }
        return result
    }
}
