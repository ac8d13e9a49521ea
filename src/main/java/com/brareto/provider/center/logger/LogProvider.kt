/*
 * Logging contract with a switchable enable flag and a mutable default tag that every level method
 * falls back to when no tag is given.
 */
package com.brareto.provider.center.logger

import com.brareto.architecture.provider.ModuleProvider

interface LogProvider : ModuleProvider {

    var enable: Boolean

    var tag: String

    fun v(tag: String = this.tag, vararg obj: Any?)

    fun d(tag: String = this.tag, vararg obj: Any?)

    fun i(tag: String = this.tag, vararg obj: Any?)

    fun w(tag: String = this.tag, vararg obj: Any?)

    fun e(tag: String = this.tag, vararg obj: Any?)

    fun log(level: Int, tag: String = this.tag, vararg obj: Any?)
}
