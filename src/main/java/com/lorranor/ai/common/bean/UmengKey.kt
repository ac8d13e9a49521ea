/*
 * Fixed string keys for app events covering registration, camera and purchase steps. As const vals
 * they are inlined at compile time.
 */
package com.lorranor.ai.common.bean

object UmengKey {

    const val AppRegister ="app_register"
    const val CameraEnter ="camera_enter"
    const val CameraStart ="camera_start"
    const val CameraSuccess ="camera_success"
    const val PurchaseEnter ="purchase_enter"
    const val PurchaseStart ="purchase_start"
    const val PurchaseSuccess  ="purchase_success"
}
