/*
 * First step of a password reset: each edit of the phone field is trimmed into account, and the
 * commit button is enabled only while RegexUtils.isMobileExact accepts it. Commit pushes
 * SmsCodeFragment with that account. On becoming visible it posts "update_account_ui" with true,
 * the counterpart of LoginTabFragment's false.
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

import app.ui.binding.FragmentForgetPwd1Binding;

import com.blankj.utilcode.util.BusUtils;

public class PhoneInputFragment extends BaseFragment implements TextWatcher {
    public FragmentForgetPwd1Binding binding;
    /**
     * Updated on every text change, so it always holds the latest trimmed input.
     */
    public String account;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void initListener() {
        binding.accountInput.addTextChangedListener(this);
        binding.deleteIcon.setOnClickListener(this);
        binding.commitButton.setOnClickListener(this);
    }


    @Override
    public void initPage(Bundle savedInstanceState) {

    }

    @Override
    public void onWidgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:
                // The button is enabled only after account passed the mobile-number check, so the
                // next step receives a validated number.
                start(SmsCodeFragment.newInstance(account));
                break;
            case R.id.iv_delete:
                // Clearing the field triggers afterTextChanged, which disables the commit button
                // again.
                binding.accountInput.setText("");
                break;
        }
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        mScreenAdapterListener.adapter(2);
        binding=FragmentForgetPwd1Binding.inflate(inflater, container, false);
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
        account = binding.accountInput.getText().toString().trim();
        // The regex check gates both the enabled state and the background drawable, keeping them
        // consistent.
        if (com.blankj.utilcode.util.RegexUtils.isMobileExact(account)) {
            binding.commitButton.setEnabled(true);
            binding.commitButton.setBackgroundResource(R.drawable.shape_theme_22pt);
        } else {
            binding.commitButton.setEnabled(false);
            binding.commitButton.setBackgroundResource(R.drawable.shape_grey_bd_22pt);
        }
    }

    @Override
    public void destoryBinding() {
        binding=null;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        BusUtils.post("update_account_ui", true);
    }
}
