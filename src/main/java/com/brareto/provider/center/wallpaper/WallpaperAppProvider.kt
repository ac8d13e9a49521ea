/*
 * Declares the services a wallpaper module exposes through ModuleProvider: page navigation, login
 * and VIP queries, ad handling keyed by an integer type, bundle exchange, and an untyped key-value
 * store. Ad and bundle results come back through callbacks rather than return values.
 */
package com.brareto.provider.center.wallpaper

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.brareto.architecture.provider.ModuleProvider

interface WallpaperAppProvider : ModuleProvider {

    /**
     * 登录页面
     */
    fun toLoginPage(activity: Activity, ext: Bundle? = null)

    /**
     * Opens the VIP page; like toLoginPage, ext defaults to null so callers may omit extras.
     */
    fun toVipPage(activity: Activity, ext: Bundle? = null)

    /**
     * 发布页面
     */
    fun toPublishPage(
            activity: FragmentActivity,
            filePath: String,
            freeSaveLocal: Boolean,
            enterParamType: String,
            needUserLevel: Int
    )

    /**
     * 是否登录
     */
    fun isUserLogin(): Boolean

    /**
     * 获取用户信息
     */
    fun getUserInfo(): WallpaperUserInfo

    /**
     * 获取vip信息
     */
    fun getVipInfo(): WallpaperVipInfo

    /**
     * 是否是vip
     */
    fun isVipUser(): Boolean

    /**
     * 加载广告
     */
    fun loadAd(
            type: Int,
            activity: Activity,
            view: ViewGroup,
            width: Int,
            height: Int,
            loadResult: (result: Int) -> Unit
    )

    /**
     * 展示广告
     */
    fun showAd(
            type: Int,
            activity: Activity,
            view: ViewGroup,
            width: Int,
            height: Int,
            showResult: (result: Int) -> Unit
    )

    /**
     * 销毁广告
     */
    fun destroyAd(type: Int)

    /**
     * login token
     */
    fun getLoginToken(): String

    /**
     * bundle交换
     */
    fun toBundleAction(
            activity: Activity,
            ext: Bundle? = null,
            call: (ext: Bundle) -> Unit
    )

    /**
     * Values are untyped and may be null, so only the key ties a stored value to its reader.
     */
    fun setValue(key: String, value: Any?)

    /**
     * Returns Any?, so callers must cast the result and handle null.
     */
    fun getValue(key: String): Any?

}
