package com.brareto.utils_standard.util

import java.io.File

object FileUtils {
    /** True when [file] is a directory afterwards. */
    @JvmStatic
    fun createOrExistsDir(file: File?): Boolean = file != null && (file.isDirectory || (!file.exists() && file.mkdirs()))

    /** Deletes a file, or a directory with its content; true when nothing is left. */
    @JvmStatic
    fun delete(file: File?): Boolean = file != null && (!file.exists() || file.deleteRecursively())

    @JvmStatic
    fun delete(filePath: String?): Boolean = delete(filePath?.let { File(it) })

    @JvmStatic
    fun isFileExists(filePath: String?): Boolean = !filePath.isNullOrEmpty() && File(filePath).exists()

    @JvmStatic
    fun isFile(filePath: String?): Boolean = !filePath.isNullOrEmpty() && File(filePath).isFile

    /** The part of [filePath] after its last '/'. */
    @JvmStatic
    fun getFileName(filePath: String?): String = filePath?.substringAfterLast(File.separatorChar) ?: ""

    /** [filePath] up to and with its last '/', or "" when it has none. */
    @JvmStatic
    fun getDirName(filePath: String?): String =
        if (filePath == null) "" else filePath.substring(0, filePath.lastIndexOf(File.separatorChar) + 1)

    /** The extension of the file name, without the dot; "" when it has none. */
    @JvmStatic
    fun getFileExtension(filePath: String?): String =
        getFileName(filePath).let { name -> if ('.' in name) name.substringAfterLast('.') else "" }

    /** Copies a file or a directory over [dest]; false on failure. */
    @JvmStatic
    fun copy(src: File, dest: File): Boolean = runCatching { src.copyRecursively(dest, overwrite = true) }.getOrDefault(false)
}
