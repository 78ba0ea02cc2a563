// Plain stand-in for the Umeng Xiaomi push channel (not served here): only what the app calls; no vendor channel exists here.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey, boolean checkManifest) {
    }
}
