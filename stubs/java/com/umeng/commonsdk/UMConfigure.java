// Plain stand-in for Umeng's UMConfigure: the served com.umeng.umsdk:common fails bytecode
// verification under Robolectric (VerifyError in UMConfigure.setLogEnabled) and reports to Umeng's
// hosts. Only what the app calls; it keeps what it is given and sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static boolean logEnabled;
    public static String appKey;
    public static String channel;
    public static boolean initialized;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void preInit(Context context, String key, String channel) {
        appKey = key;
        UMConfigure.channel = channel;
    }

    public static void init(Context context, String key, String channel, int deviceType, String pushSecret) {
        preInit(context, key, channel);
        initialized = true;
    }
}
