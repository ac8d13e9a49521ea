/*
 * Drives JumpUtil under Robolectric and reads back the intent it starts on the test activity.
 * goToShop is expected to pick a market package from the device brand and leave the package empty
 * for brands it does not know. One brand instead gets an explicit component with a web details
 * URL. When nothing resolves, goToShop falls back to any market and then to a toast. jumpToQQGroup
 * is expected to report whether an activity could be started.
 */
package com.lorranor.ai.common.utils

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class JumpUtilTest {
    private val app = RuntimeEnvironment.getApplication()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val market = "market://details?id=${app.packageName}"

    /**
     * Sets the Build brand first, since goToShop chooses the market from it, then pops the intent
     * the activity started, or null if none was started.
     */
    private fun shop(brand: String): Intent? {
        ShadowBuild.setBrand(brand)
        JumpUtil.goToShop(activity, true)
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun goToShopOpensTheBrandsMarket() {
        mapOf(
            "Xiaomi" to "com.xiaomi.market", "OPPO" to "com.heytap.market", "vivo" to "com.bbk.appstore",
            "HUAWEI" to "com.huawei.appmarket", "OnePlus" to "com.heytap.market", "realme" to "com.heytap.market",
            "google" to null
        ).forEach { (brand, pkg) ->
            val intent = shop(brand)!!
            assertEquals(brand, pkg, intent.`package`)
            assertEquals(market, intent.dataString)
            assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        }
        val samsung = shop("samsung")!!
        assertEquals(ComponentName("com.sec.android.app.samsungapps", "com.sec.android.app.samsungapps.Main"), samsung.component)
        assertEquals("https://www.samsungapps.com/appquery/appDetail.as?appId=${app.packageName}", samsung.dataString)
    }

    @Test
    fun goToShopFallsBackToAnyMarketThenToasts() {
        // Turns on resolution checks, so an intent that no registered activity handles is not
        // started; with nothing registered, the first call starts nothing and toasts.
        shadowOf(app).checkActivities(true)
        assertNull(shop("xiaomi"))
        assertEquals("没有安装应用市场", ShadowToast.getTextOfLatestToast())
        val any = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "any.market"; name = "Market" } }
        // Registers a handler only for the plain market details intent, so the second call
        // succeeds through the fallback that has no package.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(market)), any)
        val intent = shop("xiaomi")!!
        assertNull(intent.`package`)
        assertEquals(market, intent.dataString)
    }

    @Test
    fun jumpToQQGroupAnswersWhetherAnAppOpened() {
        assertTrue(JumpUtil.jumpToQQGroup(activity, "k42"))
        // The key is URL-encoded inside the data URI, so the parameter &k=k42 shows up as
        // %26k%3Dk42.
        assertTrue(shadowOf(activity).nextStartedActivity.dataString!!.endsWith("%26k%3Dk42"))
        shadowOf(app).checkActivities(true)
        assertFalse(JumpUtil.jumpToQQGroup(activity, "k42"))
    }
}
