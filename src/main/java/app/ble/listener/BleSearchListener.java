/*
 * Renames the library's scan result: each reported device is passed unchanged, with its signal
 * strength and raw scan record, to onDeviceFound.
 */
package app.ble.listener;

import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;

/**
 * The library's scan callback with the bind screen's name for a found device.
 */
public abstract class BleSearchListener<T> extends BleScanCallback<T> {
    public abstract void onDeviceFound(T device, int rssi, byte[] scanRecord);

    @Override
    public void onLeScan(T device, int rssi, byte[] scanRecord) {
        onDeviceFound(device, rssi, scanRecord);
    }
}
