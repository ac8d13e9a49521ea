/*
 * Opens the current app's listing in an app store chosen by device brand, and opens a QQ group
 * join page through a custom URI scheme. goToShop first restricts the intent to the brand's store
 * package and, if launching fails, retries once without that restriction before showing a toast;
 * jumpToQQGroup reports a failed launch as false.
 */
package com.lorranor.ai.common.utils

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import com.brareto.utils_standard.util.StringUtils
import com.brareto.utils_standard.util.ToastUtils
import com.lorranor.ai.common.R
import java.util.Locale

object JumpUtil {

    /**
     * 根据手机品牌获取应用商店包名
     */
    private fun getMarketPkg(): String {
        // Brands not listed, e.g. "google", map to the empty string, which later means no package
        // is set on the intent.
        return when (Build.BRAND.lowercase(Locale.getDefault())) {
            "oppo" -> "com.heytap.market"
            "vivo" -> "com.bbk.appstore"
            "xiaomi" -> "com.xiaomi.market"
            "huawei" -> "com.huawei.appmarket"
            "samsung" -> "com.sec.android.app.samsungapps"
            "oneplus" -> "com.heytap.market"
            "realme" -> "com.heytap.market"
            else -> ""
        }
    }

    /*
    去评分
     */
    fun goToShop(context: Context, isNeedPkgName: Boolean) {
        val marketPkg = getMarketPkg()
        //获取当前包名
        val packageName = context.packageName
        try {
            if (TextUtils.isEmpty(packageName)) {
                return
            }
            if ("com.sec.android.app.samsungapps" == marketPkg) {
                val uri = Uri.parse("https://www.samsungapps.com/appquery/appDetail.as?appId=$packageName")
                val goToMarket = Intent()
                val componentName = ComponentName(marketPkg, "com.sec.android.app.samsungapps.Main")
                goToMarket.component = componentName
                goToMarket.data = uri
                context.startActivity(goToMarket)
            } else {
                val uri = Uri.parse("market://details?id=$packageName")
                val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                if (isNeedPkgName && !TextUtils.isEmpty(marketPkg)) {
                    goToMarket.setPackage(marketPkg)
                }
                // NEW_TASK allows starting the store from a non-Activity context.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(goToMarket)
            }
        } catch (e: Exception) {
            // With isNeedPkgName true, a failure such as the brand store being absent recurses
            // once with false, so a second failure ends at the toast.
            if (!isNeedPkgName) {
                ToastUtils.showShort(StringUtils.getString(R.string.common_no_app_market)) //没有安装应用市场
            } else {
                goToShop(context, false)
            }
            e.printStackTrace()
        }
    }
    fun jumpToQQGroup(context: Context, key: String): Boolean {
        val intent = Intent()
        intent.data = Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D$key")
        // startActivity throws when no installed app handles this scheme, which is turned into
        // false.
        return try {
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            false
            // 未安装手Q或安装的版本不支持
        }
    }
}
