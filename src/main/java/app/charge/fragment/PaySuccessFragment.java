/*
 * Page shown after an order is paid, either through the WeChat result broadcast or directly from
 * the server response. It keeps the order number from its "orderNo" argument. Back pops this page,
 * go_check returns to MainFragment, and go_to_order opens that order's detail.
 */
package app.charge.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.binding.FragmentPaymentSuccessBinding;
import app.main.MainFragment;
import app.firmware.upgrade.OrderDetailFragment;

import com.example.zdj.R;
import com.ralvolor.mvp.global.base.BaseFragment;

/**
 * @Description: 支付成功
 */
public class PaySuccessFragment extends BaseFragment {
    public FragmentPaymentSuccessBinding binding;
    public String orderNo;
    private void onBackClicked(View v) {
        pop();
    }

    public static PaySuccessFragment newInstance(String orderNo) {
        Bundle args = new Bundle();
        args.putString("orderNo", orderNo);
        PaySuccessFragment fragment = new PaySuccessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentPaymentSuccessBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void destoryBinding() {
        binding = null;
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        binding.toolBar.setNavigationOnClickListener(v -> onBackClicked(v));
        binding.goCheckText.setOnClickListener(this::onWidgetClick);
        binding.goToOrderText.setOnClickListener(this::onWidgetClick);
        // Read after the listeners are set but before any click can arrive, so go_to_order always
        // has the number.
        orderNo = getArguments().getString("orderNo");
    }

    @Override
    public void doBusiness() {
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.go_check:
                popTo(MainFragment.class, false);
                break;
            case R.id.go_to_order:
                start(OrderDetailFragment.newInstance(orderNo));
                break;
        }
    }
}
