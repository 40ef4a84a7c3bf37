/*
 * Shows one charging order's full details, looked up by the order number passed in through
 * newInstance. initPage reads that number from the arguments, doBusiness requests the order with
 * the stored phone, and onOrderLoaded saves the result and fills every field through
 * fillOrderView. The help button opens the help page, and the service button dials the order's
 * service number once the order has loaded.
 */
package app.firmware.upgrade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.zdj.R;
import com.ralvolor.mvp.global.base.BaseFragment;
import com.ralvolor.mvp.model.OrderDetailBean;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.SPUtils;
import com.rxjava.rxlife.RxLife;
import app.ui.binding.OrderDetailBinding;
import app.api.ApiRequests;


public class OrderDetailFragment extends BaseFragment {

    public OrderDetailBinding binding;
    public String orderNo;
    /**
     * Null until the request succeeds; the service button checks it before dialing.
     */
    public OrderDetailBean orderDetail;

    @Override
    public void destoryBinding() {
        this.binding = null;
    }

    @Override
    public void doBusiness() {
        requestOrderDetail();
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        this.binding = OrderDetailBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void initListener() {
        binding.toolBar.setNavigationOnClickListener(this::onBackClick);
        binding.addingButton.setOnClickListener(this);
        binding.serviceButton.setOnClickListener(this);
    }

    private void onBackClick(View view) {
        pop();
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        // Requires creation through newInstance, since the order number is read only from the
        // arguments bundle.
        orderNo = getArguments().getString("orderNo");
    }

    @Override
    public void onWidgetClick(View v) {
        switch (v.getId()) {
            case R.id.adding://帮助
                startHelpH5Activity("http://help-center.example:9100/", "帮助");
                break;
            case R.id.service://客服
                // The phone number comes from the loaded order, so a tap before the response
                // arrives does nothing.
                if (orderDetail != null) {
                    callPhone(orderDetail.getServiceTel());
                }
                break;
        }
    }

    public final void requestOrderDetail() {
        // The indicator is dismissed in onOrderLoaded on success; showError here only reports the
        // error.
        showLoading();
        ApiRequests.getPileOrderInfo(SPUtils.getInstance().getString("key_phone"), orderNo)
                .to(RxLife.to(this))
                .subscribe(this::onOrderLoaded, this::showError);
    }

    public final void showError(Throwable throwable) {
        showErrorMsg(throwable);
    }

    private void onOrderLoaded(OrderDetailBean orderDetail) {
        dismissLoading();
        this.orderDetail = orderDetail;
        fillOrderView();
    }

    public final void fillOrderView() {
        // A null order closes this page instead of showing empty fields.
        if (orderDetail == null) {
            pop();
            return;
        }
        binding.statusText.setText(orderDetail.getStatusName());
        // SpanUtils styles the segment appended just before each setter, so only the amount gets
        // the larger size and theme color, and a null amount shows as "0".
        binding.paidAmount.setText(new SpanUtils()
                .append("已支付：")
                .append(orderDetail.getActPayFee() == null ? "0" : orderDetail.getActPayFee())
                .setFontSize(getResources().getDimensionPixelSize(R.dimen.sp22))
                .setForegroundColor(getResources().getColor(R.color.circle_theme))
                .append("元")
                .create());
        // Text fields that may be null fall back to an empty string rather than showing "null".
        binding.stationName.setText(orderDetail.getStationName() == null ? "" : orderDetail.getStationName());
        binding.beginTime.setText(orderDetail.getBeginTimeFormat());
        // Reuses the begin time text and adds the weekday after three spaces.
        binding.beginTimeWeek.setText(orderDetail.getBeginTimeFormat() + "   " + orderDetail.getWeekDay());
        binding.chargeDuration.setText(orderDetail.getChargeHourMinute());
        binding.overReason.setText(orderDetail.getChargeOverReason());
        binding.dealName.setText(orderDetail.getDealName() == null ? "" : orderDetail.getDealName());
        binding.deductionElec.setText(
                new SpanUtils()
                .append(String.valueOf(orderDetail.getDeductionElec()))
                .setForegroundColor(getResources().getColor(R.color.circle_theme))
                .append("度")
                .create());
        binding.endTime.setText(orderDetail.getEndTimeFormat());
        binding.orderNo.setText(orderDetail.getOrderNo());
        // A null required energy shows as "0", matching the paid amount's fallback.
        binding.needElec.setText(
                new SpanUtils()
                .append(orderDetail.getNeedEectric() == null ? "0" : orderDetail.getNeedEectric())
                .setForegroundColor(getResources().getColor(R.color.circle_theme))
                .append("度")
                .create());
        binding.payMode.setText(new SpanUtils()
                .append(orderDetail.getPayModeName())
                .setForegroundColor(getResources().getColor(R.color.circle_theme))
                .create());
        binding.ttlVal.setText(
                new SpanUtils()
        .append(String.valueOf(orderDetail.getTtlVal()))
        .setForegroundColor(getResources().getColor(R.color.circle_theme))
        .append("元")
        .create());
        binding.pileCode.setText(orderDetail.getPileCode());
        binding.stationAddr.setText((orderDetail.getStationAddr() == null ? "" : orderDetail.getStationAddr()));
        // Concatenated directly, so this value is shown as returned, followed by the currency
        // suffix.
        binding.tActFee.setText(orderDetail.getTActFee() + "元");
        binding.deductionWay.setText(orderDetail.getDeductionWayNameFormat());
    }

    /**
     * Packs the order number under "orderNo", the key initPage reads.
     */
    public static OrderDetailFragment newInstance(String orderNo) {
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", orderNo);
        OrderDetailFragment fragment = new OrderDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
