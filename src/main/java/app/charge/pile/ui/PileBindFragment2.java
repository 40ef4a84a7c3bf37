/*
 * Lets the user pick a nearby Bluetooth charging pile and bind it to the account whose phone is
 * stored under key_phone. A refresh runs a five-second scan that fills the shared devices list,
 * and tapping an entry stops scanning and connects to it. Once connected, pileCallback receives
 * the pile's code, checks it with the server, and moves through the login answer, bind command,
 * card confirmation and bind request. The connection, pileCode and requesting fields carry state
 * between these callbacks. The connection timeout is cancelled on each new connection, when a code
 * arrives and in onStop, and the countdown is cancelled in onStop.
 */
package app.charge.pile.ui;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ToastUtils;
import com.example.zdj.R;
import com.ralvolor.mvp.global.base.BaseFragment;
import com.ralvolor.mvp.model.MyBluetoothDevice;
import com.ralvolor.mvp.model.PrivateBindPile;
import com.ralvolor.mvp.model.PrivateCheckPile;
import com.ralvolor.mvp.util.ToastUtil;

import app.ble.BluetoothClient;
import app.ble.listener.BleConnectListener;
import app.ble.listener.BleSearchListener;
import app.ble.model.BleDevice;

import app.util.ThreadUtil;
import app.ble.protocol.BleUtils;
import app.ble.protocol.PileCallback;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.ui.binding.FragmentBleListBinding;
import app.adapter.BluetoothDeviceAdapter;
import app.api.ApiRequests;
import ble.dialog.BleStatusDialog;
import ble.dialog.CustomDialog;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/** 设备绑定 */
public class PileBindFragment2 extends BaseFragment {
    /**
     * Shared client instance; scanning, connecting, bonded-device lookup and disconnecting in this
     * fragment go through it.
     */
    public final BluetoothClient<BleDevice> bluetoothClient = BluetoothClient.getInstance();
    public FragmentBleListBinding binding;
    public final BluetoothDeviceAdapter deviceAdapter = new BluetoothDeviceAdapter();
    /**
     * Backing list given to the adapter in initPage, so scan results added here show after
     * notifyDataSetChanged; the scan callback keeps entries unique by address.
     */
    public final ArrayList<MyBluetoothDevice> devices = new ArrayList<>();

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup parent) {
        binding = FragmentBleListBinding.inflate(inflater, parent, false);
        return binding.getRoot();
    }

    @Override
    public void initPage(Bundle arguments) {
        binding.deviceList.setAdapter(deviceAdapter);
        deviceAdapter.setNewInstance(devices);
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);
    }

    @Override
    public void doBusiness() {
        // Starts a refresh when the page opens; this and each later pull-to-refresh run
        // scanDevices through onRefresh.
        binding.bleRefresh.autoRefresh();
        binding.bleRefresh.setOnRefreshListener(this::onRefresh);
    }

    @Override
    public void initListener() {
        dismissLoading();
        deviceAdapter.setOnItemClickListener(this::onDeviceClick);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        scanDevices();
    }

    /**
     * Connects to the tapped device. Scanning and any leftover timeout are stopped first, so the
     * scan callback cannot change the list and an old timer cannot disconnect the new link. The
     * row's second line shows progress, and each connection callback refreshes only that row
     * through notifyItemChanged(position).
     */
    private void onDeviceClick(BaseQuickAdapter adapter, View view, int position) {
        showLoading();
        if (bluetoothClient.isScanning()) {
            bluetoothClient.stopScan();
        }
        stopTimers();

        MyBluetoothDevice device = deviceAdapter.getData().get(position);
        device.setSecondName("正在连接");

        // Matches bonded devices by address, so only the chosen device itself shows as paired.
        Set<BluetoothDevice> set = bluetoothClient.getBondedDevices();
        if (!set.isEmpty()) {
            for (BluetoothDevice bluetoothDevice : set) {
                if (device.getAddress().equals(bluetoothDevice.getAddress())) {
                    device.setSecondName("已配对设备");
                }
            }
        }
        adapter.notifyItemChanged(position);
        // These callbacks keep the device and position from this tap; onConnected hands the link
        // to BleUtils with pileCallback, and the bind flow continues there.
        bluetoothClient.connect(device.getAddress(), new BleConnectListener<BleDevice>() {
            @Override
            public void onConnectStatus(BleDevice device1) {
                if (device1.isConnected()) {
                    device.setSecondName("已连接");
                    // Kept so the later login answer, bind command, card answer and requestBind
                    // all use this link.
                    connection = device1;
                    BleStatusDialog.INSTANCE.show(PileBindFragment2.this, 0);
                    // Cancels any earlier timeout before a new one is made, so only one runs at a
                    // time; onPileCodeEntered cancels it once the pile sends its code.
                    stopTimers();
                    timeoutTimer = new WeakReference<>(new Timer()).get();
                    timeoutTask = new WeakReference<TimerTask>(new TimerTask() {
                        @Override
                        public void run() {
                            try {
                                // The task runs on the Timer's own thread, so the dialog, toast
                                // and disconnect are moved to the UI thread.
                                ThreadUtil.runOnUiThread(() -> {
                                    BleStatusDialog.INSTANCE.dismissDialog();
                                    ToastUtils.showShort("关联超时，请重试！");
                                    bluetoothClient.disconnect();
                                });
                            } catch (Exception ignored) {
                            }

                        }

                    }).get();
                    // Give the pile 15 seconds to report its code after connecting
                    timeoutTimer.schedule(timeoutTask, 15 * 1000);

                } else if (device1.isConnecting()) {
                    device.setSecondName("连接中..");
                    connection = null;
                } else if (device1.isDisconnected()) {
                    device.setSecondName("已断开连接");
                    connection = null;
                    // A dropped link closes the status dialog so it does not stay over the device
                    // list.
                    BleStatusDialog.INSTANCE.dismissDialog();
                }
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onConnectFailed(BleDevice bleDevice, int errorCode) {
                // Marks the row as failed, hides the loading shown on tap and clears the link, so
                // a new tap starts from scratch.
                super.onConnectFailed(bleDevice, errorCode);
                device.setSecondName("连接失败，请重试");
                adapter.notifyItemChanged(position);

                dismissLoading();
                connection = null;
                BleStatusDialog.INSTANCE.dismissDialog();
            }

            @Override
            public void onConnected(BleDevice bleDevice) {
                super.onConnected(bleDevice);
                // Ends the loading shown on tap; from here on, progress is shown in
                // BleStatusDialog.
                dismissLoading();
                connection = bleDevice;
                BleUtils.INSTANCE.connectWithCallback(bleDevice, pileCallback);

            }
        });
    }

    private void onBackClick(View view) {
        pop();
    }

    /**
     * Result code 334 with an empty bundle tells the caller a pile was bound before this page
     * closes.
     */
    private void onBindSuccess(PrivateBindPile privateBindPile) {
        dismissLoading();
        setFragmentResult(334, new Bundle());
        pop();
    }

    private void onBindError(Throwable throwable) {
        handleError(throwable);
    }


    /**
     * Set in startCheck from the code the pile reported and sent again by requestBind.
     */
    public String pileCode;
    public TimerTask timeoutTask = null;
    public Timer timeoutTimer = null;

    public BleDevice connection = null;
    // Cleared while a pile-code check is in flight so repeated codes are ignored
    public Boolean requesting = true;


    /**
     * Handles messages from the connected pile. The order is: onPileCodeEntered starts the server
     * check; handleCheckResult sends the login answer and, for an unbound pile, the bind command;
     * onCardConfirmed answers the card and calls requestBind; onRetry starts the 30-second
     * countdown.
     */
    public final PileCallback pileCallback = new SoftReference<PileCallback>(new PileCallback() {

        private void handleCheckResult(PrivateCheckPile pile) {
            dismissLoading();
            if (pile != null) {
                // The pile always gets the check result before the next step. A true flag means
                // the pile is already bound, and the flow ends there, taking the next pile's code.
                BleUtils.INSTANCE.sendLoginAnswer(pile.isFlag(), connection);
                if (pile.isFlag()) {
                    ToastUtil.showToast("该充电桩已绑定");
                    BleStatusDialog.INSTANCE.dismissDialog();
                    requesting = true;
                } else {
                    // The bind command goes out one second after the login answer. requesting is
                    // set back only after it is sent, so a code that arrives in between is
                    // ignored.
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            ThreadUtil.runOnUiThread(() -> {
                                BleUtils.INSTANCE.sendBind(connection);
                                requesting = true;
                            });
                        }
                    }, 1000);
                }
            }
        }

        @Override
        public void onPileCodeEntered(String s) {
            super.onPileCodeEntered(s);
            stopTimers();
            if (!requesting)
                return;
            requesting = false;
            // startCheck shows a dialog, so it is moved to the UI thread.
            ThreadUtil.runOnUiThread(() -> startCheck(s));
        }

        private void startCheck(String s) {
            BleStatusDialog.INSTANCE.show(PileBindFragment2.this, 1);
            pileCode = s;
            // Sends the account phone read from SPUtils and the pile code; RxLife ties the
            // subscription to this fragment's lifecycle.
            ApiRequests.checkPileBlue(
                    SPUtils
                            .getInstance()
                            .getString("key_phone"),
                    s
            )
                    .to(RxLife.to(PileBindFragment2.this))
                    .subscribe(
                            (v) -> onCheckSuccess(v),
                            (err) -> onCheckError(err)
                    );
        }

        private void onCheckSuccess(PrivateCheckPile value) {
            ThreadUtil.runOnUiThread(() -> handleCheckResult(value));
        }

        // requesting is reset first, so the pile can send its code again after a failed check and
        // start a new one.
        public final void onCheckError(Throwable throwable) {
            requesting = true;
            ThreadUtil.runOnUiThread(() -> {
                dismissLoading();
                BleStatusDialog.INSTANCE.dismissDialog();
                handleError(throwable);
            });
        }

        @Override
        public void onCardConfirmed() {
            super.onCardConfirmed();
            // The card is always answered as accepted before the bind request goes to the server.
            BleUtils.INSTANCE.sendCardAnswer(true, connection);
            requestBind();
        }

        @Override
        public void onRetry() {
            super.onRetry();
            startCountdown();
        }
    }).get();

    /**
     * Each field is null-checked, so this can be called when nothing is scheduled; afterwards both
     * are null, ready for a new timeout.
     */
    public final void stopTimers() {
        if (null != timeoutTimer) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        if (null != timeoutTask) {
            timeoutTask.cancel();
            timeoutTask = null;
        }
    }

    /**
     * Needs fine location permission and Bluetooth turned on. Each run disconnects any current
     * link, empties the list and starts a new five-second scan. Without the permission it asks for
     * it and calls itself again once granted; with Bluetooth off it only shows a toast.
     */
    public final void scanDevices() {

        if (PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (bluetoothClient.isBluetoothEnabled()) {
                bluetoothClient.disconnect();
                devices.clear();
                deviceAdapter.notifyDataSetChanged();
                if (bluetoothClient.isScanning()) {
                    bluetoothClient.stopScan();
                }
                bluetoothClient.startScan(new BleSearchListener<BleDevice>() {


                    @Override
                    public void onStart() {
                        super.onStart();
                        // The pull-down indicator closes as soon as the scan starts, while results
                        // keep arriving into the list.
                        binding.bleRefresh.finishRefresh();
                    }

                    @Override
                    public void onDeviceFound(BleDevice device, int rssi, byte[] scanRecord) {

                        // Unnamed devices are skipped, and so is any address already listed, so
                        // each address appears once even if it is reported again during the scan.
                        if (device.getName() == null) {
                            return;
                        }
                        for (MyBluetoothDevice bluetoothDevice : devices) {
                            if (bluetoothDevice.getAddress().equals(device.getAddress())) {
                                return;
                            }
                        }

                        MyBluetoothDevice temp = new MyBluetoothDevice();
                        temp.setName(device.getName());
                        temp.setAddress(device.getAddress());
                        devices.add(temp);
                        deviceAdapter.notifyDataSetChanged();
                    }
                }, 5000);


            } else {
                ToastUtils.showShort("请打开蓝牙");
            }

        } else {
            PermissionUtils requester = PermissionUtils.permission("LOCATION");
            requester.callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    scanDevices();
                }

                @Override
                public void onDenied() {
                    ToastUtils.showShort("拒绝权限会导致某些功能不可用,请前往设置手动打开");
                }
            });
            requester.rationale((activity, permissionCallback) -> permissionCallback.again(false));
            requester.request();
        }

    }

    /**
     * Shows dialog state 3 and sends the phone, the saved pileCode and the connected device's name
     * twice, with the fixed values "03" and "蓝牙". It reads connection's name, so it relies on a
     * link set in onConnected or onConnectStatus.
     */
    public final void requestBind() {
        BleStatusDialog.INSTANCE.show(PileBindFragment2.this, 3);
        ApiRequests.bindPile(
                        SPUtils
                                .getInstance()
                                .getString("key_phone"),
                        pileCode,
                        connection.getName(),
                        "03",
                        "蓝牙",
                        connection.getName(),
                        ""
                ).to(RxLife.to(PileBindFragment2.this))
                .subscribe(
                        (v) -> onBindSuccess(v),
                        (err) -> onBindError(err)
                );
    }


    public final void handleError(Throwable error) {
        showErrorMsg(error);
    }

    public CountDownTimer countDownTimer = null;

    /**
     * Counts down 30 seconds, and each one-second tick shows the whole seconds left in dialog
     * state 4; at 12500 ms left it shows "12" through integer division. When time runs out the
     * status dialog closes and the bind-failed dialog opens.
     */
    public final void startCountdown() {
        countDownTimer = new SoftReference<CountDownTimer>(new CountDownTimer(30 * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                String temp = String.valueOf(millisUntilFinished / 1000);
                BleStatusDialog.INSTANCE.updateRemainder(temp);
            }

            @Override
            public void onFinish() {
                BleStatusDialog.INSTANCE.dismissDialog();
                showBindFailedDialog();
            }
        }).get();

        BleStatusDialog.INSTANCE.show(this, 4);
        countDownTimer.start();
    }


    public final void showBindFailedDialog() {
        // The dialog cannot be dismissed with back, so the user must choose: cancel disconnects
        // from the pile, and commit sends the bind command again over the same connection.
        CustomDialog dialog = new CustomDialog(_mActivity, R.layout.dialog_bind_failed, new int[]{R.id.tv_cancel, R.id.tv_commit}, false);
        dialog.show();
        dialog.setCancelable(false);
        dialog.setListener(new CustomDialog.OnButtonClickListener() {
            @Override
            public void onButtonClick(CustomDialog dialog1, View view) {
                switch (view.getId()) {
                    case R.id.tv_cancel:
                        bluetoothClient.disconnect();
                        dialog.cancel();

                        break;
                    case R.id.tv_commit:
                        dialog.cancel();
                        BleUtils.INSTANCE.sendBind(connection);
                        break;
                    default:

                        break;
                }
            }
        });
    }


    @Override
    public void onWidgetClick(View view) {

    }

    @Override
    public void destoryBinding() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onStop() {
        // Leaving the screen stops the 30-second countdown and the connection timeout, so neither
        // fires while the page is hidden.
        super.onStop();

        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        stopTimers();
    }
}
