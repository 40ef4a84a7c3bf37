// Stand-in for Umeng common's UMConfigure: keeps the app key and init state locally; nothing reaches the network.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;
    private static final String TAG = "UMConfigure";

    private static volatile String appKey;
    private static volatile String channel;
    private static volatile boolean initialized;
    private static volatile boolean logEnabled;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /** Before the user has agreed to the privacy policy: only records the key and channel. */
    public static void preInit(Context context, String appkey, String channel) {
        UMConfigure.appKey = appkey;
        UMConfigure.channel = channel;
        log("preInit " + appkey + " " + channel);
    }

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appkey;
        UMConfigure.channel = channel;
        initialized = true;
        log("init " + appkey + " " + channel + " device type " + deviceType);
    }

    public static boolean isInit() {
        return initialized;
    }

    static void log(String message) {
        if (logEnabled) {
            Log.i(TAG, message);
        }
    }
}
