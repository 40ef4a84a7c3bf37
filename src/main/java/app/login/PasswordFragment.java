/*
 * Final step of a password reset: it receives the account and SMS code through arguments, checks
 * the new password against a pattern, encrypts it with AesUtil and sends it with
 * ApiRequests.resetPassword. On success it shows a non-cancelable dialog with a five-second
 * countdown that then pops back to LoginTabFragment; pressing the dialog's sure button does the
 * same at once. A TextWatcher keeps the commit button enabled only while the trimmed password is
 * non-empty, and the countdown is disposed in onDestroyView.
 */
package app.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zdj.R;
import com.ralvolor.mvp.global.base.BaseFragment;
import com.ralvolor.mvp.global.helper.AesUtil;
import com.ralvolor.mvp.model.RegisterBean;
import com.ralvolor.mvp.util.ToastUtil;

import app.api.ApiRequests;
import app.ui.binding.ForgetPwd3Binding;
import ble.dialog.CustomDialog;

import com.blankj.utilcode.util.StringUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class PasswordFragment extends BaseFragment implements TextWatcher {
    public String account, smsCode;
    public ForgetPwd3Binding binding;

    /**
     * The keys "acc" and "sms_code" must match the ones read in initPage.
     */
    public static PasswordFragment newInstance(String acc, String code) {
        Bundle bundle = new Bundle();
        PasswordFragment fragment = new PasswordFragment();
        bundle.putString("acc", acc);
        bundle.putString("sms_code", code);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void initListener() {
        binding.deleteImage.setOnClickListener(this);
        binding.commitText.setOnClickListener(this);
        binding.passwordEdit.addTextChangedListener(this);

    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Assumes arguments are present, so the fragment has to be created through newInstance.
        account = bundle.getString("acc");
        smsCode = bundle.getString("sms_code");
    }

    @Override
    public void onWidgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:
                String pwd = binding.passwordEdit.getText().toString().trim();
                // Accepts 8 to 16 characters with at least one digit and one lowercase letter;
                // other characters are allowed. For example "abc12345" passes, "ABCDEFG1" fails
                // for lack of a lowercase letter, and "abc1234" fails at 7 characters.
                if (!com.blankj.utilcode.util.RegexUtils.isMatch("^(?=.*[0-9].*)(?=.*[a-z].*).{8,16}$", pwd)) {
                    ToastUtil.showToast(getString(R.string.tips_for_pwd));
                    return;
                }
                // The password leaves the device only in encrypted form, using the same AesUtil
                // arguments as SmsCodeFragment.checkImageCode.
                String encryStr = AesUtil.encrypt(pwd, "AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER");
                showLoading();
                // RxLife.to ties the request to this fragment's lifecycle so its callbacks do not
                // run after the fragment ends.
                ApiRequests.resetPassword(account, encryStr, smsCode).to(RxLife.to(PasswordFragment.this))
                        .subscribe(bean -> onRegisterSuccess(bean), error -> showError(error));
                break;
            case R.id.iv_delete:
                binding.passwordEdit.setText("");
                break;
        }
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        mScreenAdapterListener.adapter(2);
        binding=ForgetPwd3Binding.inflate(inflater,container,false);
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
        // Only emptiness is checked here; the pattern check happens on commit.
        if (!StringUtils.isEmpty(binding.passwordEdit.getText().toString().trim())) {
            binding.commitText.setEnabled(true);
            binding.commitText.setBackgroundResource(R.drawable.shape_theme_22pt);
        } else {
            binding.commitText.setEnabled(false);
            binding.commitText.setBackgroundResource(R.drawable.shape_grey_bd_22pt);
        }
    }

    @Override
    public void destoryBinding() {
        binding=null;
    }

    public final void showSuccessDialog() {
        // tv_sure is the only button registered for the click listener set further down.
        CustomDialog customDialog = new CustomDialog(_mActivity, R.layout.dialog_register_success, new int[]{R.id.tv_sure}, false);
        customDialog.show();
        customDialog.setCancelable(false);
        TextView counterText = (TextView) customDialog.findView(R.id.tv_counter);
        TextView tvTitle = (TextView) customDialog.findView(R.id.tv_title);
        tvTitle.setText("修改成功!");
        // The countdown drives the automatic return; the sure button short-circuits it.
        startCountdown(counterText, customDialog);
        customDialog.setListener(new CustomDialog.OnButtonClickListener() {
            @Override
            public void onButtonClick(CustomDialog dialog, View v) {
                switch (v.getId()) {
                    case R.id.tv_sure:
                        popToLogin();
                        customDialog.cancel();
                        break;
                }
            }
        });
    }

    /**
     * Kept so cancelCountdown can stop the timer when the view goes away.
     */
    public Disposable subscription;

    public final void startCountdown(TextView counterText, CustomDialog dialog) {
        // intervalRange(1, 5, 0, 1s) emits 1 through 5, the first immediately and then one per
        // second, so the label shows 4, 3, 2, 1, 0 (as 5 - aLong) and completion fires about four
        // seconds in. observeOn moves the emissions to the main thread, because the interval ticks
        // on a background scheduler and the callbacks touch views.
        subscription = io.reactivex.rxjava3.core.Observable.intervalRange(1L, 5L, 0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new io.reactivex.rxjava3.functions.Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        counterText.setText(getString(R.string.tip_reback_home, String.valueOf(5 - aLong)));
                    }
                })
                .doOnComplete(new io.reactivex.rxjava3.functions.Action() {
                    @Override
                    public void run() {
                        popToLogin();
                        dialog.cancel();
                    }
                }).subscribe();

    }

    private void onRegisterSuccess(RegisterBean bean) {
        dismissLoading();
        showSuccessDialog();
    }

    public final void showError(Throwable throwable) {
        showErrorMsg(throwable);
    }


    /**
     * Guards against a countdown that never started or was already disposed.
     */
    public final void cancelCountdown() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    @Override
    public void onDestroyView() {
        // Disposing before super keeps the completion action from popping and cancelling after the
        // view is gone.
        cancelCountdown();
        super.onDestroyView();
    }

    public final void popToLogin() {
        // popTo runs only when a LoginTabFragment is in the stack; the false argument keeps that
        // fragment itself on top rather than popping it too.
        LoginTabFragment loginTabFragment = findFragment(LoginTabFragment.class);
        if (loginTabFragment != null) {
            popTo(LoginTabFragment.class, false);
        }
    }
}
