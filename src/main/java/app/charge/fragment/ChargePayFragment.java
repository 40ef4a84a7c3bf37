/*
 * Shows a finished charging order and takes its payment, by WeChat (type "03") or account balance
 * (type "04"), optionally using a deduction card that covers part of the charged kWh. initPage
 * starts a chain of requests: order detail, then deduction cards, then balance. The chain stops
 * with a blocking error dialog when more than 120 kWh were charged. handleBalance then picks a
 * default card and computes the amount. refreshPayAmount derives payMoney from the selected card,
 * the pay way, the order and the balance, and submitPay sends those values. WeChat results arrive
 * as local broadcasts, which replace this page with the success or failure page.
 */
package app.charge.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SaleAdapter;
import app.api.ApiRequests;
import app.ui.binding.FragmentPayBinding;
import ble.dialog.CustomDialog;

import com.example.zdj.R;
import com.example.zdj.wxapi.WxParam;
import com.ralvolor.mvp.global.base.BaseFragment;
import com.ralvolor.mvp.model.BalanceBean;
import com.ralvolor.mvp.model.OrderDetailBean;
import com.ralvolor.mvp.model.PayWay;
import com.ralvolor.mvp.model.SaleBean;
import com.ralvolor.mvp.util.ToastUtil;
import com.ralvolor.mvp.util.WXPayUtil;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.rxjava.rxlife.RxLife;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 支付方式选择
 */
public class ChargePayFragment extends BaseFragment {
    public FragmentPayBinding binding;
    public OrderDetailBean orderDetail;
    public BalanceBean balance;
    public List<PayWay> payWays;
    public List<SaleBean> saleList;
    public String orderNo;
    public TextView title;
    /**
     * Amount shown and submitted. A negative value is the balance shortfall (balance minus amount
     * due), and submitPay refuses to send while it is negative.
     */
    public double payMoney;
    /**
     * kWh covered by the applied card; 0 when no card is applied.
     */
    public double deductionElec;
    /**
     * kWh still to be paid after the card. Only computeDeductionDegree sets it.
     */
    public double remainElec;
    public LocalBroadcastManager mBroadcastManager;
    public PayResultReceiver payResultReceiver;
    /**
     * Created on first use in showSaleDialog and reused afterwards, so checkbox state persists
     * between openings.
     */
    public SaleDialog saleDialog;
    public OptionsPickerView pickerView;
    public PayWay selectPayWay;
    /**
     * Position of selectPayWay in payWays; it presets the picker wheel.
     */
    public int payWayIndex;

    /**
     * The card the amount is computed from. It changes only in selectDefaultSale and
     * applySelectedSale, while currSaleIndex follows the dialog checkboxes until the user taps
     * finish.
     */
    public SaleBean selectSale;

    // 当前选中的抵扣券下标，-1 表示未选
    public int currSaleIndex = -1;

    /**
     * The order number is stored under "data", which initPage reads back.
     */
    public static ChargePayFragment newInstance(String orderNo) {
        Bundle args = new Bundle();
        ChargePayFragment fragment = new ChargePayFragment();
        args.putString("data", orderNo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        mScreenAdapterListener.adapter(2);
        binding = FragmentPayBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void destoryBinding() {
        binding = null;
        // Only unregister when initPage got as far as registering the receiver.
        if (mBroadcastManager != null && payResultReceiver != null) mBroadcastManager.unregisterReceiver(payResultReceiver);
    }

    @Override
    public void initListener() {
        binding.backText.setOnClickListener(this);
        binding.serviceText.setOnClickListener(this);
        binding.payContent.tvSubmit.setOnClickListener(this);
        binding.payContent.rlDiscount.setOnClickListener(this);
        binding.payContent.tvService.setOnClickListener(this);
        binding.payContent.rlPay.setOnClickListener(this);
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        orderNo = getArguments().getString("data");
        // The requests are asynchronous, so the receiver and the default pay way below are set up
        // before any response can be handled.
        loadOrderDetail();
        // 注册微信支付结果广播
        mBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        payResultReceiver = new PayResultReceiver();
        // The receiver reacts only to these two actions.
        IntentFilter intentFilter = new IntentFilter("wx_pay_success");
        intentFilter.addAction("wx_pay_failed");
        mBroadcastManager.registerReceiver(payResultReceiver, intentFilter);
        // Must be set before initPayWays so that this WeChat entry becomes index 0 of payWays.
        selectPayWay = new PayWay("微信支付", "03", true);
        initPayWays();
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.tvSubmit:// 提交
                submitPay();
                break;
            case R.id.tvService:
                // The service phone number comes from the order, so this does nothing until the
                // order detail has loaded.
                if (orderDetail != null) callPhone(orderDetail.getServiceTel());
                break;
            case R.id.tv_back:
                pop();
                break;
            case R.id.tv_service:
                startHelpH5Activity("http://help.example:9100/", "帮助");
                break;
            case R.id.rl_discount:
                showSaleDialog();
                break;
            case R.id.rl_pay:
                showPickerDialog();
                break;
        }
    }

    /**
     * Maps the WeChat result broadcast to the success or failure page for the loaded order,
     * replacing this page so the user cannot go back to pay again.
     */
    public class PayResultReceiver extends BroadcastReceiver {

        public PayResultReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("wx_pay_success".equals(intent.getAction())) {
                startWithPop(PaySuccessFragment.newInstance(orderDetail.getOrderNo()));
            } else if ("wx_pay_failed".equals(intent.getAction())) {
                startWithPop(PayFailedFragment.newInstance(orderDetail.getOrderNo()));
            }
        }
    }

    // 抵扣券选择弹窗
    public class SaleDialog extends Dialog {

        public SaleAdapter saleAdapter;
        public Context context;
        public RecyclerView saleRecycler;

        public SaleDialog(Context context) {
            super(context, R.style.dialog_custom);
            this.context = context;
            initAdapter();
        }

        // 保存点击状态
        private void onSaleChecked(BaseQuickAdapter adapter, View view, int position) {
            if (view.getId() == R.id.choose_sale) {
                CheckBox cb = (CheckBox) view;
                boolean checked = cb.isChecked();
                // Adapter positions match saleList because onCreate hands the adapter this same
                // list.
                SaleBean saleBean = saleList.get(position);
                saleBean.setChecked(checked);
                if (checked) {
                    currSaleIndex = position;
                } else {
                    currSaleIndex = -1;
                }
                //一次只能选一个，多了取消掉上次选的
                for (int i = 0; i < saleList.size(); i++) {
                    if (position != i) {
                        SaleBean bean = saleList.get(i);
                        if (bean.isChecked()) {
                            bean.setChecked(false);
                            saleAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }
        }

        private void onHelpClick(View view) {
            ChargePayFragment.this.showHelpPage();
        }

        private void onFinishClick(View view) {
            applySelectedSale();
        }

        /**
         * Called from the constructor, so the click listener exists before onCreate attaches the
         * list.
         */
        public final void initAdapter() {
            saleAdapter = new SaleAdapter();
            saleAdapter.setOnItemChildClickListener((adapter, view, position) -> onSaleChecked(adapter, view, position));
        }

        /**
         * 优惠券的选择同步
         */
        public void syncSaleChecked(SaleBean selectSale) {
            if (selectSale == null) {// 如果当前选项为空，那么之前已经选过的也要置空
                if (currSaleIndex != -1) saleAdapter.getData().get(currSaleIndex).setChecked(false);
            } else {
                selectSale.setChecked(true);
                if (currSaleIndex != -1 && saleAdapter.getData().get(currSaleIndex) != selectSale)
                    saleAdapter.getData().get(currSaleIndex).setChecked(false);
            }
            // The index is looked up with indexOf, so it follows the given card even if
            // currSaleIndex pointed elsewhere.
            currSaleIndex = selectSale == null ? -1 : saleAdapter.getData().indexOf(selectSale);
            saleAdapter.notifyDataSetChanged();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Anchors the dialog at the bottom and stretches it to the full display width.
            Window win = this.getWindow();
            win.setGravity(Gravity.BOTTOM);
            win.setWindowAnimations(R.style.bottom_animation);
            setContentView(R.layout.sale);
            Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = d.getWidth();
            getWindow().setAttributes(lp);
            // Fills the fragment's title field, so refreshPayAmount can only update the "抵扣…度"
            // title once this dialog has been created.
            title = findViewById(R.id.title);
            saleRecycler = findViewById(R.id.recyclerView);
            saleRecycler.setAdapter(saleAdapter);
            saleAdapter.setList(saleList);
            findViewById(R.id.help).setOnClickListener(v -> onHelpClick(v));
            findViewById(R.id.tv_finish).setOnClickListener(v -> onFinishClick(v));
        }
    }

    /**
     * Commits the ticked card (or none), then recomputes the amount and the pay-way row state
     * before closing the dialog.
     */
    public final void applySelectedSale() {
        selectSale = currSaleIndex != -1 ? saleList.get(currSaleIndex) : null;
        refreshPayAmount();
        updateBalanceState(getAvailableBalance());
        if (saleDialog != null && saleDialog.isShowing()) {
            saleDialog.dismiss();
        }
    }

    /**
     * Example with a card: 30 kWh charged, a card holding 10, price 1.5. Then deductionElec is 10,
     * remainElec is 20, and 20 × 1.5 gives 30.00. With balance payment and a balance of 25,
     * payMoney becomes -5 and a toast warns. Without a card, the order's actual fee is used as is,
     * not kWh × price.
     */
    public final void refreshPayAmount() {
        BigDecimal chargePayMoney;
        String source;
        if (selectSale != null) {
            // 优惠后结算金额
            deductionElec = computeDeductionDegree();
            // ROUND_UP rounds away from zero at two decimals, so 1.231 becomes 1.24.
            chargePayMoney = BigDecimal.valueOf(remainElec).multiply(BigDecimal.valueOf(orderDetail.getTtlVal()))
                    .setScale(2, BigDecimal.ROUND_UP);
            // Any other pay type leaves payMoney at its previous value.
            switch (getPayType()) {
                case "03": //微信
                    payMoney = chargePayMoney.doubleValue();
                    payMoney = payMoney < 0 ? 0 : payMoney;
                    break;
                case "04"://余额
                    // The card covers everything (remainElec 0), so nothing is taken from the
                    // balance.
                    if (chargePayMoney.doubleValue() <= 0) {
                        payMoney = 0;
                    } else {
                        BigDecimal checkMoney = BigDecimal.valueOf(balance.gettBalance()).subtract(chargePayMoney);
                        if (checkMoney.doubleValue() < 0) {
                            // Stores the shortfall itself, so submitPay sees a negative value and
                            // blocks the payment.
                            payMoney = checkMoney.doubleValue();
                            ToastUtil.showToast("余额不足您可以选择微信支付");
                        } else {
                            payMoney = chargePayMoney.doubleValue();
                        }
                    }
                    break;
            }
            // Builds the formula prefix, for example "(30度-抵扣10.0度)*1.5元=", to which the amount is
            // appended below.
            source = "(" + orderDetail.getChargeVal() + "度-抵扣" + deductionElec + "度)" + "*" + orderDetail.getTtlVal() + "元=";
        } else {
            deductionElec = 0;
            source = "";
            switch (getPayType()) {
                case "03": //微信
                    payMoney = orderDetail.getTActFee();
                    break;
                case "04"://余额
                    chargePayMoney = BigDecimal.valueOf(orderDetail.getTActFee());
                    BigDecimal checkMoney = BigDecimal.valueOf(balance.gettBalance()).subtract(chargePayMoney);
                    if (checkMoney.doubleValue() < 0) {
                        payMoney = checkMoney.doubleValue();
                        ToastUtil.showToast("余额不足您可以选择微信支付");
                    } else {
                        payMoney = chargePayMoney.doubleValue();
                    }
                    break;
            }
        }
        // The prefix is empty without a card, so only the amount is shown.
        String toPayText = source + payMoney + "元";
        updateSaleText();
        binding.payContent.tvPayText.setText(toPayText);
        binding.payContent.tvSubmit.setText("支付" + payMoney + "元");
        if (title != null) title.setText("抵扣" + deductionElec + "度");
    }

    /**
     * 更新优惠券显示
     */
    public final void updateSaleText() {
        // With no card applied, the row shows the "请选择" prompt. Otherwise it shows the covered
        // kWh, the remaining kWh and the card's name.
        if (selectSale == null) {
            binding.payContent.tvYouhuiText.setText("");
            binding.payContent.tvYouhuiValue.setText("请选择");
        } else {
            binding.payContent.tvYouhuiText.setText("已抵扣" + deductionElec + "度电仍需支付" + remainElec + "度");
            binding.payContent.tvYouhuiValue.setText(selectSale.getDeductionWayName());
        }
    }

    /**
     * Sends the current payment choice. The amount goes into inExpAmount for WeChat or
     * deductionFee for balance, and the other field is 0. The response is handled in
     * handlePayParam.
     */
    public final void submitPay() {
        if (orderDetail == null) return;
        if (payMoney < 0) {
            ToastUtil.showToast("余额不足您可以选择微信支付");
            return;
        }
        JsonObject requestParams = new JsonObject();
        // 手机号
        requestParams.addProperty("userPhone", SPUtils.getInstance().getString("key_phone"));
        // 客户编号
        requestParams.addProperty("custNo", SPUtils.getInstance().getString("user_no"));
        // 订单流水号
        requestParams.addProperty("orderNo", orderDetail.getOrderNo());
        // 操作类型
        requestParams.addProperty("operateType", "02");
        // 用户类型
        requestParams.addProperty("userType", "02");
        // 交易渠道 03 微信支付  04 账户余额
        requestParams.addProperty("transactionChannel", getPayType());
        requestParams.addProperty("inExpAmount", getPayType().equals("03") ? payMoney : 0);
        requestParams.addProperty("deductionFee", getPayType().equals("04") ? payMoney : 0);
        // 抵扣电量
        requestParams.addProperty("deductionElec", deductionElec);
        // 抵扣方式
        requestParams.addProperty("deductionWay", selectSale == null ? "01" : selectSale.getDeductionWay());
        // 抵扣方式名称
        requestParams.addProperty("deductionWayName", selectSale == null ? "不抵扣" : selectSale.getDeductionWayName());
        showLoading();
        ApiRequests.payOrder(requestParams)
                .to(RxLife.to(this))
                .subscribe(wxParam -> {
                    handlePayParam(wxParam);
                }, throwable -> {
                    handleError(throwable);
                });
    }


    /**
     * 计算抵扣电量
     */
    public final double computeDeductionDegree() {
        double deductionElec = 0;        //抵扣电量
        if (selectSale.getCardElectricBalance() >= orderDetail.getChargeVal()) {
            deductionElec = orderDetail.getChargeVal();
            remainElec = 0.0;
        } else {
            deductionElec = selectSale.getCardElectricBalance();
            // BigDecimal keeps the subtraction exact: 30.3 - 10.1 gives 20.2, not a binary
            // rounding artefact.
            remainElec = BigDecimal.valueOf(orderDetail.getChargeVal()).subtract(BigDecimal.valueOf(deductionElec)).doubleValue();
        }
        return deductionElec;
    }

    /**
     * First step of the loading chain. The loading indicator stays up until handleBalance,
     * handleOrderDetail's error branch or an error handler runs.
     */
    public final void loadOrderDetail() {
        showLoading();
        ApiRequests.getPileOrderInfo(SPUtils.getInstance().getString("key_phone"), orderNo)
                .to(RxLife.to(this))
                .subscribe(orderDetailBean -> {
                    handleOrderDetail(orderDetailBean);
                }, e -> {
                    handleError(e);
                });
    }

    /**
     * A balance of zero or less locks the pay-way row: it is selected, the arrow is removed and
     * taps are disabled. A positive or not yet loaded balance re-enables it with the arrow.
     * Reaching the enabled branch needs orderDetail.
     */
    public final void updateBalanceState(double availableBalance) {
        if (balance != null && balance.gettBalance() <= 0) {
            binding.payContent.rlPay.setSelected(true);
            binding.payContent.tvPayType.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            binding.payContent.rlPay.setEnabled(false);
            return;
        }

        boolean isSelected = availableBalance < orderDetail.getTActFee();
        binding.payContent.rlPay.setSelected(false);
        binding.payContent.tvPayType.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_right, 0);
        binding.payContent.rlPay.setEnabled(true);
    }

    public final String getPayType() {//03:微信 04:余额
        // Falls back to WeChat when no pay way is selected.
        return selectPayWay != null ? selectPayWay.getType() : "03";
    }

    /**
     * The order is bound before the 120 kWh check, so the page shows the details behind the error
     * dialog. Otherwise the chain continues with the deduction card request.
     */
    private void handleOrderDetail(OrderDetailBean orderDetailBean) {
        orderDetail = orderDetailBean;
        bindOrderDetail();
        //充电电量大于120度
        if (orderDetailBean != null && orderDetailBean.getChargeVal() > 120) {
            dismissLoading();
            showErrorDialog();
        } else {
            ApiRequests.getDeductionWays(SPUtils.getInstance().getString("key_phone"), orderNo)
                    .to(RxLife.to(this))
                    .subscribe(list -> {
                        handleSaleList(list);
                    }, e -> {
                        handleError(e);
                    });
        }
    }

    /**
     * The list may be empty or null. selectDefaultSale and the dialog receive it as is.
     */
    private void handleSaleList(List<SaleBean> list) {
        saleList = list;
        ApiRequests.getBalance(SPUtils.getInstance().getString("key_phone"), SPUtils.getInstance().getString("user_no"))
                .to(RxLife.to(this))
                .subscribe(balanceBean -> {
                    handleBalance(balanceBean);
                }, e -> {
                    handleError(e);
                });
    }

    /**
     * Last step of the chain. The default card is chosen before refreshPayAmount, so the first
     * amount shown already includes it.
     */
    private void handleBalance(BalanceBean o) {
        dismissLoading();
        balance = o;
        //选取默认抵扣券
        selectDefaultSale();
        //更新支付方式
        updateBalanceState(getAvailableBalance());
        if (payWays != null && balance != null) {
            // Index 1 is the balance entry that initPayWays adds after the WeChat entry.
            PayWay pw = payWays.get(1);
            pw.setDeduction(o.gettBalance());
        }
        refreshPayWayText();
        refreshPayAmount();
    }

    /**
     * When the server asks for WeChat, the app switches to WeChat and the result comes back
     * through PayResultReceiver. Otherwise the order was settled by the server and the success
     * page replaces this one.
     */
    private void handlePayParam(WxParam wxParam) {
        dismissLoading();
        if (wxParam.isJumpToWx()) {
            WXPayUtil.startWxPay(wxParam, getActivity());
        } else {
            ToastUtil.showToast("订单完成");
            startWithPop(PaySuccessFragment.newInstance(orderDetail.getOrderNo()));
        }
    }

    /**
     * Adds the balance and the card's stored amount. Example: a balance of 20 and a card holding
     * 10 give 30. Returns 0 while the balance is not loaded.
     */
    public final double getAvailableBalance() {
        if (balance != null) {
            BigDecimal availableMoney;
            if (selectSale != null) {
                availableMoney = BigDecimal.valueOf(balance.gettBalance())
                        .add(BigDecimal.valueOf(selectSale.getCardElectricBalance()));
            } else {
                availableMoney = BigDecimal.valueOf(balance.gettBalance());
            }
            return availableMoney.doubleValue();
        }
        return 0;
    }

    /**
     * The first card that is flagged dealer and has money wins at once. Otherwise the last card
     * with money wins. Example: [A has money, B has money, C is dealer without money] gives B. [A
     * has money, B is dealer with money, C has money] gives B. No card with money leaves the
     * selection unchanged.
     */
    public final void selectDefaultSale() {
        if (saleList != null && saleList.size() > 0) {
            int defaultIndex = -1;
            //如果有责任人的券
            //否则取最后一张有余额的抵扣券进行选中
            for (int i = 0; i < saleList.size(); i++) {
                SaleBean sale = saleList.get(i);
                if (sale.isDealer() && sale.hasMoney()) {
                    defaultIndex = i;
                    break;
                } else if (sale.hasMoney()) {
                    defaultIndex = i;
                }
            }
            if (defaultIndex != -1) {
                selectSale = saleList.get(defaultIndex);
                currSaleIndex = defaultIndex;
                selectSale.setChecked(true);
            }
        }
    }

    public final void refreshPayWayText() {
        if (selectPayWay != null) binding.payContent.tvPayType.setText(selectPayWay.getName());
    }

    /**
     * Called from the picker. The amount is recomputed because balance payment can produce a
     * shortfall that WeChat does not.
     */
    public final void selectPayWay(int index) {
        payWayIndex = index;
        selectPayWay = payWays.get(index);
        refreshPayWayText();
        refreshPayAmount();
    }

    /**
     * Fills the order summary and the kWh and unit price rows. Does nothing until the order has
     * loaded.
     */
    public final void bindOrderDetail() {
        if (orderDetail == null) return;
        binding.stationNameText.setText(orderDetail.getStationName());//	充电站名称
        binding.timeText.setText(orderDetail.getBeginTimeFormat() + "\t" + orderDetail.getWeekDay());//	开始时间（时间/星期）
        binding.dealerText.setText(orderDetail.getDealName());//	厂商名称
        binding.pileCodeText.setText(orderDetail.getPileCode());//	终端编号
        binding.versionText.setText(orderDetail.getChargeOverReason());//	充电结束原因
        binding.orderNoText.setText(orderDetail.getOrderNo());//	订单号
        binding.moneyText.setText(orderDetail.getTActFee() + "");//	实际订单金额
        binding.chargeTimeText.setText(orderDetail.getChargeHourMinute());//	充电时长
        binding.startTimeText.setText(orderDetail.getBeginTimeFormat());//	充电开始时间格式化
        binding.endTimeText.setText(orderDetail.getEndTimeFormat());//	充电结束时间格式化
        binding.addressText.setText(orderDetail.getStationAddr());//	地址
        binding.payContent.tvDegree.setText("充电度数:" + orderDetail.getChargeVal());
        binding.payContent.tvSinglePrice.setText("单价:" + orderDetail.getTtlVal() + "元/度");
    }

    /**
     * The cancel listener fires on back or an outside tap, not on the dismiss in
     * applySelectedSale. Only abandoned choices are therefore rolled back.
     */
    public final void showSaleDialog() {
        if (saleDialog == null) {
            saleDialog = new SaleDialog(getActivity());
            saleDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    saleDialog.syncSaleChecked(selectSale);
                }
            });
        }
        saleDialog.show();
    }

    public final void handleError(Throwable e) {
        showErrorMsg(e);
    }

    /**
     * The dialog cannot be cancelled. Its only button closes it and leaves this page, so an order
     * over 120 kWh can't be paid here.
     */
    public final void showErrorDialog() {
        CustomDialog customDialog;
        customDialog = new CustomDialog(getContext(), R.layout.pay_error_dialog,
                new int[]{R.id.tv_sure}, false);
        customDialog.setListener((dialog, viewId) -> {
            switch (viewId.getId()) {
                case R.id.tv_sure:
                    customDialog.dismiss();
                    pop();
                    break;
                default:
                    break;
            }
        });
        customDialog.show();
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setCancelable(false);
        SpanUtils spanBuilder = SpanUtils.with((TextView) customDialog.findViewById(R.id.content));
        spanBuilder.append("非常抱歉，本次充电订单有异常");
        spanBuilder.appendLine();
        spanBuilder.append("请联系客服");
        String phone = "400-0000000";
        spanBuilder.append(phone);
        // SpanUtils applies this click span to the text appended just before it, the phone number,
        // which then opens the dialer.
        spanBuilder.setClickSpan(getResources().getColor(R.color.circle_theme), true, (view) -> {
            PhoneUtils.dial(phone);
        });
        // Applies the built text to the TextView passed to SpanUtils.with.
        spanBuilder.create();
    }

    /**
     * The picker is built once over payWays and reopened at the current payWayIndex each time.
     */
    public final void showPickerDialog() {
        initPayWays();
        if (pickerView == null) {
            pickerView = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(getContext(), (options1, options2, options3, v) -> {
                onPickerSelected(options1, options2, options3, v);
            }).build();
            pickerView.setPicker(payWays);
        }
        pickerView.setSelectOptions(payWayIndex);
        pickerView.show();
    }

    /**
     * Creates the list only once, in a fixed order: WeChat at index 0, balance at index 1.
     * handleBalance and the picker index depend on this order.
     */
    public final void initPayWays() {
        if (payWays == null) {
            payWays = new ArrayList<>();
            payWays.add(selectPayWay);
            payWays.add(new PayWay("余额支付", "04"));
        }
    }

    /**
     * Only the first wheel is used, because the picker shows a single flat list.
     */
    private void onPickerSelected(int options1, int options2, int options3, View v) {
        selectPayWay(options1);
    }

    public final void showHelpPage() {
        startHelpH5Activity("http://help.example:9100/", "帮助");
    }
}
