// Stand-in for Android-BLE BleFactory: makes the device objects the scan reports.
package cn.com.heaton.blelibrary.ble;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

public class BleFactory<T extends BleDevice> {
    @SuppressWarnings("unchecked")
    public T create(String address, String name) {
        return (T) new BleDevice(address, name);
    }
}
