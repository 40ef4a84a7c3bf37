package ble.callback;

/**
 * The library's connect callback under the name the local-pile screens use.
 */
public abstract class BleConnectCallback<T> extends cn.com.heaton.blelibrary.ble.callback.BleConnectCallback<T> {
}
