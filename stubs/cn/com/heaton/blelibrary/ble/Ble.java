// Stand-in for Android-BLE Ble: there is no radio here, so scanning, connecting and GATT traffic
// go to the simulated charging piles in standin.pile (PileRegistry). Callbacks arrive on the main
// thread, as from the library. Bluetooth is off when the system property ble.enabled is "false".
package cn.com.heaton.blelibrary.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleMtuCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import standin.pile.PileLink;
import standin.pile.PileRegistry;
import standin.pile.PileSimulator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class Ble<T extends BleDevice> {
    public static final int CONNECT_FAILED = 2521;
    public static final int NOTIFY_FAILED = 2531;
    private static final int DEFAULT_MTU = 23;
    private static final long SCAN_REPORT_DELAY = 300L;
    private static final long CONNECT_DELAY = 200L;

    private static final Ble<BleDevice> INSTANCE = new Ble<>();
    private static final Options OPTIONS = new Options();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, T> devices = new ConcurrentHashMap<>();
    private final Map<String, Connection> connections = new ConcurrentHashMap<>();
    private Context context;
    private BleScanCallback<T> scanCallback;
    private Runnable scanEnd;

    public interface InitCallback {
        void success();

        void failed(int failedCode);
    }

    private final class Connection implements PileLink {
        final T device;
        final PileSimulator pile;
        BleConnectCallback<T> callback;
        BleNotifyCallback<T> notifyCallback;
        int mtu = DEFAULT_MTU;

        Connection(T device, PileSimulator pile, BleConnectCallback<T> callback) {
            this.device = device;
            this.pile = pile;
            this.callback = callback;
        }

        // Frames longer than the MTU allows go out in pieces, never splitting an escape pair.
        @Override
        public void notify(byte[] frame) {
            int max = mtu - 3;
            int from = 0;
            while (from < frame.length) {
                int to = Math.min(frame.length, from + max);
                if (to < frame.length && frame[to - 1] == 0x7D) {
                    to--;
                }
                final byte[] piece = new byte[to - from];
                System.arraycopy(frame, from, piece, 0, piece.length);
                from = to;
                main.post(() -> {
                    BleNotifyCallback<T> cb = notifyCallback;
                    if (cb != null && connections.get(device.getBleAddress()) == this) {
                        BluetoothGattCharacteristic ch = characteristic(OPTIONS.uuidNotifyCha, piece);
                        cb.onChanged(device, ch);
                    }
                });
            }
        }

        @Override
        public void lost() {
            main.post(() -> drop(this));
        }
    }

    private Ble() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends BleDevice> Ble<T> getInstance() {
        return (Ble<T>) INSTANCE;
    }

    public static Options options() {
        return OPTIONS;
    }

    /**
     * Calls success at once and never calls failed, and the options argument is ignored: every
     * method reads the static OPTIONS from options() instead. The library, by contrast, reports
     * failed when the phone lacks BLE.
     */
    Ble<T> init(Context context, Options options, InitCallback callback) {
        this.context = context;
        if (callback != null) {
            callback.success();
        }
        return this;
    }

    public Context getContext() {
        return context;
    }

    public boolean isBleEnable() {
        return !"false".equals(System.getProperty("ble.enabled"));
    }

    public boolean isScanning() {
        return scanCallback != null;
    }

    /** Reports every simulated pile in range, then onStop after scanPeriod ms. */
    public void startScan(BleScanCallback<T> callback, long scanPeriod) {
        if (callback == null || !isBleEnable()) {
            return;
        }
        if (scanCallback != null) {
            stopScan();
        }
        scanCallback = callback;
        callback.onStart();
        main.postDelayed(() -> {
            for (PileSimulator pile : PileRegistry.inRange()) {
                if (scanCallback != callback) {
                    return;
                }
                callback.onLeScan(device(pile.getAddress(), pile.getName()), pile.getRssi(), pile.getScanRecord());
            }
        }, SCAN_REPORT_DELAY);
        scanEnd = this::stopScan;
        main.postDelayed(scanEnd, scanPeriod);
    }

    public void stopScan() {
        BleScanCallback<T> callback = scanCallback;
        if (callback == null) {
            return;
        }
        scanCallback = null;
        main.removeCallbacks(scanEnd);
        callback.onStop();
    }

    public Set<BluetoothDevice> getBondedDevices() {
        // The piles never pair with the phone.
        return new HashSet<>();
    }

    public List<T> getConnectedDevices() {
        List<T> list = new ArrayList<>();
        for (Connection c : connections.values()) {
            if (c.device.isConnected()) {
                list.add(c.device);
            }
        }
        return list;
    }

    public void connect(String address, BleConnectCallback<T> callback) {
        PileSimulator pile = PileRegistry.find(address);
        connect(device(address, pile == null ? null : pile.getName()), callback);
    }

    /**
     * The outcome always comes after a fixed 200 ms, and Options.connectTimeout and autoConnect
     * are never read. An absent or out-of-range pile fails after those 200 ms rather than after
     * connectTimeout as in the library.
     */
    public void connect(T device, BleConnectCallback<T> callback) {
        if (device == null) {
            return;
        }
        String address = device.getBleAddress();
        Connection old = connections.get(address);
        if (old != null && device.isConnected()) {
            old.callback = callback;
            main.post(() -> callback.onReady(device));
            return;
        }
        PileSimulator pile = PileRegistry.find(address);
        if (!isBleEnable() || pile == null || !pile.isInRange()) {
            main.postDelayed(() -> {
                device.setConnectionState(BleDevice.DISCONNECTED);
                if (callback != null) {
                    callback.onConnectFailed(device, CONNECT_FAILED);
                }
            }, CONNECT_DELAY);
            return;
        }
        Connection connection = new Connection(device, pile, callback);
        connections.put(address, connection);
        device.setConnectionState(BleDevice.CONNECTING);
        if (callback != null) {
            callback.onConnectionChanged(device);
        }
        main.postDelayed(() -> {
            if (connections.get(address) != connection) {
                return;
            }
            pile.attach(connection);
            device.setConnectionState(BleDevice.CONNECTED);
            if (connection.callback != null) {
                connection.callback.onConnectionChanged(device);
                connection.callback.onReady(device);
            }
        }, CONNECT_DELAY);
    }

    public void disconnectAll() {
        for (Connection c : new ArrayList<>(connections.values())) {
            drop(c);
        }
    }

    private void drop(Connection c) {
        if (connections.get(c.device.getBleAddress()) != c) {
            return;
        }
        connections.remove(c.device.getBleAddress());
        c.pile.detach(c);
        c.device.setConnectionState(BleDevice.DISCONNECTED);
        if (c.callback != null) {
            c.callback.onConnectionChanged(c.device);
        }
    }

    /**
     * The requested value is taken as asked, capped at 517, with no exchange with the pile. In
     * real BLE the resulting MTU is the smaller of what each side supports, so onMtuChanged may
     * report less than was requested.
     */
    public boolean setMTU(String address, int mtu, BleMtuCallback<T> callback) {
        Connection c = connections.get(address);
        if (c == null || !c.device.isConnected()) {
            return false;
        }
        c.mtu = Math.min(mtu, 517);
        main.post(() -> {
            if (callback != null) {
                callback.onMtuChanged(c.device, c.mtu, c.pile.isInRange() ? 0 : 133);
            }
        });
        return true;
    }

    public void enableNotifyByUuid(T device, boolean enable, UUID serviceUUID, UUID characteristicUUID,
                                   BleNotifyCallback<T> callback) {
        Connection c = device == null ? null : connections.get(device.getBleAddress());
        boolean ok = c != null && device.isConnected() && c.pile.isInRange()
                && OPTIONS.uuidService.equals(serviceUUID) && OPTIONS.uuidNotifyCha.equals(characteristicUUID);
        main.post(() -> {
            if (!ok) {
                if (callback != null) {
                    callback.onNotifyFailed(device, NOTIFY_FAILED);
                }
                return;
            }
            if (!enable) {
                c.notifyCallback = null;
                c.pile.notifyEnabled(c, false);
                if (callback != null) {
                    callback.onNotifyCanceled(device);
                }
                return;
            }
            c.notifyCallback = callback;
            if (callback != null) {
                callback.onNotifySuccess(device);
            }
            c.pile.notifyEnabled(c, true);
        });
    }

    public boolean write(T device, byte[] data, BleWriteCallback<T> callback) {
        return writeByUuid(device, data, OPTIONS.uuidService, OPTIONS.uuidWriteCha, callback);
    }

    /**
     * The pile receives the bytes synchronously before this returns, and onWriteSuccess always
     * follows. A real GATT write is queued, completes later and can fail.
     */
    public boolean writeByUuid(T device, byte[] data, UUID serviceUUID, UUID characteristicUUID,
                               BleWriteCallback<T> callback) {
        Connection c = device == null ? null : connections.get(device.getBleAddress());
        if (c == null || !device.isConnected() || !OPTIONS.uuidService.equals(serviceUUID)
                || !OPTIONS.uuidWriteCha.equals(characteristicUUID)) {
            return false;
        }
        byte[] copy = data.clone();
        c.pile.receive(c, copy);
        main.post(() -> {
            if (callback != null) {
                callback.onWriteSuccess(device, characteristic(characteristicUUID, copy));
            }
        });
        return true;
    }

    private T device(String address, String name) {
        T device = devices.get(address);
        if (device == null || (!device.isConnected() && !connections.containsKey(address))) {
            @SuppressWarnings("unchecked")
            T made = (T) OPTIONS.factory.create(address, name);
            device = made;
            devices.put(address, device);
        }
        return device;
    }

    private static BluetoothGattCharacteristic characteristic(UUID uuid, byte[] value) {
        BluetoothGattCharacteristic ch = new BluetoothGattCharacteristic(uuid,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        ch.setValue(value);
        return ch;
    }

    /** Forgets every connection and device (tests). */
    public void reset() {
        disconnectAll();
        stopScan();
        devices.clear();
    }
}
