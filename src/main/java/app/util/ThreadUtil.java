/*
 * Gives the app one entry point for main-thread work, forwarding every call to the BLE library's
 * ThreadUtils.ui.
 */
package app.util;

import cn.com.heaton.blelibrary.ble.utils.ThreadUtils;

/**
 * Runs work on the main thread: at once when already there, else posted.
 */
public class ThreadUtil {
    public static void runOnUiThread(Runnable runnable) {
        ThreadUtils.ui(runnable);
    }
}
