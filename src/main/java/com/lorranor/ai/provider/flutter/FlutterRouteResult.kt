package com.lorranor.ai.provider.flutter

//Flutter路由返回结果
data class FlutterRouteResult(
    val popUntilHome:Boolean=false,
)
