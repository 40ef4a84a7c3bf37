/*
 * Registration step one: phone number entry. A non-empty field enables commit. On commit, the
 * number must pass RegexUtils.isMobileExact and "CB_CHECK" must be set before
 * ApiRequests.checkPhone asks whether it is already registered. An unregistered number (null
 * result or empty custNo) moves on to SmsCodeFragment2 with the phone. A registered one switches
 * the field to the red "already registered" state. The phone field carries the number from submit
 * to the async callback, and updateInputState(true) clears any earlier red state at each attempt.
 */
package app.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.zdj.R;
import com.ralvolor.mvp.global.base.BaseFragment;
import com.ralvolor.mvp.model.CheckPhoneBean;
import com.ralvolor.mvp.util.ToastUtil;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.rxjava.rxlife.RxLife;
import app.ui.binding.Register1Binding;
import app.api.ApiRequests;

/**
 * 注册
 *
 */
public class PhoneInputFragment2 extends BaseFragment implements TextWatcher {

    public Register1Binding binding;
    /**
     * Set in checkPhoneAndNext and read in onCheckPhone, so it holds the number that was actually
     * checked even if the field changed meanwhile.
     */
    public String phone;

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        mScreenAdapterListener.adapter(2);
        binding = Register1Binding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void initListener() {
        binding.etAcc.addTextChangedListener(this);
        binding.ivDelete.setOnClickListener(this);
        binding.tvCommit.setOnClickListener(this);
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        
    }

    @Override
    public void onWidgetClick(View view) {
        if (view.getId() == R.id.iv_delete) {
            // Clearing the text fires afterTextChanged, which disables commit again.
            binding.etAcc.setText("");
        } else if (view.getId() == R.id.tv_commit) {
            checkPhoneAndNext();
        }
    }

    public final void checkPhoneAndNext() {
        // Resets the warning first, so a stale red label disappears even when the format check
        // below fails.
        updateInputState(true);
        phone = binding.etAcc.getText().toString().trim();
        //检验手机号是否符合
        if (!RegexUtils.isMobileExact(phone)) {
            ToastUtil.showToast("请输入正确的手机号");
            return;
        }
        if(SPUtils.getInstance().getBoolean("CB_CHECK",false)){
            //验证手机号是否注册过
            showLoading();
            // The loading shown here is dismissed in onCheckPhone; failures go to onCheckError.
            ApiRequests.checkPhone(phone).to(RxLife.to(this)).subscribe(this::onCheckPhone,this::onCheckError);

        }else{
            ToastUtil.showToast("注册前请先阅读并勾选《服务协议》及《隐私政策》");

        }

    }

    //验证手机号码是否注册过
    private void onCheckPhone(CheckPhoneBean checkPhoneBean) {
        dismissLoading();
        //没有注册
        if(checkPhoneBean==null|| TextUtils.isEmpty(checkPhoneBean.getCustNo())){
            //进入短信验证码页面
            start(SmsCodeFragment2.newInstance(phone));
        }else{
            // Registered numbers stay on this page in the red error state; nothing is started.
            updateInputState(false);
        }
    }

    /**
     * 输入框状态：正常 / 手机号已注册
     */
    public void updateInputState(boolean normal){
        // true restores the grey delete icon, the "手机号" label and theme-coloured text; false turns
        // the icon, label and input red with the "already registered" message.
        if(normal) {
            binding.ivDelete.setImageResource(R.drawable.ic_delete_grey);
            binding.tvLabel.setText("手机号");
            binding.tvLabel.setTextColor(ColorUtils.getColor(R.color.text_color_bc));
            binding.etAcc.setTextColor(ColorUtils.getColor(R.color.theme_color));
        }else {
            binding.ivDelete.setImageResource(R.drawable.ic_delete_red);
            binding.tvLabel.setText("该手机号已被注册");
            binding.tvLabel.setTextColor(ColorUtils.getColor(R.color.red_f5));
            binding.etAcc.setTextColor(ColorUtils.getColor(R.color.red_f5));
        }
    }

    public final void onCheckError(Throwable e) {
        showErrorMsg(e);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // For example, "  " trims to empty, which disables commit with the grey background; any
        // visible character enables it.
        String input = binding.etAcc.getText().toString().trim();
        if (StringUtils.isEmpty(input)) {
            //不可点击 颜色灰色
            binding.tvCommit.setEnabled(false);
            binding.tvCommit.setBackgroundResource(R.drawable.shape_grey_bd_22pt);
        } else {
            binding.tvCommit.setEnabled(true);
            binding.tvCommit.setBackgroundResource(R.drawable.shape_theme_22pt);
        }
    }

    @Override
    public void destoryBinding() {
        binding = null;
    }



}
