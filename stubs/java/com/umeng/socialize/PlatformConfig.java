// Plain stand-in for the Umeng share SDK (not served here): keeps the WeChat app id for the stand-in sign-in.
package com.umeng.socialize;

public class PlatformConfig {
    static String weixinAppId;

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
    }

    /**
     * The authority is ignored here; the real setWXFileProvider keeps it for sharing files to
     * WeChat.
     */
    public static void setWXFileProvider(String authority) {
    }
}
