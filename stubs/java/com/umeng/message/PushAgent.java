// Plain stand-in for the Umeng push SDK (not served here): only what the app calls.
// register answers onSuccess with a device token derived from the device and the app; addAlias answers success.
package com.umeng.message;

import android.content.Context;
import android.provider.Settings;

import com.umeng.message.api.UPushAliasCallback;
import com.umeng.message.api.UPushRegisterCallback;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;
    private final Context context;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void register(UPushRegisterCallback callback) {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = context.getPackageName() + "/" + device;
        // Answers at once on the calling thread and never calls onFailure; the real register
        // answers only after contacting Umeng's push servers.
        callback.onSuccess(UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", ""));
    }

    public void addAlias(String alias, String type, UPushAliasCallback callback) {
        callback.onMessage(true, "");
    }
}
