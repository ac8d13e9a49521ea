/*
 * Declares what a main-app module exposes through ARouter's IProvider: base URL, login token,
 * config lookup, user and VIP state, and navigation to pages.
 */
package com.brareto.route.provider.ssvideo

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.alibaba.android.arouter.facade.template.IProvider

interface SSVideoMainProvider : IProvider {
    val httpBaseUrl: String

    /**
     * 登录token
     */
    val loginToken : String


    /**
     * Looks up a config value as a String by its key.
     */
    fun getMainConfig(key: String) : String

    /**
     * 获取用户信息
     */
    val userInfo : SSVideoUserInfo?

    /**
     * 获取用户VIP信息
     */
    val vipInfo : SSVideoVipInfo?

    /**
     * 用户是否登录
     */
    val isUserLogin : Boolean

    /**
     * 是否是VIP用户
     */
    val isVip : Boolean


    /**
     * Every navigation method takes its arguments in a Bundle.
     */
    fun toLoginPage(data: Bundle)

    fun toVipPage(data: Bundle)

    /**
     * The activity may be null, so implementations must work without one.
     */
    fun toNoDubbTimes(activity: Activity?, data: Bundle)

    fun toNoSoundToTxtTimes(activity: Activity?, data: Bundle)

    /**
     * Takes a nullable Context instead of an Activity.
     */
    fun toCommonFunc(context: Context?, data: Bundle)
}
