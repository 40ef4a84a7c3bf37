/*
 * Timer task that BleConnectCallback schedules 15 s after a connect. If it runs before it is
 * cancelled, it moves to the UI thread, dismisses the status dialog, shows a long toast, drops all
 * BLE connections through the fragment's Ble instance and pops the upgrade page.
 */
package app.firmware.upgrade;

import com.blankj.utilcode.util.ToastUtils;

import ble.dialog.BleStatusDialog;
import cn.com.heaton.blelibrary.ble.utils.ThreadUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.TimerTask;

public final class ConnectTimeoutTask extends TimerTask {
    public final UpgradeFragment fragment;

    public ConnectTimeoutTask(UpgradeFragment delegate) {
        this.fragment = delegate;
    }

    @Override
    public void run() {
        try {
            ThreadUtils.ui(() -> onConnectTimeout(this.fragment));
        } catch (Exception e) {
        }
    }

    public static final void onConnectTimeout(UpgradeFragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        BleStatusDialog.INSTANCE.dismissDialog();
        ToastUtils.showLong("关联超时，请重试！");
        UpgradeFragment.getBleManager(fragment).disconnectAll();
        fragment.pop();
    }
}
