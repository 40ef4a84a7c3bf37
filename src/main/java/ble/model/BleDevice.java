/*
 * Adds no state of its own; both values go straight to the library's BleDevice constructor.
 */
package ble.model;

/**
 * The library's BleDevice under the name the local-pile screens use.
 */
public class BleDevice extends cn.com.heaton.blelibrary.ble.model.BleDevice {
    public BleDevice(String address, String name) {
        super(address, name);
    }
}
