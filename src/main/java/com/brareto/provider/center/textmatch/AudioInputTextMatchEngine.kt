package com.brareto.provider.center.textmatch

import android.app.Application
import kotlinx.coroutines.CoroutineScope

/**
 * 音频输入的文字匹配引擎
 */
interface AudioInputTextMatchEngine {
    /**
     * 初始化引擎
     * @param originalText 原文本，用于进行文本匹配
     */
    fun init(application: Application, originalText: CharSequence, listener: AudioInputTextMatchEngineListener)

    /**
     *  启动引擎
     */
    fun start(scope: CoroutineScope)

    /**
     * 停止引擎
     */
    suspend fun stop()

    /**
     * 设置文本匹配的监听
     */
    fun setOnTextMatchedListener(listener: ((originalIndex:Int) -> Unit)?)

    /**
     * 判断是否已经启动了（[start]之后，且没有被[stop]）
     */
    fun isRunning():Boolean

    /**
     * 重设原文本下标
     */
    suspend fun resetIndexTo(index: Int)

    /**
     * 获取原文本当前匹配到的下标
     */
    fun getCurMatchedIndex():Int
}
