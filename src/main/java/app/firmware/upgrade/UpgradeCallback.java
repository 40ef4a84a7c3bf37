/*
 * Receives the pile's notifications during an upgrade and moves the fragment through its steps. On
 * the pile code it answers the login, waits 200 ms and sends the start frame. A '00' answer to
 * that request starts the packet loop on a background thread after 1 s, and the file-transfer
 * answer ends the run with a success or failure status. Every state change goes through
 * UpgradeFragment's static accessors, and the running flag lets only one start be in flight at a
 * time.
 */
package app.firmware.upgrade;

import com.ralvolor.mvp.util.FileUtils;
import com.ralvolor.mvp.util.ToastUtil;

import app.ble.protocol.BleUtils;
import app.ble.protocol.ZdNotifyCallBack;
import ble.dialog.BleStatusDialog;
import cn.com.heaton.blelibrary.ble.utils.ThreadUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.Timer;
import java.util.TimerTask;

public final class UpgradeCallback extends ZdNotifyCallBack {
    public final UpgradeFragment fragment;

    public UpgradeCallback(UpgradeFragment delegate) {
        this.fragment = delegate;
    }

    // Pile code received: start the upgrade once.
    @Override
    public void onPileCode(String pileCode) {
        Intrinsics.checkNotNullParameter(pileCode, "pileCode");
        super.onPileCode(pileCode);
        BleStatusDialog.INSTANCE.dismissDialog();
        UpgradeFragment.stopTimers(this.fragment);
        // running is true at first, so the first pile code proceeds. While a start is pending it
        // is false and further pile codes are ignored, but the dialog and timers above are still
        // cleared.
        if (!UpgradeFragment.isRunning(this.fragment)) {
            return;
        }
        UpgradeFragment.setRunning(this.fragment, false);
        ThreadUtils.ui(() -> startUpgrade(this.fragment, pileCode));
    }

    public static final void startUpgrade(UpgradeFragment fragment, String pileCode) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(pileCode, "$pileCode");
        BleUtils.INSTANCE.sendLoginAnswer(true, UpgradeFragment.getDevice(fragment));
        UpgradeFragment.setPileCode(fragment, pileCode);
        // The start frame goes out 200 ms after the login answer, and only then is running set
        // back to true, so a pile code arriving in between is dropped.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                ThreadUtils.ui(() -> {
                    UpgradeFragment.sendStart(fragment);
                    UpgradeFragment.setRunning(fragment, true);
                });
            }
        }, 200L);
    }

    // Answer to the upgrade request.
    @Override
    public void onOtaResponse(String code) {
        Intrinsics.checkNotNullParameter(code, "code");
        super.onOtaResponse(code);
        // '00' is the only code that continues. '01' to '03' each show their own toast, any other
        // value shows a generic one, and all of them mark the upgrade as failed.
        switch (code) {
            case "00":
                BleStatusDialog.INSTANCE.show(this.fragment, 9);
                // The loop sleeps between packets, so it is started on a new thread instead of the
                // thread this callback runs on.
                new Thread(() -> resetAfterDelay(this, this.fragment)).start();
                return;
            case "01":
                ToastUtil.showToast("充电中禁止升级");
                UpgradeFragment.setUpgradeResult(this.fragment, false);
                return;
            case "02":
                ToastUtil.showToast("版本号相同，不升级");
                UpgradeFragment.setUpgradeResult(this.fragment, false);
                return;
            case "03":
                UpgradeFragment.setUpgradeResult(this.fragment, false);
                ToastUtil.showToast("升级失败，请重试");
                return;
            default:
                break;
        }
        UpgradeFragment.setUpgradeResult(this.fragment, false);
        ToastUtil.showToast("升级失败");
    }

    /**
     * Runs on its own thread: it waits 1000 ms, then sends every packet. Any throwable, including
     * InterruptedException, is rethrown unchecked through sneakyThrow and ends that thread.
     */
    public static final void resetAfterDelay(UpgradeCallback callback, UpgradeFragment fragment2) {
        try {
            Intrinsics.checkNotNullParameter(callback, "this$0");
            Intrinsics.checkNotNullParameter(fragment2, "this$1");
            Thread.sleep(1000L);
            UpgradeFragment.sendPackets(fragment2);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Result of the file transfer.
    @Override
    public void onSendFileResponse(String code) {
        Intrinsics.checkNotNullParameter(code, "code");
        super.onSendFileResponse(code);
        // The status dialog is dismissed first for every code, whether it means success or
        // failure.
        BleStatusDialog.INSTANCE.dismissDialog();
        switch (code) {
            // '10' is success: the firmware file at fileUrl is deleted, and then the status view
            // shows success. fileUrl is only null when initPage saw no arguments, and only then is
            // the throw reached.
            case "10": {
                this.fragment.onProgressStep(1);
                ToastUtil.showToast("升级完成");
                String url = UpgradeFragment.getFileUrl(this.fragment);
                if (url != null) {
                    FileUtils.deleteFile(url);
                    UpgradeFragment.setUpgradeResult(this.fragment, true);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mFileUrl");
                throw null;
            }
            case "11":
                UpgradeFragment.setUpgradeResult(this.fragment, false);
                ToastUtil.showToast("文件合法性校验失败");
                return;
            case "12": {
                String msg = "文件不完整（中间丢包）";
                ToastUtil.showToast(msg);
                UpgradeFragment.setUpgradeResult(this.fragment, false);
                return;
            }
            case "13": {
                String msg2 = "文件接收超时，失败";
                ToastUtil.showToast(msg2);
                UpgradeFragment.setUpgradeResult(this.fragment, false);
                return;
            }
            default:
                break;
        }
        UpgradeFragment.setUpgradeResult(this.fragment, false);
        ToastUtil.showToast("升级失败");
    }

    // Connection to the pile could not be set up.
    @Override
    public void onNotifyFailed() {
        super.onNotifyFailed();
        BleStatusDialog.INSTANCE.dismissDialog();
        ToastUtil.showToast("建立连接失败，请重试！");
    }

    // Connected to the pile.
    @Override
    public void onNotifySuccess() {
        super.onNotifySuccess();
        // Replaces the loading indicator with the status dialog in state 0, the same state
        // BleConnectCallback shows on connect.
        this.fragment.dismissLoading();
        BleStatusDialog.INSTANCE.show(this.fragment, 0);
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets T be inferred as an unchecked type at call sites, so callers can
        // write 'throw sneakyThrow(e)' without a throws clause. The return type exists only so
        // that statement compiles.
        throw (T) thrown;
    }
}
