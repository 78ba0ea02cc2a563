// Replacement for the RongCloud IM SDK (not served here): only what the app calls; push is a plain stand-in.
package io.rong.push;

import io.rong.push.pushconfig.PushConfig;

public class RongPushClient {
    /** No vendor push channel is served here, so there is nothing to register. */
    public static void setPushConfig(PushConfig config) {
    }
}
