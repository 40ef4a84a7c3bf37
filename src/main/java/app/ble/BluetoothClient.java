/*
 * Adapts the library's BLE manager to the bind screen: one shared instance answers whether
 * Bluetooth is on, lists bonded devices, and passes connect and disconnect straight to the
 * manager.
 */
package app.ble;

import android.bluetooth.BluetoothDevice;

import java.util.Set;

import ble.BleManager;
import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;

/**
 * The library's Ble under the names the bind screen uses.
 */
public class BluetoothClient<T extends cn.com.heaton.blelibrary.ble.model.BleDevice> extends BleManager<T> {
    /**
     * Created eagerly when the class loads, so every caller shares this one raw-typed instance and
     * its device type is unchecked.
     */
    private static final BluetoothClient INSTANCE = new BluetoothClient();

    public static BluetoothClient getInstance() {
        return INSTANCE;
    }

    public boolean isBluetoothEnabled() {
        return isBleEnable();
    }

    public Set<BluetoothDevice> getBondedDevices() {
        return ble.getBondedDevices();
    }

    public void connect(String address, BleConnectCallback<T> callback) {
        ble.connect(address, callback);
    }

    public void disconnect() {
        disconnectAll();
    }
}
