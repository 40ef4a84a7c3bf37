/*
 * Final registration step: it takes a password, registers the account, then returns to login. The
 * phone number and SMS code arrive as arguments. The commit button is enabled only while the field
 * is non-empty. On commit, the password must match the regex and the agreement flag must be set
 * before it is AES-encrypted and sent. On success the phone is saved and a dialog counts down.
 * Either the dialog button or the end of the countdown calls navigateToLogin, which pops back to
 * LoginTabFragment and posts a "login" bus event. The countdown subscription is disposed in
 * onDestroyView.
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
import app.ui.binding.FragmentRegister3Binding;
import ble.dialog.CustomDialog;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * desc：设置密码
 */

public class RegisterPasswordFragment extends BaseFragment implements TextWatcher {

    public FragmentRegister3Binding binding;
    public String phone;
    public String smsCode;
    /**
     * Holds the success-dialog countdown so cancelCountdown can stop it when the view is
     * destroyed.
     */
    public Disposable disposable;

    //返回登录页面
    public static void returnToLogin(RegisterPasswordFragment registerPasswordFragment) {
        registerPasswordFragment.navigateToLogin();
    }

    //注册成功
    private void onRegisterSuccess(RegisterBean registerBean) {
        dismissLoading();
        // Saved under the same "key_phone" key that the charging screens read when they make
        // requests.
        SPUtils.getInstance().put("key_phone", phone);
        showSuccessDialog();
    }

    /**
     * The "acc" and "sms_code" keys must match the ones read back in initPage.
     */
    public static RegisterPasswordFragment newInstance(String userPhone, String smsCode) {
        Bundle bundle = new Bundle();
        RegisterPasswordFragment fragment = new RegisterPasswordFragment();
        bundle.putString("acc", userPhone);
        bundle.putString("sms_code", smsCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        //当内容为空时，按钮不可用
        if (StringUtils.isEmpty(binding.etPassword.getText().toString().trim())) {
            binding.tvCommit.setEnabled(false);
            binding.tvCommit.setBackgroundResource(R.drawable.shape_grey_bd_22pt);
        } else {
            binding.tvCommit.setEnabled(true);
            binding.tvCommit.setBackgroundResource(R.drawable.shape_theme_22pt);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void destoryBinding() {
        BusUtils.unregister(this);
        binding = null;
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        mScreenAdapterListener.adapter(2);
        binding = FragmentRegister3Binding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void initListener() {
        binding.ivDelete.setOnClickListener(this);
        binding.tvCommit.setOnClickListener(this);
        binding.etPassword.addTextChangedListener(this);
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        phone = bundle.getString("acc");
        smsCode = bundle.getString("sms_code");

        // Registered here and unregistered in destoryBinding.
        BusUtils.register(this);
    }

    //当前销毁页面及时关闭定时器
    public final void cancelCountdown() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public final void navigateToLogin() {
        //关闭子fragment
        popTo(LoginTabFragment.class, false);
        BusUtils.post("login");
    }

    @Override
    public void onDestroyView() {
        cancelCountdown();
        super.onDestroyView();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.iv_delete:
                binding.etPassword.setText("");
                break;
            case R.id.tv_commit:
                String pwd = binding.etPassword.getText().toString().trim();
                // Requires 8 to 16 characters with at least one digit and one lowercase letter:
                // "abc12345" passes, "ABCD1234" fails with no lowercase, and "abc1234" fails with
                // only 7 characters.
                if (!RegexUtils.isMatch("^(?=.*[0-9].*)(?=.*[a-z].*).{8,16}$", pwd)) {
                    ToastUtil.showToast(getString(R.string.tips_for_pwd));
                    return;
                }

                // The flag defaults to false, so nothing is sent until it has been stored as true.
                if (SPUtils.getInstance().getBoolean("CB_CHECK", false)) {
                    // Only the encrypted form of the password is sent to the server.
                    String password = AesUtil.encrypt(pwd, "AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER");

                    showLoading();
                    ApiRequests.register(phone, password, smsCode)
                            .to(RxLife.to(this))
                            .subscribe(registerBean -> {
                                        //注册成功
                                        onRegisterSuccess(registerBean);
                                    },
                                    throwable -> {
                                        //注册失败
                                        onRegisterError(throwable);
                                    });
                } else {
                    ToastUtil.showToast("注册前请先阅读并勾选《服务协议》及《隐私政策》");
                }
                break;
        }
    }

    //注册失败
    public final void onRegisterError(Throwable throwable) {
        showErrorMsg(throwable);
    }

    public final void showSuccessDialog() {
        // Only tv_sure is registered as a button in the dialog.
        CustomDialog mSuccessDialog = new CustomDialog(_mActivity, R.layout.dialog_register_success, new int[]{R.id.tv_sure}, false);
        mSuccessDialog.show();
        mSuccessDialog.setCancelable(false);

        TextView tvCounter = (TextView) mSuccessDialog.findView(R.id.tv_counter);
        TextView tvTitle = (TextView) mSuccessDialog.findView(R.id.tv_title);
        tvTitle.setText("注册成功!");
        // The countdown starts as soon as the dialog is shown, so the dialog also closes by
        // itself.
        startCountdown(tvCounter, mSuccessDialog);
        mSuccessDialog.setListener(new CustomDialog.OnButtonClickListener() {
            @Override
            public void onButtonClick(CustomDialog dialog, View view) {
                int id = view.getId();
                if (id == R.id.tv_sure) {
                    mSuccessDialog.cancel();
                    returnToLogin(RegisterPasswordFragment.this);
                }
            }
        });
    }

    /**
     * intervalRange(1, 5, 0, 1 s) emits 1 through 5 at 0, 1, 2, 3 and 4 seconds, then completes.
     * Results are delivered on the main thread so the TextView can be updated.
     */
    public final void startCountdown(TextView tvCounter, CustomDialog dialog) {
        long delayTime = 5;
        // 每秒一次，共5次，倒计时结束后返回登录页
        disposable = io.reactivex.rxjava3.core.Observable.intervalRange(1, delayTime, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new io.reactivex.rxjava3.functions.Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // The label shows delayTime minus the emitted value: 4, 3, 2, 1, 0.
                        tvCounter.setText(getString(R.string.tip_reback_home, String.valueOf(delayTime - aLong)));
                    }
                })
                .doOnComplete(new io.reactivex.rxjava3.functions.Action() {
                    @Override
                    public void run() {
                        // Runs once after the fifth emission, about four seconds after the dialog
                        // appears.
                        returnToLogin(RegisterPasswordFragment.this);
                        dialog.cancel();
                    }
                })
                .subscribe();
    }
}
