/*
 * Holds app-wide settings as mutable companion-object fields: a debug flag, the app key and
 * channel for analytics, credentials for several vendor push services, WeChat app credentials and
 * a key for network requests, all read and written without needing an instance.
 */
package cn.torlafen.ts.Common

class Configuation {

    companion object {
        /**
         * Debug 模式
         */
        var DEBUG = false

        /**
         * Declared lateinit, so reading it before something assigns it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: Configuation

        // 开放平台分配的唯一ID
        var umAppkey = "YOUR_UMENG_APPKEY"

        // 友盟
        var umChannel = ""

        /**
         * 小米推送
         */
        // appid
        var xiaomi_id = "YOUR_XIAOMI_APP_ID"

        // appkey
        var xiaomi_key = "YOUR_XIAOMI_APP_KEY"

        // 华为的AppSecret
        var huawei_clinet_secret =
            "YOUR_HUAWEI_CLIENT_SECRET"

        // 华为的app_id
        var huawei_app_id = "YOUR_HUAWEI_APP_ID"

        // OPPO的app_key
        var oppo_app_key = "YOUR_OPPO_APP_KEY"
        var oppo_appsecret = "YOUR_OPPO_APP_SECRET"

        // 微信的app_id
        var wx_app_key = "YOUR_WX_APP_ID"
        var wx_appsecret = "YOUR_WX_APP_SECRET"

        /**
         * 网络请求秘钥
         */
        var private_key = "YOUR_PRIVATE_KEY"
    }
}
