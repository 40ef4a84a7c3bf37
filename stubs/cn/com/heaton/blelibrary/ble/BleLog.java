// Stand-in for Android-BLE BleLog: debug log switched by Options.setLogBleEnable.
package cn.com.heaton.blelibrary.ble;

import android.util.Log;

public final class BleLog {
    static boolean enabled = true;

    private BleLog() {
    }

    public static void i(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }
}
