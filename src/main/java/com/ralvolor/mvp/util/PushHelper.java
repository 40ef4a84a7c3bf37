/*
 * Wraps Umeng analytics and push in static calls. preInit only records the key and channel. init
 * starts the SDK and registers the device, saving the token only when registration succeeds and
 * logging a failure. enablePush and disablePush report their outcome only to the log, through
 * PushCallback. isMainProcess tells whether the current process is the one named after the
 * package.
 */
package com.ralvolor.mvp.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.api.UPushSettingCallback;

/**
 * Umeng analytics and push: preInit before the user agrees, init (register for push) after. The
 * device token from registration is saved under "um_device", which login sends.
 */
public class PushHelper {

    private static final String TAG = "PushHelper";
    public static final String APP_KEY = "YOUR_UMENG_APPKEY";
    public static final String MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";
    public static final String CHANNEL = "Umeng";

    public static void preInit(Context context) {
        UMConfigure.preInit(context, APP_KEY, CHANNEL);
    }

    public static void init(Context context) {
        UMConfigure.init(context, APP_KEY, CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, MESSAGE_SECRET);
        // Registration reports back through the callback, so the token is written only when
        // onSuccess runs; reading um_device before then finds nothing from this call.
        PushAgent.getInstance(context).register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                SPUtils.getInstance().put("um_device", deviceToken);
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                // A failed registration is only logged, and um_device keeps whatever it held
                // before.
                LogUtils.e(TAG, "register failed: " + errCode + " " + errDesc);
            }
        });
    }

    public static void enablePush() {
        // The context comes from Utils.getApp(), so callers pass none, and the outcome only
        // reaches the log.
        PushAgent.getInstance(com.blankj.utilcode.util.Utils.getApp()).enable(new PushCallback("enable"));
    }

    public static void disablePush() {
        PushAgent.getInstance(com.blankj.utilcode.util.Utils.getApp()).disable(new PushCallback("disable"));
    }

    /** The choice stored by the push service, shown again in Settings. */
    public static boolean isPushEnabled() {
        return PushAgent.getInstance(com.blankj.utilcode.util.Utils.getApp()).isPushEnabled();
    }

    public static boolean isMainProcess(Context context) {
        String processName = null;
        // Android P and later report the process name directly; older versions search the running
        // processes for this pid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = Application.getProcessName();
        } else {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Pids are unique, so at most one entry matches, even though the loop does not break.
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    processName = info.processName;
                }
            }
        }
        // A process whose name adds a suffix to the package name gives false, and so does a null
        // name when no match was found.
        return context.getPackageName().equals(processName);
    }

    /**
     * One callback type serves both enable and disable; what only labels the log line.
     */
    private static class PushCallback implements UPushSettingCallback {
        private final String what;

        PushCallback(String what) {
            this.what = what;
        }

        @Override
        public void onSuccess() {
            LogUtils.i(TAG, what + " push: success");
        }

        @Override
        public void onFailure(String errCode, String errDesc) {
            LogUtils.e(TAG, what + " push failed: " + errCode + " " + errDesc);
        }
    }
}
