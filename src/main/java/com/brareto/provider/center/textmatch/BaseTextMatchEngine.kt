/*
 * Interface for an engine that matches text frames passed to emit against an original text set by
 * init, reporting matched original indices through the listener set with setOnTextMatchedListener.
 */
package com.brareto.provider.center.textmatch

import kotlinx.coroutines.CoroutineScope

/**
 *  基础的文字匹配引擎，文字帧通过[emit]传入
 */
interface BaseTextMatchEngine {

    fun init(
        originalText:CharSequence,
        defaultSpeakingSpeed:Long = 300L,
        defaultMatchLength: Int = 3,
    )

    fun start(scope: CoroutineScope)

    suspend fun stop()

    fun setOnTextMatchedListener(listener: ((originalIndex:Int) -> Unit)?)

    fun isRunning():Boolean

    // 传入文字帧
    fun emit(vararg wordCharSequence: CharSequence)

    suspend fun resetIndexTo(index: Int)

    fun getCurMatchedIndex():Int
}
