package com.lorranor.ai.common.config

/**
 * SDK IDs and keys for sharing, crash reporting, push and statistics. The trailing comments name
 * each service.
 */
object Constants {
    const val QQ_APP_ID = "YOUR_QQ_APP_ID"//qq分享
    const val QQ_APP_KEY = "YOUR_QQ_APP_KEY"//qq分享
    const val WX_APP_ID = "YOUR_WX_APP_ID"//微信
    const val WX_SECRET = "YOUR_WX_SECRET"//微信
    const val BUGLY_APP_ID = "YOUR_BUGLY_APP_ID" //bugly
    const val UMENG_MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET" //友盟推送secret
    const val UMENG_APP_KEY = "YOUR_UMENG_APP_KEY" //友盟 统计 key
}
