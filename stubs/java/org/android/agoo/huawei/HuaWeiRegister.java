// Plain stand-in for the Umeng Huawei push channel (not served here): only what the app calls; no vendor channel exists here.
package org.android.agoo.huawei;

import android.content.Context;

public class HuaWeiRegister {
    public static void register(Context context) {
    }
}
