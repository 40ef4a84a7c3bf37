/*
 * Writes BLE protocol messages to the Android debug log under the caller's tag.
 */
package app.ble;

import android.util.Log;

/**
 * Debug log of the BLE protocol code.
 */
public class LogUtil {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
