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

import h.e.a.b.c0;
import h.e.a.b.y;
import h.m.a.h_2;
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
        loadSavedAccount();
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()){
            case R.id.tv_forget:
                ((SupportFragment)getParentFragment()).start(new PhoneInputFragment());
                break;
            case R.id.tv_commit:
                String userName = binding.account.getText().toString().trim();
                if(userName.length()!=11){
                    ToastUtil.showToast("请输入正确的手机号");
                    return;
                }
                if(y.c().b("CB_CHECK",false)){
                    //请求登录
                    String pwd = binding.password.getText().toString().trim();
                    String encrypt = AesUtil.encrypt(pwd, "AES_KEY_PLACEHLD", "AES_IV_PLACEHOLD");
                    showLoading();
                    ApiRequests.login(userName,encrypt, y.c().g("um_device")).w(h_2.c(PasswordLoginFragment.this)).a(login -> {
                        loginSuccess(pwd,login);
                    },this::onLoginError);
                }else{
                    ToastUtil.showToast("登录前请先阅读并勾选《服务协议》及《隐私政策》");

                }

                break;
        }
    }

    private void loginSuccess(String pwd, LoginBean loginBean) {
        dismissLoading();
        y.c().l("pwd",pwd);
        y.c().l("user_id",loginBean.getUserId());
        if(loginBean!=null){
            y.c().m("key_phone",loginBean.getUserPhone(), true);
            y.c().m("user_no",loginBean.getUserNo(), true);
            y.c().m("user_name",loginBean.getUsername(), true);
        }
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

    public final void updateLoginButton() {
        String username = binding.account.getText().toString().trim();
        String password = binding.password.getText().toString().trim();

        if (c0.c(username) || c0.c(password)) {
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
        binding.account.setText(y.c().h("key_phone",""));
        binding.password.setText(y.c().h("pwd",""));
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
