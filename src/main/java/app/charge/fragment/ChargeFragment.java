/*
 * Shows one charging pile's details, lets the user pick a gun and a charge amount, and sends the
 * start-charge request. initPage reads the PileBean from the arguments, fills the header through
 * refreshPileInfo, which calls refreshPile to pick the status entry for the chosen gun, and then
 * starts a 5-second poll whose result replaces pile and runs refreshPileInfo again. The degree
 * dialog writes chargeDegree, which drives the label, the fee estimate, and the chargeMode and
 * chargeValue that startCharge sends. A one-second Timer, started on the first refreshPileInfo,
 * counts seconds while charging is true and passes the mm:ss text to the main-thread handler.
 */
package app.charge.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import app.api.ApiRequests;
import app.ui.binding.PublicPileDetailBinding;
import ble.dialog.CustomDialog;
import app.firmware.upgrade.MessageFragment;
import com.example.zdj.R;
import com.google.gson.JsonObject;
import app.http.RxLifecycleUtil;
import com.popup.dialog.PopupHelper;
import com.popup.dialog.view.PopupDialog;
import com.ralvolor.mvp.global.base.BaseFragment;
import com.ralvolor.mvp.model.PileBean;
import com.ralvolor.mvp.model.StartResultBean;
import com.ralvolor.mvp.util.ToastUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * 启动充电界面
 */
public class ChargeFragment extends BaseFragment implements
        CompoundButton.OnCheckedChangeListener {

    /**
     * Set in getContentView and cleared in destoryBinding; every method that touches views assumes
     * it is non-null.
     */
    public PublicPileDetailBinding binding;
    /**
     * Labels indexed by degree; initPage shows degreeList[degree], so the default of 4 shows 充满即止.
     */
    public String[] degreeList = new String[]{"5度", "10度", "15度", "20度", "充满即止"};

    /**
     * The most recent pile data, first from the arguments and then replaced by each non-null poll
     * result.
     */
    public PileBean pile;
    /**
     * True when gun 1 is chosen; refreshPile uses it to pick status index 0 or 1.
     */
    public boolean gun1 = true;

    // -1：未点选、0：5度、1：10度、2：15度、3：20度、4：充满即止
    public int degree = 4;
    /**
     * Status entry for the chosen gun, set by refreshPile; startCharge does nothing while it is
     * null.
     */
    public PileBean.StatusListBean statusBean;
    /**
     * Handle to the interval from startPolling, disposed in onDestroy to stop the requests.
     */
    public Disposable pollSubscription;

    /**
     * 确认所选的充电度数
     */
    private void onDegreeConfirm(EditText etDegrees, PopupDialog dialog, View v) {
        // 设置选择的电量
        if (degree5.isSelected()) {
            // Buttons are checked one after another and each match overwrites chargeDegree;
            // toggleDegreeSelection keeps at most one selected, so at most one branch applies.
            chargeDegree = 5;
            degree = 0;
        }

        if (degree10.isSelected()) chargeDegree = 10;

        if (degree15.isSelected()) chargeDegree = 15;

        if (degree20.isSelected()) chargeDegree = 20;

        if (degree30.isSelected()) chargeDegree = 30;

        // Full-charge mode is stored as null, which getChargeMode maps to "1" and the label shows
        // as 充满即止.
        if (degreeAll.isSelected()) chargeDegree = null;

        // 没有点选按钮时使用输入的度数
        if (!etDegrees.getText().toString().trim().isEmpty() && !degree5.isSelected() && !degree10.isSelected()
                && !degree15.isSelected() && !degree20.isSelected() && !degree30.isSelected() && !degreeAll.isSelected())
            chargeDegree = Integer.parseInt(etDegrees.getText().toString().trim());

        // The typed number is used only when no button is selected, e.g. typing 12 gives
        // chargeDegree 12 and the label 12度. showDegreeDialog reads this label back to restore the
        // choice, so its format must match the cases there.
        binding.tvDegree.setText(chargeDegree == null ? "充满即止" : chargeDegree + "度");
        // Recomputed before the dialog closes so the estimate matches the new label.
        updateFeeEstimate();
        dialog.dialog.dismiss();
    }

    /**
     * Multiplies the chosen degrees by the per-degree price and rounds to two places, half up;
     * e.g. 10 × 1.25 gives 12.50, shown as 12.5 because doubleValue drops trailing zeros.
     */
    public final void updateFeeEstimate() {
        if (pile == null) return;

        // This local shadows the degree field and holds chargeDegree, not the list index.
        Integer degree = getChargeDegree();

        // Full-charge (null) and 0 have no fixed amount, so the estimate is hidden.
        if (degree == null || degree == 0) {
            binding.tvDesc.setVisibility(View.INVISIBLE);
        } else {
            binding.tvDesc.setVisibility(View.VISIBLE);
            BigDecimal value = BigDecimal.valueOf(degree)
                    .multiply(BigDecimal.valueOf(pile.getChargeAmt()))
                    .setScale(2, RoundingMode.HALF_UP);
            binding.tvDesc.setText("预计花费%.2f元".replace("%.2f", value.doubleValue() + ""));
        }
    }

    /**
     * 电桩选择，不同的电桩会展示不同的充电桩图片
     */
    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // 选中的是枪1
        if (button.getId() == R.id.gun1 && isChecked) {
            // Unchecking the other gun fires this listener again with isChecked false; that call
            // skips both branches and only refreshes.
            gun1 = true;
            binding.gun2.setChecked(false);
        }

        // 选中的是枪2
        if (button.getId() == R.id.gun2 && isChecked) {
            gun1 = false;
            binding.gun1.setChecked(false);
        }

        // Runs for uncheck events too, so one tap can refresh twice.
        refreshPile();
    }

    /**
     * Runs from doFinally, so the button comes back whether chargeOn succeeds or fails.
     */
    private void enableCommit() {
        binding.tvCommit.setEnabled(true);
    }

    /**
     * The Disposable parameter lets this serve as the doOnSubscribe consumer; the button stays
     * disabled until chargeOn ends.
     */
    private void disableCommit(Disposable disposable) {
        binding.tvCommit.setEnabled(false);
    }

    /**
     * 发送给服务端的充电模式：1：自动充满，3：按照度数充电
     */
    public final String getChargeMode() {
        // Null chargeDegree means charge until full.
        if (chargeDegree == null) return "1"; // 充满即止模式
        return "3";                           // 度数充电模式
    }

    /**
     * 发送给服务端的枪口编号，值：1：枪1，值：2：枪2
     */
    public final String getGunPort() {
        // Reads the checkbox itself rather than the gun1 field.
        return binding.gun1.isChecked() ? "1" : "2";
    }

    /**
     * 设置充电度数，null：自动充满
     */
    public Integer chargeDegree = null;
    /**
     * Null means full-charge; otherwise the number of degrees sent as chargeValue.
     */
    public final Integer getChargeDegree() {return chargeDegree;}

    /**
     * Created once in showLaunchingDialog and reused for later launches.
     */
    public CustomDialog chargingDialog;
    /**
     * Looked up from the launching dialog only the first time it is shown.
     */
    public TextView tv_status, tv_time;

    /**
     * 启动充电流程完成
     */
    private void onStartResult(StartResultBean response) {
        // The launching dialog is closed first so neither the next screen nor the error dialog
        // sits under it; on success ChargingOrderFragment replaces this one.
        dismissLaunchingDialog();

        if (response.isFlag()) {
            startWithPop(new ChargingOrderFragment());
        } else {
            // A delay of 0 makes showChargeError use its 1500 ms default.
            showChargeError(response.getRemark(), 0);
        }
    }

    /**
     * Resets charging and the second count so the timer stops updating, but only when the dialog
     * is showing.
     */
    public final void dismissLaunchingDialog() {
        if (chargingDialog != null && chargingDialog.isShowing()) {
            charging = false;
            start = 0;
            chargingDialog.dismiss();
        }
    }

    /**
     * Used as the error consumer for both the status poll and the start request.
     */
    public final void onRequestError(Throwable e) {
        dismissLaunchingDialog();
        showErrorMsg(e);
    }

    // 发送充电命令后马上得到的充电失败提示对话框
    public final void showChargeError(String error, long delayDestory) {

        // A new dialog is built on every call; it closes itself after delayDestory ms, or after
        // 1500 ms when 0 is passed, e.g. 5000 for pile faults.
        CustomDialog dialog = new CustomDialog(_mActivity, R.layout.dialog_charge_error);
        dialog.setCancelable(false);
        dialog.setCancelOnTouchOutside(false);
        dialog.show();

        TextView text = (TextView) dialog.findViewById(R.id.error_msg);
        text.setText(TextUtils.isEmpty(error)? "充电失败" : error);
        text.postDelayed(dialog::cancel, delayDestory == 0? 1500 : delayDestory);
    }

    // 充电进行中对话框
    public final void showLaunchingDialog() {
        // Built once; later calls only show it again.
        if (chargingDialog == null) {
            chargingDialog = new CustomDialog(_mActivity, R.layout.dialog_charge_launching);
            chargingDialog.setCancelable(false);
            chargingDialog.setCancelOnTouchOutside(false);
        }

        chargingDialog.show();

        // Views are found after show so the dialog content exists.
        if (tv_status == null) {
            tv_status = (TextView) chargingDialog.findViewById(R.id.tvStatus);
            tv_time = (TextView) chargingDialog.findViewById(R.id.tv_time);
        }
    }

    /**
     * Setting charging makes the timer count seconds; true shows the starting text, false the
     * ending text, and the clock restarts at 00:00.
     */
    public final void onChargeStarting(boolean fetchStatus) {
        charging = true;
        showLaunchingDialog();
        setShowLoading(true);

        if (tv_status != null) {
            String status = fetchStatus ? "启动充电中……" : "结束充电中……";
            tv_status.setText(status);
        }

        if (tv_time != null) {
            tv_time.setText("00:00");
        }
    }

    /**
     * The tick number is ignored; each tick sends one status request bound to this fragment's
     * lifecycle.
     */
    private void requestPileStatus(Long aLong) {
        String phone = SPUtils.getInstance().getString("key_phone");
        String pileCode = pile.getPileCode();

        ApiRequests.getPublicPileInfo(phone, pileCode)
                   .to(RxLifecycleUtil.bind(this))
                   .subscribe(this::onPileLoaded, this::onRequestError);
    }

    /**
     * Replaces the pile and redraws; a null response keeps the old data.
     */
    private void onPileLoaded(PileBean pile) {
        dismissLoading();

        // Returns before pile is touched, so the screen keeps the last good data.
        if (pile == null) return;

        this.pile = pile;
        refreshPileInfo();
    }

    /**
     * 每5秒从服务端拉取充电枪的实时信息
     */
    public final void startPolling() {
        // The first argument is the initial delay, the second the period; results come back on the
        // main thread.
        pollSubscription = Observable
                // 两个5秒，第一个5秒代表启动延迟后马上执行，第二个代表每5秒执行一次
                .interval(5, 5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::requestPileStatus);
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void showDegreeDialog() {
        // The degree views are stored in fields on each open so toggleDegreeSelection and
        // onDegreeConfirm can read them.
        View content = View.inflate(getContext(), R.layout.dialog_choose_degrees, null);
        PopupDialog dialog = PopupHelper.create(content);

        EditText etDegrees = content.findViewById(R.id.et_degrees);
        TextView cancel = content.findViewById(R.id.tv_degrees_cancel);
        TextView commit = content.findViewById(R.id.tv_degrees_commit);
        degree5 = content.findViewById(R.id.tv_degrees_5);
        degree10 = content.findViewById(R.id.tv_degrees_10);
        degree15 = content.findViewById(R.id.tv_degrees_15);
        degree20 = content.findViewById(R.id.tv_degrees_20);
        degree30 = content.findViewById(R.id.tv_degrees_30);
        degreeAll = content.findViewById(R.id.tv_degrees_all);

        // 监听电量按钮点击事件
        degree5.setOnTouchListener(this::onDegree5Touch);
        // Each touch handler passes its own view to handleDegreeTouch.
        degree10.setOnTouchListener(this::onDegree10Touch);
        degree15.setOnTouchListener(this::onDegree15Touch);
        degree20.setOnTouchListener(this::onDegree20Touch);
        degree30.setOnTouchListener(this::onDegree30Touch);
        degreeAll.setOnTouchListener(this::onDegreeAllTouch);

        // 恢复之前的选择
        switch (binding.tvDegree.getText().toString()) {
            // Restores the previous choice from the label text.
            case "5度" : degree5.setSelected(true); break;
            case "10度" : degree10.setSelected(true); break;
            case "15度" : degree15.setSelected(true); break;
            case "20度" : degree20.setSelected(true); break;
            case "30度" : degree30.setSelected(true); break;
            case "充满即止" : degreeAll.setSelected(true); break;
            // Any other label is a typed amount: "12度" becomes "12" and is put back into the
            // input.
            default: String msg = binding.tvDegree.getText().toString().replace("度", "");
                     etDegrees.setText(msg);
                     etDegrees.requestFocus(msg.length());break;
        }

        // Cancel closes without changing chargeDegree or the label.
        cancel.setOnClickListener(v -> dialog.dialog.dismiss());
        // The edit text and dialog are passed in so the confirm step can read the typed value and
        // close the popup.
        commit.setOnClickListener(v -> onDegreeConfirm(etDegrees, dialog, v));

        // Typing clears every button, so the typed value wins in onDegreeConfirm.
        etDegrees.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A null argument matches no view, so all six are deselected.
                toggleDegreeSelection(null);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Shown after listeners and the restored choice are set.
        dialog.show();
    }

    /**
     * 点击输入框之外的任意编辑框部件，隐藏键盘
     */
    public void hideKeyboard(Context context, View view) {
        // Does nothing without a view, because the window token comes from it.
        if (view == null) return;
        // 隱藏鍵盤
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 2);
    }

    /**
     * The six degree views below are set by showDegreeDialog and stay null until the dialog first
     * opens.
     */
    public TextView degree5;

    public TextView degree10;

    public TextView degree15;

    public TextView degree20;

    public TextView degree30;

    public TextView degreeAll;

    /**
     * 切换选择电量的按钮
     */
    public final void toggleDegreeSelection(TextView selectedTextView) {
        // A view ends up selected only if it was the touched one and was not already selected:
        // touching a selected button deselects it, touching another selects it alone.
        degree5.setSelected(selectedTextView == degree5 && !degree5.isSelected());
        degree10.setSelected(selectedTextView == degree10 && !degree10.isSelected());
        degree15.setSelected(selectedTextView == degree15 && !degree15.isSelected());
        degree20.setSelected(selectedTextView == degree20 && !degree20.isSelected());
        degree30.setSelected(selectedTextView == degree30 && !degree30.isSelected());
        degreeAll.setSelected(selectedTextView == degreeAll && !degreeAll.isSelected());
    }

    /**
     * 启动充电：先检查电桩状态和充电度数，再发送启动充电请求
     */
    public final void startCharge() {
        // Needs both pile data and a gun status before anything is checked or sent.
        if (pile == null || statusBean == null) return;

        // 充电桩当前设备如果是充电桩故障不能启动充电
        if (statusBean.getPileStatusDetailCode().equals("15")) {
            // Fault code 15 is checked before the not-connected code 14; both errors stay for 5
            // seconds.
            showChargeError("充电桩故障，请检查急停按钮或更换充电桩使用", 5000);
            return;
        }

        // 充电枪未连接
        if (statusBean.getPileStatusDetailCode().equals("14")) {
            showChargeError("充电枪未连接，请插枪后重试", 5000);
            return;
        }

        // 充电没有被选中
        if (degree == -1) {
            // degree -1 means no amount chosen; nothing is sent.
            ToastUtil.showToast("请选择充电度数");
            return;
        }

        // Request body for chargeOn; the gun port and amount come from the current UI state.
        JsonObject paramters = new JsonObject();
        paramters.addProperty("userPhone",
                SPUtils.getInstance().getString("key_phone"));
        paramters.addProperty("pileCode",
                pile.getPileCode()); // 充电桩编号
        paramters.addProperty("port",
                getGunPort());     // 枪口编号
        // In full-charge mode this is null, which Gson stores as JSON null, with chargeMode "1".
        paramters.addProperty("chargeValue",
                getChargeDegree());     // 设置充电度数
        paramters.addProperty("pileType", "02");
        paramters.addProperty("payMode", "02");
        paramters.addProperty("chargeMode", getChargeMode());
        paramters.addProperty("source", "02");
        paramters.addProperty("loginType", "02");
        paramters.addProperty("versionFlag", "4");
        // 充电启动提示框
        onChargeStarting(true);

        // The launching dialog is already showing; the commit button is disabled while the request
        // runs and the result goes to onStartResult or onRequestError.
        ApiRequests
                .chargeOn(paramters)
                .doOnSubscribe(this::disableCommit)
                .doFinally(this::enableCommit)
                .to(RxLifecycleUtil.bind(this))
                .subscribe(this::onStartResult, this::onRequestError);
    }

    // 充电度数选择按钮
    private boolean onDegree5Touch(View view, MotionEvent event) {return handleDegreeTouch(event, degree5);}
    /**
     * Same forwarding as above for each remaining button.
     */
    private boolean onDegree10Touch(View view, MotionEvent event) {return handleDegreeTouch(event, degree10);}
    private boolean onDegree15Touch(View view, MotionEvent event) {return handleDegreeTouch(event, degree15);}
    private boolean onDegree20Touch(View view, MotionEvent event) {return handleDegreeTouch(event, degree20);}
    private boolean onDegree30Touch(View view, MotionEvent event) {return handleDegreeTouch(event, degree30);}
    private boolean onDegreeAllTouch(View view, MotionEvent event) {return handleDegreeTouch(event, degreeAll);}
    
    /**
     * Acts only on ACTION_DOWN and returns true for every event, so the touch is consumed; focus
     * moves off the input and the keyboard is hidden.
     */
    public final boolean handleDegreeTouch(MotionEvent event, TextView tvDegree) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            toggleDegreeSelection(tvDegree);
            tvDegree.requestFocus();
            hideKeyboard(getContext(), tvDegree);
        }

        return true;
    }

    /**
     * The pile is stored under "data", the key initPage reads.
     */
    public static ChargeFragment newInstance(PileBean pile) {
        Bundle args = new Bundle();
        ChargeFragment fragment = new ChargeFragment();
        args.putSerializable("data", pile);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 选择充电枪
     */
    public final void initGunSelection(String gunPort) {
        // "1" selects gun 1; any other value selects gun 2.
        if (StringUtils.equals("1", gunPort))
            gun1 = true;
        else
            gun1 = false;
        // Setting both boxes fires onCheckedChanged once the listeners from initListener are in
        // place.
        binding.gun1.setChecked(gun1);
        binding.gun2.setChecked(!gun1);
    }

    /**
     * Created in startTimer and cancelled in cancelTimers.
     */
    public Timer timer;
    public TimerTask timerTask;
    /**
     * Set by onChargeStarting and cleared by dismissLaunchingDialog; seconds are counted only
     * while true.
     */
    public boolean charging;
    // 秒计数器
    public int start;
    // 循环计数，每6次归零
    public int num;
    /**
     * Written on the Timer thread and read by the handler when it updates tv_time.
     */
    public String timeNum;
    /**
     * Keeps startTimer to a single call, since polling runs refreshPileInfo every 5 seconds.
     */
    public boolean firstShow = true;

    /**
     * 刷新充电枪的实时充电信息
     */
    public final void refreshPile() {
        // Gun 1 uses status index 0 and gun 2 index 1.
        List<PileBean.StatusListBean> statusList = pile.getStatusList();

        if (statusList == null || statusList.size() == 0) return;


        if (gun1) {
            statusBean = statusList.get(0);
        } else {
            // With only one entry, choosing gun 2 leaves the previous statusBean in place.
            if (statusList.size() == 1) return;
            statusBean = statusList.get(1);
        }

        // The status decides both the pile image and the text color.
        Glide.with(getContext()).load(getStatusImageRes(statusBean)).into(binding.bg);

        SpanUtils builder = new SpanUtils();
        builder.append("充电桩：");
        builder.append(statusBean.getPileStatusDetailName());
        builder.setForegroundColor(getResources().getColor(statusBean.getTextColor()));
        binding.pileStatus.setText(builder.create());
        
        // The commit button follows the gun status; startCharge still checks the fault and
        // not-connected codes itself.
        binding.tvCommit.setEnabled(statusBean.isEnable());
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflates the view binding that the rest of the class uses through the binding field.
        binding = PublicPileDetailBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void destoryBinding() {
        // Timers are cancelled before the binding is cleared.
        cancelTimers();
        binding = null;
    }

    @Override
    public void doBusiness() {}

    /**
     * Image resource comes straight from the status entry.
     */
    public final int getStatusImageRes(PileBean.StatusListBean statusListBean) {
        return statusListBean.getImageRes();
    }

    @Override
    public void initListener() {
        // The fragment listens to both gun boxes for exclusive selection.
        binding.gun1.setOnCheckedChangeListener(this);
        binding.gun2.setOnCheckedChangeListener(this);
        binding.arrow.setOnClickListener(this);
        binding.appBar.setOnClickListener(this);
        binding.ivBack.setOnClickListener(this);
        binding.tvCommit.setOnClickListener(this);
        binding.tvPower.setOnClickListener(this);
        binding.ivMsg.setOnClickListener(this);
    }

    /**
     * 接收上个界面传入的电桩信息
     */
    @Override
    public void initPage(Bundle savedInstanceState) {
        // pile must be set before refreshPileInfo and updateFeeEstimate, which return early
        // without it; polling starts last.
        pile = (PileBean) getArguments().getSerializable("data");
        binding.tvStationName.setText(pile.getStationName());
        initGunSelection(pile.getGunPort());
        refreshPileInfo();
        // With the default degree 4 this shows 充满即止 and, since chargeDegree is null, the estimate
        // is hidden.
        binding.tvDegree.setText(degreeList[degree]);
        updateFeeEstimate();
        startPolling();
    }

    /**
     * 展示充电桩的基础信息
     */
    public final void refreshPileInfo() {
        // Called from initPage and after every poll.
        if (pile == null) return;

        binding.siteName.setText(pile.getStationName());

        binding.tvDealer.setText("服务商:" + pile.getDealName());

        binding.tvEvaluate.setText("编号: " + pile.getPileCode());

        SpanUtils builder = new SpanUtils();
        // The price number is shown in a larger font, followed by 元/度.
        builder.append(pile.getChargeAmt() + "");
        builder.setFontSize(getResources().getDimensionPixelSize(R.dimen.sp22));
        builder.append("元/度");
        binding.tvPrice.setText(builder.create());

        binding.tvAmber.setText("电流:" + pile.getRatedCurrentFormat());

        binding.tvMode.setText("功率:" + pile.getRatedPowerFormat());

        // 充电枪显示与隐藏
        if (pile.getGunCount() > 1) {
            // Two or more guns show both boxes, one shows only gun 1, and zero or fewer keep gun
            // 1's space but hide it.
            binding.gun2.setVisibility(View.VISIBLE);
            binding.gun1.setVisibility(View.VISIBLE);
        } else if (pile.getGunCount() == 1) {
            binding.gun2.setVisibility(View.GONE);
            binding.gun1.setVisibility(View.VISIBLE);
        } else if (pile.getGunCount() <= 0) {
            binding.gun2.setVisibility(View.GONE);
            binding.gun1.setVisibility(View.INVISIBLE);
        }

        // Refreshes the chosen gun's status with the new pile data.
        refreshPile();

        // The one-second timer starts on the first draw only.
        if (firstShow) {
            startTimer();
            firstShow = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the 5-second status requests.
        pollSubscription.dispose();
    }

    @Override
    public void onWidgetClick(View view) {
        // Routes clicks by view id; arrow and rl_degree both open the degree dialog.
        switch (view.getId()) {
            case R.id.tv_commit:
                startCharge();
                break;

            case R.id.iv_back:
                pop();
                break;

            case R.id.arrow:
            case R.id.rl_degree:
                showDegreeDialog();
                break;

            case R.id.iv_msg:
                start(new MessageFragment());
                break;

            case R.id.tv_service:
                // Opens the help page in the H5 activity with the title 帮助.
                String weekUrl = "http://help.example:9100/";
                startHelpH5Activity(weekUrl, "帮助");
                break;
        }
    }

    /**
     * Both are cancelled and nulled, so startTimer can later build new ones.
     */
    public final void cancelTimers() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Message content is ignored; it copies the latest timeNum into tv_time on the handler's
     * thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            tv_time.setText(timeNum);
        }
    };

    /**
     * First tick after 1 second, then every second; a new Timer is made on each call.
     */
    public final void startTimer() {
        // 每秒刷新一次显示数据
        timer = new Timer();
        if (timerTask != null) timerTask.cancel();

        timerTask = new TimerTask() {
            @Override
            public void run() {
                // num runs 1 to 5 and is reset to 0 on every sixth tick.
                num++;

                if (charging) start++;

                if (num % 6 == 0) num = 0;

                if (charging) {
                    if (tv_time != null) {
                        // Seconds become milliseconds for formatting, e.g. start 75 gives 75000 ms
                        // and "01:15".
                        timeNum = TimeUtils.millis2String(start * 1000, "mm:ss");
                        handler.sendEmptyMessage(1);
                    }
                }
            }
        };

        // Delay and period are both 1000 ms.
        timer.schedule(timerTask, 1000, 1000);
    }
}
