// Stand-in for Umeng common's UMConfigure: a plain stand-in; nothing reaches the network.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    /** Before the user has agreed to the privacy policy. */
    public static void preInit(Context context, String appkey, String channel) {
    }

    /**
     * Does nothing here; Umeng's init starts its SDKs.
     */
    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
    }
}
