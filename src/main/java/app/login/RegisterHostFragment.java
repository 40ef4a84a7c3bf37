/*
 * Hosts the registration steps in a child container. initPage loads PhoneInputFragment2 as the
 * root child, and later steps are stacked above it. Back presses pop one child while more than one
 * is stacked, and otherwise fall through to the default. popAllChildFragments unwinds the stack
 * back to the root step.
 */
package app.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.zdj.R;
import com.ralvolor.mvp.global.base.BaseFragment;

import app.ui.binding.FragmentRegisterContainerBinding;

/**
 * 功能：注册界面根布局
 */

public class RegisterHostFragment extends BaseFragment {

    public FragmentRegisterContainerBinding binding;

    @Override
    public void destoryBinding() {
        binding = null;
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        mScreenAdapterListener.adapter(2);
        binding = FragmentRegisterContainerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        loadRootFragment(R.id.register_container, new PhoneInputFragment2());
    }

    public void popAllChildFragments() {
        // Stops at one entry so the root step stays. popBackStackImmediate updates the count on
        // each pass, while the asynchronous popBackStack would leave the count unchanged and the
        // loop would never end.
        while (getChildFragmentManager().getBackStackEntryCount() > 1) {
            getChildFragmentManager().popBackStackImmediate();
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        if (getChildFragmentManager().getBackStackEntryCount() > 1) {
            // The asynchronous pop is fine here because the count is not read again.
            getChildFragmentManager().popBackStack();
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onWidgetClick(View view) {

    }
}
