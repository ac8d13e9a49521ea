/*
 * The app module's provider contract: version and channel data, config and constants, IDs and the
 * application name, plus suspending startup of config and third-party SDKs.
 */
package com.lorranor.ai.provider

import com.brareto.architecture.provider.ModuleProvider

interface AppProvider : ModuleProvider {


    fun getAppVersionCode(): Int

    fun getAppVersionName(): String

    fun getAppChannel(): String

    fun getAppConfig():AppConfig

    val appConstants: AppConstants

    val androidId: String

    fun getMCRandomId():String

    val applicationName: String

    suspend fun initAppConfig():AppConfig?

    suspend fun initThirdPartSdkSuspend(): Pair<Boolean, String>


}
