/*
 * Sends log calls to LogUtils behind one switch. v, d, i, w and e each pass their android.util.Log
 * priority to log. log makes the LogUtils call only while enable is true. enable starts from
 * AppUtils.isAppDebug().
 */
package com.brareto.lib.logger

import android.content.Context
import com.brareto.provider.center.logger.LogProvider
import com.brareto.utils_standard.util.AppUtils
import com.brareto.utils_standard.util.LogUtils

class LogProviderImpl : LogProvider {

    override var tag: String = "LogProviderImpl"
    /**
     * This is read once at construction, but the var can be reassigned later, and the change
     * applies from the next log call.
     */
    override var enable: Boolean = AppUtils.isAppDebug()

    override fun init(context: Context) {
        super.init(context)
    }

    override fun v(tag: String, vararg obj: Any?) {
        log(android.util.Log.VERBOSE, tag, *obj)
    }

    override fun d(tag: String, vararg obj: Any?) {
        log(android.util.Log.DEBUG, tag, *obj)
    }

    override fun i(tag: String, vararg obj: Any?) {
        log(android.util.Log.INFO, tag, *obj)
    }

    override fun w(tag: String, vararg obj: Any?) {
        log(android.util.Log.WARN, tag, *obj)
    }

    override fun e(tag: String, vararg obj: Any?) {
        log(android.util.Log.ERROR, tag, *obj)
    }

    override fun log(level: Int, tag: String, vararg obj: Any?) {
        checkEnable {
            LogUtils.log(level, tag, *obj)
        }
    }

    /**
     * When enable is false the lambda never runs, so LogUtils receives nothing.
     */
    private fun checkEnable(action: () -> Unit) {
        if (enable) {
            action()
        }
    }
}
