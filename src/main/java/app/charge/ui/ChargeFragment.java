/*
 * Shows one charging pile's live state over Bluetooth and lets the user start or stop charging,
 * book a one-off or weekly reservation and switch plug-and-charge on or off. doBusiness calls
 * searchBle, which either reuses an already connected device with the saved name or scans for it.
 * Once a device is connected, bleCallback hands it to BleUtils together with chargeCallback, and
 * the protocol callbacks then drive handshake, binding and status updates. Each onChargeStatus
 * redraws the page, and the first one also starts a one-second tick that asks for status every
 * sixth tick while the page is visible. The start button's text doubles as the charge state that
 * the click handlers read back. Dialogs and two timers, the tick and the bind countdown, are
 * shared state that onStop and onDestroy tear down.
 */
package app.charge.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.example.zdj.R;
import com.ralvolor.mvp.global.base.BaseFragment;
import com.ralvolor.mvp.global.base.SupportFragment;
import com.ralvolor.mvp.model.WeekBean;
import com.ralvolor.mvp.util.ToastUtil;

import app.ble.protocol.BleUtils;
import app.ble.protocol.ChargeInfo;
import app.ble.protocol.ProtocolCallback;
import app.ui.binding.LocalDetailLayoutBinding;
import app.util.ThreadUtil;
import app.charge.pile.ui.ReserveSettingFragment;
import app.firmware.upgrade.MessageFragment;
import ble.dialog.BleStatusDialog;
import ble.dialog.CustomDialog;

import ble.BleManager;
import ble.callback.BleConnectCallback;
import ble.callback.BleScanCallback;
import ble.model.BleDevice;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 充电详情
 */
public class ChargeFragment extends BaseFragment {

    private LocalDetailLayoutBinding binding;

    private CustomDialog hintDialog;
    /**
     * Created anew by each showChargingDialog call and closed only through dismissChargingDialog,
     * which checks that it is showing first.
     */
    private CustomDialog chargingDialog;

    /**
     * Both views belong to the current charging dialog and stay null until showChargingDialog has
     * run once.
     */
    private TextView statusView;
    private TextView chargeTimeView;

    /**
     * Lets onChargeStatus start polling only on the first status report; it is never set back to
     * true.
     */
    private boolean firstStatus = true;

    /**
     * Counts only while charging is true; dismissChargingDialog resets it to zero when the charging dialog closes.
     */
    private int elapsedSeconds;
    private String elapsedText;
    /**
     * Counts one-second ticks and is reset to zero on every sixth tick, so status polling runs at
     * a six-second cadence.
     */
    private int tickCount;
    private Timer tickTimer;
    private TimerTask tickTask;
    // 是否处于可见状态
    private boolean visible = true;

    /**
     * Receives the empty message that the tick task sends each second while charging and copies
     * the latest elapsedText into the dialog's time view on the handler's thread.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //更新UI操作
            chargeTimeView.setText(elapsedText);
        }
    };

    /**
     * showDeviceName reads the name back under the same "deviceName" key.
     */
    public static ChargeFragment newInstance(String deviceName) {
        Bundle bundle = new Bundle();
        ChargeFragment fragment = new ChargeFragment();
        // The name is stored as a Serializable String, and getString reads it back unchanged in
        // showDeviceName.
        bundle.putSerializable("deviceName", deviceName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        // The view is not attached to the container here; the caller adds the returned root
        // itself.
        binding = LocalDetailLayoutBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void destoryBinding() {
        // Closes the hint dialog before the binding is dropped; any later binding access from a
        // callback would then hit null.
        closeHintDialog();
        binding = null;
    }

    /**
     * 蓝牙实例
     */
    private final BleManager<BleDevice> bleManager = (BleManager<BleDevice>) new SoftReference<>(BleManager.getInstance()).get();
    /**
     * Latest status snapshot from the pile; it stays null until the first onChargeStatus, and the
     * reservation paths check it before reading times from it.
     */
    private ChargeInfo chargeStatus = null;

    /**
     * Holds the last result bundle returned by the reservation settings page, so the reservation
     * checkbox can resend it; unchecking that box clears it.
     */
    private Bundle pendingBundle = null;

    private String deviceName = "";
    /**
     * Set from the handshake callback and passed to status requests; it stays empty until a
     * handshake arrives.
     */
    private String deviceAddress = "";

    /**
     * The device the protocol commands go to; it is set on a scan match, on connect or ready, and
     * on reuse of an existing connection, and cleared on connecting, disconnect or connect
     * failure.
     */
    private BleDevice connectedDevice = null;

    /**
     * Protocol listener registered with BleUtils, either through connectWithCallback in onReady or
     * through setCallback when an existing connection is reused.
     */
    private final ProtocolCallback chargeCallback = new SoftReference<ProtocolCallback>(new ProtocolCallback() {

        @Override
        public void onHandshake(String address) {
            super.onHandshake(address);
            deviceAddress = address;
            // Answers the handshake at once and sends the follow-up request one second later on
            // the UI thread, so it does not go out in the same moment as the login answer.
            BleUtils.INSTANCE.sendLoginAnswer(true, connectedDevice);
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    ThreadUtil.runOnUiThread(() -> {
                        BleUtils.INSTANCE.sendGetWhite(connectedDevice);
                    });
                }
            },1000);
        }

        @Override
        public void onBindSuccess() {
            super.onBindSuccess();
            // After the bind is acknowledged, the waiting dialog and the 30-second bind countdown
            // are dropped, so onFinish cannot pop up the failure dialog, and a fresh status is
            // requested.
            BleUtils.INSTANCE.sendCardAnswer(true, connectedDevice);
            BleStatusDialog.INSTANCE.dismissDialog();
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            requestStatus();
        }

        /**
         * 启动充电回调
         */
        @Override
        public void onStartCharge(boolean success) {
            super.onStartCharge(success);
            // dismissChargingDialog runs only after a delay (2.5 s on success, 1.5 s on failure), so the launch dialog
            // stays up while the pile changes state.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    ThreadUtil.runOnUiThread(() -> {
                        dismissChargingDialog();
                    });
                    if (!success) {
                        ToastUtil.showToast("启动充电失败，请插枪后重试");
                    }
                }
            },success ? 2500 : 1500);
        }

        /**
         * 充电状态反馈回调
         *
         * @param status
         */
        @Override
        public void onChargeStatus(ChargeInfo status) {
            super.onChargeStatus(status);
            // Polling starts only when the first status arrives, which means no periodic requests
            // go out before the pile has answered once.
            if (firstStatus) {
                // 启动定时刷新
                startPolling();
                firstStatus = false;
            }
            chargeStatus = status;
            // Picks the background image from the pile status: 3, 4 and 9 share one image, 5 has
            // its own, and every other value falls back to the default image.
            switch (chargeStatus.getClockStatus()) {
                case 3:
                case 4:
                    Glide.with(getContext()).load(R.drawable.private_connected).centerCrop().into(binding.background);
                    break;
                case 5:
                    Glide.with(getContext()).load(R.drawable.private_charging).centerCrop().into(binding.background);
                    break;
                case 9:
                    Glide.with(getContext()).load(R.drawable.private_connected).centerCrop().into(binding.background);
                    break;
                default:
                    Glide.with(getContext()).load(R.drawable.private_cut_line).centerCrop().into(binding.background);
                    break;
            }
            // The two checkboxes mirror the pile: the reservation box follows isConnected and the
            // plug-and-charge box follows isEnabled. The click handlers later read these boxes as
            // the current modes.
            binding.openTimeCheck.setChecked(chargeStatus.isConnected());
            binding.timeFrom.setSelected(true);
            binding.repeatText.setSelected(true);
            binding.openChargeCheck.setChecked(chargeStatus.isEnabled());
            // An empty end time is shown as the full-charge label, for example 22:00-充满; otherwise
            // it reads as a range such as 22:00-06:00.
            binding.timeFrom.setText(chargeStatus.getStartTime() + "-" + (chargeStatus.getEndTime().isEmpty() ? "充满" : chargeStatus.getEndTime()));
            binding.repeatText.setText("点击设置预约充电时间");

            TextView status0 = binding.pileStatus;
            SpanUtils statusSb = new SpanUtils();
            statusSb.append("充电桩：");
            statusSb.append(chargeStatus.getStatusText());
            statusSb.setForegroundColor(getResources().getColor(R.color.theme_color));
            status0.setText(statusSb.create());

            TextView chargeVolume = binding.chargeVolume;
            SpanUtils sb = new SpanUtils();
            // Voltage and current are each shown as a bold number at the sp_20 size.
            sb.append(String.valueOf(chargeStatus.getVoltage()));
            sb.setFontSize(getResources().getDimensionPixelSize(R.dimen.sp_20));
            sb.setBold();
            chargeVolume.setText(sb.create());
            TextView chargeCurrent = binding.chargeCurrent;
            SpanUtils sb1 = new SpanUtils();
            sb1.append(String.valueOf(chargeStatus.getCurrent()));
            sb1.setFontSize(getResources().getDimensionPixelSize(R.dimen.sp_20));
            sb1.setBold();
            chargeCurrent.setText(sb1.create());
            // 通过枪头状态 改变充电状态
            updateStartButton(chargeStatus.getClockStatus());
            // Must come after updateStartButton: plug-and-charge overrides whatever button text the state set and
            // disables the button.
            if (chargeStatus.isEnabled()) {
                binding.startChargeButton.setSelected(false);
                binding.startChargeButton.setText("即插即用开启中");
                binding.startChargeButton.setEnabled(false);
            }

            // A non-empty message holds the repeat days as digits 1 to 7, which getRepeatText
            // turns into a label; an empty message falls back to the prompt text.
            String repeat = chargeStatus.getMessage();
            if (repeat.isEmpty()) {
                binding.repeatText.setText("点击设置预约充电时间");
            } else {
                String week = getRepeatText(repeat);
                binding.repeatText.setText("循环预约：" + week);
            }
        }

        @Override
        public void onBindStart() {
            super.onBindStart();
            // Bind start opens the waiting dialog with a 30-second countdown; onBindSuccess
            // cancels it, and if it runs out the bind-failed dialog appears.
            startCountdown();
        }

        /**
         * 取消预约
         */
        @Override
        public void onCancelReserveResult(String status) {
            super.onCancelReserveResult(status);
            BleStatusDialog.INSTANCE.dismissDialog();
            String loginErrorMsg = "";
            // Only code 00 counts as success and requests fresh status; every other code, known or
            // not, ends with a failure toast built from the matching message.
            switch (status) {
                case "00":
                    loginErrorMsg = "取消预约充电成功";
                    ToastUtils.showShort(loginErrorMsg);
                    // 请求状态
                    requestStatus();
                    // The return skips the shared toast after the switch, because the success
                    // toast has already been shown.
                    return;
                case "01":
                    loginErrorMsg = "故障中，取消预约充电失败";
                    break;
                case "02":
                    loginErrorMsg = "充电中，取消预约充电失败";
                    break;
                case "03":
                    loginErrorMsg = "已被预约，取消预约充电失败";
                    break;
                case "04":
                    loginErrorMsg = "未插枪，取消预约充电失败";
                    break;
                case "05":
                    loginErrorMsg = "即插即充模式，取消预约失败";
                    break;
                default:
                    loginErrorMsg = "取消预约充电失败";
                    break;
            }
            ToastUtils.showShort(loginErrorMsg);
        }

        /**
         * 预约
         */
        @Override
        public void onReserveResult(String status) {
            super.onReserveResult(status);
            BleStatusDialog.INSTANCE.dismissDialog();
            String loginErrorMsg = "";
            // Uses the same code table as the cancel result: 00 shows success and refreshes, and
            // 01 to 05 and anything else give a failure toast.
            switch (status) {
                case "00":
                    loginErrorMsg = "预约充电成功";
                    // 请求状态
                    ToastUtils.showShort(loginErrorMsg);
                    requestStatus();
                    return;
                case "01":
                    loginErrorMsg = "故障中，预约充电失败";
                    break;
                case "02":
                    loginErrorMsg = "充电中，预约充电失败";
                    break;
                case "03":
                    loginErrorMsg = "已被预约，预约充电失败";
                    break;
                case "04":
                    loginErrorMsg = "未插枪，预约充电失败";
                    break;
                case "05":
                    loginErrorMsg = "即插即充模式，无法开启预约";
                    break;
                default:
                    loginErrorMsg = "预约充电失败";
                    break;
            }
            ToastUtils.showShort(loginErrorMsg);

        }

        /**
         * 即插即充回调
         */
        @Override
        public void onPlugAndChargeResult(boolean success) {
            super.onPlugAndChargeResult(success);
            BleStatusDialog.INSTANCE.dismissDialog();
            // Only a toast is shown here; the checkbox keeps the state the user clicked until the
            // next status report resets it from isEnabled.
            ToastUtil.showToast(success ? "即插即充设置成功" : "即插即充设置失败");
        }

        @Override
        public void onBindState(boolean bound) {
            super.onBindState(bound);
            // A bound pile is queried for status straight away; an unbound one is sent a bind
            // request, which leads into the bind flow with its countdown.
            if (bound) {
                requestStatus();
            } else {
                BleUtils.INSTANCE.sendBind(connectedDevice);
            }
        }

        /**
         * 停止充电回调
         */
        @Override
        public void onStopCharge(boolean success) {
            super.onStopCharge(success);
            // On success the dialog stays up for 4500 ms (1500 × 3); on failure it closes after
            // 1500 ms and a toast follows.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    ThreadUtil.runOnUiThread(() -> {
                        dismissChargingDialog();
                    });
                    if (!success) {
                        ToastUtil.showToast("停止充电失败");
                    }
                }
            },success ? 1500 * 3 : 1500);
        }

        @Override
        public void onLinkFailed() {
            super.onLinkFailed();
            // Either way every connection is dropped; the catch repeats disconnectAll in case the
            // dialog or toast call throws first.
            try {
                BleStatusDialog.INSTANCE.dismissDialog();
                bleManager.disconnectAll();
                ToastUtil.showToast("建立连接失败，请重试！");
            } catch (Exception e) {
                bleManager.disconnectAll();
            }
        }

        @Override
        public void onConnected() {
            super.onConnected();
            // Returns once the fragment is destroyed, so no binding access happens after teardown.
            if (destroyed) {
                return;
            }
            binding.connectType.setText("蓝牙已连接 >");
            binding.connectType.setTextColor(getResources().getColor(R.color.theme_color));
            binding.connectType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ble_light, 0, 0, 0);
            ToastUtil.showToast("蓝牙连接成功");
            BleStatusDialog.INSTANCE.dismissDialog();
        }
    }).get();

    /**
     * Scratch lists that getRepeatText rebuilds on every call, so their contents are valid only
     * right after that call.
     */
    private ArrayList<WeekBean> weekBeans = new ArrayList();
    private ArrayList<Integer> selectedDays = new ArrayList<>();
    private StringBuilder weekBuilder = new StringBuilder();

    @Override
    public void initPage(Bundle savedInstanceState) {
        // Reads the name passed to newInstance and makes the toolbar's navigation button pop this
        // page.
        Bundle arguments = getArguments();
        showDeviceName(arguments);
        binding.toolbar.setNavigationOnClickListener(view -> {
            onBackClick(view);
        });
    }

    private void onBackClick(View view) {
        pop();
    }

    @Override
    public void initListener() {
        // Every listed view reports to onWidgetClick, which dispatches on the view id.
        binding.setTimeItem.setOnClickListener(this);
        binding.startChargeButton.setOnClickListener(this);
        binding.openTimeCheck.setOnClickListener(this);
        binding.personAddIcon.setOnClickListener(this);
        binding.msgIcon.setOnClickListener(this);
        binding.connectType.setOnClickListener(this);
        binding.topText.setOnClickListener(this);
        binding.openChargeCheck.setOnClickListener(this);
        binding.settingIcon.setOnClickListener(this);
    }

    /**
     * 读取设备名并显示
     */
    private void showDeviceName(Bundle arguments) {
        // Also stores the name in deviceName, which searchBle matches against the names of
        // connected and scanned devices.
        deviceName = arguments.getString("deviceName");
        binding.deviceName.setText(deviceName);
    }

    @Override
    public void doBusiness() {
        // Bluetooth search starts when the page's business logic begins, so connecting is the
        // first thing the page does.
        searchBle();
    }

    /**
     * 蓝牙连接回调
     */
    private final BleConnectCallback bleCallback = new SoftReference<BleConnectCallback<BleDevice>>(new BleConnectCallback<BleDevice>() {
        // Ignores events after destruction; otherwise it tracks the device's state, keeping it
        // only while connected and clearing it while connecting or after a disconnect.
        @Override
        public void onConnectionChanged(BleDevice device) {
            if (destroyed) {
                return;
            }
            if (device.isConnected()) {
                connectedDevice = device;
            } else if (device.isConnecting()) {
                connectedDevice = null;
            } else if (device.isDisconnected()) {
                connectedDevice = null;
                try {
                    // The disconnect UI changes go through ThreadUtil.runOnUiThread; if posting
                    // throws, the status dialog is still dismissed.
                    ThreadUtil.runOnUiThread(() -> {
                        binding.connectType.setText("蓝牙断开连接 >");
                        binding.connectType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ble_normal, 0, 0, 0);
                        binding.connectType.setTextColor(getResources().getColor(R.color.grey_A6));
                        ToastUtil.showToast("蓝牙断开连接");
                        BleStatusDialog.INSTANCE.dismissDialog();
                    });
                } catch (Exception e) {
                    BleStatusDialog.INSTANCE.dismissDialog();
                }
            }
        }

        @Override
        public void onConnectFailed(BleDevice bleDevice, int errorCode) {
            super.onConnectFailed(bleDevice, errorCode);
            // Clearing the device here makes the click handlers report that Bluetooth must be
            // connected first.
            connectedDevice = null;
            BleStatusDialog.INSTANCE.dismissDialog();
            ToastUtil.showToast("蓝牙连接失败");
        }

        @Override
        public void onReady(BleDevice device) {
            super.onReady(device);
            // Once the device is ready, BleUtils gets both the device and chargeCallback, so the
            // protocol callbacks above start arriving.
            connectedDevice = device;
            BleUtils.INSTANCE.connectWithCallback(connectedDevice, chargeCallback);
        }
    }).get();

    @Override
    public void onWidgetClick(View view) {
        SupportFragment fragment;
        // Each action that talks to the pile first checks that the adapter is on and that a device
        // is held; on failure it shows a toast and returns.
        switch (view.getId()) {
            case R.id.person_add:
                openPileList();
                break;
            case R.id.set_time:
                if (!bleManager.isBleEnable() || connectedDevice == null) {
                    ToastUtil.showToast("请先连接蓝牙");
                    return;
                }
                // While plug-and-charge is on, the reservation page cannot be opened.
                if (binding.openChargeCheck.isChecked()) {
                    ToastUtil.showToast("即插即充模式，无法编辑预约");
                    return;
                }
                // The button text acts as the charge state; it must match the strings set in updateStartButton
                // exactly.
                String startStatus = binding.startChargeButton.getText().toString();
                if (startStatus.equals("停止充电")) {
                    ToastUtil.showToast("充电中无法预约");
                    return;
                }
                // With no status yet, the settings page opens empty; otherwise it opens prefilled
                // with the pile's current start, end, repeat days, mode and priority.
                if (chargeStatus == null) {
                    startForResult(new ReserveSettingFragment(), 222);
                    return;
                }
                fragment = ReserveSettingFragment.newInstance(chargeStatus.getStartTime(), chargeStatus.getEndTime(), chargeStatus.getMessage(), chargeStatus.getMode(),chargeStatus.getPriority());
                // The request code 222 routes the returned bundle to the reservation branch of
                // onFragmentResult.
                startForResult(fragment, 222);
                break;
            case R.id.start_charge:
                if (!bleManager.isBleEnable() || connectedDevice == null) {
                    ToastUtil.showToast("请先连接蓝牙");
                    return;
                }
                String chargeStatus1 = binding.startChargeButton.getText().toString();
                boolean checked1 = binding.openChargeCheck.isChecked();
                // The same button starts, stops or just reports a reservation, depending on the
                // text updateStartButton last set.
                switch (chargeStatus1) {
                    case "开始充电":
                        // With plug-and-charge on, manual start and stop are refused, because
                        // plugging or unplugging the gun controls charging then.
                        if (checked1) {
                            ToastUtil.showToast("即插即充模式，请插枪开启充电");
                            return;
                        }
                        startOrStopCharge(deviceAddress, true);
                        break;
                    case "停止充电":
                        if (checked1) {
                            ToastUtil.showToast("即插即充模式，请拔枪停止充电");
                            return;
                        }
                        startOrStopCharge(deviceAddress, false);
                        break;

                    // While a reservation is pending, the tap only shows a toast, and nothing at
                    // all happens when plug-and-charge is also on.
                    case "预约充电中":
                        if (checked1) {
                            return;
                        }
                        ToastUtil.showToast("预约充电中");
                        break;
                    default:
                        break;
                }
                break;
            case R.id.open_time:
                // The CheckBox has already toggled by the time the click arrives, so every
                // rejection path flips it back to undo the user's tap.
                CheckBox openTime = (CheckBox) view;
                if (!bleManager.isBleEnable() || connectedDevice == null) {
                    ToastUtil.showToast("请先连接蓝牙");
                    openTime.setChecked(!openTime.isChecked());
                    return;
                }
                String statusTime = binding.startChargeButton.getText().toString();
                if (statusTime.equals("停止充电")) {
                    ToastUtil.showToast("充电中无法预约");
                    openTime.setChecked(!openTime.isChecked());
                    return;
                }
                boolean emergency = binding.openChargeCheck.isChecked();
                if (emergency) {
                    ToastUtil.showToast("即插即充模式，无法开启预约");
                    openTime.setChecked(!openTime.isChecked());
                    return;
                }
                binding.timeFrom.setSelected(true);
                binding.repeatText.setSelected(true);
                boolean checked = openTime.isChecked();
                // Turning the box on needs both a known pile status and a reservation chosen
                // earlier on the settings page; without them the box is reset and the user is
                // asked to set a time.
                if (checked) {
                    if (chargeStatus != null && pendingBundle != null) {
                        // 发送预约时间
                        sendReservation(pendingBundle);
                    } else {
                        openTime.setChecked(false);
                        ToastUtil.showToast("请先设置预约时间");
                    }
                } else {
                    // 取消预约
                    pendingBundle = null;
                    // Turning the box off forgets the pending reservation, shows the waiting
                    // dialog and sends a cancel, which onCancelReserveResult answers.
                    BleStatusDialog.INSTANCE.show(this, 7);
                    BleUtils.INSTANCE.sendCancelSchedule(connectedDevice);
                }
                break;
            case R.id.open_charge:
                // The same flip-back pattern applies here; the mode may change only while the pile
                // is neither charging, reserved, nor showing a checked reservation box.
                CheckBox openCharge = (CheckBox) view;
                if (!bleManager.isBleEnable() || connectedDevice == null) {
                    ToastUtil.showToast("请先连接蓝牙");
                    openCharge.setChecked(!openCharge.isChecked());
                    return;
                }
                String status = binding.startChargeButton.getText().toString();
                if (status.equals("停止充电")) {
                    ToastUtil.showToast("充电中无法操作");
                    binding.openChargeCheck.setChecked(!openCharge.isChecked());
                    return;
                }
                if (status.equals("预约充电中")) {
                    ToastUtil.showToast("预约充电中无法操作");
                    binding.openChargeCheck.setChecked(!openCharge.isChecked());
                    return;
                }
                boolean openTimeChecked = binding.openTimeCheck.isChecked();
                if (openTimeChecked) {
                    ToastUtil.showToast("预约充电中无法操作");
                    binding.openChargeCheck.setChecked(!openCharge.isChecked());
                    return;
                }

                BleStatusDialog.INSTANCE.show(this, 6);
                // 发起请求
                BleUtils.INSTANCE.sendSetIp(openCharge.isChecked(), connectedDevice);
                break;
            case R.id.tv_top:
                pop();
                break;
            case R.id.tv_connect_type:
                // The text acts as the link state: a new search starts only when it does not read
                // as connected.
                if (!binding.connectType.getText().toString().equals("蓝牙已连接 >")) {
                    searchBle();
                }
                break;
            case R.id.setting:
                // The settings page opens from the parent fragment when one exists, so its result
                // with code 333 goes to whichever fragment started it.
                SupportFragment parentFragment = ((SupportFragment) getParentFragment());
                if (null != parentFragment)
                    parentFragment.startForResult(PileSettingFragment.newInstance(deviceName), 333);
                else startForResult(PileSettingFragment.newInstance(deviceName), 333);
                break;
            case R.id.iv_msg:
                parentFragment = ((SupportFragment) getParentFragment());
                if (null != parentFragment) parentFragment.start(new MessageFragment());
                else start(new MessageFragment());
                break;
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Always returns true, so the back press is reported as handled here; leaving the page
        // goes through the toolbar navigation or tv_top, both of which pop.
        return true;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // A settings result with data either returns to the pile list when the result code is 111,
        // or closes this page for any other code.
        if (requestCode == 333 && null != data) {
            if (resultCode == 111) {

                openPileList();
            } else {
                pop();
            }
        }
        // The branches below run only for result code -1 with non-null data; any other result ends
        // here.
        if (resultCode != -1 || null == data) {
            return;
        }
        switch (requestCode) {
            // Code 102 swaps in another device's arguments: the shown name and the stored
            // arguments are replaced, then status is requested.
            case 102:
                showDeviceName(data);
                setArguments(data);
                requestStatus();
                break;
            case 222:
                // The chosen reservation is kept for the checkbox path and also sent right away.
                pendingBundle = data;
                // 发起请求
                sendReservation(data);
                break;
        }
    }

    @Override
    public void onNewBundle(Bundle args) {
        // Reusing this fragment with new arguments updates only the shown name; the existing
        // connection is kept.
        super.onNewBundle(args);
        showDeviceName(args);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // While invisible, requestStatus sends nothing, so polling goes quiet without stopping the
        // timer.
        visible = false;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Re-reads the name from the arguments each time the page becomes visible, and flags a
        // turned-off adapter when it is not enabled.
        Bundle arguments = getArguments();
        showDeviceName(arguments);
        visible = true;
        if (!bleManager.isBleEnable()) {
            ThreadUtil.runOnUiThread(() -> {
                showBleDisabled();
            });
        }
    }


    /**
     * 跳转到充电桩列表
     */
    private void openPileList() {
        // The pile list replaces this page on the parent's stack if there is a parent, otherwise
        // on this fragment's own stack.
        SupportFragment parentFragment = ((SupportFragment) getParentFragment());
        if (null != parentFragment) {
            parentFragment.startWithPop(new LocalPileListFragment());
        } else {
            startWithPop(new LocalPileListFragment());
        }
    }

    private void sendReservation(Bundle dataBundle) {
        // The bundle carries HH:mm strings for start and end, a comma-style day string, an end
        // type and an hour count; endType and endHour default to 1 when missing.
        String chargeStartTime = dataBundle.getString("startTime");
        String chargeEndTime = dataBundle.getString("endTime");
        String weekStr = dataBundle.getString("weeks");
        int timeType = dataBundle.getInt("endType", 1);
        int endChargeHour = dataBundle.getInt("endHour", 1);
        // 是循环还是单次
        if (weekStr.isEmpty()) {
            String startTime = chargeStartTime + ":00";
            long currentTimeMillis = System.currentTimeMillis();
            // Takes today's date part from the default "yyyy-MM-dd HH:mm:ss" format and joins it
            // with the start time, giving a time today to compare with now.
            String[] dateStr = TimeUtils.millis2String(currentTimeMillis).split(" ");
            long startTimeMillis = TimeUtils.string2Millis(dateStr[0] + " " + startTime);

            // A start time that is not after now moves forward one day; for example, at 10:00 a
            // start of 08:30 becomes 08:30 tomorrow.
            if (startTimeMillis <= currentTimeMillis) {
                // 认为是明天
                startTimeMillis = TimeUtils.getMillis(startTimeMillis, 1, 86400000);
            }
            // End type 1 sends no end (0), type 4 ends endChargeHour hours after the start, and
            // type 5 ends at the chosen clock time; times go out as epoch seconds cast to int.
            switch (timeType) {
                case 1:
                    BleUtils.INSTANCE.sendSchedule((int) (startTimeMillis / 1000), 0, connectedDevice);
                    break;
                case 4:
                    long stopChargeTime = TimeUtils.getMillis(startTimeMillis, endChargeHour, 3600000);
                    BleUtils.INSTANCE.sendSchedule((int) (startTimeMillis / 1000), (int) (stopChargeTime / 1000), connectedDevice);
                    break;
                case 5:
                    String endTime = chargeEndTime + ":00";
                    // The end time is built for today, then moved by a day if the start had
                    // already passed today, and moved again if it is still not after the start.
                    // Example: at 10:00, start 22:00 and end 06:00 gives 06:00 tomorrow.
                    long endTimeMillis = TimeUtils.string2Millis(dateStr[0] + " " + endTime);
                    long startTimeMillis80 = TimeUtils.string2Millis(dateStr[0] + " " + startTime);

                    if (startTimeMillis80 <= currentTimeMillis) {
                        // 认为是明天
                        endTimeMillis = TimeUtils.getMillis(endTimeMillis, 1, 86400000);
                    }

                    if (endTimeMillis <= startTimeMillis) {
                        // 认为是明天
                        endTimeMillis = TimeUtils.getMillis(endTimeMillis, 1, 86400000);
                    }
                    BleUtils.INSTANCE.sendSchedule((int) (startTimeMillis / 1000), (int) (endTimeMillis / 1000), connectedDevice);
                    break;
            }
        } else {
            // 循环蓝牙设置
            // 转换开始时间
            String[] split = chargeStartTime.split(":");
            // Weekly schedules send the start as HHmm text, so 08:30 becomes 0830; this split
            // expects the start time in H:mm form with a colon.
            String startTime = split[0] + split[1];
            Log.e("demo:::startTime", startTime);
            // 转换星期
            String weeks = (weekStr.contains("6") ? "1" : "0") + (weekStr.contains("5") ? "1" : "0") + (weekStr.contains("4") ? "1" : "0") + (weekStr.contains("3") ? "1" : "0") + (weekStr.contains("2") ? "1" : "0") + (weekStr.contains("1") ? "1" : "0") + (weekStr.contains("7") ? "1" : "0");

            // The seven flags are read as binary in the order Sat, Fri, Thu, Wed, Tue, Mon, Sun.
            // Example: days 1 to 5 give 0011111 = 31 = "1f", and days 6 and 7 give 1000001 = 65 =
            // "41".
            int parseInt = Integer.parseInt(weeks, 2);
            String weekHex = Integer.toHexString(parseInt);
            // Pads the hex day mask to two characters, so Sunday alone (0000001 = 1) is sent as
            // "01".
            if (weekHex.length() == 1) {
                weekHex = "0" + weekHex;
            }

            // The second field is a duration in HHmm: 0000 for no end, whole hours for type 4, and
            // the computed span for type 5.
            switch (timeType) {
                case 1:
                    BleUtils.INSTANCE.sendScheduleNew(startTime, "0000", weekHex, connectedDevice);
                    break;
                case 4:
                    String chargeTime = "";
                    // The hour count gets "00" appended and a leading zero below 10, so 8 becomes
                    // 0800 and 12 becomes 1200.
                    chargeTime = endChargeHour + "00";
                    if (endChargeHour < 10) chargeTime = "0" + chargeTime;
                    BleUtils.INSTANCE.sendScheduleNew(startTime, chargeTime, weekHex, connectedDevice);
                    break;
                case 5:
                    // 指定结束时间
                    // 获取时间差，格式HHmm
                    String[] dateStr = TimeUtils.millis2String(System.currentTimeMillis()).split(" ");
                    // Both clock times are placed on today's date, and an end at or before the
                    // start counts as the next day.
                    long startTimeMillis = TimeUtils.string2Millis(dateStr[0] + " " + chargeStartTime + ":00");
                    long endTimeMillis = TimeUtils.string2Millis(dateStr[0] + " " + chargeEndTime + ":00");
                    if (endTimeMillis <= startTimeMillis) {
                        // 认为是明天
                        endTimeMillis = TimeUtils.getMillis(endTimeMillis, 1, 86400000);
                    }
                    // The span is split into whole hours and leftover minutes. Example: 22:00 to
                    // 06:30 is 8 h 30 min and is sent as 0830.
                    long timeDifference = endTimeMillis - startTimeMillis;
                    // 计算时间差的小时和分钟
                    long hours = timeDifference / (60 * 60 * 1000); // 毫秒转小时
                    long minutes = (timeDifference - (hours * 60 * 60 * 1000)) / (60 * 1000); // 毫秒转分钟
                    // 格式化时间差为 HHmm
                    StringBuilder formattedTimeDifference = new StringBuilder();
                    // 格式化小时，确保是两位数
                    if (hours < 10) {
                        formattedTimeDifference.append("0");
                    }
                    formattedTimeDifference.append(hours);
                    // 格式化分钟，确保是两位数
                    if (minutes < 10) {
                        formattedTimeDifference.append("0");
                    }
                    formattedTimeDifference.append(minutes);
                    BleUtils.INSTANCE.sendScheduleNew(startTime, formattedTimeDifference.toString(), weekHex, connectedDevice);
                    break;
            }
        }


    }

    private String getRepeatText(String repeatStr) {
        // 填充周期
        weekBeans.clear();
        // Each day's digit is searched for anywhere in the string, so "1,3" selects Monday and
        // Wednesday; selected days are numbered 1 to 7 from Monday.
        weekBeans.add(createWeekBean("周一", "1", repeatStr.contains("1") ? true : false));
        weekBeans.add(createWeekBean("周二", "2", repeatStr.contains("2") ? true : false));
        weekBeans.add(createWeekBean("周三", "3", repeatStr.contains("3") ? true : false));
        weekBeans.add(createWeekBean("周四", "4", repeatStr.contains("4") ? true : false));
        weekBeans.add(createWeekBean("周五", "5", repeatStr.contains("5") ? true : false));
        weekBeans.add(createWeekBean("周六", "6", repeatStr.contains("6") ? true : false));
        weekBeans.add(createWeekBean("周日", "7", repeatStr.contains("7") ? true : false));
        selectedDays.clear();
        for (int i = 0; i < weekBeans.size(); i++) {
            if (weekBeans.get(i).isSelect()) {
                selectedDays.add(i + 1);
            }
        }
        // Named groupings are checked before the list: none, all seven, exactly Sat and Sun, or
        // exactly Mon to Fri.
        if (selectedDays.isEmpty()) {
            return "请选择";
        }
        if (selectedDays.size() == 7) {
            return "每天";
        }
        // The size checks keep these labels exact, so days 6, 7 and 1 fall through to the joined
        // list instead of the weekend label.
        if (selectedDays.size() == 2 && selectedDays.contains(6) && selectedDays.contains(7)) {
            return "周末";
        }
        if (selectedDays.size() == 5 && selectedDays.contains(1) && selectedDays.contains(2) && selectedDays.contains(3) && selectedDays.contains(4) && selectedDays.contains(5)) {
            return "工作日";
        }
        weekBuilder.delete(0, weekBuilder.length());
        for (WeekBean item : weekBeans) {
            if (item.isSelect()) {
                weekBuilder.append(item.getWeek() + "、");
            }
        }
        // Drops the trailing separator, so Monday and Wednesday give 周一、周三; at least one day is
        // selected here because the empty case returned earlier.
        weekBuilder.delete(weekBuilder.length() - 1, weekBuilder.length());
        return weekBuilder.toString();
    }

    /**
     * The second argument becomes the type field, which holds the day's digit as text.
     */
    private WeekBean createWeekBean(String string, String string2, boolean b) {
        WeekBean weekBean = new WeekBean();
        weekBean.setWeek(string);
        weekBean.setSelect(b);
        weekBean.setType(string2);
        return weekBean;
    }

    private void showBleDisabled() {
        // Shows the disconnected link look plus a toast saying the phone's Bluetooth is off; the
        // held device is left untouched.
        binding.connectType.setText("蓝牙断开连接 >");
        binding.connectType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ble_normal, 0, 0, 0);
        binding.connectType.setTextColor(getResources().getColor(R.color.grey_A6));
        ToastUtil.showToast("手机蓝牙未开启");
    }


    /**
     * Bind countdown; it is cancelled and cleared in onBindSuccess and onStop, and replaced on
     * each startCountdown.
     */
    private CountDownTimer countDownTimer = null;

    /**
     * 开始搜索蓝牙
     */
    private void searchBle() {
        // 先检查权限
        if (PermissionUtils.isGranted(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            // 已有权限，直接执行
            if (bleManager.isBleEnable()) {
                // 先查找已连接的设备
                List<BleDevice> connectedDevices = bleManager.getConnectedDevices();
                // A device already connected under the same name is reused: the link is shown as
                // connected, chargeCallback is attached and status is requested, with no scan.
                for (BleDevice item : connectedDevices) {
                    if (item.getBleName().equals(deviceName)) {
                        // 已经连接，直接显示
                        binding.connectType.setText("蓝牙已连接 >");
                        binding.connectType.setTextColor(getResources().getColor(R.color.theme_color));
                        binding.connectType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ble_light, 0, 0, 0);
                        connectedDevice = item;
                        BleUtils.INSTANCE.setCallback(chargeCallback);
                        requestStatus();
                        return;
                    }
                }
                // 未查询到已经连接的设备，开始搜索
                bleManager.startScan(new BleScanCallback<BleDevice>() {
                    // The scan runs for 10 seconds; if it stops with no device held, the user is
                    // told the connection failed and the link shows as disconnected.
                    @Override
                    public void onStop() {
                        super.onStop();
                        if (connectedDevice == null){
                            try {
                                ThreadUtil.runOnUiThread(() -> {
                                    BleStatusDialog.INSTANCE.dismissDialog();
                                    ToastUtil.showToast("无法连接相关蓝牙，请重试");
                                    binding.connectType.setText("蓝牙断开连接 >");
                                    binding.connectType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ble_normal, 0, 0, 0);
                                    binding.connectType.setTextColor(getResources().getColor(R.color.grey_A6));
                                    ToastUtil.showToast("蓝牙断开连接");
                                });
                            } catch(Exception e){}
                        }
                    }

                    @Override
                    public void onLeScan(BleDevice bleDevice, int rssi, byte[] bytes) {
                        // Advertisements with no name are skipped; the first name equal to
                        // deviceName stops the scan and starts a connect through bleCallback.
                        if (bleDevice.getBleName() == null) return;
                        if (bleDevice.getBleName().equals(deviceName)) {
                            try {
                                connectedDevice = bleDevice;
                                bleManager.stopScan();
                                bleManager.connect(bleDevice, bleCallback);
                                BleStatusDialog.INSTANCE.show(ChargeFragment.this, 5);
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }, 10 * 1000);
            } else {
                ToastUtil.showToast("请打开蓝牙");
            }
        } else {
            // 没有权限，申请权限
            PermissionUtils permissionHelper = PermissionUtils.permission("LOCATION");
            // Without fine location permission, a request is made and a grant reruns searchBle
            // from the start; a denial only shows a toast.
            permissionHelper.callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {

                    searchBle();
                }

                @Override
                public void onDenied() {
                    ToastUtils.showShort("拒绝权限会导致蓝牙功能不可用,请前往设置手动打开");
                }
            });
            // 自定义权限申请视图(可根据需求进行更变)
            permissionHelper.rationale((activity, callback) -> {
                // The rationale step always calls again(false).
                callback.again(false);
            });
            permissionHelper.request();
        }

    }

    private void startOrStopCharge(String deviceAddress, boolean open) {
        // 先检查权限
        if (PermissionUtils.isGranted(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Uses the same permission gate as searchBle; on a grant the start or stop command is
            // sent, with no further check.
            sendStartOrStop(deviceAddress, open);
        } else {
            // 没有权限，申请权限
            PermissionUtils permissionHelper = PermissionUtils.permission("LOCATION");
            permissionHelper.callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {

                    sendStartOrStop(deviceAddress, open);
                }

                @Override
                public void onDenied() {
                    ToastUtil.showToast("拒绝权限会导致蓝牙功能无法使用");
                }
            });
            // 自定义权限申请视图(可根据需求进行更变)
            permissionHelper.rationale((activity, callback) -> {
                callback.again(false);
            });
            permissionHelper.request();
        }
    }

    private void sendStartOrStop(String deviceAddress, boolean open) {
        // The command goes out only while the held device is not disconnected; showStartingState
        // sets charging and opens the dialog before the request.
        if (connectedDevice != null && !connectedDevice.isDisconnected()) {
            showStartingState(open);
            BleUtils.INSTANCE.sendChargeStatus(open, connectedDevice);
        } else {
            ToastUtil.showToast("蓝牙连接失败");
        }
    }

    /**
     * 充电数据更新
     */
    private void startPolling() {
        // The tick runs every 1000 ms after a 1000 ms delay; a task left over from earlier is
        // cancelled before the new one is made.
        tickTimer = new Timer();
        if (tickTask != null) tickTask.cancel();
        tickTask = new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer thread; counters are bumped here, while view updates go
                // through uiHandler.
                tickCount++;
                if (charging) {
                    elapsedSeconds++;
                }
                // On every sixth tick the counter resets and status is requested, but only while
                // the page is visible.
                if (tickCount % 6 == 0) {
                    tickCount = 0;
                    // 发送获取状态请求
                    if (visible) {
                        requestStatus();
                    }
                }
                // chargeTimeView exists only after showChargingDialog has run.
                if (charging && chargeTimeView != null) {
                    // 刷新界面timer
                    elapsedText = TimeUtils.millis2String(elapsedSeconds * 1000, "mm:ss");
                    uiHandler.sendEmptyMessage(1);
                }
            }
        };
        tickTimer.schedule(tickTask, 1000, 1000);
    }

    private void cancelTimers() {
        // Stops both the timer and its task and clears them; onDestroy calls it.
        if (tickTimer != null) {
            tickTimer.cancel();
            tickTimer = null;
        }
        if (tickTask != null) {
            tickTask.cancel();
            tickTask = null;
        }
    }


    /**
     * 获取状态
     */
    private void requestStatus() {
        // Nothing is sent unless a device is held, connected and the page is visible; the request
        // carries the address learned at handshake.
        if (connectedDevice != null && connectedDevice.isConnected()) {
            if (!visible) {
                return;
            }
            BleUtils.INSTANCE.sendCheckStatus(deviceAddress, connectedDevice);
        }
    }

    /**
     * 开启充电状态
     */
    private boolean charging = false;

    private void closeHintDialog() {
        // Does nothing when no hint dialog exists or it is already closed.
        if (hintDialog != null && hintDialog.isShowing()) {
            hintDialog.dismiss();
        }
    }

    /**
     * 显示充电启动弹窗
     */
    private void showChargingDialog() {
        // The dialog cannot be cancelled by the user; dismissChargingDialog closes it. Its status and time views are
        // kept so showStartingState and the tick task can update them.
        chargingDialog = new WeakReference<>(
                new CustomDialog(_mActivity, R.layout.dialog_charge_launching)).get();
        // The dialog is built from the activity and cannot be closed by back press or by an
        // outside tap.
        chargingDialog.setCancelable(false);
        chargingDialog.setCanceledOnTouchOutside(false);
        chargingDialog.show();
        statusView = chargingDialog.findViewById(R.id.tvStatus);
        chargeTimeView = chargingDialog.findViewById(R.id.tv_time);
    }

    private void dismissChargingDialog() {
        if (chargingDialog != null && chargingDialog.isShowing()) {
            // Clears the charging flag and the elapsed count only when the dialog is really
            // showing, so a delayed second call does nothing.
            charging = false;
            elapsedSeconds = 0;
            chargingDialog.dismiss();
        }
    }

    private void updateStartButton(int pileStatus) {
        // Status values 4 and 5 show the stop label, 9 shows the disabled reservation label, and
        // every other value shows the enabled start label; onWidgetClick compares against these
        // exact strings.
        switch (pileStatus) {
            case 0:
                binding.startChargeButton.setSelected(true);
                binding.startChargeButton.setText("开始充电");
                binding.startChargeButton.setEnabled(true);
                break;
            case 1:
                binding.startChargeButton.setSelected(true);
                binding.startChargeButton.setText("开始充电");
                binding.startChargeButton.setEnabled(true);
                break;
            case 2:
                binding.startChargeButton.setSelected(true);
                binding.startChargeButton.setText("开始充电");
                binding.startChargeButton.setEnabled(true);
                break;
            case 3:
                binding.startChargeButton.setSelected(true);
                binding.startChargeButton.setText("开始充电");
                binding.startChargeButton.setEnabled(true);
                break;
            case 4:
                binding.startChargeButton.setSelected(false);
                binding.startChargeButton.setText("停止充电");
                binding.startChargeButton.setEnabled(true);
                break;
            case 5:
                binding.startChargeButton.setSelected(false);
                binding.startChargeButton.setText("停止充电");
                binding.startChargeButton.setEnabled(true);
                break;

            case 6:
                binding.startChargeButton.setSelected(true);
                binding.startChargeButton.setText("开始充电");
                binding.startChargeButton.setEnabled(true);
                break;
            case 7:
                binding.startChargeButton.setSelected(true);
                binding.startChargeButton.setText("开始充电");
                binding.startChargeButton.setEnabled(true);
                break;
            case 9:
                binding.startChargeButton.setSelected(false);
                binding.startChargeButton.setText("预约充电中");
                binding.startChargeButton.setEnabled(false);
                break;
            default:
                binding.startChargeButton.setSelected(true);
                binding.startChargeButton.setText("开始充电");
                binding.startChargeButton.setEnabled(true);
                break;
        }

    }

    /**
     * 请求失败
     */
    private void showBindFailedDialog() {
        // The retry dialog's cancel and commit buttons are wired as listener buttons; cancel drops
        // every connection, and commit closes the dialog and sends the bind request again.
        CustomDialog restoreDialog =
                new CustomDialog(_mActivity, R.layout.dialog_bind_failed,
                        new int[]{R.id.tv_cancel, R.id.tv_commit},
                        false,
                        false);
        restoreDialog.show();
        restoreDialog.setCancelable(false);
        restoreDialog.setListener(new CustomDialog.OnButtonClickListener() {
            @Override
            public void onButtonClick(CustomDialog customDialog, View item) {
                switch (item.getId()) {
                    case R.id.tv_cancel:
                        // 断开连接
                        bleManager.disconnectAll();
                        customDialog.cancel();
                        break;
                    case R.id.tv_commit:
                        // 重试
                        customDialog.cancel();
                        BleUtils.INSTANCE.sendBind(connectedDevice);
                        break;
                }
            }
        });
    }

    /**
     * 开启倒计时
     */
    private void startCountdown() {
        // Any running countdown is cancelled first, so only one 30-second countdown can drive the
        // dialog at a time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new SoftReference<CountDownTimer>(new CountDownTimer(30 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Remaining time is shown as whole seconds, counting down from about 29 to 1 in
                // steps of 1000 ms.
                String s = String.valueOf(millisUntilFinished / 1000);
                BleStatusDialog.INSTANCE.updateRemainder(s);
            }

            @Override
            public void onFinish() {
                // Running out of time closes the waiting dialog and offers the retry dialog.
                BleStatusDialog.INSTANCE.dismissDialog();
                showBindFailedDialog();
            }
        }).get();
        // The waiting dialog is shown before the countdown starts, so the first tick has a dialog
        // to update.
        BleStatusDialog.INSTANCE.show(this, 4);
        countDownTimer.start();
    }

    /**
     * 显示启动/结束充电弹窗
     */
    private void showStartingState(boolean type) {
        // Setting charging before the dialog opens makes the tick task start counting seconds; the
        // dialog then shows a start or stop label and 00:00.
        charging = true;
        showChargingDialog();
        setShowLoading(true);
        if (statusView != null) {
            statusView.setText(!type ? "结束充电中……" : "启动充电中……");
        }
        if (chargeTimeView != null) chargeTimeView.setText("00:00");
    }

    /**
     * Set in onDestroy; the link callbacks check it before they touch views.
     */
    private Boolean destroyed = Boolean.FALSE;

    @Override
    public void onDestroy() {
        // Marks the fragment destroyed before the tick timer is cancelled, so link callbacks that
        // arrive later return early.
        destroyed = Boolean.TRUE;
        cancelTimers();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the protocol listener from BleUtils when the view goes away, so status
        // callbacks stop reaching this page.
        BleUtils.INSTANCE.clearCallback();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen stops any scan still running and drops the bind countdown, so its
        // onFinish cannot show the retry dialog later.
        if (bleManager.isScanning()) {
            bleManager.stopScan();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
