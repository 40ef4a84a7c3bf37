/*
 * Gives the library's device model the names getName and getAddress, and supplies a factory so the
 * library can build its device objects as this subclass.
 */
package app.ble.model;

import cn.com.heaton.blelibrary.ble.BleFactory;

/**
 * The library's BleDevice under the name the bind screen uses. Every device the library reports
 * is made as this class, so the same object serves all three names.
 */
public class BleDevice extends ble.model.BleDevice {
    /**
     * Hands the library a way to create devices of this class from an address and a name.
     */
    public static final BleFactory<BleDevice> FACTORY = new BleFactory<BleDevice>() {
        @Override
        public BleDevice create(String address, String name) {
            return new BleDevice(address, name);
        }
    };

    public BleDevice(String address, String name) {
        super(address, name);
    }

    public String getName() {
        return getBleName();
    }

    public String getAddress() {
        return getBleAddress();
    }
}
