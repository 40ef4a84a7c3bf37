/*
 * Lets the user rename the charging pile whose code arrives in the fragment arguments. The confirm
 * button sends the trimmed name for that pile under the account's stored phone; on success it
 * returns the new name to the caller and closes. The service button opens a help page instead.
 */
package app.charge.pile.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.zdj.R;
import com.ralvolor.mvp.global.base.BaseFragment;
import com.ralvolor.mvp.model.UserChargeInfoBean;
import com.ralvolor.mvp.util.ToastUtil;

import com.blankj.utilcode.util.SPUtils;
import com.rxjava.rxlife.RxLife;
import app.ui.binding.ChangeNameBinding;
import app.api.ApiRequests;

//充电桩设置
public class PileSettingFragment2 extends BaseFragment {
    public String pileCode;
    public ChangeNameBinding binding;

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup parent) {
        binding = ChangeNameBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // The pileCode is kept for the save request; name only sets the title, so "A" gives
        // "A的充电桩设置" and an empty name gives the plain title.
        pileCode = bundle.getString("pileCode");
        String name = bundle.getString("name");
        if (TextUtils.isEmpty(name)) {
            binding.title.setText("充电桩设置");
        } else {
            binding.title.setText(name + "的充电桩设置");
        }
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void initListener() {
        binding.sure.setOnClickListener(this);
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);
        binding.service.setOnClickListener(this);
    }

    @Override
    public void onWidgetClick(View view) {

        switch (view.getId()) {
            case R.id.service:
                startHelpH5Activity("http://help.example:9100/", "帮助");

                break;
            case R.id.tv_sure:
                // The text is trimmed first, so empty or whitespace-only input is rejected with a
                // toast before any request is sent.
                String name = binding.pileCode.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToast("请输入桩名称");
                    return;
                }
                showLoading();
                ApiRequests.updatePileName(SPUtils.getInstance().getString("key_phone"), pileCode, name)
                        .to(RxLife.to(this)).subscribe((it) -> onSaveSuccess(name, it), (err) -> onSaveError(err));
                break;
        }
    }

    /**
     * Result code -1 carries the new name under "name" back to the caller; the response body is
     * not used.
     */
    private void onSaveSuccess(String name, UserChargeInfoBean userChargeInfoBean) {
        dismissLoading();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        setFragmentResult(-1, bundle);
        pop();
    }

    private void onSaveError(Throwable throwable) {
        handleError(throwable);
    }


    private void onBackClick(View view) {
        pop();
    }

    public final void handleError(Throwable error) {
        showErrorMsg(error);
    }

    @Override
    public void destoryBinding() {
        // Cleared when the view is torn down, so binding must not be used after this.
        binding = null;
    }
}
