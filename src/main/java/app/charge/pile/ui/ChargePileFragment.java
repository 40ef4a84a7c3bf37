/*
 * Shows one charging pile and lets the user start or stop charging, book a charging time and
 * switch plug-and-play, over one of two paths chosen by isOnline. On the server path refreshData
 * loads a ChargeDetail and bindPileInfo draws it. On the Bluetooth path refreshData asks the pile
 * for its status through BleUtils, and bleCallback.onChargeInfoUpdated draws the answer. A detail
 * with connect way "03" starts searchBle, which scans, connects via bleScanCallback and hands the
 * device to bleCallback; scan, connect or permission failures end in scheduleSwitchTo4G. A
 * one-second timer reloads every sixth tick and feeds the charging dialog's clock, and isActive
 * pauses reloads while another page covers this one.
 */
package app.charge.pile.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ToastUtils;
import com.contrarywind.view.WheelView;
import com.example.zdj.R;
import com.umeng.analytics.MobclickAgent;
import com.ralvolor.mvp.global.base.App;
import com.ralvolor.mvp.global.base.BaseFragment;
import com.ralvolor.mvp.global.base.SupportFragment;
import com.ralvolor.mvp.model.ChargeDetail;
import com.ralvolor.mvp.model.PileEdit;
import com.ralvolor.mvp.model.PlugAndPlay;
import com.ralvolor.mvp.model.StartResultBean;
import com.ralvolor.mvp.model.WeekBean;
import com.ralvolor.mvp.util.ToastUtil;

import app.api.ApiRequests;
import app.ble.protocol.BleUtils;
import app.ble.protocol.ChargeInfo;
import app.ble.protocol.PileCallback;
import app.ble.dialog.BleTipDialog;
import ble.dialog.BleStatusDialog;
import ble.dialog.CustomDialog;
import app.main.MainFragment;
import app.charge.ui.LocalPileListFragment;
import app.firmware.upgrade.MessageFragment;
import app.databinding.ChargePileBinding;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;
import app.util.ThreadUtil;

import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.blankj.utilcode.util.BusUtils;
import androidx.constraintlayout.widget.ConstraintSet;
import com.rxjava.rxlife.RxLife;
import io.reactivex.rxjava3.disposables.Disposable;
import com.google.gson.JsonSyntaxException;
import com.google.gson.JsonObject;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class ChargePileFragment extends BaseFragment {

    /**
     * Inflated in getContentView and set to null in destoryBinding; almost every on-page update in
     * this class, including those from network and Bluetooth callbacks, writes through it.
     */
    public ChargePileBinding binding;
    /**
     * Pile code read from the "data" argument in onBundleArgs; it keys the detail, booking, bind
     * and plug-and-play requests and the Bluetooth status query.
     */
    private String pileCode;
    /**
     * Latest server detail, null until the first onDetailLoaded; the click handlers and isPileBusy
     * check it for null, while bindPileInfo, the booking requests and onChargeInfoUpdated read it
     * directly.
     */
    private ChargeDetail chargeDetail;
    /**
     * Created on first use in showNetFailedDialog and reused after that, so one net-failure dialog
     * serves the whole fragment.
     */
    private CustomDialog netFailedDialog;
    /**
     * True until the first bindPileInfo. While it is true, refreshData shows the loading view and
     * onSupportVisible skips its reload, and turning it false is what makes startPolling run only
     * once.
     */
    private boolean firstLoad = true;
    /**
     * Carries the clock text from the polling timer's thread to the thread this Handler was
     * created on; the timer writes elapsedText first and then sends message 1, and handleMessage
     * copies the text into the charging dialog.
     */
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            timeView.setText(elapsedText);
        }
    };
    /**
     * Status and clock views of the current charging dialog, looked up again each time
     * showChargingDialog builds a new dialog.
     */
    private TextView statusView;
    private TextView timeView;
    private CustomDialog chargingDialog;
    /**
     * Set by showStartingState and cleared by dismissChargingDialog; while it is set, each polling
     * tick adds one second to elapsedSeconds.
     */
    private boolean isChargingFlag;
    /**
     * Runs from 1 to 6 and is reset to 0 on the sixth tick, which is also when the data is
     * reloaded.
     */
    private int tickCount;//刷新计数
    /**
     * Seconds since the charging dialog opened; set back to 0 only when dismissChargingDialog
     * closes a dialog that is showing.
     */
    private int elapsedSeconds;//充电计时
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Last formatted clock text, written on the timer thread and read by timeHandler.
     */
    private String elapsedText;
    private CustomDialog couponDialog;
    /**
     * Whether the last request was a start (true) or a stop (false); showResultToast uses it to
     * choose both the toast text and the delay.
     */
    private boolean isImmediateStart;
    /**
     * Cleared in bindPileInfo for an older pile whose booking switch is on; while it is false and
     * the pile is not in repeat mode, updateStartButton returns early and leaves the button as
     * bindPileInfo set it.
     */
    private boolean bookingEnabled = true;
    /**
     * False while another page is on top or the fragment is invisible; refreshData, the reload in
     * the polling timer and the error handlers skip their work while it is false.
     */
    private boolean isActive = true;
    /**
     * True only when the latest status code is "11"; it lets updateStartButton run even when
     * bookingEnabled is false.
     */
    private boolean isRepeatMode;
    private CustomDialog moreDialog;
    private CustomDialog startDialog;
    /**
     * Taken from the detail's isNew flag "Y". Newer piles edit bookings through
     * ReserveSettingFragment and sendBookingUpdate, older ones through the wheel picker and
     * scheduleBooking, and only newer piles show layoutNewPile.
     */
    private boolean isNewPile;
    /**
     * Counts socket timeouts and refused connections for Bluetooth piles; the net-failure dialog
     * opens when the count reaches exactly 2, so a third or later failure does not open it again.
     */
    private int errorCount = 0;
    private Boolean isBluetoothDevice=false;
    /**
     * TRUE selects the server path and FALSE the Bluetooth path. It becomes FALSE when the
     * detail's connect way is "03", when result 334 answers request 333 or when onBleConnected
     * fires, and TRUE again in switchTo4G.
     */
    private Boolean isOnline = Boolean.TRUE;
    /**
     * Set first thing in onDestroy, so the Bluetooth callbacks that check it return before
     * touching the view.
     */
    private Boolean isDestroyed = Boolean.FALSE;

    /**
     * The SoftReference only wraps the value for a moment: get() is called at once, and the final
     * field keeps a strong reference to the Ble instance.
     */
    private final Ble<BleDevice> bluetoothManager = (Ble) new SoftReference<>(Ble.getInstance()).get();
    /**
     * Cleared by switchTo4G; while it is null, set_time opens an empty booking page and the
     * offline booking switch refuses to turn on.
     */
    private ChargeInfo deviceStatus = null;//蓝牙连接查询返回的状态数据，主要用于循环预约时查看weeks
    /**
     * Filled from the booking page result in onFragmentResultInternal and cleared by switchTo4G;
     * offline, open_time replays it through restoreSchedule when the switch is turned on.
     */
    private Bundle pendingArgs = null;  //预约和循环预约下发时需要填充的startTime，endTime，week等
    /**
     * Reset to false in onSupportVisible, so the net-failure dialog can appear again once the page
     * comes back.
     */
    private Boolean isDismissed = false;//是否手动取消了网络连接失败提示框

    private void onNavBack(View view) {
        pop();
    }

    /**
     * Moving a start wheel means the user picked an explicit start, so start-now is turned off and
     * greyed; the end wheels do the same for until-full through onEndHourSelected and
     * onEndMinuteSelected.
     */
    private void onHourSelected(TextView textView, int index) {
        setImmediateOff(textView);
    }

    private void onMinuteSelected(TextView textView, int index) {
        setImmediateOff(textView);
    }

    private void onEndHourSelected(TextView textView, int index) {
        setStartTabOff(textView);
    }

    private void onEndMinuteSelected(TextView textView, int index) {
        setStartTabOff(textView);
    }

    /**
     * A click on the tab that is already active does nothing; only a click on the hidden tab flips
     * isStartTimeMode through toggleTimeTab.
     */
    private void onStartTimeClick(LinearLayout layout, LinearLayout layout1, TextView textView, TextView textView1, View view) {
        if (isStartTimeMode) {
            return;
        }
        toggleTimeTab(layout, layout1, textView, textView1);
    }

    /**
     * Mirror of onStartTimeClick: it acts only while the start tab is the active one.
     */
    private void onEndTimeClick(LinearLayout layout, LinearLayout layout1, TextView textView, TextView textView1, View view) {
        if (!isStartTimeMode) {
            return;
        }
        toggleTimeTab(layout, layout1, textView, textView1);
    }

    /**
     * Flips the start-now flag that scheduleBooking sends as chargeNow, and restyles the button:
     * theme text on a light background when on, grey text when off.
     */
    private void toggleImmediate(TextView textView, View view) {
        isImmediateMode = !isImmediateMode;
        textView.setTextColor(getResources().getColor(isImmediateMode ? R.color.circle_theme : R.color.grey_ad));
        textView.setBackgroundColor(Color.parseColor(isImmediateMode ? "#FFEEF8F8" : "#FFF5F5F5"));
    }

    /**
     * Same for the until-full flag, which scheduleBooking sends as chargeTypeCode "01" when it is
     * on and "05" when it is off.
     */
    private void toggleFullMode(TextView textView, View view) {
        isFullMode = !isFullMode;
        textView.setBackgroundColor(Color.parseColor(isFullMode ? "#FFEEF8F8" : "#FFF5F5F5"));
        textView.setTextColor(getResources().getColor(isFullMode ? R.color.circle_theme : R.color.grey_ad));
    }

    /**
     * Formats each wheel's current index with two digits and joins hour and minute, e.g. indices 7
     * and 5 give "07:05"; the end wheels' adapters start at 0, so their index is the value shown.
     * The picker closes after the booking request has been sent.
     */
    private void onConfirmTime(WheelView hourView, WheelView minuteView, WheelView endHourView, WheelView endMinuteView, String onOff, View view) {
        String startTimeString = String.format("%02d", hourView.getCurrentItem()) + ":" +
                String.format("%02d", minuteView.getCurrentItem());
        String endTimeString = String.format("%02d", endHourView.getCurrentItem()) + ":" +
                String.format("%02d", endMinuteView.getCurrentItem());
        scheduleBooking(startTimeString, endTimeString, onOff);
        timePicker.dismiss();
    }

    /**
     * Server answer to a plug-and-play change: the toast follows the returned flag, not the
     * requested one, and the reload redraws the switch from the new detail.
     */
    private void onInstantResult(PlugAndPlay plugAndPlay) {
        BleStatusDialog.INSTANCE.dismissDialog();
        ToastUtil.showToast(plugAndPlay.getPlugAndPlay().equals("Y") ? "即插即充已开启" : "即插即充已关闭");
        refreshData();
    }

    /**
     * Result of scheduleBooking; only an "ON" request gets a success toast, and both cases reload
     * so the button and time range follow the server.
     */
    private void onBookingResult(String onOff, PileEdit pileEdit) {
        if (onOff.equals("ON")) {
            ToastUtil.showToast("预约充电成功");
        }
        dismissLoading();
        refreshData();
    }

    private void onBookingError(Throwable throwable) {
        onError(throwable);
    }

    /**
     * Builds the custom picker layout handed to TimePickerBuilder. The end wheels get 0–23 and
     * 0–59 adapters and do not wrap. Unless until-full is on, they start at the stored end time,
     * which must be an "HH:mm" string, e.g. "22:30" splits into items 22 and 30.
     */
    private void bindTimeViews(String onOff, View v) {
        LinearLayout layoutStartTime = v.findViewById(R.id.ll_time_start);
        LinearLayout layoutEndTime = v.findViewById(R.id.ll_time_end);
        TextView tvStartTime = v.findViewById(R.id.tv_time_start);
        TextView tvEndTime = v.findViewById(R.id.tv_time_end);
        TextView tvImmediate = v.findViewById(R.id.tv_immediate);
        TextView tvFull = v.findViewById(R.id.tv_full);
        TextView tvSure = v.findViewById(R.id.tv_sure);

        tvStartTime.setOnClickListener(view-> onStartTimeClick(layoutStartTime, layoutEndTime, tvStartTime, tvEndTime, view));
        tvEndTime.setOnClickListener(view-> onEndTimeClick(layoutStartTime, layoutEndTime, tvStartTime, tvEndTime, view));

        WheelView wvHour = v.findViewById(R.id.hour);
        WheelView wvMinute = v.findViewById(R.id.min);
        WheelView wvHourEnd = v.findViewById(R.id.hour_end);
        WheelView wvMinuteEnd = v.findViewById(R.id.min_end);
        wvHourEnd.setAdapter(new NumericWheelAdapter(0, 23));
        wvHourEnd.setGravity(Gravity.CENTER);
        wvHourEnd.setCyclic(false);
        wvMinuteEnd.setAdapter(new NumericWheelAdapter(0, 59));
        wvMinuteEnd.setGravity(Gravity.CENTER);
        wvMinuteEnd.setCyclic(false);
        if (!isFullMode) {
            String endChargeTime = chargeDetail.getEndChargeTime();
            String[] split = endChargeTime.split(":");
            wvHourEnd.setCurrentItem(Integer.parseInt(split[0]));
            wvMinuteEnd.setCurrentItem(Integer.parseInt(split[1]));
        }

        // The two option buttons first take the style of the current flags, then each wheel gets a
        // listener that clears the matching flag when it moves.
        tvImmediate.setTextColor(getResources().getColor(isImmediateMode ? R.color.circle_theme : R.color.grey_ad));
        tvImmediate.setBackgroundColor(Color.parseColor(isImmediateMode ? "#FFEEF8F8" : "#FFF5F5F5"));
        tvFull.setBackgroundColor(Color.parseColor(isFullMode ? "#FFEEF8F8" : "#FFF5F5F5"));
        tvFull.setTextColor(getResources().getColor(isFullMode ? R.color.circle_theme : R.color.grey_ad));
        wvHour.setOnItemSelectedListener(index-> onHourSelected(tvImmediate, index));
        wvMinuteEnd.setOnItemSelectedListener(index-> onEndMinuteSelected(tvFull, index));
        wvMinute.setOnItemSelectedListener(index-> onMinuteSelected(tvImmediate, index));
        wvHourEnd.setOnItemSelectedListener(index-> onEndHourSelected(tvFull, index));

        tvImmediate.setOnClickListener(view-> toggleImmediate(tvImmediate, view));
        tvFull.setOnClickListener(view-> toggleFullMode(tvFull, view));
        // Confirm reads all four wheels at the moment of the click, together with the onOff that
        // was passed to showTimePicker.
        tvSure.setOnClickListener(view-> onConfirmTime(wvHour, wvMinute, wvHourEnd, wvMinuteEnd, onOff, view));
    }

    /**
     * Stores the week in which the multi-user dialog was dismissed; onDetailLoaded shows the
     * dialog again only once getCurrentWeekNumber is larger than this value.
     */
    private void saveWeekPref() {
        SPUtils.getInstance().put("key_week", getCurrentWeekNumber());
    }

    /**
     * Code "00" is ignored, so it changes neither repeat mode nor the button.
     */
    public void updateStatus(String pileStatusCode) {
        LogUtils.i(TAG, " status: " + pileStatusCode);
        if (StringUtils.equals(pileStatusCode, "00")) return;
        updateRepeatFlag(pileStatusCode);
        updateStartButton(pileStatusCode);
    }

    private void updateRepeatFlag(String pileStatusCode) {
        isRepeatMode = "11".equals(pileStatusCode);
    }

    /**
     * Counts only for Bluetooth piles and only SocketTimeoutException or ConnectException; any
     * other failure, or a pile that is not Bluetooth, returns without counting.
     */
    private void handleNetError(Throwable throwable) {
        if (!isBluetoothDevice || !(throwable instanceof SocketTimeoutException || throwable instanceof ConnectException)) {
            return;
        }
        errorCount++;
        if (errorCount == 2) {
            showNetFailedDialog();
        }
    }

    /**
     * Cancel hides the dialog and sets isDismissed, which keeps it closed until onSupportVisible
     * clears the flag. Commit opens the local pile list, through the parent fragment when there is
     * one, after setting isActive to false so that polling stops reloading behind it.
     */
    private void onNetFailedClick(CustomDialog dialog, View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                netFailedDialog.dismiss();
                isDismissed = Boolean.TRUE;
                break;
            case R.id.tv_commit:
                netFailedDialog.dismiss();
                Fragment fragment = getParentFragment();
                isActive = false;
                if (fragment != null) {
                    ((SupportFragment) getParentFragment()).start(new LocalPileListFragment());
                } else {
                    start(new LocalPileListFragment());
                }
                break;
        }
    }

    /**
     * The dialog cannot be cancelled, so only its two buttons close it; the listener is set again
     * on each show and replaces the previous one.
     */
    private void showNetFailedDialog() {
        if (isDismissed) {
            return;
        }
        if (netFailedDialog == null) {
            netFailedDialog = new CustomDialog(_mActivity, R.layout.net_failed, new int[]{R.id.tv_cancel, R.id.tv_commit}, false);
        }
        netFailedDialog.setCancelable(false);
        netFailedDialog.show();
        netFailedDialog.setListener((dialog, view) -> onNetFailedClick(dialog, view));
    }

    /**
     * Error path for start, stop and bind requests: besides the message, it drops the loading
     * state and closes the charging dialog, so isChargingFlag is cleared and the clock stops
     * counting.
     */
    private void onLoadError(Throwable throwable) {
        if (!isActive) return;
        handleNetError(throwable);
        setShowLoading(false);
        dismissChargingDialog();
        showErrorMsg(throwable);
    }

    /**
     * Maps a server status code to the start button. "12" and "13" give the booked text,
     * unselected and disabled; "11" and "19" give the stop text, unselected; any other code gives
     * the start text, selected. Online, a selected button starts charging on click and an
     * unselected one stops it. E.g. "19" gives the stop text, selected false, and the last check
     * enables it. Nothing changes when neither repeat mode nor bookingEnabled is set.
     */
    private void updateStartButton(String pileStatusCode) {
        if (!isRepeatMode && !bookingEnabled) {
            return;
        }
        String start = "开始充电";
        String stop = "停止充电";
        boolean selected = true;
        switch (pileStatusCode) {
            case "12":
            case "13":
                selected = false;
                start = "预约充电中";
                binding.btnStartCharge.setEnabled(false);
                break;
            case "11":
            case "19":
                selected = false;
                start = stop;
                break;
        }
        binding.btnStartCharge.setSelected(selected);
        binding.btnStartCharge.setText(start);
        if (!"12".equals(pileStatusCode) && !"13".equals(pileStatusCode)) {
            binding.btnStartCharge.setEnabled(true);
        }
    }

    /**
     * Pile protocol callbacks, which onReady passes to BleUtils.connectWithCallback; as with
     * bluetoothManager, get() is called at once and the field holds the strong reference.
     */
    private final PileCallback bleCallback = new SoftReference<PileCallback>(new PileCallback(){
        @Override
        public void onLoginRequest(String pileCode) {
            super.onLoginRequest(pileCode);
            BleUtils.INSTANCE.sendLoginAnswer(true,bleDevice);
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    ThreadUtil.runOnUiThread(() -> sendWhiteList());
                }

                private void sendWhiteList() {
                    BleUtils.INSTANCE.sendGetWhite(bleDevice);
                }
            },1000L);
        }

        @Override
        public void onCardRequest() {
            super.onCardRequest();
            BleUtils.INSTANCE.sendCardAnswer(true,bleDevice);
            BleStatusDialog.INSTANCE.dismissDialog();
            if (connectTimer!=null){
                connectTimer.cancel();
                connectTimer=null;
            }
            refreshData();
        }

        @Override
        public void onStopCharge(boolean success) {
            super.onStopCharge(success);
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    ThreadUtil.runOnUiThread(() -> dismissChargingDialog());
                    if (!success){
                        ToastUtil.showToast("停止充电失败");
                    }
                }
            },success?4500L:1500L);
        }

        @Override
        public void onStartCharge(boolean success) {
            super.onStartCharge(success);
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    ThreadUtil.runOnUiThread(() -> dismissChargingDialog());
                    if (!success) {
                        ToastUtil.showToast("启动充电失败，请插枪后重试");
                    }
                }
            },success?2500L:1500L);
        }

        @Override
        public void onBookingStatus(String status) {
            super.onBookingStatus(status);
            String message;
            switch (status) {
                case "00":
                    sendBookingUpdate(startTime, endTime, weeks, endType, endHour, "N","ON");
                    return;
                case "01":
                    message = "故障中，预约充电失败";
                    break;
                case "02":
                    message = "充电中，预约充电失败";
                    break;
                case "03":
                    message = "已被预约，预约充电失败";
                    break;
                case "04":
                    message = "未插枪，预约充电失败";
                    break;
                default:
                    message = "预约充电失败";
            }
            ToastUtils.showShort(message);
        }

        @Override
        public void onCancelBookingStatus(String status) {
            super.onCancelBookingStatus(status);
            String message;
            switch (status) {
                case "00":
                    sendBookingUpdate(startTime, endTime, weeks, endType, endHour, "N","OFF");
                    return;
                case "01":
                    message = "故障中，取消预约充电失败";
                    break;
                case "02":
                    message = "充电中，取消预约充电失败";
                    break;
                case "03":
                    message = "已被预约，取消预约充电失败";
                    break;
                case "04":
                    message = "未插枪，取消预约充电失败";
                    break;
                default:
                    message = "取消预约充电失败";
            }
            ToastUtils.showShort(message);
        }

        @Override
        public void onInstantSetResult(boolean isSuccess) {
            super.onInstantSetResult(isSuccess);
            ToastUtil.showToast(isSuccess ?"即插即充设置成功" :"即插即充设置失败");
        }

        @Override
        public void onBindStatusChanged(boolean isBound) {
            super.onBindStatusChanged(isBound);
            if (isBound) {//绑定成功才查询电桩详情
                refreshData();
            }else {
                BleUtils.INSTANCE.sendBind(bleDevice);
            }
        }

        @Override
        public void onChargeInfoUpdated(ChargeInfo chargeInfo) {
            super.onChargeInfoUpdated(chargeInfo);
            deviceStatus = chargeInfo;
            int imageRes;
            switch(deviceStatus.getClockStatus()){
                case 9:
                    imageRes = R.drawable.private_connected;
                    break;
                case 5:
                    imageRes = R.drawable.private_charging;
                    break;
                case 3:
                case 4:
                    imageRes = R.drawable.private_connected;
                    break;
                default:
                    imageRes = R.drawable.private_cut_line;
                    break;
            }
            ((RequestBuilder) Glide.with(getContext()).load(imageRes).centerCrop()).into(binding.ivPile);
            binding.cbOpenTime.setChecked(deviceStatus.isConnected());
            binding.tvTimeRange.setSelected(true);
            binding.tvScheduleHint.setSelected(true);

            binding.cbPlugAndPlay.setChecked(deviceStatus.isEnabled());
            binding.tvTimeRange.setText(deviceStatus.getStartTime()+"-"+(deviceStatus.getEndTime().isEmpty()?"充满":deviceStatus.getEndTime()));
            binding.tvScheduleHint.setText("点击设置预约充电时间");
            SpanUtils statusSpan = new SpanUtils();
            statusSpan.append("充电桩：");
            statusSpan.append(deviceStatus.getStatusText());
            statusSpan.setForegroundColor(getResources().getColor(chargeDetail.getTextColor()));
            binding.tvChargingStatus.setText(statusSpan.create());
            SpanUtils voltageSpan = new SpanUtils();
            voltageSpan.append(String.valueOf(deviceStatus.getVoltage()));
            voltageSpan.setFontSize(getResources().getDimensionPixelSize(R.dimen.sp_20));
            voltageSpan.setBold();
            binding.tvVoltage.setText(voltageSpan.create());
            SpanUtils currentSpan = new SpanUtils();
            currentSpan.append(String.valueOf(deviceStatus.getCurrent()));
            currentSpan.setFontSize(getResources().getDimensionPixelSize(R.dimen.sp_20));
            currentSpan.setBold();
            binding.tvCurrent.setText(currentSpan.create());
            // The button is set from the clock status first; the plug-and-play check below then
            // overrides it.
            updateStartButtonState(deviceStatus.getClockStatus());
            if(deviceStatus.isEnabled()){
                binding.btnStartCharge.setSelected(false);
                binding.btnStartCharge.setText("即插即用开启中");
                binding.btnStartCharge.setEnabled(false);
            }
            // Here getMessage holds the repeat-week digits, and an empty string means no repeating
            // booking.
            String weeks = deviceStatus.getMessage();
            if(weeks.isEmpty()){
                binding.tvScheduleHint.setText("点击设置预约充电时间");
                return;
            }
            String weekStr =formatWeekDays(weeks);
            binding.tvScheduleHint.setText("循环预约："+weekStr);
        }

        @Override
        public void onBleReconnect() {
            super.onBleReconnect();
            startCountdown();
        }

        @Override
        public void onBleConnected() {
            super.onBleConnected();
            if (isDestroyed){
                return;
            }
            isOnline = Boolean.FALSE;
            binding.tvConnectStatus.setText("蓝牙已连接 >");
            binding.tvConnectStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ble_light, 0, 0, 0);
            ToastUtil.showToast("蓝牙连接成功");
            BleStatusDialog.INSTANCE.dismissDialog();
        }
    }).get();

    /**
     * Status 4 and 5 give an enabled stop button, 9 gives a disabled booked button, and any other
     * status gives an enabled, selected start button.
     */
    private void updateStartButtonState(int clockStatus) {
        switch (clockStatus){
            case 4:
            case 5:
                binding.btnStartCharge.setSelected(false);
                binding.btnStartCharge.setText("停止充电");
                binding.btnStartCharge.setEnabled(true);
                break;
            case 9:
                binding.btnStartCharge.setSelected(false);
                binding.btnStartCharge.setText("预约充电中");
                binding.btnStartCharge.setEnabled(false);
                break;
            default:
                binding.btnStartCharge.setSelected(true);
                binding.btnStartCharge.setText("开始充电");
                binding.btnStartCharge.setEnabled(true);
                break;
        }
    }

    /**
     * Builds a new dialog on each call that cannot be cancelled; the WeakReference is read at once
     * and chargingDialog holds the dialog, so only dismissChargingDialog closes it. The two views
     * are looked up after show().
     */
    private void showChargingDialog() {
        CustomDialog customDialog = new WeakReference<>(new CustomDialog(_mActivity, R.layout.dialog_charge_launching)).get();
        chargingDialog = customDialog;
        chargingDialog.setCancelable(false);
        chargingDialog.setCanceledOnTouchOutside(false);
        chargingDialog.show();
        statusView = (TextView) chargingDialog.findViewById(R.id.tvStatus);
        timeView = (TextView) chargingDialog.findViewById(R.id.tv_time);
    }

    /**
     * Does nothing while the dialog is already showing. The condition passes for a push offer or a
     * coupon that has a picture: coupon without a picture fails, coupon with a picture passes,
     * push without a coupon passes, neither fails. App.IS_SHOW_COUPON is set on the first show and
     * blocks every later show while it stays true.
     */
    private void showCouponDialog() {
        if (couponDialog != null && couponDialog.isShowing()) return;
        if ((chargeDetail.isCoupon() || chargeDetail.isAliPush()) &&
                (!chargeDetail.isCoupon() || !TextUtils.isEmpty(chargeDetail.getCouponPicture()))) {
            if (App.IS_SHOW_COUPON) return;
            CustomDialog customDialog = new WeakReference<>(new CustomDialog(_mActivity, R.layout.dialog_discount_coupon, new int[]{R.id.iv_close, R.id.tv_go_ali}, false, false)).get();
            couponDialog = customDialog;
            couponDialog.setCancelable(false);
            couponDialog.setCanceledOnTouchOutside(false);
            couponDialog.show();
            MobclickAgent.onEvent(_mActivity, "key_zfb_show");
            App.IS_SHOW_COUPON = true;
            ImageView ivCoupon = (ImageView) couponDialog.findViewById(R.id.iv_coupon);
            ConstraintLayout layout = (ConstraintLayout) couponDialog.findViewById(R.id.cl_layout);
            // The push variant shows a bundled drawable with the image box set to a 145:135 ratio;
            // the coupon variant loads the picture path appended to the server's base address.
            if (chargeDetail.isAliPush()) {
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(layout);
                constraintSet.setDimensionRatio(ivCoupon.getId(), "145:135");
                constraintSet.applyTo(layout);
            }
            Glide.with(getContext())
                    .load(chargeDetail.isAliPush() ? Integer.valueOf(R.drawable.ic_zfb)
                            : "http://pile-service.example:6777/" + chargeDetail.getCouponPicture())
                    .into(ivCoupon);
            // Close only dismisses the dialog. The other button dismisses it, logs an analytics
            // event and opens either the push link or the coupon's own link in a viewing activity.
            couponDialog.setListener(new CustomDialog.OnButtonClickListener() {
                @Override
                public void onButtonClick(CustomDialog dialog, View view) {
                    switch (view.getId()) {
                        case R.id.iv_close:
                            couponDialog.dismiss();
                            break;
                        case R.id.tv_go_ali:
                            couponDialog.dismiss();
                            MobclickAgent.onEvent(_mActivity, "key_zfb_click");
                            Intent intent = new Intent("android.intent.action.VIEW",
                                    Uri.parse(chargeDetail.isAliPush() ? "https://ur.alipay.com/_3wZZavHoQ2P5atZU8PVTIQ" : chargeDetail.getAliLinkAddress()));
                            startActivity(intent);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Common error path: counts network failures, shows the message, and closes the loading view
     * and the Bluetooth status dialog; it is skipped while the page is inactive.
     */
    private void onError(Throwable throwable) {
        if (!isActive) return;
        handleNetError(throwable);
        showErrorMsg(throwable);
        dismissLoading();
        BleStatusDialog.INSTANCE.dismissDialog();
    }

    /**
     * Shown when the 30 s countdown ends. Retry sends the bind request again over the open
     * connection; cancel drops every Bluetooth connection and returns to the server path.
     */
    private void showBindFailedDialog() {
        final CustomDialog customDialog = new CustomDialog(_mActivity, R.layout.dialog_bind_failed, new int[]{R.id.tv_cancel, R.id.tv_commit}, false, false);
        customDialog.show();
        customDialog.setCancelable(false);
        customDialog.setListener(new CustomDialog.OnButtonClickListener() {
            @Override
            public void onButtonClick(CustomDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.tv_commit:
                        customDialog.cancel();
                        BleUtils.INSTANCE.sendBind(bleDevice);
                        break;
                    case R.id.tv_cancel:
                        bluetoothManager.disconnectAll();
                        scheduleSwitchTo4G();
                        customDialog.cancel();
                        break;
                }
            }
        });
    }

    @Override
    public void destoryBinding() {
        dismissMoreDialog();
        BusUtils.unregister(this);
        binding =null;
    }

    /**
     * Created once together with its listener; later calls only show it again.
     */
    private void showMoreDialog() {
        if (moreDialog == null) {
            moreDialog = new CustomDialog(_mActivity, R.layout.more_pile_dialog, new int[]{R.id.tv_sure, R.id.tv_cancel}, false, false);
            moreDialog.setCancelable(false);
            moreDialog.setListener((dialog, view) -> onMoreDialogClick(dialog, view));
        }
        moreDialog.show();
    }

    /**
     * Cancel or close stores the week so the dialog waits for a later week; confirm binds the pile
     * without storing the week.
     */
    private void onMoreDialogClick(CustomDialog dialog, View view) {
        switch (view.getId()) {
            case R.id.close:
            case R.id.tv_cancel:
                moreDialog.dismiss();
                saveWeekPref();
                break;
            case R.id.tv_sure:
                moreDialog.dismiss();
                bindPile();
                break;
        }
    }

    @Override
    public void doBusiness() {
        refreshData();
    }

    /**
     * The pile code is stored under "data" and the name under "pileName"; onBundleArgs reads them
     * back.
     */
    public static ChargePileFragment newInstance(String data, String pileName) {
        Bundle bundle = new Bundle();
        ChargePileFragment fragment = new ChargePileFragment();
        bundle.putSerializable("data", data);
        bundle.putSerializable("pileName", pileName);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reads the pile code from the arguments built by newInstance, or from a bundle passed back as
     * a page result.
     */
    public void onBundleArgs(Bundle bundle) {
        pileCode = bundle.getString("data");
        bundle.getString("pileName");
    }

    /**
     * Error path for the detail request; it first re-enables the booking switch that open_time
     * disables while its request runs.
     */
    private void onBleError(Throwable throwable) {
        if (!isActive) return;
        binding.cbOpenTime.setEnabled(true);
        handleNetError(throwable);
        onError(throwable);
    }

    /**
     * Confirmation shown before a start; it is built once, and only its confirm button calls
     * bookNow.
     */
    private void showStartDialog() {
        if (startDialog == null) {
            startDialog = new CustomDialog(_mActivity, R.layout.start_charge_dialog, new int[]{R.id.tv_sure, R.id.tv_cancel, R.id.close}, false, false);
            startDialog.setCancelable(false);
            startDialog.setListener((dialog, view) -> onStartDialogClick(dialog, view));
        }
        startDialog.show();
    }

    private void onStartDialogClick(CustomDialog dialog, View view) {
        switch (view.getId()) {
            case R.id.close:
            case R.id.tv_cancel:
                startDialog.dismiss();
                break;
            case R.id.tv_sure:
                startDialog.dismiss();
                bookNow();
                break;
        }
    }

    private void onStartResult(StartResultBean resultBean) {
        showResultToast(resultBean);
    }

    /**
     * The start button stays disabled from subscription until doFinally runs enableStartButton, so
     * it cannot be tapped again while the start request runs.
     */
    private void onBleConnecting(Disposable disposable) {
        binding.btnStartCharge.setEnabled(false);
    }

    private void enableStartButton() {
        binding.btnStartCharge.setEnabled(true);
    }

    /**
     * The running 30 s Bluetooth countdown, or null; onCardRequest, onStop and a new
     * startCountdown cancel it.
     */
    private CountDownTimer connectTimer =null;

    /**
     * Cancels any running countdown and starts a new 30 s one that ticks every second. Each tick
     * shows the whole seconds left, e.g. 12400 ms left shows "12". If the handshake has not
     * cancelled it by the end, the status dialog closes and the bind-failed dialog opens.
     */
    private void startCountdown() {
        if (connectTimer != null) {
            connectTimer.cancel();
        }
        connectTimer = new SoftReference<>(new CountDownTimer(30000L, 1000L) {
            @Override
            public void onTick(long l) {
                String remainder = String.valueOf(l / 1000L);
                BleStatusDialog.INSTANCE.updateRemainder(remainder);
            }

            @Override
            public void onFinish() {
                BleStatusDialog.INSTANCE.dismissDialog();
                showBindFailedDialog();
            }
        }).get();
        BleStatusDialog.INSTANCE.show(this, 4);
        connectTimer.start();
    }

    private void onRestartResult(StartResultBean resultBean) {
        showResultToast(resultBean);
    }

    /**
     * Only a Boolean result shows a toast; any other type just closes the loading view.
     */
    private void onBindResult(Object o) {
        dismissLoading();
        if (o instanceof Boolean) {
            ToastUtil.showToast(((Boolean) o) ? "绑定成功" : "绑定失败");
        }
    }

    /**
     * Result of sendBookingUpdate: closes the status dialog that it opened, shows a toast only for
     * "ON", and reloads.
     */
    private void onBookingSubmitted(String onOff, PileEdit pileEdit) {
        BleStatusDialog.INSTANCE.dismissDialog();
        if (onOff.equals("ON")) {
            ToastUtil.showToast("预约充电成功");
        }
        setShowLoading(false);
        dismissLoading();
        refreshData();
    }

    private void onBookingFailed(Throwable throwable) {
        onError(throwable);
    }

    /**
     * chargeDetail is set before showCouponDialog and bindPileInfo because both read it. Connect
     * way "03" moves the page to Bluetooth and starts the scan. The multi-user dialog shows when
     * more than one phone uses the pile and the stored week is lower than the current one; with
     * nothing stored, the default -1 is lower than any week number.
     */
    private void onDetailLoaded(ChargeDetail bean) {
        dismissLoading();
        binding.cbOpenTime.setEnabled(true);
        chargeDetail = bean;
        showCouponDialog();
        this.isNewPile = bean.getIsNew().equals("Y");
        isBluetoothDevice = bean.getIsBluetooth().equals("Y");
        bean.getConnectWay().contains("03");
        bindPileInfo();
        if (bean.getConnectWay().equals("03")){
            isOnline = Boolean.FALSE;
            searchBle();
        }
        if (bean != null && bean.getUserPhoneCount() > 1 && SPUtils.getInstance().getInt("key_week", -1) < getCurrentWeekNumber()) {
            showMoreDialog();
        }
    }

    /**
     * Draws a ChargeDetail on the page and sets the button. Each value box shows "--" when its
     * field is empty. The time range shows "即刻" for start-now and "充满" for until-full: both flags
     * on give "即刻-充满", and both off give the stored times, such as "08:00-12:00".
     */
    private void bindPileInfo() {
        binding.tvConnectStatus.setVisibility(View.GONE);
        binding.layoutNewPile.setVisibility(isNewPile ? View.VISIBLE : View.GONE);
        binding.cbPlugAndPlay.setChecked(chargeDetail.getPlugAndPlay().equals("Y"));
        // While timePicker.isShowing() is true, the two mode flags keep the values set in the picker.
        // Otherwise every periodic refresh would reset them from the server.
        if (timePicker == null || !timePicker.isShowing()) {
            isImmediateMode = "ON".equals(chargeDetail.getChargeNow());
            isFullMode = "01".equals(chargeDetail.getChargeTypeCode());
        }
        LogUtils.dTag("pile", "immediate2::" + isImmediateMode + "--full2::" + isFullMode);
        binding.tvPileName.setText(chargeDetail.getPileName());
        binding.tvPileCode.setText("电桩编号：" + chargeDetail.getPileCode());
        binding.cbOpenTime.setChecked(chargeDetail.isChecked());
        binding.tvTimeRange.setSelected(true);
        binding.tvScheduleHint.setSelected(true);
        binding.tvTimeRange.setText((isImmediateMode ? "即刻" : chargeDetail.getStartChargeTime()) + "-" + (isFullMode ? "充满" : chargeDetail.getEndChargeTime()));
        binding.tvScheduleHint.setText(!chargeDetail.isChecked() ? "单击此处修改预约时间" : chargeDetail.getTimeSpan() + "后将启动充电桩");
        SpanUtils chargeTimeSpan = new SpanUtils();
        chargeTimeSpan.append(chargeDetail == null || TextUtils.isEmpty(chargeDetail.getChargeHourMinute()) ? "--" : chargeDetail.getChargeHourMinute());
        chargeTimeSpan.setFontSize(getResources().getDimensionPixelSize(R.dimen.sp_20));
        chargeTimeSpan.setBold();
        binding.tvChargeTime.setText(chargeTimeSpan.create());
        SpanUtils chargeTimeLabelSpan = new SpanUtils();
        chargeTimeLabelSpan.append("充电时长");
        chargeTimeLabelSpan.append("(H)");
        chargeTimeLabelSpan.setFontSize(getResources().getDimensionPixelSize(R.dimen.sp_8));
        binding.tvChargeTimeLabel.setText(chargeTimeLabelSpan.create());
        SpanUtils chargeValueSpan = new SpanUtils();
        chargeValueSpan.append(chargeDetail == null || TextUtils.isEmpty(chargeDetail.getChargeVal()) ? "--" : chargeDetail.getChargeVal());
        chargeValueSpan.setFontSize(getResources().getDimensionPixelSize(R.dimen.sp_20));
        chargeValueSpan.setBold();
        binding.tvChargeValue.setText(chargeValueSpan.create());
        SpanUtils chargeValueLabelSpan = new SpanUtils();
        chargeValueLabelSpan.append("充电量");
        chargeValueLabelSpan.append("(k·Wh)");
        chargeValueLabelSpan.setFontSize(getResources().getDimensionPixelSize(R.dimen.sp_8));
        binding.tvChargeValueLabel.setText(chargeValueLabelSpan.create());
        SpanUtils voltageSpan = new SpanUtils();
        voltageSpan.append(chargeDetail == null || TextUtils.isEmpty(chargeDetail.getCurrentU()) ? "--" : chargeDetail.getCurrentU());
        voltageSpan.setFontSize(getResources().getDimensionPixelSize(R.dimen.sp_20));
        voltageSpan.setBold();
        binding.tvVoltage.setText(voltageSpan.create());
        SpanUtils voltageLabelSpan = new SpanUtils();
        voltageLabelSpan.append("充电电压");
        voltageLabelSpan.append("(V)");
        voltageLabelSpan.setFontSize(getResources().getDimensionPixelSize(R.dimen.sp_8));
        binding.tvVoltageLabel.setText(voltageLabelSpan.create());
        SpanUtils currentSpan = new SpanUtils();
        currentSpan.append(chargeDetail == null || TextUtils.isEmpty(chargeDetail.getCurrentI()) ? "--" : chargeDetail.getCurrentI());
        currentSpan.setFontSize(getResources().getDimensionPixelSize(R.dimen.sp_20));
        currentSpan.setBold();
        binding.tvCurrent.setText(currentSpan.create());
        SpanUtils currentLabelSpan = new SpanUtils();
        currentLabelSpan.append("充电电流");
        currentLabelSpan.append("(A)");
        currentLabelSpan.setFontSize(getResources().getDimensionPixelSize(R.dimen.sp_8));
        binding.tvCurrentLabel.setText(currentLabelSpan.create());
        ((RequestBuilder) Glide.with(getContext()).load(getImageRes()).centerCrop()).into(binding.ivPile);
        SpanUtils statusSpan = new SpanUtils();
        statusSpan.append("充电桩：");
        statusSpan.append(chargeDetail.getPileStatusDetailName());
        statusSpan.setForegroundColor(getResources().getColor(chargeDetail.getTextColor()));
        binding.tvChargingStatus.setText(statusSpan.create());
        // Polling starts after the first successful bind rather than when the page is created, and
        // it starts only once.
        if (firstLoad) {
            startPolling();
            firstLoad = false;
        }

        // Button order: an older pile with booking on is forced into the booked state with "13"
        // unless it is in repeat mode. bookingEnabled is then cleared, so the
        // refreshStatusFromPile call just after leaves that state alone; in repeat mode the real
        // code is applied instead. Plug-and-play on overrides both.
        updateRepeatFlag(chargeDetail.getPileStatusDetailCode());
        bookingEnabled = true;
        if (!isNewPile && chargeDetail.isChecked()) {
            if (!isRepeatMode) {
                updateStartButton("13");
            }
            bookingEnabled = false;
        }
        refreshStatusFromPile();

        if (chargeDetail.getPlugAndPlay().equals("Y")){
            binding.btnStartCharge.setSelected(false);
            binding.btnStartCharge.setText("即插即用开启中");
            binding.btnStartCharge.setEnabled(false);
        }
        // getWeeks holds the repeat-week digits; an empty string means a one-off booking.
        String weeks = chargeDetail.getWeeks();
        if(weeks.isEmpty()){
            binding.tvScheduleHint.setText("点击设置预约充电时间");
            return;
        }
        String weekStr =formatWeekDays(weeks);
        binding.tvScheduleHint.setText("循环预约："+weekStr);

    }

    private void refreshStatusFromPile() {
        if (chargeDetail == null) return;
        String pileStatusDetailCode = chargeDetail.getPileStatusDetailCode();
        updateStartButton(pileStatusDetailCode);
    }

    /**
     * Sends chargeOff with the current order number and shows the stopping text. The result
     * reaches onRestartResult, which toasts after a 5 s delay.
     */
    private void startNow() {
        JsonObject params = new JsonObject();
        params.addProperty("userPhone", SPUtils.getInstance().getString("key_phone"));
        params.addProperty("pileCode", chargeDetail.getPileCode());
        params.addProperty("port", chargeDetail.getGunPort());
        params.addProperty("orderNo", chargeDetail.getOrderNo());
        params.addProperty("pileType", "01");
        params.addProperty("loginType", "02");
        params.addProperty("versionFlag", "4");
        // The dialog opens before the request is sent, so its clock runs while the stop is
        // pending.
        showStartingState(false);
        ApiRequests.chargeOff(params)
                .to(RxLife.to(this))
                .subscribe(beans -> onRestartResult(beans), throwable -> onLoadError(throwable));
    }

    private void refreshData() {
        // isActive stops reloads while another page is on top. Online, the detail comes from the
        // server. Offline, the pile is asked for status over Bluetooth, nothing is sent while the
        // device is still being scanned for or connected, and the page falls back to 4G once the
        // device has disconnected.
        if (!isActive) return;
        if (firstLoad) {
            showLoading();
        }
        if (isOnline) {
            ApiRequests.getChargeDetail(SPUtils.getInstance().getString("key_phone"), pileCode)
                    .to(RxLife.to(this))
                    .subscribe(detail -> onDetailLoaded(detail), throwable -> onBleError(throwable));
        } else {
            if (bleDevice==null||bleDevice.isConnecting()) {
                return;
            }
            if (bleDevice.isDisconnected()) {
                scheduleSwitchTo4G();
            }else {
                if (!isActive) return;
                BleUtils.INSTANCE.sendCheckStatus(pileCode,bleDevice);
            }
        }
    }

    /**
     * Asks the server to start charging through chargeOn and shows the starting state first.
     */
    private void bookNow() {
        JsonObject params = new JsonObject();
        params.addProperty("userPhone", SPUtils.getInstance().getString("key_phone"));
        params.addProperty("pileCode", chargeDetail.getPileCode());
        params.addProperty("port", chargeDetail.getGunPort());
        params.addProperty("pileType", "01");
        params.addProperty("chargeMode", "1");
        params.addProperty("source", "02");
        params.addProperty("loginType", "02");
        params.addProperty("versionFlag", "4");
        showStartingState(true);
        ApiRequests.chargeOn(params)
                .doOnSubscribe(disposable -> onBleConnecting(disposable))
                .doFinally(() -> enableStartButton())
                .to(RxLife.to(this))
                .subscribe(beans -> onStartResult(beans), throwable -> onLoadError(throwable));
    }

    /**
     * Binds the current user to this pile on the server; onBindResult reports the outcome.
     */
    private void bindPile() {
        showLoading();
        ApiRequests.bindPileNow(SPUtils.getInstance().getString("key_phone"),pileCode)
                .to(RxLife.to(this))
                .subscribe(o -> onBindResult(o), throwable -> onLoadError(throwable));
    }

    /**
     * Opens a new charging dialog with the start or stop text and a "00:00" clock, and sets
     * isChargingFlag so that polling counts seconds from this point.
     */
    private void showStartingState(boolean starting) {
        isImmediateStart = starting;
        isChargingFlag = true;
        showChargingDialog();
        setShowLoading(true);
        if (statusView != null) {
            statusView.setText(!starting ? "结束充电中……" : "启动充电中……");
        }
        if (timeView != null) {
            timeView.setText("00:00");
        }
    }

    /**
     * Week of the year under the Chinese locale's week rules; onDetailLoaded compares it with the
     * stored value, e.g. stored 10 and current 11 show the multi-user dialog again.
     */
    private int getCurrentWeekNumber() {
        return Calendar.getInstance(Locale.CHINESE).get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * Status "22" on a Bluetooth pile blocks the action and opens the net-failure dialog; every
     * other case, including no detail yet, lets the action through.
     */
    private boolean isPileBusy() {
        if (chargeDetail == null) return false;
        if (chargeDetail.getPileStatusDetailCode().equals("22")&&isBluetoothDevice) {
            showNetFailedDialog();
            return true;
        }
        return false;
    }


    /**
     * Needs a connected device while the page is on the Bluetooth path; otherwise it returns to 4G
     * with a toast and sends nothing.
     */
    private void connectBleAndStart(String code, boolean isStart) {
        if(bleDevice==null||isOnline||bleDevice.isDisconnected()){
            scheduleSwitchTo4G();
            ToastUtil.showToast("蓝牙连接失败，已切换4G");
            return;
        }
        showStartingState(isStart);
        BleUtils.INSTANCE.sendChargeStatus(isStart,bleDevice);
    }

    /**
     * Ticks every second after a one-second delay, on the Timer's own thread. Every sixth tick
     * reloads while the page is active, so roughly every 6 s. While charging, the clock text is
     * built from elapsedSeconds, e.g. 75 s becomes 75000 ms, shown as "01:15" in a whole-hour time
     * zone, and passed to timeHandler.
     */
    private void startPolling() {
        timer = new Timer();
        TimerTask existingTimerTask = this.timerTask;
        if (existingTimerTask != null) {
            existingTimerTask.cancel();
        }
        this.timerTask = new TimerTask() {
            @Override
            public void run() {
                tickCount++;
                if (isChargingFlag) {
                    elapsedSeconds++;
                }
                if (tickCount % 6 == 0) {
                    tickCount = 0;
                    if (isActive) {
                        refreshData();
                    }
                }
                if (isChargingFlag && timeView != null) {
                    elapsedText = TimeUtils.millis2String(elapsedSeconds * 1000L, "mm:ss");
                    timeHandler.sendEmptyMessage(1);
                }
            }
        };
        timer.schedule(this.timerTask, 1000L, 1000L);
    }

    /**
     * Stops the polling timer and its task; onDestroy calls it.
     */
    private void cancelTimers() {
        Timer timerRef = this.timer;
        if (timerRef != null) {
            timerRef.cancel();
            this.timer = null;
        }
        TimerTask timerTaskRef = this.timerTask;
        if (timerTaskRef != null) {
            timerTaskRef.cancel();
            this.timerTask = null;
        }
    }

    /**
     * Posts the result after 0 s for a start or 5 s for a stop (5 × 1000 = 5000 ms). A start shows
     * the remark and a stop shows the step name; the charging dialog then closes and the data
     * reloads.
     */
    private void showResultToast(final StartResultBean resultBean) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setShowLoading(false);
                dismissLoading();
                try {
                    ToastUtil.showToast(isImmediateStart ? resultBean.getRemark() : resultBean.getChargeStepName());
                    dismissChargingDialog();
                    refreshData();
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }, (isImmediateStart ? 0 : 5) * 1000);
    }

    private void dismissMoreDialog() {
        Dialog dialogRef = this.moreDialog;
        if (dialogRef != null && dialogRef.isShowing()) {
            this.moreDialog.dismiss();
        }
    }

    /**
     * Only a dialog that is showing resets isChargingFlag and elapsedSeconds; if it is already
     * gone, the flag keeps its value.
     */
    private void dismissChargingDialog() {
        Dialog dialogRef = this.chargingDialog;
        if (dialogRef != null && dialogRef.isShowing()) {
            isChargingFlag = false;
            elapsedSeconds = 0;
            this.chargingDialog.dismiss();
        }
    }

    /**
     * Posts switchTo4G to the UI thread, so Bluetooth, scan and timer callbacks can call it
     * whatever thread they run on.
     */
    private void scheduleSwitchTo4G() {
        ThreadUtil.runOnUiThread(() -> switchTo4G());
    }

    /**
     * Drops the Bluetooth-only state (device status and pending booking args) and shows the 4G
     * label; bleDevice keeps whatever the connection callbacks last set.
     */
    private void switchTo4G() {
        try {
            isOnline = Boolean.TRUE;
            deviceStatus = null;
            pendingArgs = null;
            binding.tvConnectStatus.setText("4G已连接 >");
            binding.tvConnectStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_4g, 0, 0, 0);
        } catch (Exception e) {
        }
    }

    /**
     * Stops reloading and asks the parent MainFragment to show its empty-pile view.
     */
    private void openPersonAdd() {
        isActive = false;
        MainFragment mainFragment = (MainFragment) getParentFragment();
        if (mainFragment != null) {
            mainFragment.showEmptyPile();
        }
    }

    /**
     * Opens pile settings for result 111, but only when both the parent fragment and the detail
     * exist.
     */
    private void openSettings() {
        SupportFragment fragment = (SupportFragment) getParentFragment();
        if (fragment == null || chargeDetail == null) return;
        isActive = false;
        fragment.startForResult(PileSettingFragment.newInstance(chargeDetail.getPileCode(),
                chargeDetail.getPileName(), chargeDetail.getIsBluetooth().equals("Y")), 111);
    }

    /**
     * Booking page result (222): kept in pendingArgs so the offline switch can send it again
     * later, then applied at once.
     */
    private void onFragmentResultInternal(Bundle data) {
        pendingArgs = data;
        restoreSchedule(data);
    }

    /**
     * Settings result (111): the parent shows its empty-pile view.
     */
    private void onLocalResultInternal() {
        MainFragment mainFragment = (MainFragment) getParentFragment();
        if (mainFragment != null) {
            mainFragment.showEmptyPile();
        }
    }

    /**
     * Result 102 carries a new pile code; it replaces the arguments and reloads for that pile.
     */
    private void onMoreResultInternal(Bundle data) {
        setArguments(data);
        onBundleArgs(data);
        refreshData();
    }

    /**
     * isDestroyed is set before disconnectAll, so connection callbacks that check it and are fired
     * by the disconnect return early.
     */
    @Override
    public void onDestroy() {
        isDestroyed = Boolean.TRUE;
        bluetoothManager.disconnectAll();
        cancelTimers();
        super.onDestroy();
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        binding =ChargePileBinding.inflate(inflater,container,false);
        return binding.getRoot();
    }

    @Override
    public void initListener() {
        binding.btnSetTime.setOnClickListener(this);
        binding.btnPersonAdd.setOnClickListener(this);
        binding.btnStartCharge.setOnClickListener(this);
        binding.cbOpenTime.setOnClickListener(this);
        binding.btnWhiteList.setOnClickListener(this);
        binding.btnSetting.setOnClickListener(this);
        binding.tvConnectStatus.setOnClickListener(this);
        binding.tvAli.setOnClickListener(this);
        binding.cbPlugAndPlay.setOnClickListener(this);
        binding.ivMessage.setOnClickListener(this);
        // The Bluetooth tip asks the connected pile for its white list.
        binding.tvBleTip.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                BleUtils.INSTANCE.sendGetWhite(bleDevice);
            }
        });

    }

    @Override
    public void initPage(Bundle state) {
        onBundleArgs(getArguments());
        binding.toolbar.setNavigationOnClickListener(view-> onNavBack(view));
    }

    /**
     * The 333/334 check runs before the RESULT_OK guard because 334 is not RESULT_OK (-1); it
     * moves the page to Bluetooth and scans. The other results need RESULT_OK and non-null data.
     */
    private void onSuccess(int requestCode, int resultCode, Bundle data) {
        if (resultCode == 334 && requestCode == 333) {
            isOnline = Boolean.FALSE;
            searchBle();
        }
        if (resultCode != Activity.RESULT_OK || data == null) return;
        switch (requestCode) {
            case 111:
                onLocalResultInternal();
                break;
            case 222:
                onFragmentResultInternal(data);
                break;
            case 102:
                onMoreResultInternal(data);
                break;
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        onSuccess(requestCode, resultCode, data);
    }

    @Override
    public void onNewBundle(Bundle bundle) {
        super.onNewBundle(bundle);
    }

    /**
     * Cancels the countdown so that its end cannot open the bind-failed dialog while the page is
     * stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        CountDownTimer countDownTimer = connectTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            connectTimer = null;
        }
    }

    /**
     * Click dispatcher. The booking, plug-and-play and start actions check isPileBusy first, and
     * several of them read the start button's text as the current charging state.
     */
    @Override
    public void onWidgetClick(View v) {
        String pileStatusDetailName;
        switch (v.getId()) {
            case R.id.iv_msg: {
                SupportFragment fragment = (SupportFragment) getParentFragment();
                fragment.start(new MessageFragment());
                break;
            }
            case R.id.person_add:
                openPersonAdd();
                break;
            case R.id.setting:
                openSettings();
                break;
            // Booking edits are refused while the pile is busy, no detail is loaded, plug-and-play
            // is on, or the button shows stop.
            case R.id.set_time: {
                if(isPileBusy()||chargeDetail==null){
                    return;
                }
                if(binding.cbPlugAndPlay.isChecked()){
                    ToastUtil.showToast("即插即充模式，无法编辑预约");
                    return;
                }
                pileStatusDetailName = binding.btnStartCharge.getText().toString();
                if(pileStatusDetailName.equals("停止充电")){
                    ToastUtil.showToast("充电中无法预约");
                    return;
                }
                // Newer piles open ReserveSettingFragment for result 222. Online it is filled from
                // the detail, with an empty end type defaulting to 1 and empty hours to 0, and
                // reloading pauses. Offline it is filled from the last Bluetooth status, or left
                // empty if no status has arrived. Older piles use the wheel picker instead.
                if (isNewPile) {
                    SupportFragment fragment = (SupportFragment) getParentFragment();
                    ReserveSettingFragment settingFragment;
                    if(isOnline){
                        isActive = false;
                        settingFragment = ReserveSettingFragment.newInstance(
                                chargeDetail.getStartChargeTime(),
                                chargeDetail.getEndChargeTime(),
                                chargeDetail.getWeeks(),
                                chargeDetail.getChargeTypeCode().isEmpty() ? 1 : Integer.parseInt(chargeDetail.getChargeTypeCode()),
                                chargeDetail.getChargeHours().isEmpty() ? 0 : Integer.parseInt(chargeDetail.getChargeHours())
                        );
                    }else {
                        if(deviceStatus==null) {
                            settingFragment = new ReserveSettingFragment();
                        } else {
                            settingFragment = ReserveSettingFragment.newInstance(
                                deviceStatus.getStartTime(),
                                deviceStatus.getEndTime(),
                                deviceStatus.getMessage(),
                                deviceStatus.getMode(),
                                deviceStatus.getPriority());
                        }
                    }
                    fragment.startForResult(settingFragment, 222);
                } else {
                    showTimePicker("ON");
                }
                break;
            }
            // The CheckBox has already toggled when this runs, so each refusal below flips it
            // back.
            case R.id.open_time: {
                if (isPileBusy()) return;
                if (chargeDetail==null) return;
                CheckBox checkBox = (CheckBox) v;
                pileStatusDetailName = binding.btnStartCharge.getText().toString();
                if(pileStatusDetailName.equals("停止充电")){
                    ToastUtil.showToast("充电中无法预约");
                    checkBox.setChecked(!checkBox.isChecked());
                    return;
                }
                if(binding.cbPlugAndPlay.isChecked()){
                    ToastUtil.showToast("即插即充模式，无法开启预约");
                    checkBox.setChecked(!checkBox.isChecked());
                    return;
                }
                binding.tvTimeRange.setSelected(checkBox.isChecked());
                binding.tvScheduleHint.setSelected(checkBox.isChecked());
                // Online, turning on with the unset range "00:00-00:00" is refused; otherwise the
                // switch is disabled until the next detail load or its error enables it again.
                // Older piles go through scheduleBooking and newer ones through sendBookingUpdate
                // with sendCmd "Y".
                if (isOnline) {
                    if ( checkBox.isChecked() &&binding.tvTimeRange.getText().toString().equals("00:00-00:00")) {
                        checkBox.setChecked(false);
                        ToastUtil.showToast("请先设置预约时间");
                        return;
                    }else {
                        binding.cbOpenTime.setEnabled(false);
                    }
                    if (chargeDetail.getIsNew().equals("N")) {
                        scheduleBooking(chargeDetail.getStartChargeTime(), chargeDetail.getEndChargeTime(), checkBox.isChecked() ? "ON" : "OFF");
                    } else {
                        showLoading();
                        sendBookingUpdate(chargeDetail.getStartChargeTime(),
                                chargeDetail.getEndChargeTime(),
                                chargeDetail.getWeeks(),
                                Integer.parseInt(chargeDetail.getChargeTypeCode().isEmpty() ? "1" : chargeDetail.getChargeTypeCode()),
                                chargeDetail.getChargeHours().isEmpty() ? 0 : Integer.parseInt(chargeDetail.getChargeHours()),
                                "Y", checkBox.isChecked() ? "ON" : "OFF");
                    }
                } else {
                    // Offline, turning on needs a Bluetooth status, saved booking args and a set
                    // range, and then replays pendingArgs to the pile; turning off sends a cancel
                    // whose answer arrives in onCancelBookingStatus.
                    if (checkBox.isChecked()) {
                        if(deviceStatus==null||pendingArgs==null||binding.tvTimeRange.getText().toString().equals("00:00-00:00")){
                            checkBox.setChecked(false);
                            ToastUtil.showToast("请先设置预约时间");
                            return;
                        }
                        restoreSchedule(pendingArgs);
                    } else {
                        BleUtils.INSTANCE.sendCancelSchedule(bleDevice);
                    }
                }
                break;
            }
            // Plug-and-play is refused while charging, while booked, or while the booking switch
            // is on, and the switch is flipped back each time.
            case R.id.open_charge:
                if (isPileBusy()) return;
                pileStatusDetailName = binding.btnStartCharge.getText().toString();
                CheckBox checkBox = (CheckBox) v;
                if(pileStatusDetailName.equals("停止充电")){
                    ToastUtil.showToast("充电中无法操作");
                    binding.cbPlugAndPlay.setChecked(!checkBox.isChecked());
                    return;
                }
                if(pileStatusDetailName.equals("预约充电中")){
                    ToastUtil.showToast("预约充电中无法操作");
                    binding.cbPlugAndPlay.setChecked(!checkBox.isChecked());
                    return;
                }
                if(binding.cbOpenTime.isChecked()){
                    ToastUtil.showToast("预约充电中无法操作");
                    binding.cbPlugAndPlay.setChecked(!checkBox.isChecked());
                    return;
                }
                // Online, the server makes the change behind a status dialog; offline, the pile
                // receives sendSetIp and answers in onInstantSetResult.
                if(isOnline){
                    BleStatusDialog.INSTANCE.show(this, 6);
                    ApiRequests.plugAndPlay(
                                    SPUtils.getInstance().getString("key_phone"),
                                    pileCode,
                                    checkBox.isChecked() ? "Y" : "N")
                            .to(RxLife.to(this))
                            .subscribe(plugAndPlay -> onInstantResult(plugAndPlay), throwable -> onError(throwable));
                    return;
                }
                BleUtils.INSTANCE.sendSetIp(checkBox.isChecked(),bleDevice);
                break;
            // With plug-and-play on, the button only explains that plugging in or unplugging the
            // gun controls charging.
            case R.id.start_charge:
                if(isPileBusy()) return;
                if(binding.cbPlugAndPlay.isChecked()){
                    String statusText=binding.btnStartCharge.getText().toString();
                    switch (statusText){
                        case "停止充电":
                            ToastUtil.showToast("即插即充模式，请拔枪停止充电");
                            break;
                        case "开始充电":
                            ToastUtil.showToast("即插即充模式，请插枪开启充电");
                            break;
                    }
                    return;
                }
                // Offline, the button text picks the action: start, stop, or a booked toast.
                if (!isOnline) {
                    String startCodeStatus=binding.btnStartCharge.getText().toString();
                    switch (startCodeStatus){
                        case "开始充电":
                            connectBleAndStartOrCheck(pileCode,true);
                            break;
                        case "停止充电":
                            connectBleAndStartOrCheck(pileCode,false);
                            break;
                        case "预约充电中":
                            ToastUtil.showToast("预约充电中");
                            break;
                    }
                    return;
                }
                // Online, status "14" or "21" means no gun is connected. A selected button asks
                // for confirmation and then starts through bookNow; an unselected one stops
                // through startNow.
                if(chargeDetail==null) return;
                String code = chargeDetail.getPileStatusDetailCode();
                switch (code){
                    case "14":
                    case "21":
                        ToastUtil.showToast("枪未连接");
                        return;
                }
                if (v.isSelected()) {
                    if (isOnline) {
                        showStartDialog();
                    } else {
                        connectBleAndStartOrCheck(pileCode,true);
                    }
                } else {
                    if (isOnline) {
                        startNow();
                    } else {
                        connectBleAndStartOrCheck(pileCode,false);
                    }
                }
                break;
            // With the "show_local" preference set, it opens the local pile list and pauses
            // reloading; otherwise it shows the Bluetooth tip dialog.
            case R.id.tv_change:
                if(isPileBusy()) return;
                if (SPUtils.getInstance().getBoolean("show_local", false)) {
                    MobclickAgent.onEvent(getContext(), "key_ble_detail");
                    Fragment fragment = getParentFragment();
                    isActive = false;
                    if (fragment != null) {
                        ((SupportFragment) getParentFragment()).start(new LocalPileListFragment());
                    } else {
                        start(new LocalPileListFragment());
                    }
                } else {
                    BleTipDialog.INSTANCE.show(this, 3);
                }
                break;
            case R.id.tv_ali:
                startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("https://ur.alipay.com/_3wZZavHoQ2P5atZU8PVTIQ")));
                break;
        }
    }


    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        isActive = false;
    }

    /**
     * Turns reloading and the net-failure dialog back on; before the first load it leaves loading
     * to doBusiness.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        isActive = true;
        isDismissed = false;
        if (firstLoad) return;
        refreshData();
    }

    /**
     * True while the picker shows the start tab; showTimePicker resets it to true each time it
     * opens.
     */
    private boolean isStartTimeMode = true;
    /**
     * isFullMode and isImmediateMode start as true, and bindPileInfo overwrites them from the
     * detail unless the picker is open.
     */
    private boolean isFullMode = true;
    private boolean isImmediateMode = true;
    private TimePickerView timePicker;

    /**
     * Preselects the start wheels from the stored start time only when start-now is off; otherwise
     * the date passed is null. The type array shows only the hour and minute wheels. The picker's
     * own select callback is empty because confirmation goes through tvSure in bindTimeViews.
     */
    @SuppressLint("DefaultLocale")
    private void showTimePicker(String onOff) {
        isStartTimeMode = true;
        Calendar calendar = null;
        if (!isImmediateMode) {
            Date parse = TimeUtils.string2Date(chargeDetail.getStartChargeTime(), TimeUtils.getSafeDateFormat("HH:mm"));
            calendar = Calendar.getInstance();
            calendar.setTime(parse);
        }
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(getContext(), (date1, view) -> {
        });
        timePickerBuilder.setLayoutRes(R.layout.custom_time, v-> bindTimeViews(onOff, v));
        timePickerBuilder.setDate(calendar);
        timePickerBuilder.setDividerColor(getResources().getColor(R.color.colorPrimary));
        timePickerBuilder.setLineSpacingMultiplier(2.5f);
        timePickerBuilder.setLabel("", "", "", "", "", "");
        timePickerBuilder.setType(new boolean[]{false, false, false, true, true, false});
        timePicker = timePickerBuilder.build();
        timePicker.show();
    }

    /**
     * Shows one tab's wheels, hides the other's and darkens the active label; INVISIBLE keeps the
     * space of both layouts.
     */
    private void toggleTimeTab(LinearLayout layoutStart, LinearLayout layoutEnd, TextView tvStart, TextView tvEnd) {
        isStartTimeMode = !isStartTimeMode;
        tvStart.setTextColor(getResources().getColor(isStartTimeMode ? R.color.black_0 : R.color.grey_83));
        tvEnd.setTextColor(getResources().getColor(isStartTimeMode ? R.color.grey_83 : R.color.black_0));
        layoutStart.setVisibility(isStartTimeMode ? View.VISIBLE : View.INVISIBLE);
        layoutEnd.setVisibility(isStartTimeMode ? View.INVISIBLE : View.VISIBLE);
    }

    private void setImmediateOff(TextView tvImmediate) {
        isImmediateMode = false;
        tvImmediate.setTextColor(getResources().getColor(R.color.grey_ad));
        tvImmediate.setBackgroundColor(Color.parseColor("#FFF5F5F5"));
    }

    private void setStartTabOff(TextView tvFull) {
        isFullMode = false;
        tvFull.setBackgroundColor(Color.parseColor("#FFF5F5F5"));
        tvFull.setTextColor(getResources().getColor(R.color.grey_ad));
    }

    private int getImageRes() {
        return chargeDetail.getImageRes();
    }

    /**
     * One day entry: display name, digit value, and whether the week string contains that digit.
     */
    private WeekBean buildWeek(String name, String value, boolean selected) {
        WeekBean weekBean = new WeekBean();
        weekBean.setWeek(name);
        weekBean.setSelect(selected);
        weekBean.setType(value);
        return weekBean;
    }

    /**
     * Scratch buffers that formatWeekDays clears and reuses on each call.
     */
    private ArrayList<WeekBean> weekBeans = new ArrayList<>();
    private ArrayList<Integer> selectedDays = new ArrayList<>();
    private StringBuilder weekBuilder = new StringBuilder();

    /**
     * Older-pile booking request. chargeNow follows the start-now flag, and chargeTypeCode is "01"
     * for until-full or "05" for a set end, e.g. until-full off and start-now on send "ON" and
     * "05". The repeat type is fixed at "03", and sendCmd is "Y".
     */
    private void scheduleBooking(String start, String end, String onOff) {
        LogUtils.dTag("pile", "immediate::" + isImmediateMode + "--full::" + isFullMode);
        JsonObject params = new JsonObject();
        params.addProperty("userPhone", SPUtils.getInstance().getString("key_phone"));
        params.addProperty("pileCode", pileCode);
        params.addProperty("gunPort", chargeDetail.getGunPort());
        params.addProperty("startChargeTime", start);
        params.addProperty("endChargeTime", end);
        params.addProperty("chargeNow", isImmediateMode ? "ON" : "OFF");
        params.addProperty("chargeTypeCode", isFullMode ? "01" : "05");
        params.addProperty("repeatTypeCode", "03");
        params.addProperty("isRemind", "N");
        params.addProperty("isToday", "N");
        params.addProperty("isToday", "N");
        params.addProperty("isCustom", "N");
        params.addProperty("isRepeat", "N");
        params.addProperty("onOff", onOff);
        params.addProperty("sendCmd", "Y");
        params.addProperty("bookChargeNo", chargeDetail.getBookChargeNo());
        ApiRequests.chargeSetting(params)
                .to(RxLife.to(this))
                .subscribe(beans-> onBookingResult(onOff, beans), throwable-> onBookingError(throwable));
    }

    /**
     * Newer-pile booking request. endType 1 sends type "01", 4 sends "04" with chargeHours, and
     * any other value sends "05" with endChargeTime; non-empty weeks give repeat type "11" and
     * empty weeks "01". E.g. weeks "135", endType 4 and endHour 3 give "04", "3" and "11". The
     * status dialog stays open until the result or error.
     */
    private void sendBookingUpdate(String startTime, String endTime, String weeks, int endType, int endHour, String sendCmd, String onOff) {
        JsonObject params = new JsonObject();
        params.addProperty("userPhone", SPUtils.getInstance().getString("key_phone"));
        params.addProperty("pileCode", pileCode);
        params.addProperty("gunPort", chargeDetail.getGunPort());
        params.addProperty("isRemind", "N");
        params.addProperty("isToday", "N");
        params.addProperty("isCustom", "N");
        params.addProperty("isRepeat", "N");
        params.addProperty("onOff", onOff);
        params.addProperty("bookChargeNo", chargeDetail.getBookChargeNo());
        params.addProperty("chargeNow", "OFF");
        params.addProperty("startChargeTime", startTime);
        params.addProperty("sendCmd", sendCmd);
        if (endType == 1) {
            params.addProperty("chargeTypeCode", "01");
        } else if (endType == 4) {
            params.addProperty("chargeTypeCode", "04");
            params.addProperty("chargeHours", String.valueOf(endHour));
        } else {
            params.addProperty("chargeTypeCode", "05");
            params.addProperty("endChargeTime", endTime);
        }
        params.addProperty("repeatTypeCode", !weeks.isEmpty() ? "11" : "01");
        params.addProperty("weeks", weeks);
        BleStatusDialog.INSTANCE.show(this, 8);
        ApiRequests.chargeSetting(params)
                .to(RxLife.to(this))
                .subscribe(edit -> onBookingSubmitted(onOff, edit), throwable -> onBookingFailed(throwable));
    }

    /**
     * Each digit 1–7 found anywhere in weeks selects Monday to Sunday. All seven give "每天", only 6
     * and 7 give "周末", and only 1 to 5 give "工作日". Any other set lists the names joined by "、"
     * with the trailing one removed, e.g. "135" gives "周一、周三、周五". A string with none of those
     * digits gives "请选择".
     */
    private String formatWeekDays(String weeks) {
        int i;
        weekBeans.clear();
        weekBeans.add(buildWeek("周一", "1", weeks.contains("1")));
        weekBeans.add(buildWeek("周二", "2", weeks.contains("2")));
        weekBeans.add(buildWeek("周三", "3", weeks.contains("3")));
        weekBeans.add(buildWeek("周四", "4", weeks.contains("4")));
        weekBeans.add(buildWeek("周五", "5", weeks.contains("5")));
        weekBeans.add(buildWeek("周六", "6", weeks.contains("6")));
        weekBeans.add(buildWeek("周日", "7", weeks.contains("7")));
        selectedDays.clear();
        for (i = 0; i < weekBeans.size(); i++) {
            if (weekBeans.get(i).isSelect()) {
                selectedDays.add(i + 1);
            }
        }
        if (selectedDays.isEmpty()) {
            return "请选择";
        }
        int size = selectedDays.size();
        if (size == 7) {
            return "每天";
        } else if (size == 2 && selectedDays.contains(6) && selectedDays.contains(7)) {
            return "周末";
        } else if (size == 5 && selectedDays.contains(1) && selectedDays.contains(2) && selectedDays.contains(3)
                && selectedDays.contains(4) && selectedDays.contains(5)) {
            return "工作日";
        } else {
            weekBuilder.delete(0, weekBuilder.length());
            for (WeekBean bean : weekBeans) {
                if (bean.isSelect()) {
                    weekBuilder.append(bean.getWeek()).append("、");
                }
            }
            weekBuilder.delete(weekBuilder.length() - 1, weekBuilder.length());
            return weekBuilder.toString();
        }
    }

    /**
     * The Bluetooth device in use. It is set when a scan result matches or when the connection is
     * ready or connected, and set to null after a failed connect, while connecting, and after a
     * disconnect.
     */
    private BleDevice bleDevice = null;

    /**
     * Connection callbacks that bluetoothManager.connect receives once the scan finds the pile.
     */
    private final BleConnectCallback bleScanCallback =new SoftReference<BleConnectCallback>(new BleConnectCallback<BleDevice>(){

        @Override
        public void onConnectFailed(BleDevice device, int errorCode) {
            super.onConnectFailed(device, errorCode);
            bleDevice = null;
            BleStatusDialog.INSTANCE.dismissDialog();
            ToastUtil.showToast("蓝牙连接失败");
            scheduleSwitchTo4G();
        }

        @Override
        public void onConnectionChanged(BleDevice bleDevice) {
            if (isDestroyed) {
                return;
            }
            if (bleDevice.isConnected()) {
                ChargePileFragment.this.bleDevice = bleDevice;
            } else if (bleDevice.isConnecting()) {
                ChargePileFragment.this.bleDevice = null;
            } else if (bleDevice.isDisconnected()) {
                ChargePileFragment.this.bleDevice = null;
                scheduleSwitchTo4G();
            }
        }

        @Override
        public void onReady(BleDevice device) {
            super.onReady(device);
            bleDevice = device;
            BleUtils.INSTANCE.connectWithCallback(bleDevice ,bleCallback);
        }
    }).get();

    /**
     * Last end mode and hour sent to the pile by restoreSchedule; onBookingStatus and
     * onCancelBookingStatus reuse them.
     */
    private int endType;
    private int endHour;

    /**
     * Online, the args go straight to the server with sendCmd "Y". Offline, the schedule goes to
     * the pile and the values are stored until the pile answers.
     */
    private void restoreSchedule(Bundle data) {
        String startTime = data.getString("startTime");
        String endTime = data.getString("endTime");
        String weeks = data.getString("weeks");
        int endType = data.getInt("endType", 1);
        int endHour = data.getInt("endHour", 1);
        if (isOnline) {
            sendBookingUpdate(startTime, endTime, weeks, endType, endHour,"Y","ON");
        } else {
            // One-off booking: the start is today at startTime, moved one day on if it is not
            // after now, e.g. at 20:00 a start of 08:00 becomes tomorrow 08:00. Times are sent as
            // epoch seconds. endType 1 sends an end of 0, and 4 adds endHour hours, e.g. 08:00
            // plus 3 gives 11:00.
            if(weeks.isEmpty()){
                String hhmmss = startTime + ":00";
                long now = System.currentTimeMillis();
                String[] parts = TimeUtils.millis2String(now).split(" ");
                long startTimestamp = TimeUtils.string2Millis(parts[0]+" "+hhmmss);
                if(startTimestamp<=now){
                    startTimestamp= TimeUtils.getMillis(startTimestamp,1L,86400000);
                }
                long timestamp;
                switch (endType){
                    case 1:
                        BleUtils.INSTANCE.sendSchedule((int) (startTimestamp/1000L),0,bleDevice);
                        break;
                    case 4:
                        timestamp = TimeUtils.getMillis(startTimestamp, endHour, 3600000);
                        BleUtils.INSTANCE.sendSchedule((int) (startTimestamp/1000L), (int) (timestamp/1000L),bleDevice);
                        break;
                    // The end is today, moved one day on if today's start time has passed, and
                    // moved again if it is still not after the start. At 20:00 with 22:00–06:00,
                    // the start stays today and today's 06:00 falls before it, so the end becomes
                    // tomorrow 06:00. With 08:00–10:00, the start and the end both move to
                    // tomorrow.
                    case 5:
                        hhmmss = endTime + ":00";
                        timestamp = TimeUtils.string2Millis(parts[0]+" "+hhmmss);
                        long timestamp1 = TimeUtils.string2Millis(parts[0] + " " + startTime + ":00");
                        if(timestamp1<=now){
                            timestamp =TimeUtils.getMillis(timestamp, 1L, 86400000);
                        }
                        if(timestamp<=startTimestamp){
                            timestamp =TimeUtils.getMillis(timestamp, 1L, 86400000);
                        }
                        BleUtils.INSTANCE.sendSchedule((int) (startTimestamp / 1000L), (int) (timestamp / 1000L),bleDevice);
                        break;
                }
            }else {
                // Repeating booking: the start is sent as "HHmm", e.g. "07:30" gives "0730", and
                // the end field stays "0000" for until-full.
                String[] part = startTime.split(":");
                String start = part[0] + part[1];
                Log.e("pile:::startTime",start);
                String end="0000";
                //星期位图：依次为周六到周一，周日为最低位，按十六进制下发
                StringBuilder builder = new StringBuilder();
                builder.append(weeks.contains("6") ? "1" : "0");
                builder.append(weeks.contains("5") ? "1" : "0");
                builder.append(weeks.contains("4") ? "1" : "0");
                builder.append(weeks.contains("3") ? "1" : "0");
                builder.append(weeks.contains("2") ? "1" : "0");
                builder.append(weeks.contains("1") ? "1" : "0");
                builder.append(weeks.contains("7") ? "1" : "0");
                // Parses the seven-bit string as binary, prints it in hex and pads it to two
                // digits: weeks "135" give bits 0101010, which is 42, sent as "2a"; weeks "7" give
                // 1, sent as "01".
                String weeksStr = Integer.toHexString(Integer.parseInt(builder.toString(), 2));
                if (weeksStr.length() == 1) {
                    weeksStr = "0" + weeksStr;
                }
                switch (endType){
                    case 1:
                        BleUtils.INSTANCE.sendScheduleNew(start,end,weeksStr,bleDevice);
                        break;
                    // The duration in hours as "HH00": endHour 3 gives "300", padded to "0300",
                    // and 12 gives "1200".
                    case 4:
                        String duration = endHour + "00";
                        if (endHour < 10) {
                            duration = "0" + duration;
                        }
                        BleUtils.INSTANCE.sendScheduleNew(start,duration,weeksStr,bleDevice);
                        break;
                    // The duration from start to end as "HHmm", adding a day when the end is not
                    // after the start: 22:00 to 06:30 gives 8 h 30 min, sent as "0830".
                    case 5:
                        long ms1 = System.currentTimeMillis();
                        String[] nowArr1 = TimeUtils.millis2String(ms1).split(" ");
                        String nowStart1 = nowArr1[0] + " " + startTime + ":00";
                        long startTimestamp1 = TimeUtils.string2Millis(nowStart1);
                        String nowEnd = nowArr1[0] + " " + endTime + ":00";
                        long endTimestamp1 = TimeUtils.string2Millis(nowEnd);
                        if (endTimestamp1 <= startTimestamp1) {
                            endTimestamp1 = TimeUtils.getMillis(endTimestamp1, 1L, 86400000);
                        }
                        long diffTimestamp1 = endTimestamp1 - startTimestamp1;
                        long diffHour1 = diffTimestamp1 / 3600000L;
                        long diffMinus1 = diffTimestamp1 - 3600000L * diffHour1;
                        long diffMinutes1 = diffMinus1 / 60000L;
                        StringBuilder append = new StringBuilder().append(diffHour1 < 10 ? "0" : "")
                                .append(diffHour1)
                                .append(diffMinutes1 < 10 ? "0" : "")
                                .append(diffMinutes1);
                        BleUtils.INSTANCE.sendScheduleNew(start,append.toString(),weeksStr,bleDevice);
                        break;
                }
            }
            // Stored after sending, so onBookingStatus can send the same schedule to the server
            // once the pile accepts it.
            this.startTime = startTime;
            this.endTime = endTime;
            this.endType = endType;
            this.endHour = endHour;
            this.weeks = weeks;
        }
    }

    /**
     * Defaults that apply until an offline schedule has been sent.
     */
    private String startTime="";
    private String endTime="";
    private String weeks="";

    /**
     * Asks for fine location first when it is missing: a grant continues with connectBleAndStart,
     * a denial only shows a toast, and the rationale callback answers with again(false).
     */
    private void connectBleAndStartOrCheck(String code,boolean isStart) {
        if (!PermissionUtils.isGranted("android.permission.ACCESS_FINE_LOCATION")) {
            PermissionUtils request = PermissionUtils.permission("LOCATION");
            request.callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    connectBleAndStart(code,isStart);
                }

                @Override
                public void onDenied() {
                    ToastUtil.showToast("拒绝权限会导致蓝牙功能无法使用");
                }
            });
            request.rationale((activity, shouldRequest) -> shouldRequest.again(false));
            request.request();
            return;
        }
        connectBleAndStart(code,isStart);
    }

    /**
     * Without location permission it asks first and calls itself again on a grant, while a denial
     * returns the page to 4G. With Bluetooth on, it drops all connections and scans for 10 s.
     */
    private void searchBle() {
        if (!PermissionUtils.isGranted("android.permission.ACCESS_FINE_LOCATION")) {
            PermissionUtils request = PermissionUtils.permission("LOCATION");
            request.callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    searchBle();
                }

                @Override
                public void onDenied() {
                    ToastUtils.showShort("拒绝权限会导致蓝牙功能不可用,请前往设置手动打开");
                    scheduleSwitchTo4G();
                }
            });
            request.rationale((activity, shouldRequest) -> shouldRequest.again(false));
            request.request();
            return;
        }
        // When bluetoothManager.isBleEnable() is false, the user is asked to turn Bluetooth on and the page
        // stays on 4G.
        if(bluetoothManager.isBleEnable()){
            bluetoothManager.disconnectAll();
            bluetoothManager.startScan(new BleScanCallback<BleDevice>(){
                @Override
                public void onStop() {
                    super.onStop();
                    // No matching device was taken, so the dialog closes, the user is asked to
                    // retry and the page falls back to 4G.
                    if(bleDevice==null){
                        BleStatusDialog.INSTANCE.dismissDialog();
                        ToastUtil.showToast("无法连接相关蓝牙，请重试");
                        scheduleSwitchTo4G();
                    }
                }

                @Override
                public void onLeScan(BleDevice bleDevice, int busyState, byte[] serviceData) {
                    // Only the first device whose getBleName() equals the pile's MAC id is taken; once
                    // bleDevice is set, later results are ignored.
                    if(ChargePileFragment.this.bleDevice!=null) return;
                    // Results without a name are skipped before the comparison with the pile's MAC
                    // id.
                    if(bleDevice.getBleName()==null) return;
                    if(bleDevice.getBleName().equals(chargeDetail.getPileMacId())){
                        ChargePileFragment.this.bleDevice = bleDevice;
                        // The scan stops before the connect starts, and the status dialog stays
                        // open while the connection is made.
                        bluetoothManager.stopScan();
                        bluetoothManager.connect(ChargePileFragment.this.bleDevice,bleScanCallback);
                        BleStatusDialog.INSTANCE.show(ChargePileFragment.this, 5);
                    }
                }
            },10000L);
        } else{
            ToastUtil.showToast("请打开蓝牙");
            scheduleSwitchTo4G();
        }
    }

}
