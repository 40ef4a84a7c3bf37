/*
 * Shows the About screen: it puts the running app's version name into the version label and sends
 * taps on the agreement, privacy, vendor and phone rows to in-app web pages or the dialer.
 * getContentView must run before initListener and initPage, because both read the binding it
 * creates. destoryBinding clears that binding again.
 */
package app.firmware.upgrade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.zdj.R;
import com.ralvolor.mvp.global.base.BaseFragment;

import app.ui.binding.AboutUsBinding;

import com.blankj.utilcode.util.AppUtils;

/**
 * 关于我们
 */
public class AboutFragment extends BaseFragment {

    public AboutUsBinding binding;

    @Override
    public View getContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        binding = AboutUsBinding.inflate(layoutInflater, viewGroup, false);
        return binding.getRoot();
    }

    @Override
    public void initListener() {
        binding.userAgreement.setOnClickListener(this);
        binding.manufactory.setOnClickListener(this);
        // The toolbar back arrow pops this fragment directly and does not go through
        // onWidgetClick.
        binding.toolBar.setNavigationOnClickListener(this::goBack);
        binding.tv2.setOnClickListener(this);
        binding.userAgreement.setOnClickListener(this);
        binding.privacy.setOnClickListener(this);
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        binding.versionName.setText("桩到家 V"+ AppUtils.getAppVersionName());
    }

    private void goBack(View view) {
        pop();
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.user_agreement:
                startH5Activity("http://app.example:6777/h5_registerService", "用户协议");
                break;
            case R.id.privacy:
                startH5Activity("http://app.example:6777/h5_policy", "隐私政策");
                break;
            case R.id.tv2:
                // The number dialed is whatever text the phone row shows, trimmed, so changing
                // that label in the layout changes the number called.
                callPhone(binding.tv2.getText().toString().trim());
                break;
            case R.id.manufactory:
                // The vendor row uses the boolean overload of startH5Activity instead of passing a
                // title; BaseFragment defines what the flag does.
                startH5Activity("https://support.qq.com/products/YOUR_PRODUCT_ID/blog/501642", true);
                break;
        }
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void destoryBinding() {
        // Once this runs, any listener that still fires would see a null binding.
        this.binding = null;
    }
}
