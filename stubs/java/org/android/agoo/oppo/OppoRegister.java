// Plain stand-in for the Umeng OPPO push channel (not served here): only what the app calls; no vendor channel exists here.
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
    }
}
