/*
 * Lets the user change the account password: two masked fields are checked locally, both values
 * are encrypted with AesUtil, and ApiRequests.changePassword is called with the stored phone
 * number. The "pwd" preference is both the reference for checking the old password and the value
 * overwritten on success, so the local check follows the server only through onPasswordSaved. The
 * binding lives between getContentView and destoryBinding, and clicks reach onWidgetClick once
 * initListener has registered this fragment as listener.
 */
package app.firmware.upgrade;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.zdj.R;
import com.ralvolor.mvp.global.base.BaseFragment;
import com.ralvolor.mvp.global.helper.AesUtil;
import com.ralvolor.mvp.util.ToastUtil;

import app.api.ApiRequests;
import app.ui.binding.SettingPwdBinding;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.rxjava.rxlife.RxLife;

/**
 * 设置密码
 */
public class PasswordFragment extends BaseFragment {



    /**
     * Set in getContentView and cleared in destoryBinding, so it is only valid while the view
     * exists.
     */
    public SettingPwdBinding binding;

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        binding = SettingPwdBinding.inflate(inflater,container,false);
        return binding.getRoot();
    }

    @Override
    public void initListener() {
        binding.toolBar.setOnClickListener(this);
        binding.saveText.setOnClickListener(this);
        // Both fields get a text password input type, so typed characters are masked.
        binding.oldPassword.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        binding.newPassword.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    @Override
    public void destoryBinding() {
        binding = null;
    }

    @Override
    public void initPage(Bundle arguments) {

    }

    @Override
    public void doBusiness() {

    }

    /**
     * Error path of the changePassword request; unlike onPasswordSaved it leaves the stored "pwd"
     * value unchanged.
     */
    public final void onSaveError(Throwable throwable) {
        showErrorMsg(throwable);
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()){
            case R.id.toolBarA:
                pop();
                break;
            case R.id.tv_save:
                // If either field is empty the click does nothing at all, with no toast.
                if (!binding.oldPassword.getText().toString().isEmpty() && !binding.newPassword.getText().toString().isEmpty()) {
                    // The new password needs at least one digit and one lowercase letter, 8 to 16
                    // characters long: "abc12345" passes, while "abcdefgh" (no digit) and
                    // "ABC12345" (no lowercase) fall through to the tips toast.
                    if (RegexUtils.isMatch("^(?=.*[0-9].*)(?=.*[a-z].*).{8,16}$", binding.newPassword.getText().toString())) {
                        // The old password is compared as plain text with the "pwd" preference; on
                        // a mismatch the field is cleared and refocused and no request is sent.
                        if (!binding.oldPassword.getText().toString().equals(SPUtils.getInstance().getString("pwd"))) {
                            binding.oldPassword.setText("");
                            binding.oldPassword.setFocusable(true);
                            binding.oldPassword.requestFocus();
                            com.ralvolor.mvp.util.ToastUtil.showToast("原密码输入错误，请重新输入！");
                        } else if (binding.oldPassword.getText().toString().equals(binding.newPassword.getText().toString())) {
                            binding.newPassword.setText("");
                            binding.newPassword.setFocusable(true);
                            binding.newPassword.requestFocus();
                            com.ralvolor.mvp.util.ToastUtil.showToast("密码与上次一致，请重新输入！");
                        } else {
                            // Both values are encrypted with the same constant key and IV strings;
                            // the request takes them in the order phone, new, old.
                            String oldPwd = AesUtil.encrypt(binding.oldPassword.getText().toString(), "AES_KEY_16_BYTES", "AES_IV_16_BYTES!");
                            String newPwd = AesUtil.encrypt(binding.newPassword.getText().toString(), "AES_KEY_16_BYTES", "AES_IV_16_BYTES!");
                            // The loading indicator shown here is dismissed only in
                            // onPasswordSaved.
                            showLoading();
                            ApiRequests.changePassword(SPUtils.getInstance().getString("key_phone"), newPwd, oldPwd)
                                    .to(RxLife.to(this))
                                    .subscribe(result -> onPasswordSaved(result),
                                            throwable -> {
                                                onSaveError(throwable);
                                            });
                        }
                    } else {
                        ToastUtil.showToast(getString(R.string.tips_for_pwd));
                    }
                }
                break;
        }
    }

    private void onPasswordSaved(String result) {
        dismissLoading();
        // The new value is read from the field after the request completes, so the next change
        // checks the old password against it.
        SPUtils.getInstance().put("pwd", binding.newPassword.getText().toString());
        com.ralvolor.mvp.util.ToastUtil.showToast("密码设置成功！");
        pop();
    }
}
