package com.brareto.provider.center.textmatch

import android.content.Context
import com.brareto.architecture.provider.ModuleProvider

/**
 * 文本匹配Provider，负责处理语音识别匹配算法相关功能
 */
interface TextMatchProvider : ModuleProvider {

    /**
     *  创建一个基础的文字匹配引擎
     *  需要自己通过【emit】方法进行传入文字帧，
     *  详细调用说明请参考【BaseTextMatchEngine】接口
     */
    fun createBaseTextMatchEngine(): BaseTextMatchEngine

    /**
     *  创建一个字节跳动的音频输入文字匹配引擎
     *  详细调用说明请参考【AudioInputTextMatchEngine】接口
     */
    fun createBytedanceAudioInputTextMatchEngine(
        appId: String,
        token: String,
        cluster: String,
        userId: String = "defaultUser"
    ): AudioInputTextMatchEngine
}
