/*
 * Shows a charging order that is still running and keeps it current by polling the server.
 * doBusiness sends the first status request. Each reply goes to onOrderLoaded, which stores the
 * order and calls bindOrderInfo to fill the views. The first reply or the first failure also
 * starts a Timer that repeats the request every 6 seconds. bindOrderInfo leaves for the payment or
 * order-detail screen when the order reports step "02" with certain statuses. A stop request that
 * returns a detail cancels the timers and opens payment. The firstLoad flag controls both the
 * loading indicator and the one-time timer start, and destoryBinding stops the timers along with
 * clearing the binding.
 */
package app.charge.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zdj.R;
import com.ralvolor.mvp.global.base.BaseFragment;
import com.ralvolor.mvp.model.OrderDetailBean;
import com.ralvolor.mvp.model.PublicOrderBean;

import app.api.ApiRequests;
import app.firmware.upgrade.OrderDetailFragment;
import app.ui.binding.ChargingOrderBinding;
import ble.dialog.CustomDialog;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.rxjava.rxlife.RxLife;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能：充电中订单详情
 */

public class ChargingOrderFragment extends BaseFragment {

    /**
     * May arrive empty from newInstance; bindOrderInfo then fills it from the first loaded order
     * so later polls send a real order number.
     */
    public String orderNo;
    /**
     * Null until the first successful status response; requestStopCode and bindOrderInfo return
     * early while it is null.
     */
    public PublicOrderBean orderInfo;
    public ChargingOrderBinding binding;
    /**
     * True until the first status reply or error. While it is true, requestOrderStatus shows the
     * loading indicator, and whichever handler runs first starts polling once and then clears the
     * flag.
     */
    public boolean firstLoad = true;
    /**
     * Owned by startPolling and cleared by cancelTimers; a cancelled Timer cannot be rescheduled,
     * so a new one is created for each start.
     */
    public Timer pollTimer;
    public TimerTask pollTask;
    public CustomDialog stopCodeDialog;

    /**
     * Sets orderNo directly on the instance instead of through fragment arguments.
     */
    public static ChargingOrderFragment newInstance(String orderNo) {
        ChargingOrderFragment fragment = new ChargingOrderFragment();
        fragment.orderNo = orderNo;
        return fragment;
    }

    public final int getPileImageRes() {
        // Reads from the loaded order, so it must not be called before orderInfo is set.
        return orderInfo.getImageRes();
    }

    //返回键
    private void onBackClick(View view) {
        pop();
    }

    //获取订单详情成功
    private void onOrderLoaded(PublicOrderBean publicOrderBean) {
        dismissLoading();
        orderInfo = publicOrderBean;
        bindOrderInfo();
    }

    //结束充电请求成功
    private void onOrderDetailLoaded(OrderDetailBean orderDetailBean) {
        // Clears the flag that requestStopCode set, before the indicator is hidden.
        setShowLoading(false);
        dismissLoading();
        // A null detail leaves the page and its polling unchanged.
        if (orderDetailBean == null) { //未获取到详情
        } else {
            // Polling stops before this fragment is replaced, so no later poll tries to rebind
            // views that are gone.
            cancelTimers();
            startWithPop(ChargePayFragment.newInstance(orderDetailBean.getOrderNo()));
        }
    }

    public final void onOrderStatusError(Throwable throwable) {
        dismissLoading();
        // A failed first request still starts polling, so the page retries every 6 seconds instead
        // of staying empty.
        if (firstLoad) {
            //开启定时器
            startPolling();

            firstLoad = false;
        }
        showErrorMsg(throwable);
    }


    //显示结束码
    public final void showStopCodeDialog() {
        // Keeps at most one stop-code dialog on screen when the button is tapped repeatedly.
        if (stopCodeDialog != null && stopCodeDialog.isShowing()) {
            return;
        }
        WeakReference<CustomDialog> mStopDialog = new WeakReference<>(new CustomDialog(_mActivity, R.layout.dialog_stop_code, new int[]{R.id.iv_close}, false, false));
        stopCodeDialog = mStopDialog.get();
        stopCodeDialog.setCancelable(false);
        stopCodeDialog.setCanceledOnTouchOutside(false);
        stopCodeDialog.show();

        TextView tvStopCode1 = ((TextView) stopCodeDialog.findViewById(R.id.num1));
        TextView tvStopCode2 = ((TextView) stopCodeDialog.findViewById(R.id.num2));
        TextView tvStopCode3 = ((TextView) stopCodeDialog.findViewById(R.id.num3));
        TextView tvStopCode4 = ((TextView) stopCodeDialog.findViewById(R.id.num4));
        // Puts one character in each of four fields, so the stop code must have at least four
        // characters or substring throws; "1234" shows as 1, 2, 3, 4.
        tvStopCode1.setText(orderInfo.getStopCode().substring(0, 1));
        tvStopCode2.setText(orderInfo.getStopCode().substring(1, 2));
        tvStopCode3.setText(orderInfo.getStopCode().substring(2, 3));
        tvStopCode4.setText(orderInfo.getStopCode().substring(3, 4));

        // Only iv_close is registered as a dialog button, and the dialog is not cancelable, so
        // this click is the only way to close it.
        stopCodeDialog.setListener(new CustomDialog.OnButtonClickListener() {
            @Override
            public void onButtonClick(CustomDialog dialog, View view) {
                if (view.getId() == R.id.iv_close) {
                    stopCodeDialog.dismiss();
                }
            }
        });
    }

    public final void onStopCodeError(Throwable throwable) {
        setShowLoading(false);
        showErrorMsg(throwable);
    }

    //开始结束充电
    public final void requestStopCode() {
        // No stop request can be sent before an order has loaded, because every parameter below
        // comes from it.
        if (orderInfo == null) {
            return;
        }
        JsonObject params = new JsonObject();
        // Uses the phone number saved under "key_phone", which RegisterPasswordFragment also
        // writes after registration.
        params.addProperty("userPhone", SPUtils.getInstance().getString("key_phone"));
        params.addProperty("pileCode", orderInfo.getPileCode());
        params.addProperty("port", orderInfo.getGunPort());
        params.addProperty("orderNo", orderInfo.getOrderNo());
        params.addProperty("pileType", "02");
        params.addProperty("loginType", "02");

        params.addProperty("versionFlag", "4");

        // Both loading calls are undone by the success and error handlers.
        showLoading();
        setShowLoading(true);
        // RxLife ties the request to this fragment's lifecycle. A result goes to
        // onOrderDetailLoaded and an error goes to onStopCodeError.
        ApiRequests.chargeOffOrder(params)
                .to(RxLife.to(this))
                .subscribe(orderDetailBean -> {
                    onOrderDetailLoaded(orderDetailBean);
                }, throwable -> {
                    onStopCodeError(throwable);
                });
    }

    public final void bindOrderInfo() {
        if (orderInfo == null) {
            return;
        }
        // Takes the order number from the server response when none was passed in.
        if (TextUtils.isEmpty(orderNo)) {
            orderNo = orderInfo.getOrderNo();
        }

        String chargeStepCode = orderInfo.getChargeStepCode();
        // With step "02", status "01" or "04" opens payment and "02" or "12" opens order detail;
        // any other status stays on this page. The views below are still bound in the same call.
        if ("02".equals(chargeStepCode)
                && orderInfo.getStatus() != null) {
            BaseFragment fragment = null;
            switch (orderInfo.getStatus()) {
                case "01":
                case "04":
                    fragment = ChargePayFragment.newInstance(orderInfo.getOrderNo());
                    startWithPop(fragment);
                    break;
                case "02":
                case "12":
                    fragment = OrderDetailFragment.newInstance(orderInfo.getOrderNo());
                    startWithPop(fragment);
                    break;
            }
        }

        //桩站战名称
        binding.tvStationName.setText(orderInfo.getStationName());
        //桩站地址
        binding.tvStationAddr.setText(orderInfo.getStationAddr());
        //服务商
        binding.tvDealName.setText("服务商：" + orderInfo.getDealName());
        //订单号
        binding.tvOrderNo.setText("订单编号：" + orderInfo.getOrderNo());
        //预付充电度数
        binding.tvPrePayElec.setText("充电度数：" + orderInfo.getPrePayElec());

        //充电电压
        SpanUtils spanBuilder = new SpanUtils();
        // SpanUtils applies the style calls that follow to the most recently appended segment, so
        // only the value is enlarged, darkened and bolded, not the label.
        spanBuilder.append("充电电压(V) ");
        spanBuilder.append(orderInfo.getCurrentU());
        spanBuilder.setFontSize(getResources().getDimensionPixelSize(R.dimen.sp_16));
        spanBuilder.setForegroundColor(getResources().getColor(R.color.black_0));
        spanBuilder.setBold();
        binding.tvVoltage.setText(spanBuilder.create());

        //充电电流
        SpanUtils spanBuilder1 = new SpanUtils();
        spanBuilder1.append("充电电流 ");
        spanBuilder1.append(orderInfo.getCurrentI());
        spanBuilder1.setFontSize(getResources().getDimensionPixelSize(R.dimen.sp_16));
        spanBuilder1.setForegroundColor(getResources().getColor(R.color.black_0));
        spanBuilder1.setBold();
        binding.tvCurrent.setText(spanBuilder1.create());

        //        实时功率
        SpanUtils spanBuilder6 = new SpanUtils();
        spanBuilder6.append("实时功率(k·Wh) ");
        spanBuilder6.append(orderInfo.getNowPower());
        spanBuilder6.setFontSize(getResources().getDimensionPixelSize(R.dimen.sp_16));
        spanBuilder6.setForegroundColor(getResources().getColor(R.color.black_0));
        spanBuilder6.setBold();
        binding.tvPower.setText(spanBuilder6.create());

        //soc占比
        SpanUtils spanBuilderSoc = new SpanUtils();
        spanBuilderSoc.append("SOC ");
        spanBuilderSoc.append(orderInfo.getSoc());
        spanBuilderSoc.setFontSize(getResources().getDimensionPixelSize(R.dimen.sp_16));
        spanBuilderSoc.setForegroundColor(getResources().getColor(R.color.black_0));
        spanBuilderSoc.setBold();
        binding.tvSoc.setText(spanBuilderSoc.create());

        //充电金额
        binding.tvFee.setText(orderInfo.getTActFee());
        //充电时间
        binding.tvChargeTime.setText(orderInfo.getChargeHourMinute());
        //充电电量
        binding.tvChargeVal.setText(orderInfo.getChargeVal());

        //充电图片
        Glide.with(getContext()).load(getPileImageRes()).into(binding.ivPile);

        //显示充电状态
        SpanUtils spanBuilder2 = new SpanUtils();
        // The text color comes from the order as a color resource id, and it is applied only to
        // the status name.
        spanBuilder2.append("充电桩：").append(orderInfo.getPileStatusDetailName()).setForegroundColor(getResources().getColor(orderInfo.getTextColor()));
        binding.tvPileStatus.setText(spanBuilder2.create());

        //显示停止充电码
        binding.tvStop.setVisibility(TextUtils.isEmpty(orderInfo.getStopCode()) ? View.GONE : View.VISIBLE);
        //显示功率
        binding.tvPower.setVisibility(TextUtils.isEmpty(orderInfo.getNowPower()) ? View.GONE : View.VISIBLE);
        //显示soc
        binding.tvSoc.setVisibility(TextUtils.isEmpty(orderInfo.getSoc()) ? View.GONE : View.VISIBLE);

        // Polling starts only after the first successful bind, unless onOrderStatusError has
        // already started it.
        if (firstLoad) {
            //开启定时器
            startPolling();

            firstLoad = false;
        }
    }

    /**
     * Leaves both fields null, so calling it again is harmless; it runs on stop success and when
     * the binding is destroyed.
     */
    public final void cancelTimers() {
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }

        if (pollTask != null) {
            pollTask.cancel();
            pollTask = null;
        }
    }

    public final void startPolling() {
        // The first poll runs 6000 ms after scheduling, and later polls follow every 6000 ms.
        pollTimer = new Timer();

        if (pollTask != null) {
            pollTask.cancel();
        }

        pollTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread and goes through the same path as the
                // first load.
                requestOrderStatus();
            }
        };
        pollTimer.schedule(pollTask, 6000L, 6000L);
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.iv_back:
                onBackClick(view);
                break;
            case R.id.tv_stop:
                showStopCodeDialog();
                break;
            case R.id.tv_commit:
                requestStopCode();
                break;
            case R.id.tv_service:
                startHelpH5Activity("http://service.example:9100/", "帮助");
                break;
        }
    }

    @Override
    public void destoryBinding() {
        binding = null;
        // Timers stop together with the binding, so no poll outlives the view.
        cancelTimers();
    }

    @Override
    public void doBusiness() {
        requestOrderStatus();
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        binding = ChargingOrderBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void initListener() {
        binding.ivBack.setOnClickListener(this);
        binding.tvCommit.setOnClickListener(this);
        binding.tvService.setOnClickListener(this);
        binding.tvHelp.setOnClickListener(this);
        binding.tvStop.setOnClickListener(this);
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        binding.ivBack.setOnClickListener(v -> {
            onBackClick(v);
        });
    }

    /**
     * Called once from doBusiness and then repeatedly by the poll task; the loading indicator
     * appears only before the first result.
     */
    public final void requestOrderStatus() {
        if (firstLoad) {
            showLoading();
        }
        ApiRequests.getChargingOrder(SPUtils.getInstance().getString("key_phone"), orderNo)
                .to(RxLife.to(this))
                .subscribe(publicOrderBean -> {
                    onOrderLoaded(publicOrderBean);
                }, throwable -> {
                    onOrderStatusError(throwable);
                });
    }
}
