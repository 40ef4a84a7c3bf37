/*
 * Shows one installation order, including product, source, owner and address, along with the list
 * of its progress steps. The order (currentProcess) comes from the arguments, and loadProcess
 * fetches its steps into processList, which onProcessLoaded adjusts and bindOrderInfo pushes into
 * the adapter. The user can switch orders by querying by phone number (request 111) or by picking
 * from the owner's orders (request 10); either result replaces currentProcess and reloads. The
 * now_process button pads the list with waiting placeholders for steps not yet reached.
 */
package app.charge.pile.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.zdj.R;
import com.ralvolor.mvp.global.base.BaseFragment;
import com.ralvolor.mvp.model.InstallProcessBean;
import com.ralvolor.mvp.model.InstallProcessNow;

import app.adapter.InstallProcessAdapter;
import app.api.ApiRequests;
import app.ui.binding.InstallProcessBinding;
import com.blankj.utilcode.util.SPUtils;
import com.rxjava.rxlife.RxLife;

import java.util.List;

public class InstallProcessFragment extends BaseFragment {
    public InstallProcessBinding binding;
    /**
     * Mutable list shared with the adapter; onProcessLoaded and the now_process click both add to
     * it in place.
     */
    public List<InstallProcessBean> processList;
    public InstallProcessNow currentProcess;

    public InstallProcessAdapter adapter;

    public static InstallProcessFragment newInstance(InstallProcessNow installProcessNow) {
        InstallProcessFragment fragment = new InstallProcessFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", installProcessNow);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void destoryBinding() {
        binding = null;
    }

    @Override
    public void doBusiness() {
        loadProcess();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // -1 is the result code both child screens pass to setFragmentResult, each with the chosen
        // order under "data".
        if (resultCode == -1 && data != null) {
            // 10 comes from SelectInstallOrderFragment and 111 from InstallQueryFragment; any
            // other request is ignored.
            if (requestCode == 10 || requestCode == 111) {
                currentProcess = (InstallProcessNow) data.getSerializable("data");
                loadProcess();
            }
        }
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        binding = InstallProcessBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void initListener() {
        binding.check.setOnClickListener(this);
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        // Must be a non-null InstallProcessNow, because the flag checks below and the clicks
        // dereference it without checking.
        currentProcess = (InstallProcessNow) getArguments().getSerializable("data");
        adapter = new InstallProcessAdapter();
        binding.recyclerView.setAdapter(adapter);
        binding.installProcessGroup.setOnClickListener(this);
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);
        // Only "Y" and "N" set a label; any other flag keeps the layout's text.
        if ("Y".equals(currentProcess.getInvalidFlg())) {
            binding.nowProcess.setText("查看当前流程");
        } else if ("N".equals(currentProcess.getInvalidFlg())) {
            binding.nowProcess.setText("查看完整流程");
        }
        binding.nowProcess.setOnClickListener(this::onWidgetClick);
    }

    @Override
    public void onWidgetClick(View v) {
        switch (v.getId()) {
            case R.id.check:
                startForResult(InstallQueryFragment.newInstance(false), 111);
                break;
            case R.id.install_process_group:
                startForResult(SelectInstallOrderFragment.newInstance(currentProcess.getOwnerPhone()), 10);
                break;
            case R.id.now_process:
                // For "Y" the click does nothing.
                if ("Y".equals(currentProcess.getInvalidFlg())) {

                } else if ("N".equals(currentProcess.getInvalidFlg())) {
                    if (processList != null) {
                        int step = processList.size();
                        // A list of 10 or more is taken as already padded, which also stops a
                        // second click from adding placeholders again.
                        if (step >= 10) {
                            return;
                        }
                        // Fill in the remaining steps as waiting placeholders, skipping steps 8 and 9
                        for (int i = step; i < 12; i++) {
                            if (i == 7 || i == 8) {
                                continue;
                            }
                            InstallProcessBean processBean = new InstallProcessBean();
                            processBean.zdjOrderStepNo = i + 1;
                            processBean.add = true;
                            processBean.createdWhen = "等待中";
                            processList.add(0, processBean);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    public final void bindOrderInfo() {
        // With no current order, neither the header nor the list is updated.
        if (currentProcess == null) {
            return;
        }
        binding.pileName.setText("充电桩产品：" + currentProcess.getPileModelName());
        binding.orderFrom.setText("订单来源：" + currentProcess.getSupplierName());
        binding.pileCode.setText("订单编号：" + currentProcess.getOrderNo());
        binding.orderTime.setText("订单时间：" + currentProcess.getOrderCreateTime());

        binding.userName.setText("车主：" + currentProcess.getOwnerName());
        binding.userPhone.setText(currentProcess.getOwnerPhone());
        binding.userAddress.setText("地址：" + currentProcess.getInstallAddress());

        // The header is filled even when the step fetch produced no list.
        if (processList == null) {
            return;
        }
        adapter.setNewInstance(processList);
    }

    public final void loadProcess() {
        if (currentProcess == null) {
            return;
        }
        showLoading();
        // Steps are fetched by the logged-in phone and the current order number.
        ApiRequests.getInstallProcess(SPUtils.getInstance().getString("key_phone"), currentProcess.getOrderNo())
                .to(RxLife.to(this))
                .subscribe(this::onProcessLoaded, this::onError);
    }

    private void onProcessLoaded(List<InstallProcessBean> installProcessNows) {
        dismissLoading();
        processList = installProcessNows;
        // A step-1 entry is appended to a non-empty list, and the entry at index 0 is marked as
        // the current step. An empty list shows no steps.
        if (processList != null && processList.size() > 0) {
            InstallProcessBean processBean = new InstallProcessBean();
            processBean.zdjOrderStepNo = 1;
            processList.add(processBean);
            processList.get(0).isNow = true;
        }
        bindOrderInfo();
    }

    public final void onError(Throwable e) {
        showErrorMsg(e);
    }

    private void onBackClick(View v) {
        pop();
    }


}
