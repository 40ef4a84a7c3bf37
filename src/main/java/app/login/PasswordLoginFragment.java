/*
 * Password login form. Edits to the account and password fields re-evaluate whether the commit
 * button is enabled. On submit, the phone must be exactly 11 characters and "CB_CHECK" must be
 * set. The password is then AES-encrypted and sent with the stored "um_device" value through
 * ApiRequests.login. The request is tied to the fragment lifecycle with RxLife. On success, the
 * plain password and profile fields go into SPUtils, where loadSavedAccount reads them back to
 * prefill the form next time, and the enclosing fragment two levels up is popped.
 */
package app.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.zdj.R;
import com.ralvolor.mvp.global.base.BaseFragment;
import com.ralvolor.mvp.global.base.SupportFragment;
import com.ralvolor.mvp.global.helper.AesUtil;
import com.ralvolor.mvp.model.LoginBean;
import com.ralvolor.mvp.util.ToastUtil;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.SPUtils;
import com.rxjava.rxlife.RxLife;
import app.ui.binding.LoginPwdBinding;
import app.api.ApiRequests;

public class PasswordLoginFragment extends BaseFragment implements TextWatcher {

    public LoginPwdBinding binding;

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        mScreenAdapterListener.adapter(2);
        binding = LoginPwdBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void initListener() {
        // Both fields share this watcher, so an edit to either one reruns updateLoginButton.
        binding.account.addTextChangedListener(this);
        binding.password.addTextChangedListener(this);
        binding.forgetButton.setOnClickListener(this);
        binding.commitButton.setOnClickListener(this);
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        // Prefills from earlier logins; "key_phone" and "pwd" are written by loginSuccess.
        loadSavedAccount();
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()){
            // Casts the parent to SupportFragment, so this page must be nested in one; the reset
            // flow starts on the parent's stack.
            case R.id.tv_forget:
                ((SupportFragment)getParentFragment()).start(new PhoneInputFragment());
                break;
            case R.id.tv_commit:
                String userName = binding.account.getText().toString().trim();
                // Only the length is checked, after trimming the ends. "13800000000" passes; "138
                // 0000 0000" is 13 characters and is rejected.
                if(userName.length()!=11){
                    ToastUtil.showToast("请输入正确的手机号");
                    return;
                }
                // The flag is written by LoginFragment's agreement checkbox; without it, only the
                // toast is shown.
                if(SPUtils.getInstance().getBoolean("CB_CHECK",false)){
                    //请求登录
                    String pwd = binding.password.getText().toString().trim();
                    // Uses the same AesUtil key and IV arguments as the image-captcha code in
                    // SmsCodeFragment2. The plain pwd is kept for loginSuccess to store.
                    String encrypt = AesUtil.encrypt(pwd, "AES_KEY_PLACEHLD", "AES_IV_PLACEHOLD");
                    showLoading();
                    // RxLife.to disposes the subscription with the fragment's lifecycle, so the
                    // callbacks don't run after it is gone. Errors go to onLoginError.
                    ApiRequests.login(userName,encrypt, SPUtils.getInstance().getString("um_device")).to(RxLife.to(PasswordLoginFragment.this)).subscribe(login -> {
                        loginSuccess(pwd,login);
                    },this::onLoginError);
                }else{
                    ToastUtil.showToast("登录前请先阅读并勾选《服务协议》及《隐私政策》");

                }

                break;
        }
    }

    /**
     * Hides the loading shown at submit and persists the session: "pwd" and "user_id" are written
     * unconditionally, and the profile fields are written with synchronous commits.
     */
    private void loginSuccess(String pwd, LoginBean loginBean) {
        dismissLoading();
        SPUtils.getInstance().put("pwd",pwd);
        SPUtils.getInstance().put("user_id",loginBean.getUserId());
        if(loginBean!=null){
            SPUtils.getInstance().put("key_phone",loginBean.getUserPhone(), true);
            SPUtils.getInstance().put("user_no",loginBean.getUserNo(), true);
            SPUtils.getInstance().put("user_name",loginBean.getUsername(), true);
        }
        // Goes two levels up and pops that fragment, which closes the whole login container. This
        // requires the page to sit two deep inside SupportFragments.
        SupportFragment supportFragment = (SupportFragment) getParentFragment().getParentFragment();
        supportFragment.pop();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
         updateLoginButton();
    }

    /**
     * Enables the button only when both trimmed fields are non-empty. An account of "138…" with a
     * password of "   " trims to empty, so the button is disabled with the grey background.
     */
    public final void updateLoginButton() {
        String username = binding.account.getText().toString().trim();
        String password = binding.password.getText().toString().trim();

        if (StringUtils.isEmpty(username) || StringUtils.isEmpty(password)) {
            //不可点击 颜色灰色
            binding.commitButton.setEnabled(false);
            binding.commitButton.setBackgroundResource(R.drawable.shape_grey_bd_22pt);
        } else {
            binding.commitButton.setEnabled(true);
            binding.commitButton.setBackgroundResource(R.drawable.shape_theme_22pt);
        }
    }
    /**
     * 加载已经保存的账号和密码
     */
    public void loadSavedAccount() {
        binding.account.setText(SPUtils.getInstance().getString("key_phone",""));
        binding.password.setText(SPUtils.getInstance().getString("pwd",""));
        // Called explicitly so the button matches the prefilled text whether or not the watchers
        // fired during setText.
        updateLoginButton();
    }


    @Override
    public void destoryBinding() {
        binding = null;
    }

    public final void onLoginError(Throwable e) {
        showErrorMsg(e);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

}
