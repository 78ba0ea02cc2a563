// Plain stand-in for the Umeng share SDK and WeChat sign-in (not served here): only what the app calls.
// There is no WeChat here: getPlatformInfo completes at once with a stand-in identity that is stable
// for this device and the configured WeChat app id.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI(context);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = PlatformConfig.weixinAppId + "/" + context.getPackageName() + "/" + device;
        String openid = id("openid/" + seed);
        Map<String, String> data = new HashMap<>();
        data.put("uid", openid);
        data.put("unionid", id("unionid/" + seed));
        data.put("name", "微信用户" + openid.substring(0, 6));
        // The avatar url is always empty here, unlike the real WeChat sign-in, which returns the
        // user's avatar url.
        data.put("iconurl", "");
        listener.onComplete(platform, 2, data);
    }

    private static String id(String seed) {
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }
}
