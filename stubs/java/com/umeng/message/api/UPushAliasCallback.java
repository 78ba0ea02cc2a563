// Plain stand-in for the Umeng push SDK (not served here): only what the app calls.
package com.umeng.message.api;

public interface UPushAliasCallback {
    void onMessage(boolean isSuccess, String message);
}
