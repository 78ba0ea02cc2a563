// Plain stand-in for the Umeng push SDK (not served here): only what the app calls.
package com.umeng.message.api;

public interface UPushRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
