package ble.callback;

/**
 * The library's scan callback under the name the local-pile screens use.
 */
public abstract class BleScanCallback<T> extends cn.com.heaton.blelibrary.ble.callback.BleScanCallback<T> {
}
