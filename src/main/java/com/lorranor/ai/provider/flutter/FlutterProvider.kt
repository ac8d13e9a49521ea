/*
 * Module contract declaring engine setup, route navigation, a return-to-main call and progress
 * syncing; only initEngine suspends.
 */
package com.lorranor.ai.provider.flutter

import com.brareto.architecture.provider.ModuleProvider

interface FlutterProvider : ModuleProvider {
    //初始化引擎
    suspend fun initEngine()

    //跳转Flutter
    fun toPage(route: String, params: Map<String, Any>?)

    //返回主页
    fun toMain()

    //同步进度
    fun syncProgress(progress: Double)
}
