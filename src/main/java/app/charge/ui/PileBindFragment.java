/*
 * Scans for BLE charging piles whose advertised name starts with "ZDBT" and lists them. Tapping
 * one connects to it and runs a bind handshake, then saves the pile to a JSON list kept in shared
 * preferences under "key_local_ble". Pull-to-refresh calls startScan. After a tap,
 * onDeviceItemClick connects and starts a 15-second timeout, and onReady passes the device to
 * BleUtils with bleCallback. That callback answers the login, sends the bind, runs a 30-second
 * wait, and on acceptance calls saveLocalPile, which shows a success dialog with a 5-second
 * countdown before leaving. connectedDevice, pileCode, visible, bindingAllowed and the timers are
 * shared between these steps, the lifecycle methods cancel the timers, and a set of buttons writes
 * single protocol frames to the first connected device.
 */
package app.charge.ui;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.zdj.R;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.ralvolor.mvp.global.base.BaseFragment;
import com.ralvolor.mvp.model.LocalPileBean;
import com.ralvolor.mvp.model.MyBluetoothDevice;
import com.ralvolor.mvp.util.ToastUtil;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.BleLog;
import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleMtuCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;
import cn.com.heaton.blelibrary.ble.utils.ThreadUtils;
import app.ble.protocol.MessageUtil;
import app.ble.protocol.ProtocolCallback;
import app.ble.protocol.BleUtils;
import app.ble.protocol.HexCodec;

import app.ui.binding.FragmentBleListBinding;
import ble.dialog.BleStatusDialog;
import ble.dialog.CustomDialog;
import app.adapter.BluetoothDeviceAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class PileBindFragment extends BaseFragment {
    /**
     * Set in getContentView; every other method reaches its views through it.
     */
    public FragmentBleListBinding binding;
    /**
     * Library singleton: stopScan and disconnectAll called here act on this shared instance, not
     * on a per-screen object.
     */
    public final Ble<BleDevice> bleManager = Ble.getInstance();
    public final BluetoothDeviceAdapter deviceAdapter = new BluetoothDeviceAdapter();
    /**
     * Backing list of deviceAdapter (see initPage), so clearing or appending to it and then
     * calling notify changes the visible rows; bleDeviceList receives the same scanned devices in
     * the same order.
     */
    public final ArrayList<MyBluetoothDevice> deviceList = new ArrayList<>();
    public final ArrayList<BleDevice> bleDeviceList = new ArrayList<>();
    /**
     * Piles saved earlier, loaded in initPage; a device name found here blocks a new connection
     * and a second save, and the whole list is rewritten to preferences on each save.
     */
    public final ArrayList<LocalPileBean> localPileList = new ArrayList<>();
    //是否是从绑定页面点入
    public Boolean fromBind = false;
    /**
     * Toggled by onSupportVisible/onSupportInvisible; onMessage and onAccepted return at once
     * while false, so a hidden screen does not answer the pile.
     */
    public boolean visible = true;
    /**
     * Armed when a connection comes up and fires after 15 s; cancelTimeout clears both fields, and
     * the first protocol message, a new tap, onStop and the jump away all call it.
     */
    public TimerTask timeoutTask = null;
    public Timer timeoutTimer = null;
    /**
     * Text of the first protocol message in a bind; stored on the saved pile and used by the
     * pile-status button, and null until a message arrives.
     */
    public String pileCode;
    //当前选中的连接设备
    public BleDevice connectedDevice = null;
    /**
     * Latch so only one login-answer/bind sequence runs at a time: onMessage clears it and the
     * delayed bind sets it back.
     */
    public Boolean bindingAllowed = true;
    /**
     * Subscription of the 5-second jump countdown; disposed in onDestroyView.
     */
    public Disposable tickDisposable;

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentBleListBinding.inflate(inflater,container,false);
        return binding.getRoot();
    }

    @Override
    public void destoryBinding() {

    }

    @Override
    public void onWidgetClick(View view) {

    }

    @Override
    public void doBusiness() {
        //设置下拉刷新
        binding.bleRefresh.autoRefresh();
        // Each pull starts a fresh 5-second scan; the scan's onStop ends the refresh animation.
        binding.bleRefresh.setOnRefreshListener(this::onRefresh);
    }

    @Override
    public void initListener() {
        dismissLoading();
        //添加点击监听
        deviceAdapter.setOnItemClickListener(this::onDeviceItemClick);

        // These buttons each send one protocol frame: most build it with MessageUtil and pass it
        // to writeCommand, bt8001 also requests an MTU, btMtu enables notifications and bt0041Off
        // sends a schedule through BleUtils.
        binding.bt0203.setOnClickListener(this::onQueryStatusClick);
        binding.bt0051.setOnClickListener(this::onSendPresetClick);
        binding.bt0041On.setOnClickListener(this::onQueryPileClick);
        binding.bt0032On.setOnClickListener(this::onEnableAutoClick);
        binding.bt0032Off.setOnClickListener(this::onDisableAutoClick);
        binding.bt0035.setOnClickListener(this::onSetTimeWindowClick);
        binding.bt0036.setOnClickListener(this::onQueryInfoClick);
        binding.bt8001.setOnClickListener(this::onSetMtuClick);
        binding.btMtu.setOnClickListener(this::onSendCustomClick);
        binding.bt0041Off.setOnClickListener(this::onSetScheduleClick);

    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        // getArguments() must be non-null, as newInstance guarantees; a missing key gives false,
        // and the value is copied onto every pile saved here.
        fromBind = getArguments().getBoolean("fromBind",false);
        //设置适配器
        binding.deviceList.setAdapter(deviceAdapter);

        deviceAdapter.setNewInstance(deviceList);
        //设置toolbar
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);
        // An empty string means nothing was saved, so parsing is skipped and localPileList stays
        // empty.
        String jsonList = SPUtils.getInstance().getString("key_local_ble", "");
        if(!jsonList.isEmpty()){
            // The anonymous TypeToken subclass keeps the generic type, so Gson builds
            // LocalPileBean elements instead of maps.
            Type type = new TypeToken<List<LocalPileBean>>() {}.getType();
            List<LocalPileBean> pileList = GsonUtils.fromJson(jsonList, type);
            localPileList.addAll(pileList);
        }
    }


    /**
     * 刷新事件
     */
    private void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout t) {
        startScan();
    }

    private void onDeviceItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        //检查本地记录中是否存在
        for(int i=0;i<localPileList.size();i++){
            String name = deviceAdapter.getData().get(position).getName();
            if(localPileList.get(i).getDeviceName().equals(name)){
                ToastUtil.showToast("此充电桩本地已绑定");
                return;
            }
        }
        showLoading(); //显示加载对话框
        // The scan, the previous timeout and all connections are stopped first, so only this
        // attempt's callbacks can set connectedDevice.
        if (bleManager.isScanning()) {
            bleManager.stopScan();
        }
        cancelTimeout();
        bleManager.disconnectAll();
        MyBluetoothDevice selected = deviceAdapter.getData().get(position);
        selected.setSecondName("正在连接");
        // A bonded device with the same name only relabels the row; the connect call below is the
        // same either way.
        Set<BluetoothDevice> bondList = bleManager.getBondedDevices();
        if(!(bondList.isEmpty())) {
            Iterator<BluetoothDevice> iter = bondList.iterator();
            while (iter.hasNext()) {
                BluetoothDevice device = iter.next();
                if (device.getName().equals(selected.getName())) {
                    selected.setSecondName("已配对设备");
                }
            }
        }
        deviceAdapter.notifyItemChanged(position);
        // Connects by address. The callbacks update the row at the captured position, so the row
        // must still be at that index when they fire.
        bleManager.connect(selected.getAddress(), new BleConnectCallback<BleDevice>() {
            @Override
            public void onConnectFailed(BleDevice failedDevice, int errorCode) {
                super.onConnectFailed(failedDevice, errorCode);
                selected.setSecondName("连接失败，请重试");
                deviceAdapter.notifyItemChanged(position);
                dismissLoading();
                connectedDevice = null;
                BleStatusDialog.INSTANCE.dismissDialog();
            }

            @Override
            public void onConnectionChanged(BleDevice device) {
                // Once connected, status step 0 is shown and a 15 s timer starts; if no protocol
                // message cancels it first, it closes the dialog, shows a timeout toast and
                // disconnects. The timer runs on its own thread, so the UI work is posted through
                // ThreadUtils.ui.
                if (device.isConnected()) {
                    selected.setSecondName("已连接");
                    connectedDevice = device;
                    BleStatusDialog.INSTANCE.show(PileBindFragment.this, 0);
                    cancelTimeout();
                    timeoutTimer = new WeakReference<>(new Timer()).get();
                    timeoutTask = new WeakReference<>(new TimerTask() {
                        @Override
                        public void run() {
                            try {
                                ThreadUtils.ui(()->{
                                    BleStatusDialog.INSTANCE.dismissDialog();
                                    ToastUtils.showShort("关联超时，请重试！");
                                    bleManager.disconnectAll();
                                });
                            }catch (Exception e){}
                        }
                    }).get();
                    timeoutTimer.schedule(timeoutTask,15000);
                } else if (device.isConnecting()) {
                    selected.setSecondName("连接中..");
                    connectedDevice = null;
                } else if (device.isDisconnected()) {
                    selected.setSecondName("已断开连接");
                    connectedDevice = null;
                    BleStatusDialog.INSTANCE.dismissDialog();
                }
                deviceAdapter.notifyItemChanged(position);
            }

            @Override
            public void onReady(BleDevice device) {
                super.onReady(device);
                dismissLoading();
                connectedDevice = device;
                BleUtils.INSTANCE.connectWithCallback(device,bleCallback);
            }
        });

    }

    public final ProtocolCallback bleCallback = new SoftReference<>(new ProtocolCallback() {
        @Override
        public void onMessage(String msg) {
            super.onMessage(msg);
            // The visibility check comes before cancelTimeout, so a hidden screen leaves the 15 s
            // timer running.
            if(!visible)return; //不可见则阻止
            cancelTimeout();
            // While a sequence is pending, a repeated message only cancels the timeout and
            // returns.
            if(!bindingAllowed)return;
            bindingAllowed = false; //禁止再次登录
            ThreadUtils.ui(()->{
                //回复是否允许通过登录
                BleUtils.INSTANCE.sendLoginAnswer(true ,connectedDevice);
                pileCode = msg ;
                // Bind follows the login answer after 200 ms and then reopens the latch. For a
                // message at t=0, the login answer goes out on the UI thread right away, the bind
                // at about 200 ms, and only a message after that starts a new sequence.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        ThreadUtils.ui(()->{
                            BleUtils.INSTANCE.sendBind(connectedDevice);
                            bindingAllowed = true;
                        });
                    }
                },200);
            });
        }

        @Override
        public void onAccepted() {
            // Acceptance is acknowledged with a card answer, and then the pile is persisted.
            super.onAccepted();
            if(!visible)return; //不可见则阻止
            BleUtils.INSTANCE.sendCardAnswer(true ,connectedDevice);
            saveLocalPile();
        }

        @Override
        public void onStartCountDown() {
            // Starts the 30 s wait for acceptance; unlike onMessage, it does not check visible.
            super.onStartCountDown();
            startCountDownTimer();
        }

        @Override
        public void onConnectFailed() {
            super.onConnectFailed();
            // Bonds whose address matches connectedDevice are removed. Any exception, including a
            // null connectedDevice, skips the toast and goes to bleManager.disconnectAll() instead.
            try {
                BleStatusDialog.INSTANCE.dismissDialog();
                Iterator<BluetoothDevice> iter = bleManager.getBondedDevices().iterator();
                while (iter.hasNext()) {
                    BluetoothDevice device = iter.next();
                    if (device.getAddress().equals(connectedDevice.getBleAddress())) {
                        MessageUtil.removeBond(device);
                    }
                }
                ToastUtil.showToast("建立连接失败，请重试！");
            }catch (Exception e){
                bleManager.disconnectAll();
            }

        }
    }).get();

    /**
     * The 30-second bind wait from startCountDownTimer; onStop cancels it and sets it to null.
     */
    public CountDownTimer countDownTimer = null;

    /**
     * Safe to call repeatedly: each field is cancelled only when set and then nulled, so a new
     * timer can be armed afterwards.
     */
    public final void cancelTimeout(){
        if(timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        if(timeoutTask != null) {
            timeoutTask.cancel();
            timeoutTask = null;
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        this.visible = false;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        this.visible = true;
    }

    /**
     * The flag goes into the "fromBind" argument that initPage reads.
     */
    public static PileBindFragment newInstance(boolean data) {
        Bundle args = new Bundle();
        PileBindFragment fragment = new PileBindFragment();
        args.putBoolean("fromBind",data);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Turns on notifications from characteristic fff1 of service fff0 on the first connected
     * device; with no device, get(0) throws and the exception is only printed.
     */
    private void onSendCustomClick(View view){
        try {
            BleDevice device = bleManager.getConnectedDevices().get(0);
            bleManager.enableNotifyByUuid(device,true , UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"), UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"), BleUtils.MyBleNotifyCallback.Companion.getInstance());
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void onSetScheduleClick(View view) {
        // Sends a fixed 14:00–20:00 schedule with value "25" to connectedDevice rather than to the
        // first connected device.
        BleUtils.INSTANCE.sendScheduleNew("14:00","20:00","25" ,connectedDevice);
    }

    /**
     * Like the handlers below, builds a frame and hands it to writeCommand; any exception while
     * building is printed and nothing is sent.
     */
    private void onQueryStatusClick(View view) {
        try {

            byte[] data = MessageUtil.buildLoginResponse(false);
            writeCommand(data);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void onSendPresetClick(View view){
        try {
            byte[] data = MessageUtil.buildBleBindRequest("01");
            writeCommand(data);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void onQueryPileClick(View view){
        try {
            // pileCode is null until a bind message has arrived in this screen.
            byte[] data = MessageUtil.buildPileStatusRequest(pileCode);
            writeCommand(data);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void onEnableAutoClick(View view){
        try {
            byte[] data = MessageUtil.buildChargeCommand("01",true,"1.2.23");
            writeCommand(data);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void onDisableAutoClick(View view){
        try {
            byte[] data = MessageUtil.buildChargeCommand("01",false,"1.2.23");
            writeCommand(data);
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    private void onSetTimeWindowClick(View view){
        try {
            // Epoch seconds cast to int; the window starts 100 s and ends 200 s from now. For
            // example, now = 1,700,000,000 gives 1,700,000,100 to 1,700,000,200.
            int second = (int) (System.currentTimeMillis()/1000);
            byte[] data = MessageUtil.buildScheduleChargeCommand(second+100,second+200);
            writeCommand(data);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void onQueryInfoClick(View view){
        try {
            byte[] data = MessageUtil.buildScheduleCancelCommand();
            writeCommand(data);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void onSetMtuClick(View view){
        try {
            // Requests a 512-byte MTU for the first connected device, and the callback toasts the
            // result. The cancel frame is written straight away rather than after the callback.
            bleManager.setMTU(bleManager.getConnectedDevices().get(0).getBleAddress(), 512, new BleMtuCallback<BleDevice>() {
                @Override
                public void onMtuChanged(BleDevice device, final int mtu,
                                         int status) {
                    super.onMtuChanged(device, mtu, status);
                    ToastUtil.showToast(status == 0 ? "成功设置MTU:" + mtu : "设置MTU失败");
                }

            });
            byte[] data = MessageUtil.buildScheduleCancelCommand();
            writeCommand(data);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 开始扫描设备
     */
    public final void startScan() {
        // With fine location granted and Bluetooth on, clears both lists and runs a 5000 ms scan.
        // Without the permission, it requests the LOCATION group and calls startScan again when
        // granted.
        if (PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (bleManager.isBleEnable()) {
                deviceList.clear();
                bleDeviceList.clear();
                deviceAdapter.notifyDataSetChanged();
                if (bleManager.isScanning()) {
                    bleManager.stopScan();
                }
                bleManager.startScan(new BleScanCallback<BleDevice>() {
                    @Override
                    public void onStop() {
                        super.onStop();
                        binding.bleRefresh.finishRefresh();
                    }

                    @Override
                    public void onLeScan(BleDevice data, int rssi, byte[] scanRecord) {
                        // Advertisements without a name are ignored. Addresses already listed are
                        // skipped because a device reports many times per scan, and only names
                        // starting with "ZDBT" are added.
                        if (data.getBleName() == null) return;
                        //去重
                        for (MyBluetoothDevice item : deviceList) {
                            if (item.getAddress().equals(data.getBleAddress())) {
                                return;
                            }
                        }
                        if(data.getBleName().startsWith("ZDBT")){
                            MyBluetoothDevice device = new MyBluetoothDevice();
                            device.setName(data.getBleName());
                            device.setAddress(data.getBleAddress());
                            bleDeviceList.add(data);
                            deviceList.add(device);
                            deviceAdapter.notifyDataSetChanged();
                        }

                    }
                }, (long) 5000);
            } else {
                ToastUtils.showShort("请打开蓝牙");
            }
        } else {
            PermissionUtils permissionHelper = PermissionUtils.permission("LOCATION");
            permissionHelper.callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    startScan();
                }

                @Override
                public void onDenied() {
                    ToastUtils.showShort("拒绝权限会导致某些功能不可用,请前往设置手动打开");
                }
            });
            permissionHelper.rationale((activity, chain) -> {
                chain.again(false);
            });
            permissionHelper.request();
        }
    }

    public final void saveLocalPile(){
        // The status dialog closes first, so the user sees the outcome even when nothing is saved.
        BleStatusDialog.INSTANCE.dismissDialog();
        if(connectedDevice == null){
            ToastUtils.showShort("蓝牙设备已断开，请重试！");
            return;
        }
       LocalPileBean pile = new LocalPileBean();
       pile.setDeviceName(connectedDevice.getBleName());
       pile.setDeviceAddress(connectedDevice.getBleAddress());
       pile.setFromBind(fromBind);
       pile.setPileCode(this.pileCode);
       // A pile with the same device name shows a toast and leaves the screen without writing
       // anything.
       for(int i=0;i<localPileList.size();i++){
           if(localPileList.get(i).getDeviceName().equals(pile.getDeviceName())){
               ToastUtil.showToast("该充电桩已绑定！");
               pop();
               return;
           }
       }
       localPileList.add(pile);
       // The full list is serialized and overwrites the stored value; an analytics event is logged
       // before the success dialog.
       String json = GsonUtils.toJson(this.localPileList);
       //存入本地
       SPUtils.getInstance().put("key_local_ble",json);
       MobclickAgent.onEvent(getContext(), "key_ble_bind");
       showBindSuccessDialog();
    }

    /**
     * 激活失败弹窗
     */
    public final void showBindFailedDialog() {
        // Non-cancelable failure dialog: cancel disconnects everything, and retry sends the bind
        // request again to connectedDevice.
        CustomDialog dialog = new CustomDialog(_mActivity, R.layout.dialog_bind_failed,new int[]{R.id.tv_cancel, R.id.tv_commit},false);
        dialog.show();
        dialog.setCancelable(false);
        dialog.setListener(new CustomDialog.OnButtonClickListener() {
            @Override
            public void onButtonClick(CustomDialog customDialog, View view) {
                switch (view.getId()) {
                    case R.id.tv_cancel:
                        bleManager.disconnectAll();
                        dialog.cancel();
                        break;
                    case R.id.tv_commit:
                        dialog.cancel();
                        BleUtils.INSTANCE.sendBind(connectedDevice);
                        break;
                }
            }
        });
    }

    /**
     * 激活成功
     */
    public final void showBindSuccessDialog() {
        // Non-cancelable; its tv_counter text is filled by startJumpCountdown, which also closes
        // it.
        CustomDialog dialog = new CustomDialog(_mActivity, R.layout.dialog_bind_success,new int[]{R.id.tv_sure},false);
        dialog.show();
        dialog.setCancelable(false);
        TextView tvCountDown = (TextView) dialog.findView(R.id.tv_counter);
        //5秒后自动进入详情页面
        startJumpCountdown(tvCountDown,dialog);
    }

    public final void startCountDownTimer(){
        // 30 s total with a tick every second; l/1000 truncates, so 29,500 ms left shows "29".
        // When it finishes, the status dialog closes and the failure dialog opens.
        countDownTimer = new SoftReference<>(new CountDownTimer(30*1000,1000) {
            @Override
            public void onTick(long l) {
                String remainder = String.valueOf(l/1000);
                BleStatusDialog.INSTANCE.updateRemainder(remainder);
            }

            @Override
            public void onFinish() {
                BleStatusDialog.INSTANCE.dismissDialog();
                //提示绑定失败
                showBindFailedDialog();
            }
        }).get();
        //开始显示进度dialog
        BleStatusDialog.INSTANCE.show(this, 4);

        countDownTimer.start();
    }

    public final void startJumpCountdown(TextView jumpTv,CustomDialog dialog) {
        // intervalRange(1, 5, 0, 1 s) emits 1 to 5 at 0 to 4 s, so the label shows 4, 3, 2, 1, 0
        // seconds. Completion right after the fifth emission pops the screen, and tapping the link
        // does the same at once.
        tickDisposable = Observable.intervalRange(1, 5, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> {
                    SpanUtils builder = SpanUtils.with(jumpTv);
                    builder.append("点击跳转详情页面")
                            .setClickSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View view) {
                                    pop();
                                    dialog.cancel();
                                    cancelTimeout();
                                }

                                @Override
                                public void updateDrawState(TextPaint textPaint) {
                                    textPaint.setUnderlineText(false);

                                }
                            })
                            .append(String.valueOf(5-aLong))
                            .setForegroundColor(getResources().getColor(R.color.theme_color))
                            .append("s")
                            .create();
                })
                .doOnComplete(() -> {
                    pop();
                    dialog.cancel();
                    cancelTimeout();
                })
                .subscribe();
    }

    public final void writeCommand(byte[] command){
        // Commands always go to the first entry of bleManager.getConnectedDevices(), not to connectedDevice. An
        // empty list drops the command without any message.
        if(bleManager.getConnectedDevices().isEmpty())return;
        BleDevice device = bleManager.getConnectedDevices().get(0);
        // Writes to characteristic fff2 of service fff0; on success the written value is shown as
        // hex in a toast and the log.
        bleManager.writeByUuid(device ,command, UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"), UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb"), new BleWriteCallback<BleDevice>() {
            @Override
            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                String msg = HexCodec.bytesToHexString(characteristic.getValue());
                ToastUtil.showToast("写入成功：" + msg);
                BleLog.i("Ble","写入成功：" + msg);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a running scan so its callbacks no longer reach a destroyed fragment.
        if(bleManager.isScanning()){
            bleManager.stopScan();
        }
    }

    @Override
    public void onDestroyView() {
        // Disposed before the view goes away, so the countdown stops updating the dialog text and
        // will not call pop later.
        if(tickDisposable != null && !tickDisposable.isDisposed()){
            tickDisposable.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen cancels the 30 s wait and the 15 s timeout, so neither the failure
        // dialog nor the timeout toast appears afterwards.
        if(countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }

        cancelTimeout();
    }

    private void onBackClick(View view){
        pop();
    }

}
