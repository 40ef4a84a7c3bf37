package app.firmware.upgrade;

import ble.dialog.BleStatusDialog;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import java.util.Timer;

/**
 * Connect callback for the device found by the scan. It records the device on the fragment and
 * arms the connect timeout.
 */
public final class BleConnectCallback extends g.a.a.a.a.g.a<g.a.a.a.a.i.a> {
    public final UpgradeFragment fragment;

    public BleConnectCallback(UpgradeFragment delegate) {
        this.fragment = delegate;
    }

    // Connection failed.
    @Override
    public void a(g.a.a.a.a.i.a device, int status) {
        super.a(device, status);
        UpgradeFragment.setDevice(this.fragment, null);
        UpgradeFragment.stopTimers(this.fragment);
        BleStatusDialog.INSTANCE.dismissDialog();
    }

    // Connection state changed.
    @Override
    public void b(g.a.a.a.a.i.a device) {
        Intrinsics.checkNotNull(device);
        // On connect a fresh 15-second timeout starts. UpgradeCallback.a cancels it when the pile
        // code arrives, and a failed connect cancels it too.
        if (device.g()) {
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
        } else if (device.h()) {
            // Any other state clears the device, so sendPacketLoop stops at its next check.
            UpgradeFragment.setDevice(this.fragment, null);
        } else if (device.i()) {
            UpgradeFragment.setDevice(this.fragment, null);
            BleStatusDialog.INSTANCE.dismissDialog();
        }
    }

    // Device ready: hand it over with the upgrade callback.
    @Override
    public void c(g.a.a.a.a.i.a device) {
        super.c(device);
        UpgradeFragment.setDevice(this.fragment, device);
        // This is the same lazily created callback that connectBle registers, so every reply
        // reaches one UpgradeCallback.
        g.a.a.a.a.o.e_2.a_4.t(device, UpgradeFragment.peekCallback(this.fragment));
    }
}
