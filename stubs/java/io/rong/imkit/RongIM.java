// Replacement for the RongCloud IM SDK (not served here): only what the app calls, kept in memory.
package io.rong.imkit;

import android.content.Context;

import io.rong.imlib.ImStore;
import io.rong.imlib.RongIMClient;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private boolean messageAttachedUserInfo;

    /** The state lives in memory (ImStore), so there is nothing to open; the app key is not needed. */
    public static void init(Context context, String appKey) {
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /** Signs in with a token "rc-<userId>"; see ImStore.connect. */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        ImStore.get().connect(token, callback);
    }

    public void logout() {
        ImStore.get().logout();
    }

    /** When on, sent messages carry the sender's cached user info. */
    public void setMessageAttachedUserInfo(boolean attached) {
        messageAttachedUserInfo = attached;
    }

    public boolean isMessageAttachedUserInfo() {
        return messageAttachedUserInfo;
    }
}
