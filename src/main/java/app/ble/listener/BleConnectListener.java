/*
 * Renames the library's connect callback: a connection state change goes to onConnectStatus, and
 * the library's ready signal goes to onConnected, which does nothing unless a subclass overrides
 * it.
 */
package app.ble.listener;

import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;

/**
 * The library's connect callback with the bind screen's names: onConnectStatus for a state
 * change, onConnected once the device is ready.
 */
public abstract class BleConnectListener<T> extends BleConnectCallback<T> {
    public abstract void onConnectStatus(T device);

    public void onConnected(T device) {
    }

    @Override
    public void onConnectionChanged(T device) {
        onConnectStatus(device);
    }

    @Override
    public void onReady(T device) {
        onConnected(device);
    }
}
