// Plain stand-in for Umeng's UMConfigure: the served com.umeng.umsdk:common fails bytecode
// verification under Robolectric (VerifyError in UMConfigure.setLogEnabled) and reports to Umeng's
// hosts. Only what the app calls; it keeps the app key and whether init ran, and sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static String appKey;
    public static boolean initialized;

    /**
     * Empty here; the real setLogEnabled switches the SDK's log output on or off.
     */
    public static void setLogEnabled(boolean enabled) {
    }

    public static void preInit(Context context, String key, String channel) {
        appKey = key;
    }

    public static void init(Context context, String key, String channel, int deviceType, String pushSecret) {
        preInit(context, key, channel);
        initialized = true;
    }
}
