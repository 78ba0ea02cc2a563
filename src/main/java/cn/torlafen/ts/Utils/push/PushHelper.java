/*
 * Sets up the Umeng analytics and push SDKs with the app key and channel read from Configuation,
 * then registers this device for push messages through PushAgent.
 */
package cn.torlafen.ts.Utils.push;

import android.content.Context;

import cn.torlafen.ts.Common.Configuation;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushRegisterCallback;

public class PushHelper {
    public static void preInit(Context context) {
        UMConfigure.preInit(context, Configuation.Companion.getUmAppkey(), Configuation.Companion.getUmChannel());
    }

    public static void init(Context context) {
        // Uses the same key and channel as preInit, declares a phone device with an empty push
        // secret, and then starts push registration.
        UMConfigure.init(context, Configuation.Companion.getUmAppkey(), Configuation.Companion.getUmChannel(), UMConfigure.DEVICE_TYPE_PHONE, "");

        PushAgent mPushAgent = PushAgent.getInstance(context);
        //注册推送服务
        mPushAgent.register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回deviceToken
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
            }
        });
    }
}
