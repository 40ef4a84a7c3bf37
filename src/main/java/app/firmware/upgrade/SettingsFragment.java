/*
 * Settings screen that routes to sub-pages (local pile list, harness check, logout, password) and
 * handles version checking and the push toggle. initPage makes the account rows visible only when
 * AppHelper reports a login; doBusiness then shows the installed version, runs a version check
 * whose callback reveals the update label, and binds the push checkbox to PushHelper.
 * onWidgetClick picks one target fragment per view id and starts it at the end, while some cases
 * act directly and return early.
 */
package app.firmware.upgrade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.zdj.R;
import com.ralvolor.mvp.global.base.BaseFragment;
import com.ralvolor.mvp.global.base.SupportFragment;
import com.ralvolor.mvp.global.helper.AppHelper;
import com.ralvolor.mvp.model.CheckVersion;
import com.ralvolor.mvp.util.PushHelper;

import app.ui.binding.SettingBinding;
import app.charge.ui.LocalPileListFragment;
import app.main.MainFragment;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.AppUtils;

/**
 * 设置
 */
public class SettingsFragment extends BaseFragment {


    /**
     * Set in getContentView and cleared in destoryBinding.
     */
    public SettingBinding binding;

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        binding = SettingBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void initListener() {
        binding.installProcessLayout.setOnClickListener(this);
        binding.logoutText.setOnClickListener(this);
    }

    @Override
    public void destoryBinding() {
        binding = null;
    }

    @Override
    public void initPage(Bundle arguments) {
        // SpanUtils bound to the label builds the label text plus a suffix; the font size 10 (sp)
        // applies to the suffix just appended, and create() writes the styled result into the
        // label.
        SpanUtils spanBuilder = SpanUtils.with(binding.bleUpdateText);
        spanBuilder.append("设备升级");
        spanBuilder.append("(示例品牌)");
        spanBuilder.setFontSize(10, true);
        spanBuilder.create();
        // These listeners are set here rather than in initListener; both run after the binding is
        // inflated.
        binding.pwdSettingLayout.setOnClickListener(this);
        binding.goCheckText.setOnClickListener(this);
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);
        binding.bleText.setOnClickListener(this);
        binding.bleUpdateText.setOnClickListener(this);

        // Visibility is only ever set to VISIBLE here; when not logged in the rows keep the state
        // given by the layout.
        if (AppHelper.isLogined()) {
            binding.pwdSettingLayout.setVisibility(View.VISIBLE);
            binding.pushSettingLayout.setVisibility(View.VISIBLE);
            binding.logoutText.setVisibility(View.VISIBLE);
            binding.goCheckText.setVisibility(View.VISIBLE);
            binding.editText.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void doBusiness() {

        // The version name comes from the installed package, not from the server check.
        binding.currentVersionText.setText("当前版本" + AppUtils.getAppVersionName());

        //检测更新
        checkUpdate(content -> { showVersionUpdate(content); },
                false);

        // The initial state is set before the listener is attached, so syncing the box does not
        // call enablePush or disablePush.
        binding.pushCheckBox.setChecked(PushHelper.isPushEnabled());
        binding.pushCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {

            if (isChecked) {
                //开启推送
                PushHelper.enablePush();
            } else {
                //关闭推送
                PushHelper.disablePush();
            }
        });

    }

    /**
     * Called from the update-check callback with the newer version's content; the label becomes
     * visible only here.
     */
    private void showVersionUpdate(CheckVersion.ContentBean content) {
        binding.versionCodeText.setText("版本可更新" + content.getVersionName());
        binding.versionCodeText.setVisibility(View.VISIBLE);
    }

    private void onBackClick(View view) {
        pop();
    }

    @Override
    public void onWidgetClick(View v) {
        // Stays null for ids with no case, so such clicks start nothing.
        BaseFragment nextFragment = null;
        switch (v.getId()) {
            case R.id.tv_ble:
                // When nested in a parent fragment, the list is started on the parent's stack and
                // the method returns without reaching start.
                if (getParentFragment() != null) {
                    ((SupportFragment)getParentFragment()).start(new LocalPileListFragment());
                    return;
                }
                nextFragment = new LocalPileListFragment();
                break;
            case R.id.tv_ble_update:
                nextFragment = HarnessCheckFragment.newInstance();
                break;
            case R.id.tv_logout:
                nextFragment = new LogoutFragment();
                break;
            case R.id.check_install_process:
                // A manual check passes no callback and true instead of the false used in
                // doBusiness.
                checkUpdate(null,true);
                return;
            case R.id.setting_pwd:
                nextFragment = new PasswordFragment();
                break;
            case R.id.go_check:
                // User data is cleared before popping back to MainFragment, so the main screen
                // sees the logged-out state.
                AppHelper.ClearUserData();
                popTo(MainFragment.class, false);
                return;
        }
        if (nextFragment != null) {
            start(nextFragment);
        }
    }
}
