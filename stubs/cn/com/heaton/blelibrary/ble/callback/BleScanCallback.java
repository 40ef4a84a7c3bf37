// Stand-in for Android-BLE callback.BleScanCallback.
package cn.com.heaton.blelibrary.ble.callback;

public abstract class BleScanCallback<T> {
    public void onStart() {
    }

    public abstract void onLeScan(T device, int rssi, byte[] scanRecord);

    public void onStop() {
    }
}
