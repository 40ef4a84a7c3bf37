/*
 * Deletes the signed-in user's account. Tapping logout shows a loading indicator and sends a
 * delete request keyed by the user id stored in SPUtils. On success it clears cached user data,
 * the saved phone and the saved password, shows a toast and returns to MainFragment. On failure it
 * shows the error. The check button and the toolbar arrow only pop this screen.
 */
package app.firmware.upgrade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ToastUtils;
import com.example.zdj.R;
import com.ralvolor.mvp.global.base.BaseFragment;
import com.ralvolor.mvp.global.helper.AppHelper;

import app.api.ApiRequests;
import app.main.MainFragment;
import app.ui.binding.LogoutBinding;

import com.blankj.utilcode.util.SPUtils;
import com.rxjava.rxlife.RxLife;

/**
 * 注销账户
 */
public class LogoutFragment extends BaseFragment {

    public LogoutBinding binding;

    @Override
    public View getContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        binding = LogoutBinding.inflate(layoutInflater, viewGroup, false);
        return binding.getRoot();
    }

    @Override
    public void initListener() {
        binding.goCheck.setOnClickListener(this);
        binding.goLogout.setOnClickListener(this);
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        binding.toolBar.setNavigationOnClickListener(this::goBack);
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.go_check:
                pop();
                break;
            case R.id.go_logout:
                showLoading();
                // A missing stored id becomes an empty string and is still sent. RxLife.to(this)
                // binds the subscription to this fragment's lifecycle, so its callbacks stop once
                // the fragment is destroyed.
                ApiRequests.deleteCustomer(SPUtils.getInstance().getString("user_id", ""))
                        .to(RxLife.to(this))
                        .subscribe(success -> onLogoutSuccess(success), this::onLogoutError);
                break;
        }
    }

    private void onLogoutSuccess(Object o) {
        dismissLoading();
        AppHelper.ClearUserData();
        // The keys are overwritten with empty strings rather than removed, so later getString
        // calls return "" instead of their default value.
        SPUtils.getInstance().put("key_phone","");
        SPUtils.getInstance().put("pwd","");
        ToastUtils.showShort("注销成功！");
        // Navigates back to MainFragment and removes the screens above it; the false flag is
        // passed through to popTo.
        popTo(MainFragment.class,false);
    }

    public final void onLogoutError(Throwable throwable) {
        showErrorMsg(throwable);
    }

    private void goBack(View view) {
        pop();
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void destoryBinding() {
        this.binding = null;
    }
}
