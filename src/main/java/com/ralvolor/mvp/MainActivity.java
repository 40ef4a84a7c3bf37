/*
 * Shows the main screen by placing one MainFragment as the root fragment in the mainContainer
 * view.
 */
package com.ralvolor.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.zdj.R;
import com.ralvolor.mvp.global.base.BaseActivity;
import com.ralvolor.mvp.global.base.BaseFragment;

import app.ui.binding.MainBinding;
import app.main.MainFragment;

import java.lang.ref.WeakReference;

public class MainActivity extends BaseActivity implements BaseFragment.OnScreenAdapterListener {

    public MainBinding binding;

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        binding = MainBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onWidgetClick(View view) {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        MainFragment mainFragmentQuery = (MainFragment) findFragment(MainFragment.class);
        // Reuses a MainFragment the activity already holds, as after recreation, so a second copy
        // is not added.
        MainFragment mainFragment = mainFragmentQuery == null ? new MainFragment() : mainFragmentQuery;
        WeakReference<MainFragment> reference = new WeakReference<>(mainFragment);
        // The local mainFragment keeps the object strongly reachable, so get() returns that same
        // fragment here.
        loadRootFragment(R.id.mainContainer, reference.get());
        initRootFragment();
    }

    public final void initRootFragment() {

    }

    @Override
    public void doBusiness() {

    }
}
