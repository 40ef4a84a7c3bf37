/*
 * Hosts the login screen: it loads LoginTabFragment into the container, builds the clickable
 * agreement text, and saves the agreement checkbox to the "CB_CHECK" preference. The password,
 * phone and SMS-code fragments check that preference before they submit. Back presses pop this
 * fragment's child back stack first and close the fragment only when at most one entry is left.
 * The fragment registers with BusUtils in initPage and unregisters in onDestroyView; in between,
 * "update_account_ui" events swap the logo image. The change-account button opens the local pile
 * list or a tip dialog, depending on the "show_local" preference.
 */
package app.login;

import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.zdj.R;
import com.umeng.analytics.MobclickAgent;
import com.ralvolor.mvp.global.base.BaseFragment;
import com.ralvolor.mvp.global.base.SupportFragment;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SPUtils;
import app.ui.binding.LoginRegisterBinding;
import app.ble.dialog.BleTipDialog;
import app.charge.ui.LocalPileListFragment;

public class LoginFragment extends BaseFragment {

    public LoginRegisterBinding binding;

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        mScreenAdapterListener.adapter(2);
        binding = LoginRegisterBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void initListener() {
        binding.backIcon.setOnClickListener(this);
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        // The login tab becomes the root child page; onBackPressedSupport counts child back-stack
        // entries on top of it.
        loadRootFragment(R.id.fl_container,new LoginTabFragment());

        // The three parts are appended in order: a theme-coloured service-agreement link, a plain
        // connector, and a theme-coloured privacy link. create() applies the finished text to
        // protocolText.
        SpanUtils spanBuilder = SpanUtils.with(binding.protocolText);
        spanBuilder.append("《服务协议》").setForegroundColor(ColorUtils.getColor(R.color.theme_color)).setClickSpan(registerSpan);
        spanBuilder.append("和").setForegroundColor(ColorUtils.getColor(R.color.text_color_bc));
        spanBuilder.append("《隐私政策》").setForegroundColor(ColorUtils.getColor(R.color.theme_color)).setClickSpan(policySpan);
        spanBuilder.create();
        // Paired with unregister in onDestroyView, so updateUI only receives events while the view
        // exists.
        BusUtils.register(this);
        SPUtils.getInstance().getBoolean("CB_CHECK",false);
        // Commits synchronously, so a submit right after ticking the box already reads the new
        // value.
        binding.checkProtocol.setOnCheckedChangeListener((buttonView, isChecked) -> SPUtils.getInstance().put("CB_CHECK",isChecked,true));
        binding.changeAccount.setOnClickListener(this);
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                onBackPressedSupport();
                break;
            case R.id.tv_change:
                // Defaults to false: if "show_local" was never written, the tip dialog shows
                // instead of the local list.
                if(SPUtils.getInstance().getBoolean("show_local",false)){
                        MobclickAgent.onEvent(getContext(), "key_ble_login");
                        // When nested, the list is started from the parent SupportFragment so it
                        // goes on the parent's stack instead of this fragment's child container.
                        if(getParentFragment()!=null) {
                            ((SupportFragment) getParentFragment()).start(new LocalPileListFragment());
                        }else{
                            start(new LocalPileListFragment());
                        }
                }else {
                    BleTipDialog.INSTANCE.show(LoginFragment.this,0);

                }
                break;
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // For example, with 2 child entries one is popped and the screen stays; with 1 or 0 the
        // whole login fragment is popped.
        if(getChildFragmentManager().getBackStackEntryCount()>1){
            getChildFragmentManager().popBackStack();
        }else{
            pop();
        }
        // Always returns true, so the back press never reaches the activity's default handling.
        return true;
    }

    /**
     * Linked to the second span (privacy). Clicking opens the policy H5 page titled "隐私政策".
     */
    public ClickableSpan policySpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            startH5Activity("http://portal.example:6777/h5_policy", "隐私政策");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Only removes the underline; the colour set by SpanUtils stays.
            ds.setUnderlineText(false); // 设置不带下划线
        }
    };

    /**
     * Linked to the first span (service agreement), which opens the register-service H5 page.
     */
    public ClickableSpan registerSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            startH5Activity("http://portal.example:6777/h5_registerService", "用户协议");
        }


        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false); // 设置不带下划线
        }
    };

    @Override
    public void destoryBinding() {
        binding = null;
    }

    //关闭页面
    @Override
    public void onDestroyView() {
        BusUtils.unregister(this);
        super.onDestroyView();
    }

    /**
     * Called by BusUtils for the "update_account_ui" tag. true shows bg_login_car2 and false shows
     * bg_login_car.
     */
    @BusUtils.Bus(tag = "update_account_ui")
    public void updateUI(boolean isLogin) {
        binding.logo.setImageResource(isLogin?R.drawable.bg_login_car2:R.drawable.bg_login_car);
    }


}
