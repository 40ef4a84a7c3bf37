// Stand-in for Umeng push's PushAgent: registration and the on/off switch are kept on the device (shared
// preferences) and the callbacks are called locally; nothing reaches the network.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.api.UPushSettingCallback;

import java.util.UUID;

public class PushAgent {

    private static final String PREFS = "umeng_push";
    private static final String KEY_TOKEN = "device_token";
    private static final String KEY_ENABLED = "push_enabled";
    private static PushAgent sInstance;

    private final SharedPreferences prefs;
    private final Context app;

    private PushAgent(Context context) {
        app = context.getApplicationContext();
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null || sInstance.app != context.getApplicationContext()) {   // a new Application (as in each test) has its own store
            sInstance = new PushAgent(context);
        }
        return sInstance;
    }

    /** Gives the device a token the first time and reports it. */
    public void register(UPushRegisterCallback callback) {
        String token;
        synchronized (this) {
            token = prefs.getString(KEY_TOKEN, null);
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString(KEY_TOKEN, token).apply();
            }
        }
        // The callback runs at once on the caller's thread and onFailure is never called, whereas
        // Umeng's register reaches its server and reports back later, possibly with a failure.
        if (callback != null) {
            callback.onSuccess(token);
        }
    }

    public void enable(UPushSettingCallback callback) {
        setEnabled(true, callback);
    }

    public void disable(UPushSettingCallback callback) {
        setEnabled(false, callback);
    }

    public boolean isPushEnabled() {
        return prefs.getBoolean(KEY_ENABLED, true);
    }

    private void setEnabled(boolean enabled, UPushSettingCallback callback) {
        prefs.edit().putBoolean(KEY_ENABLED, enabled).apply();
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
