package app.firmware.upgrade;

import app.ble.protocol.BleUtils;
import ble.dialog.BleStatusDialog;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import java.util.Timer;

/**
 * Connect callback for the device found by the scan. It records the device on the fragment and
 * arms the connect timeout.
 */
public final class BleConnectCallback extends cn.com.heaton.blelibrary.ble.callback.BleConnectCallback<BleDevice> {
    public final UpgradeFragment fragment;

    public BleConnectCallback(UpgradeFragment delegate) {
        this.fragment = delegate;
    }

    // Connection failed.
    @Override
    public void onConnectFailed(BleDevice device, int status) {
        super.onConnectFailed(device, status);
        UpgradeFragment.setDevice(this.fragment, null);
        UpgradeFragment.stopTimers(this.fragment);
        BleStatusDialog.INSTANCE.dismissDialog();
    }

    // Connection state changed.
    @Override
    public void onConnectionChanged(BleDevice device) {
        Intrinsics.checkNotNull(device);
        // On connect a fresh 15-second timeout starts. UpgradeCallback.onPileCode cancels it when the pile
        // code arrives, and a failed connect cancels it too.
        if (device.isConnected()) {
            UpgradeFragment.setDevice(this.fragment, device);
            BleStatusDialog.INSTANCE.show(this.fragment, 0);
            UpgradeFragment.setTimer(
                    this.fragment,
                    new WeakReference<>(new Timer()).get()
            );
            UpgradeFragment.setTimerTask(
                    this.fragment,
                    new WeakReference<>(
                            new ConnectTimeoutTask(this.fragment)
                    ).get());

            // give up if the pile does not answer in time
            Timer timer = UpgradeFragment.getTimer(this.fragment);
            Intrinsics.checkNotNull(timer);
            timer.schedule(UpgradeFragment.getTimerTask(this.fragment), 15000L);
        } else if (device.isConnecting()) {
            // Any other state clears the device, so sendPacketLoop stops at its next check.
            UpgradeFragment.setDevice(this.fragment, null);
        } else if (device.isDisconnected()) {
            UpgradeFragment.setDevice(this.fragment, null);
            BleStatusDialog.INSTANCE.dismissDialog();
        }
    }

    // Device ready: hand it over with the upgrade callback.
    @Override
    public void onReady(BleDevice device) {
        super.onReady(device);
        UpgradeFragment.setDevice(this.fragment, device);
        // This is the same lazily created callback that connectBle registers, so every reply
        // reaches one UpgradeCallback.
        BleUtils.INSTANCE.connectWithCallback(device, UpgradeFragment.peekCallback(this.fragment));
    }
}
