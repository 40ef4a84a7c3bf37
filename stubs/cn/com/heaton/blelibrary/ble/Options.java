// Stand-in for Android-BLE Options: the settings App.initBle gives the library before create().
package cn.com.heaton.blelibrary.ble;

import android.content.Context;

import java.util.UUID;

/**
 * In this stub Ble reads only the factory and the UUIDs other than uuidReadCha, and logBleEnable
 * only switches BleLog. Setting autoConnect, connectTimeout, ignoreRepeat, scanPeriod or
 * throwBleException changes nothing here, whereas the library acts on them.
 */
public class Options {
    public boolean autoConnect;
    public long connectTimeout = 10000L;
    public boolean ignoreRepeat;
    public boolean logBleEnable = true;
    public long scanPeriod = 10000L;
    public boolean throwBleException = true;
    public UUID uuidNotifyCha = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public UUID uuidReadCha = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public UUID uuidService = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public UUID uuidWriteCha = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public BleFactory factory = new BleFactory();

    public Options setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
        return this;
    }

    public Options setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public Options setIgnoreRepeat(boolean ignoreRepeat) {
        this.ignoreRepeat = ignoreRepeat;
        return this;
    }

    public Options setLogBleEnable(boolean logBleEnable) {
        this.logBleEnable = logBleEnable;
        BleLog.enabled = logBleEnable;
        return this;
    }

    public Options setScanPeriod(long scanPeriod) {
        this.scanPeriod = scanPeriod;
        return this;
    }

    public Options setThrowBleException(boolean throwBleException) {
        this.throwBleException = throwBleException;
        return this;
    }

    public Options setUuidNotifyCha(UUID uuid) {
        this.uuidNotifyCha = uuid;
        return this;
    }

    public Options setUuidReadCha(UUID uuid) {
        this.uuidReadCha = uuid;
        return this;
    }

    public Options setUuidService(UUID uuid) {
        this.uuidService = uuid;
        return this;
    }

    public Options setUuidWriteCha(UUID uuid) {
        this.uuidWriteCha = uuid;
        return this;
    }

    public Options setFactory(BleFactory factory) {
        this.factory = factory;
        return this;
    }

    public <T extends cn.com.heaton.blelibrary.ble.model.BleDevice> Ble<T> create(Context context, Ble.InitCallback callback) {
        return Ble.<T>getInstance().init(context, this, callback);
    }
}
