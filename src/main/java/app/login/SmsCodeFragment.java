/*
 * Second step of a password reset: tapping "send code" first fetches an image captcha, which is
 * decoded from base64 and shown in a dialog. The captcha entry is encrypted and sent with
 * sendImageCode; when the server marks it right, the response is kept in sendCodeInfo and a
 * 60-second countdown locks the send button. Commit compares the typed code with
 * sendCodeInfo.getValidCode() before starting PasswordFragment. The countdown loops through
 * countdownRunnable, posted on smsCodeText, which messages handler, which decrements and reposts;
 * destoryBinding removes the pending post and clears both objects.
 */
package app.login;

import android.graphics.Bitmap;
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

import app.api.ApiRequests;
import app.ui.binding.ForgetPwd2Binding;
import ble.dialog.CustomDialog;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;


import java.lang.ref.WeakReference;

public class SmsCodeFragment extends BaseFragment implements TextWatcher {
    /**
     * inputCode is set only in afterTextChanged.
     */
    public String account, inputCode;
    public SendCodeBean sendCodeInfo;
    /**
     * Seconds left before the send button re-enables; it is reset to 60 when the loop finishes.
     */
    public int countdown = 60;
    public CustomDialog imageDialog;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment. It
     * checks binding because a message can arrive after the view is torn down. Starting at 60,
     * each tick shows 59, 58, … 0, and the tick after "0s" restores the label, so the full cycle
     * takes about 61 seconds.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (binding != null && binding.smsCodeText != null) {
                if (countdown == 0) {
                    binding.smsCodeText.setText("发送验证码");
                    binding.smsCodeText.setEnabled(true);
                    countdown = 60;
                    // Clears any queued runnable so the loop stops here.
                    binding.smsCodeText.removeCallbacks(countdownRunnable);
                } else {
                    countdown--;
                    binding.smsCodeText.setText(countdown + "s");
                    binding.smsCodeText.postDelayed(countdownRunnable, 1000);
                }
            }
        }
    };

    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // handler is set to null in destoryBinding, so a late run must not use it.
            if (handler != null) {
                // handleMessage does not inspect the what value.
                handler.sendEmptyMessage(1);
            }
        }
    };

    public ForgetPwd2Binding binding;

    public static SmsCodeFragment newInstance(String acc) {
        Bundle bundle = new Bundle();
        SmsCodeFragment fragment = new SmsCodeFragment();
        bundle.putString("acc", acc);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void initListener() {
        binding.smsCodeText.setOnClickListener(this);
        binding.commitText.setOnClickListener(this);
        binding.smsCodeEdit.addTextChangedListener(this);
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        account = getArguments().getString("acc");
    }

    @Override
    public void onWidgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sms_code:
                // The loading indicator is dismissed in onSendCodeResult.
                showLoading();
                requestSendCode();
                break;
            case R.id.tv_commit:
                // The commit button is enabled only after afterTextChanged has set a non-empty
                // inputCode. sendCodeInfo is set only once a captcha check succeeded, so without
                // one the code is always rejected.
                if (sendCodeInfo != null && inputCode.equals(sendCodeInfo.getValidCode())) {
                    start(PasswordFragment.newInstance(account, inputCode));
                } else {
                    ToastUtil.showToast("验证码有误");
                }
                break;
        }
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        mScreenAdapterListener.adapter(2);
        binding=ForgetPwd2Binding.inflate(inflater,container,false);

        return binding.getRoot();
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        inputCode = binding.smsCodeEdit.getText().toString().trim();
        if (!StringUtils.isEmpty(inputCode)) {
            binding.commitText.setEnabled(true);
            binding.commitText.setBackgroundResource(R.drawable.shape_theme_22pt);
        } else {
            binding.commitText.setEnabled(false);
            binding.commitText.setBackgroundResource(R.drawable.shape_grey_bd_22pt);
        }
    }

    @Override
    public void destoryBinding() {
        // This has to run before binding is cleared, because removing the callbacks goes through
        // the view.
        binding.smsCodeText.removeCallbacks(countdownRunnable);
        countdownRunnable = null;
        handler = null;
        binding=null;
    }


    public final void showImageCaptcha(String base64) {
        // When the dialog is already open, for example after a wrong captcha triggers a new one,
        // only the image is reloaded into it. Otherwise a new dialog is built.
        if (imageDialog != null && imageDialog.isShowing()) {
            Bitmap bitmap = Utils.INSTANCE.base64ToBitmap(base64);
            // Glide shows the decoded bitmap, or ic_net_error if loading fails.
            RequestBuilder request = (RequestBuilder) Glide.with(getContext()).load(bitmap).error(R.drawable.ic_net_error);
            request.into((ImageView) imageDialog.findView(R.id.iv_img));
        } else {
            // The dialog stays referenced through imageDialog so later calls and the click handler
            // can reuse it.
            imageDialog = new WeakReference<>(new CustomDialog(_mActivity, R.layout.dialog_image_verification, new int[]{R.id.tv_sure, R.id.iv_close}, false, false)).get();
            imageDialog.setCancelable(false);
            imageDialog.show();
            Bitmap bitmap = Utils.INSTANCE.base64ToBitmap(base64);
            RequestBuilder request = (RequestBuilder) Glide.with(getContext()).load(bitmap).error(R.drawable.ic_net_error);
            request.into((ImageView) imageDialog.findView(R.id.iv_img));
            imageDialog.setListener(new CustomDialog.OnButtonClickListener() {
                @Override
                public void onButtonClick(CustomDialog dialog, View v) {
                    switch (v.getId()) {
                        case R.id.iv_close:
                            imageDialog.dismiss();
                            break;
                        case R.id.tv_sure:
                            EditText editText = (EditText) imageDialog.findView(R.id.et_image_verification);
                            String code = editText.getText().toString();
                            // An empty entry only shows a toast; the dialog stays open.
                            if (TextUtils.isEmpty(code)) {
                                ToastUtil.showToast("请输入字符");
                                return;
                            }
                            checkImageCode(editText.getText().toString(), editText);
                            break;
                    }
                }
            });
        }
    }


    /**
     * Only fetches the captcha for account; the SMS itself is sent by the server through
     * checkImageCode.
     */
    public final void requestSendCode() {
        ApiRequests.getImageCaptcha(account).to(com.rxjava.rxlife.RxLife.to(this))
                .subscribe(bean -> onSendCodeResult(bean), error -> showError(error));
    }

    private void onSendCodeResult(SendCodeBean bean) {
        dismissLoading();
        // getFilePath carries the base64 image data that showImageCaptcha decodes.
        showImageCaptcha(bean.getFilePath());
    }

    public final void checkImageCode(String text, EditText editText) {
        // Uses the same AesUtil arguments as PasswordFragment.
        String encryStr = AesUtil.encrypt(text, "AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER");
        //对图片验证码进行验证
        ApiRequests.sendImageCode(account, encryStr).to(com.rxjava.rxlife.RxLife.to(SmsCodeFragment.this))
                .subscribe(bean -> onVerifyResult(editText, bean), error -> showError(error));
    }

    private void onVerifyResult(EditText editText, SendCodeBean bean) {
        // When the captcha is right, the dialog closes, the bean is kept for the commit
        // comparison, and the countdown starts. When it is wrong, the remark is shown, the entry
        // is cleared and a fresh captcha is loaded into the still-open dialog.
        if (bean.getRight()) {
            if (imageDialog != null && imageDialog.isShowing()) {
                imageDialog.dismiss();
            }
            sendCodeInfo = bean;
            binding.firstText.setText("验证码已发送至" + account);
            // Shows the full count at once; the first decrement follows one second later.
            binding.smsCodeText.setText(countdown + "s");
            binding.smsCodeText.setEnabled(false);
            binding.smsCodeText.postDelayed(countdownRunnable, 1000);
        } else {
            ToastUtil.showToast(bean.getRemark());
            editText.setText(null);
            requestSendCode();
        }
    }

    public final void showError(Throwable t) {
        showErrorMsg(t);
    }
}
