// Plain stand-in for the Umeng vivo push channel (not served here): only what the app calls; no vendor channel exists here.
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {
    public static void register(Context context) {
    }
}
