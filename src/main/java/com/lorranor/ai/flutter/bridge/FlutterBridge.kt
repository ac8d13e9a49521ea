package com.lorranor.ai.flutter.bridge

import io.flutter.embedding.engine.FlutterEngine

/**
 * 与原生Flutter交互
 */
interface FlutterBridge {

    /**
     * 注册到本地
     */
    fun registerFromFlutter(engine: FlutterEngine)

    /**
     * 协程
     */
    suspend fun callFlutterSuspend(methodName: String, args: String? = null): String

    /**
     * 不等待返回结果
     */
    fun callFlutter(methodName: String, args: String? = null)

    /**
     * flutter Channel
     */
    fun getChannel(): String
}
