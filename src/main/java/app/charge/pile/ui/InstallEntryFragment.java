/*
 * Serves as the entry screen for installation progress: it fetches the logged-in user's current
 * install processes and, when there is at least one, replaces itself with InstallProcessFragment
 * for the first. When none are returned the empty layout stays, and its check button replaces this
 * screen with InstallQueryFragment so another phone number can be searched. The result list lives
 * in processList between onListLoaded and openProcess.
 */
package app.charge.pile.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.zdj.R;
import com.ralvolor.mvp.global.base.BaseFragment;
import com.ralvolor.mvp.global.base.SupportFragment;
import com.ralvolor.mvp.model.InstallProcessNow;

import app.api.ApiRequests;
import app.ui.binding.InstallEmptyProcessBinding;
import com.blankj.utilcode.util.SPUtils;
import com.rxjava.rxlife.RxLife;

import java.util.List;

public class InstallEntryFragment extends BaseFragment {
    public InstallEmptyProcessBinding binding;
    public List<InstallProcessNow> processList;

    @Override
    public void destoryBinding() {
        binding = null;
    }

    @Override
    public void doBusiness() {
        showLoading();
        // Uses the phone saved under "key_phone" rather than anything typed on this screen.
        ApiRequests.getNowInstallProcess(SPUtils.getInstance().getString("key_phone"))
                .to(RxLife.to(this))
                .subscribe(this::onListLoaded, this::onError);
    }

    private void onListLoaded(List<InstallProcessNow> installProcessNows) {
        dismissLoading();
        processList = installProcessNows;
        openProcess();
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        binding = InstallEmptyProcessBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);
        // Clicks are wired here, not in initListener.
        binding.goCheck.setOnClickListener(this::onWidgetClick);
    }

    @Override
    public void onWidgetClick(View v) {
        switch (v.getId()) {
            case R.id.go_check:
                // Passing true makes the query screen open the process screen itself instead of
                // returning a result.
                startWithPop(InstallQueryFragment.newInstance(true));
                break;
        }
    }

    public final void onError(Throwable e) {
        showErrorMsg(e);
    }

    private void onBackClick(View v) {
        pop();
    }

    public final void openProcess() {
        // A null or empty list leaves the user on this screen; with several entries, only the
        // first is shown.
        if (processList != null && processList.size() != 0) {
            startWithPop(InstallProcessFragment.newInstance(processList.get(0)));
        }
    }
}
