/*
 * Keeps one BleManager for the whole app, created when the class is first used and holding the
 * library's Ble singleton. Every method forwards straight to Ble with no checks or state of its
 * own, so scan and connection state is shared with any code that uses Ble directly.
 */
package ble;

import java.util.List;

import app.ble.model.BleDevice;
import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;

/**
 * The library's Ble under the name the local-pile screens use: one shared instance that hands
 * every call to Ble.
 */
public class BleManager<T extends cn.com.heaton.blelibrary.ble.model.BleDevice> {
    /**
     * getInstance always returns this same object, and the protected constructor leaves no other
     * public way to get one.
     */
    private static final BleManager INSTANCE = new BleManager();

    protected final Ble<T> ble;

    protected BleManager() {
        ble = Ble.getInstance();
    }

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public boolean isBleEnable() {
        return ble.isBleEnable();
    }

    public boolean isScanning() {
        return ble.isScanning();
    }

    public void startScan(BleScanCallback<T> callback, long scanPeriod) {
        ble.startScan(callback, scanPeriod);
    }

    public void stopScan() {
        ble.stopScan();
    }

    public void connect(T device, BleConnectCallback<T> callback) {
        ble.connect(device, callback);
    }

    public void disconnectAll() {
        ble.disconnectAll();
    }

    public List<T> getConnectedDevices() {
        return ble.getConnectedDevices();
    }
}
