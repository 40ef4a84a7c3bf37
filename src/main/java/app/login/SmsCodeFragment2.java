/*
 * Registration step two: SMS code entry for the phone passed as "acc" through newInstance. Tapping
 * send first fetches a base64 image captcha and shows it in a dialog that only its buttons can
 * close. The typed characters are AES-encrypted and checked by sendImageCode. If the server
 * accepts them, the dialog closes, the response is kept in sendCodeBean and a 60-second countdown
 * starts on the send button. Otherwise a new captcha loads into the same dialog. Commit compares
 * the typed code locally with sendCodeBean's valid code and, if "CB_CHECK" is set, opens
 * RegisterPasswordFragment. countdownRunnable and handler pass ticks back and forth until
 * destoryBinding removes them.
 */
package app.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.zdj.R;
import com.ralvolor.mvp.global.base.BaseFragment;
import com.ralvolor.mvp.global.helper.AesUtil;
import com.ralvolor.mvp.model.SendCodeBean;
import com.ralvolor.mvp.util.ToastUtil;
import com.ralvolor.mvp.util.Utils;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import app.ui.binding.FragmentRegister2Binding;
import app.api.ApiRequests;
import com.rxjava.rxlife.RxLife;
import ble.dialog.CustomDialog;

import java.lang.ref.WeakReference;

/**
 * 注册
 *
 */
public class SmsCodeFragment2 extends BaseFragment implements TextWatcher {
    public FragmentRegister2Binding binding;
    /**
     * Kept up to date by afterTextChanged and read on commit.
     */
    public String smsCode;
    public String account;
    /**
     * Null until an image captcha is accepted; commit treats null as a wrong code.
     */
    public SendCodeBean sendCodeBean;
    /**
     * Seconds left; reset to 60 when the countdown reaches 0.
     */
    public int countdown = 60;
    public CustomDialog imageDialog;

    /**
     * Each tick just posts message 1 to the handler. The null check covers ticks that run after
     * destoryBinding has cleared the handler.
     */
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (handler != null) {
                handler.sendEmptyMessage(1);
            }
        }
    };

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Ticks that arrive after the view is gone are dropped.
            if (binding == null || binding.smsCodeText == null) {
                return;
            }
            // Trace: the button starts at "60s"; each tick takes 60→59 … 1→0 and shows "0s". The
            // tick after that finds 0, restores "发送验证码", re-enables the button and resets to 60.
            // That is about 61 seconds in all.
            if (countdown == 0) {
                binding.smsCodeText.setText("发送验证码");
                binding.smsCodeText.setEnabled(true);
                countdown = 60;
                // Makes sure no tick is left queued once the countdown has finished.
                binding.smsCodeText.removeCallbacks(countdownRunnable);
            } else {
                countdown--;
                binding.smsCodeText.setText(countdown + "s");
                // Reposts the runnable, which keeps the loop going once per second.
                binding.smsCodeText.postDelayed(countdownRunnable, 1000);

            }
        }
    };


    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        mScreenAdapterListener.adapter(2);
        binding = FragmentRegister2Binding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void initListener() {
        binding.smsCodeText.setOnClickListener(this);
        binding.commitButton.setOnClickListener(this);
        binding.smsCodeInput.addTextChangedListener(this);
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        // Requires the "acc" argument; newInstance is the way to create this fragment with it.
        account = getArguments().getString("acc");
    }



    @Override
    public void onWidgetClick(View view) {
        if (view.getId() == R.id.tv_sms_code) {
            //请求验证码
            showLoading();
            sendSmsCode();
        } else if (view.getId() == R.id.tv_commit) {
            //去注册了
            if(SPUtils.getInstance().getBoolean("CB_CHECK",false)){
                // The code is checked on the client against the value the server returned. A code
                // typed before any captcha was accepted fails because sendCodeBean is null.
                if(sendCodeBean!=null&&smsCode.equals(sendCodeBean.getValidCode())) {
                    start(RegisterPasswordFragment.newInstance(account,smsCode));
                }else{
                    ToastUtil.showToast("验证码有误");
                }
            }else{
                ToastUtil.showToast("注册前请先阅读并勾选《服务协议》及《隐私政策》");
            }
        }
    }

    /**
     * Fetches an image captcha for the account; the SMS itself is only requested after that
     * captcha passes in requestSmsCode.
     */
    public final void sendSmsCode() {
        //请求图形验证码
        ApiRequests.getImageCaptcha(account).to(RxLife.to(this)).subscribe(this::onSendCodeSuccess, this::onSmsError);
    }

    private void onSendCodeSuccess(SendCodeBean bean) {
        dismissLoading();
        // getFilePath carries the base64 image data shown in the dialog.
        showImageVerification(bean.getFilePath());
    }

    public final void onSmsError(Throwable e) {
        showErrorMsg(e);
    }

    //图像验证
    public final void showImageVerification(String base64) {
        // A dialog already open (for example, after a rejected captcha) just loads the new image,
        // so no second dialog is stacked.
        if (imageDialog != null && imageDialog.isShowing()) {
            Glide.with(getContext()).load(Utils.INSTANCE.base64ToBitmap(base64)).error(R.drawable.ic_net_error).into((ImageView) imageDialog.findView(R.id.iv_img));
            return;
        }
        imageDialog = new WeakReference<>(new CustomDialog(_mActivity, R.layout.dialog_image_verification, new int[]{R.id.tv_sure, R.id.iv_close}, false, false)).get();
        // Back and outside taps can't close the dialog; only iv_close dismisses it, or acceptance
        // in onImageVerified.
        imageDialog.setCancelable(false);
        imageDialog.show();

        Glide.with(getContext()).load(Utils.INSTANCE.base64ToBitmap(base64)).error(R.drawable.ic_net_error).into((ImageView) imageDialog.findView(R.id.iv_img));
        imageDialog.setListener((dialog, view) -> {
            switch (view.getId()){
                case R.id.tv_sure:
                        EditText editText = (EditText) imageDialog.findView(R.id.et_image_verification);

                    // Only a truly empty input is rejected; whitespace is not trimmed here.
                    if (TextUtils.isEmpty(editText.getText().toString())){
                        ToastUtil.showToast("请输入字符");
                        return;
                    }

                    requestSmsCode(editText.getText().toString(), editText);

                    break;
                case R.id.iv_close:
                    imageDialog.dismiss();
                    break;
            }
        });
    }



    public final void requestSmsCode(String imageValidCode,EditText editText) {
        // Encrypts with the same AesUtil key and IV arguments as the password login. The EditText
        // is passed along so a rejection can clear it.
        String encrypted = AesUtil.encrypt(imageValidCode, "AES_KEY_PLACEHLD", "AES_IV_PLACEHOLD");
        ApiRequests.sendImageCode(account,encrypted).to(RxLife.to(this)).subscribe(sendCodeBean -> onImageVerified(editText,sendCodeBean), this::onSmsError);
    }

    private void onImageVerified(EditText editText, SendCodeBean sendCodeBean) {
        // A false getRight shows the server remark, clears the input and calls sendSmsCode again,
        // which refreshes the image inside the open dialog.
        if(sendCodeBean.getRight()){

            if (imageDialog != null && imageDialog.isShowing()) {
                imageDialog.dismiss();
            }

            this.sendCodeBean = sendCodeBean;

            binding.tipText.setText("验证码已发送至" + account);
            // countdown is 60 here, either from the start or from the reset at 0, so the button
            // shows "60s" and is disabled.
            binding.smsCodeText.setText(countdown + "s");
            binding.smsCodeText.setEnabled(false);
            binding.smsCodeText.postDelayed(countdownRunnable, 1000);

        }else {
            ToastUtil.showToast(sendCodeBean.getRemark());
            editText.setText(null);
            sendSmsCode();
        }
    }

    @Override
    public void destoryBinding() {
        // Pending ticks are removed before the runnable and handler are cleared, so no tick runs
        // against a null binding.
        binding.smsCodeText.removeCallbacks(countdownRunnable);
        countdownRunnable = null;
        handler = null;
        binding = null;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Cached for the commit comparison. The commit button is enabled only while the trimmed
        // code is non-empty.
        smsCode = binding.smsCodeInput.getText().toString().trim();
        if (StringUtils.isEmpty(smsCode)) {
            //不可点击 颜色灰色
            binding.commitButton.setEnabled(false);
            binding.commitButton.setBackgroundResource(R.drawable.shape_grey_bd_22pt);
        } else {
            binding.commitButton.setEnabled(true);
            binding.commitButton.setBackgroundResource(R.drawable.shape_theme_22pt);
        }
    }

    //arguments里面传递参数1
    public static SmsCodeFragment2 newInstance(String account) {
        Bundle bundle = new Bundle();
        SmsCodeFragment2 sampleFragment = new SmsCodeFragment2();
        bundle.putString("acc",account);
        sampleFragment.setArguments(bundle);
        return sampleFragment;
    }

}
