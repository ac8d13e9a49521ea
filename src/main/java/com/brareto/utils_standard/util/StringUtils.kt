/*
 * Reads app string resources through the Application in Utils and checks text for null or
 * emptiness.
 */
package com.brareto.utils_standard.util

object StringUtils {
    @JvmStatic
    fun getString(id: Int, vararg formatArgs: Any?): String = Utils.getApp().getString(id, *formatArgs)

    @JvmStatic
    fun isEmpty(s: CharSequence?): Boolean = s.isNullOrEmpty()
}
