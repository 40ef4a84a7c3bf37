/*
 * Looks up installation orders by an owner phone number typed by the user. After a simple
 * mobile-format check, queryInstall fetches the orders and handleResult either opens
 * InstallProcessFragment for the first one or hands that order back to the caller. The startNext
 * flag from the arguments picks between these: InstallEntryFragment passes true, and
 * InstallProcessFragment passes false and receives the result under request 111.
 */
package app.charge.pile.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.zdj.R;
import com.ralvolor.mvp.global.base.BaseFragment;
import com.ralvolor.mvp.model.InstallProcessNow;
import com.ralvolor.mvp.util.ToastUtil;

import app.api.ApiRequests;
import app.ui.binding.CheckProcessBinding;
import com.blankj.utilcode.util.RegexUtils;
import com.rxjava.rxlife.RxLife;

import java.util.List;

public class InstallQueryFragment extends BaseFragment {

    public CheckProcessBinding binding;
    public List<InstallProcessNow> installList;
    /**
     * Defaults to true, and initPage overwrites it from the arguments.
     */
    public boolean startNext = true;

    public static InstallQueryFragment newInstance(boolean startNext) {
        InstallQueryFragment fragment = new InstallQueryFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("data", startNext);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void destoryBinding() {
        binding = null;
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        binding = CheckProcessBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void initListener() {
        binding.sureText.setOnClickListener(this);
        binding.lightIcon.setOnClickListener(this);
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        // Missing arguments data falls back to true, which opens the process screen.
        startNext = getArguments().getBoolean("data", true);
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);
    }

    @Override
    public void onWidgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                // Whitespace is trimmed before validation, and queryInstall reads and trims the
                // field again itself.
                String phone = binding.pileCodeInput.getText().toString().trim();
                if (!RegexUtils.isMobileSimple(phone)) {
                    ToastUtil.showToast("请输入正确的手机号");
                    return;
                }
                queryInstall();
                break;
            case R.id.iv_light:
                // This icon clears the input field.
                binding.pileCodeInput.setText("");
                break;
        }
    }

    public final void queryInstall() {
        String phone = binding.pileCodeInput.getText().toString().trim();
        showLoading();
        ApiRequests.getNowInstallProcess(phone)
                .to(RxLife.to(this))
                .subscribe(this::onQuerySuccess, this::onError);
    }

    private void onQuerySuccess(List<InstallProcessNow> installProcessNows) {
        dismissLoading();
        installList = installProcessNows;
        handleResult();
    }

    public final void handleResult() {
        // Null or empty results keep the user here with a toast; only the first order of several
        // is used.
        if (installList == null || installList.size() == 0) {
            ToastUtil.showToast("未查询到安装进度");
            return;
        }
        if (startNext) {
            // start pushes the process screen on top, so back returns here.
            start(InstallProcessFragment.newInstance(installList.get(0)));
        } else {
            Bundle bundle = new Bundle();
            // Key "data" and code -1 match what InstallProcessFragment.onFragmentResult reads.
            bundle.putSerializable("data", installList.get(0));
            setFragmentResult(-1, bundle);
            pop();
        }
    }

    public final void onError(Throwable e) {
        showErrorMsg(e);
    }

    private void onBackClick(View v) {
        pop();
    }
}
