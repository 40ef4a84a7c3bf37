/*
 * Drives a firmware upgrade of a pile over BLE from one page. doBusiness loads the file named in
 * the arguments into targetArray and counts its packets. connectBle then either reuses an already
 * connected device whose name matches bleName and sends the start frame at once, or it scans for
 * up to 10 s and connects through BleConnectCallback, after which UpgradeCallback sends the start
 * frame once the pile code arrives. The callback classes reach the fields through the static
 * accessors below. sendPacketLoop runs on a background thread and updates the dialog and view by
 * posting to verStatus.
 */
package app.firmware.upgrade;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.ralvolor.mvp.global.base.BaseFragment;
import com.ralvolor.mvp.util.ToastUtil;

import app.ble.protocol.BleUtils;
import app.ble.protocol.ByteUtils;
import app.ui.binding.UpdateStatusBinding;
import ble.dialog.BleStatusDialog;
import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.BleLog;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.FileInputStream;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

public final class UpgradeFragment extends BaseFragment {
    /**
     * Builds the fragment with its four string arguments, and initPage reads them back under the
     * same keys.
     */
    public static final UpgradeFragmentFactory FACTORY = new UpgradeFragmentFactory(null);
    /**
     * Shared instance from Ble.getInstance(), used for scanning, connecting and disconnecting.
     */
    public final Ble<BleDevice> bleManager = Ble.getInstance();
    /**
     * Current connection target. It is set on connect and on ready, and cleared to null while
     * connecting, on disconnect and on a failed connect; sendPacketLoop treats null as a lost
     * link.
     */
    public BleDevice device;
    /**
     * Zero-based index of the packet being sent. The progress runnable reads it later on the UI
     * thread.
     */
    public int bagIndex;
    public String bleName;
    /**
     * Packet count from prepareFirmware, also sent in the start frame and with each packet.
     */
    public int bagTotal;
    public String fileUrl;
    public UpdateStatusBinding binding;
    public String pileCode;
    /**
     * True while a scan may still accept a match. onLeScan clears it on the first name match, so
     * later results are ignored and onStop does not report a failed search; onStop then sets it
     * back to true.
     */
    public boolean searching = true;
    public Timer timer;
    public TimerTask timerTask;
    public String version;
    /**
     * The whole firmware file, loaded by prepareFirmware. It is null until then.
     */
    public byte[] targetArray;
    /**
     * Payload bytes per packet, also sent as hex with each packet.
     */
    public int maxBytes = 250;
    /**
     * Pause in ms after each packet. With 250-byte packets, a 100-packet file takes at least 100 ×
     * 200 ms = 20 s.
     */
    public long sendDelay = 200L;
    /**
     * Gate for UpgradeCallback.onPileCode. It is cleared while a start is under way and set again only
     * after the start frame has gone out.
     */
    public boolean running = true;

    /**
     * Created on first use and then reused, so the instance registered in connectBle and the one
     * handed over in BleConnectCallback.onReady are the same object.
     */
    public final Lazy callbackHolder = LazyKt.lazy(new CallbackInitializer());

    public static final class UpgradeFragmentFactory {
        public UpgradeFragmentFactory() {
        }

        public UpgradeFragmentFactory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * All four arguments must be non-null and are stored as pile_code, file_url, ble_name and
         * version. The pileCode field is set later by UpgradeCallback from the pile's answer.
         */
        public final UpgradeFragment newInstance(String param1, String param2, String param3, String param4) {
            Intrinsics.checkNotNullParameter(param1, "param1");
            Intrinsics.checkNotNullParameter(param2, "param2");
            Intrinsics.checkNotNullParameter(param3, "param3");
            Intrinsics.checkNotNullParameter(param4, "param4");
            UpgradeFragment fragment = new UpgradeFragment();
            Bundle args = new Bundle();
            args.putString("pile_code", param1);
            args.putString("file_url", param2);
            args.putString("ble_name", param3);
            args.putString("version", param4);
            Unit unit = Unit.INSTANCE;
            fragment.setArguments(args);
            return fragment;
        }
    }

    /**
     * Initializer for callbackHolder. Lazy runs it once, on the first getCallback call.
     */
    private final class CallbackInitializer extends Lambda<UpgradeCallback> implements Function0<UpgradeCallback> {
        CallbackInitializer() {
            super(0);
        }

        @Override // kotlin.jvm.functions.Function0
        public final UpgradeCallback invoke() {
            return new UpgradeCallback(UpgradeFragment.this);
        }
    }

    /**
     * Static accessors used by the callback classes in this package. Each reads or writes one
     * field, or forwards to one instance method, with no extra checks.
     */
    public static final void setDevice(UpgradeFragment fragment, BleDevice device) {
        fragment.device = device;
    }

    public static final void setTimerTask(UpgradeFragment fragment, TimerTask timerTask) {
        fragment.timerTask = timerTask;
    }

    public static final void setTimer(UpgradeFragment fragment, Timer timer) {
        fragment.timer = timer;
    }

    public static final void setPileCode(UpgradeFragment fragment, String pileCode) {
        fragment.pileCode = pileCode;
    }

    public static final void stopTimers(UpgradeFragment fragment) {
        fragment.cancelTimers();
    }

    public static final Ble getBleManager(UpgradeFragment fragment) {
        return fragment.bleManager;
    }

    public static final String getBleName(UpgradeFragment fragment) {
        return fragment.bleName;
    }

    public static final boolean isSearching(UpgradeFragment fragment) {
        return fragment.searching;
    }

    public static final boolean isRunning(UpgradeFragment fragment) {
        return fragment.running;
    }

    public static final BleDevice getDevice(UpgradeFragment fragment) {
        return fragment.device;
    }

    public static final String getFileUrl(UpgradeFragment fragment) {
        return fragment.fileUrl;
    }

    public static final TimerTask getTimerTask(UpgradeFragment fragment) {
        return fragment.timerTask;
    }

    public static final Timer getTimer(UpgradeFragment fragment) {
        return fragment.timer;
    }

    public static final UpgradeCallback peekCallback(UpgradeFragment fragment) {
        return fragment.getCallback();
    }

    public static final void setUpgradeResult(UpgradeFragment fragment, boolean ok) {
        fragment.showUpgradeResult(ok);
    }

    public static final void sendStart(UpgradeFragment fragment) {
        fragment.sendStartFrame();
    }

    public static final void sendPackets(UpgradeFragment fragment) {
        fragment.sendPacketLoop();
    }

    public static final void setSearching(UpgradeFragment fragment, boolean searching) {
        fragment.searching = searching;
    }

    public static final void setRunning(UpgradeFragment fragment, boolean running) {
        fragment.running = running;
    }

    /**
     * Cancels the connect timeout. Both the Timer and its task are cancelled and nulled, so a
     * second call does nothing. It is called from the pile-code path, a failed connect and onStop.
     */
    public final void cancelTimers() {
        Timer timer = this.timer;
        if (timer != null) {
            Intrinsics.checkNotNull(timer);
            timer.cancel();
            this.timer = null;
        }
        TimerTask task = this.timerTask;
        if (task != null) {
            Intrinsics.checkNotNull(task);
            task.cancel();
            this.timerTask = null;
        }
    }

    public final int getBagIndex() {
        return this.bagIndex;
    }

    public final int getBagTotal() {
        return this.bagTotal;
    }

    /**
     * Always returns the same UpgradeCallback instance, built on the first call.
     */
    public final UpgradeCallback getCallback() {
        return (UpgradeCallback) this.callbackHolder.getValue();
    }

    // Reads the firmware file and works out how many packets of maxBytes it takes.
    public final void prepareFirmware() {
        // The buffer is sized from available() on a first stream, then filled by one read() from a
        // second stream on the same path.
        try {
            String url = this.fileUrl;
            // fileUrl is only null when initPage had no arguments. A path that cannot be opened
            // makes FileInputStream throw, and sneakyThrow passes that on unchecked.
            if (url == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mFileUrl");
                throw null;
            }
            this.targetArray = new byte[new FileInputStream(url).available()];
            String url2 = this.fileUrl;
            if (url2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mFileUrl");
                throw null;
            }
            FileInputStream fileInputStream = new FileInputStream(url2);
            byte[] data = this.targetArray;
            if (data == null) {
                Intrinsics.throwUninitializedPropertyAccessException("targetArray");
                throw null;
            }
            fileInputStream.read(data);
            byte[] firmware = this.targetArray;
            if (firmware == null) {
                Intrinsics.throwUninitializedPropertyAccessException("targetArray");
                throw null;
            }
            int length = firmware.length;
            int packetSize = this.maxBytes;
            // Ceiling division: 1000 bytes at 250 per packet gives 4 packets and 1001 gives 5. An
            // empty file gives 0, and sendPacketLoop then sends nothing.
            if (length % packetSize == 0) {
                this.bagTotal = firmware.length / packetSize;
            } else {
                this.bagTotal = (firmware.length / packetSize) + 1;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("每包字节数: ");
            sb.append(this.maxBytes);
            sb.append(",总包数: ");
            sb.append(this.bagTotal);
            sb.append(",总字节: ");
            byte[] loaded = this.targetArray;
            if (loaded == null) {
                Intrinsics.throwUninitializedPropertyAccessException("targetArray");
                throw null;
            }
            sb.append(loaded.length);
            BleLog.i("包参数", sb.toString());
        } catch (Throwable thrown) {
            // Any I/O failure escapes from doBusiness unchecked, before connectBle is reached.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Shows the final status in verStatus. The failure branch also places the ic_up_fail drawable
     * above the text; the success branch only sets the text and visibility.
     */
    public final void showUpgradeResult(boolean ok) {
        UpdateStatusBinding statusBinding = this.binding;
        if (statusBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        if (ok) {
            TextView textView = statusBinding.verStatus;
            textView.setText("升级成功");
            textView.setVisibility(View.VISIBLE);
            return;
        }
        TextView failView = statusBinding.verStatus;
        failView.setText("升级失败");
        failView.setCompoundDrawablesWithIntrinsicBounds(0, com.example.zdj.R.drawable.ic_up_fail, 0, 0);
        failView.setVisibility(View.VISIBLE);
    }

    /**
     * Passes the version, the packet count and the checksum ByteUtils.checksum takes from the whole file to
     * BleUtils.sendOtaRequest for the current device. Requires initPage and prepareFirmware to have run, or it
     * throws.
     */
    public final void sendStartFrame() {
        byte[] data = this.targetArray;
        if (data == null) {
            Intrinsics.throwUninitializedPropertyAccessException("targetArray");
            throw null;
        } else {
            int checksum = ByteUtils.checksum(data);
            BleUtils protocol = BleUtils.INSTANCE;
            String ver = this.version;
            if (ver != null) {
                protocol.sendOtaRequest(ver, this.bagTotal, checksum, this.device);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mVersion");
                throw null;
            }
        }
    }

    // Sends the firmware packet by packet while the device stays connected.
    public final void sendPacketLoop() {
        try {
            int total = this.bagTotal;
            if (total > 0) {
                // Packets go out in order from 0 to bagTotal-1. The device is checked before each
                // one, so a drop mid-transfer stops the loop and reports failure once, on the UI
                // thread.
                int i = 0;
                do {
                    BleDevice bleDevice = this.device;
                    // BleConnectCallback nulls device on disconnect, so null counts as a lost link
                    // too.
                    if (bleDevice == null || bleDevice.isDisconnected()) {
                        // connection lost during the transfer
                        UpdateStatusBinding lostBinding = this.binding;
                        if (lostBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        lostBinding.verStatus.post(new Runnable() {
                            @Override
                            public final void run() {
                                BleStatusDialog.INSTANCE.dismissDialog();
                                ToastUtil.showToast("蓝牙断开");
                                UpgradeFragment.setUpgradeResult(UpgradeFragment.this, false);
                            }
                        });
                        return;
                    }
                    // bagIndex is written before posting, and the runnable reads it later, so the
                    // progress shown can belong to a later packet. It shows index+1 of total, for
                    // example 1 of 4 for the first packet.
                    this.bagIndex = i;
                    UpdateStatusBinding updateStatusBinding = this.binding;
                    if (updateStatusBinding != null) {
                        updateStatusBinding.verStatus.post(new Runnable() {
                            @Override
                            public final void run() {
                                BleStatusDialog.INSTANCE.setProgress(getBagIndex() + 1, getBagTotal());
                            }
                        });
                        BleUtils protocol = BleUtils.INSTANCE;
                        // Header values are sent as lowercase hex without padding: 300 packets is
                        // '12c', index 10 is 'a' and 250 bytes is 'fa'.
                        String totalHex = Integer.toHexString(this.bagTotal);
                        String indexHex = Integer.toHexString(this.bagIndex);
                        String sizeHex = Integer.toHexString(this.maxBytes);
                        byte[] data = this.targetArray;
                        if (data == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("targetArray");
                            throw null;
                        }
                        // Packet i starts at byte i*maxBytes. For a 1001-byte file, the fifth
                        // packet (index 4) starts at offset 1000.
                        byte[] packet = ByteUtils.copyRange(data, this.bagIndex * this.maxBytes, this.maxBytes);
                        protocol.sendFile2("01", totalHex, indexHex, sizeHex, packet, this.device);
                        // Blocks this background thread for sendDelay between packets, which is
                        // why the loop is started off the UI thread.
                        Thread.sleep(this.sendDelay);
                        i++;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } while (i < total);
            }
        } catch (Throwable thrown) {
            // An InterruptedException from sleep is rethrown unchecked and ends the transfer
            // thread.
            throw sneakyThrow(thrown);
        }
    }

    public final void onProgressStep(int index) {
    }

    /**
     * Needs fine location permission. Without it, the method requests the permission and re-enters
     * through retryConnect once it is granted.
     */
    public final void connectBle() {
        showLoading();
        if (PermissionUtils.isGranted("android.permission.ACCESS_FINE_LOCATION")) {
            // Reuse path first: if an already connected device has the matching name, no scan
            // happens and the start frame is sent right away, without waiting for the pile code.
            Iterable connectedDevices = this.bleManager.getConnectedDevices();
            Intrinsics.checkNotNullExpressionValue(connectedDevices, "mBle.connectedDevices");
            Iterator it = connectedDevices.iterator();
            while (true) {
                if (!it.hasNext()) {
                    // No connected match: drop all connections, then scan for up to 10 s.
                    this.searching = true;
                    this.bleManager.disconnectAll();
                    this.bleManager.startScan(new BleScanCallback<BleDevice>() {
                        // scan finished
                        @Override
                        public void onStop() {
                            super.onStop();
                            UpgradeFragment.this.dismissLoading();
                            // If searching is still true here, no name matched during the scan, so
                            // the page closes. destoryBinding clears searching before stopScan, so
                            // closing the page does not trigger this toast.
                            if (UpgradeFragment.isSearching(UpgradeFragment.this)) {
                                ToastUtils.showLong("未搜索到桩蓝牙！");
                                UpgradeFragment.this.pop();
                            }
                            UpgradeFragment.setSearching(UpgradeFragment.this, true);
                        }

                        // scan result
                        @Override
                        public void onLeScan(BleDevice found, int rssi, byte[] scanRecord) {
                            // Results without a name are skipped, and once a match has been found,
                            // later results are ignored.
                            if ((found == null ? null : found.getBleName()) == null) {
                                return;
                            }
                            if (!UpgradeFragment.isSearching(UpgradeFragment.this)) {
                                return;
                            }
                            String foundName = found.getBleName();
                            String name = UpgradeFragment.getBleName(UpgradeFragment.this);
                            if (name == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mBleName");
                                throw null;
                            }
                            // Exact, case-sensitive name match. The scan is stopped before
                            // connecting.
                            if (Intrinsics.areEqual(foundName, name)) {
                                UpgradeFragment.setSearching(UpgradeFragment.this, false);
                                UpgradeFragment.getBleManager(UpgradeFragment.this).stopScan();
                                // A new BleConnectCallback is created for each connect. It starts
                                // the 15 s timeout and, once the device is ready, hands over
                                // getCallback().
                                UpgradeFragment.getBleManager(UpgradeFragment.this).connect(found.getBleAddress(), new BleConnectCallback(UpgradeFragment.this));
                            }
                        }
                    }, 10000L);
                    return;
                }
                BleDevice connected = (BleDevice) it.next();
                String deviceName = connected.getBleName();
                String name = this.bleName;
                if (name != null) {
                    if (Intrinsics.areEqual(deviceName, name)) {
                        dismissLoading();
                        this.device = connected;
                        // Registers the same shared UpgradeCallback so that the pile's answers to
                        // the start frame reach it.
                        BleUtils.INSTANCE.setCallback(getCallback());
                        sendStartFrame();
                        return;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mBleName");
                    throw null;
                }
            }
        } else {
            PermissionUtils permissionRequest = PermissionUtils.permission("android.permission.ACCESS_FINE_LOCATION");
            permissionRequest.callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    UpgradeFragment.retryConnect(UpgradeFragment.this);
                }

                @Override
                public void onDenied() {
                    ToastUtil.showToast("拒绝权限会蓝牙功能不可用,请前往设置手动打开");
                }
            });
            permissionRequest.rationale((activity, shouldRequest) -> rejectPermission(activity, shouldRequest));
            permissionRequest.request();
        }
    }

    public static final void rejectPermission(UtilsTransActivity activity, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        Intrinsics.checkNotNullParameter(shouldRequest, "shouldRequest");
        shouldRequest.again(false);
    }

    @Override
    public void destoryBinding() {
        // searching is cleared before stopScan so that the scan's onStop neither toasts nor pops
        // the page again.
        this.searching = false;
        this.bleManager.stopScan();
        this.bleManager.disconnectAll();
    }

    @Override
    public void doBusiness() {
        if (!this.bleManager.isBleEnable()) {
            ToastUtil.showToast("请打开蓝牙");
            pop();
        }
        // Order matters: the file must be loaded before connectBle, because the reuse path sends
        // the start frame at once and that needs targetArray and bagTotal.
        prepareFirmware();
        connectBle();
        // If the user cancels the loading dialog, the page closes.
        Dialog dialog = this.mLoadingDialog;
        if (dialog != null) {
            dialog.setOnCancelListener(dialogInterface -> onLoadingCancel(this, dialogInterface));
        }
    }

    public static final void onLoadingCancel(UpgradeFragment fragment, DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.pop();
    }

    /**
     * Stores the binding that initListener, showUpgradeResult and sendPacketLoop need. Each of
     * them throws if it is still null.
     */
    @Override
    public View getContentView(LayoutInflater layoutInflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
        UpdateStatusBinding inflate = UpdateStatusBinding.inflate(layoutInflater, container, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater, container, false)");
        this.binding = inflate;
        if (inflate != null) {
            ConstraintLayout root = inflate.getRoot();
            Intrinsics.checkNotNullExpressionValue(root, "binding.root");
            return root;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public void initListener() {
        UpdateStatusBinding updateStatusBinding = this.binding;
        if (updateStatusBinding != null) {
            updateStatusBinding.toolbar.setNavigationOnClickListener(view -> onNavigateBack(this, view));
            UpdateStatusBinding updateStatusBinding2 = this.binding;
            if (updateStatusBinding2 != null) {
                updateStatusBinding2.help.setOnClickListener(this);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    public static final void onNavigateBack(UpgradeFragment fragment, View it) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.pop();
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        // Missing strings become '', so the uninitialized-property throws elsewhere only fire when
        // there were no arguments at all. pile_code is read but its value is not kept.
        Bundle args = getArguments();
        if (args != null) {
            args.getString("pile_code");
            String url = args.getString("file_url");
            this.fileUrl = url == null ? "" : url;
            String name = args.getString("ble_name");
            this.bleName = name == null ? "" : name;
            String ver = args.getString("version");
            this.version = ver != null ? ver : "";
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        cancelTimers();
    }

    @Override
    public void onWidgetClick(View v) {
        // Only a view with id tv_help opens the help page. initListener registers this fragment as
        // the click listener on binding.help.
        if (Intrinsics.areEqual(v == null ? null : Integer.valueOf(v.getId()), Integer.valueOf(com.example.zdj.R.id.tv_help))) {
            start(HelpFragment.FACTORY.newInstance());
        }
    }

    /**
     * Re-runs the whole connect flow once permission is granted, including showLoading.
     */
    public static final void retryConnect(UpgradeFragment delegate) {
        delegate.connectBle();
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Same approach as in UpgradeCallback: T is inferred as an unchecked type at each call
        // site.
        throw (T) thrown;
    }
}
