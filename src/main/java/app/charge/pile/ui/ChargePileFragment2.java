/*
 * Shows the signed-in user's private charge piles in a paged list, with pull-to-refresh, load-more
 * and a footer that holds service entries and the newest installation progress. Each time the
 * fragment becomes visible, and on each pull-to-refresh, checkLogin runs: it either resets page to
 * 0 and calls loadPiles, or opens the login screen once. loadPiles sends two independent requests
 * keyed by the phone number stored under "key_phone". The pile page goes through onPileLoaded into
 * showPiles, while the current install process goes through onInstallProcessLoaded and chains a
 * third request for that order's steps into the footer. The page field is shared state: showPiles
 * advances it, checkLogin resets it, and load-more only sends a request while it is above zero.
 */
package app.charge.pile.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.zdj.R;
import com.umeng.analytics.MobclickAgent;
import com.ralvolor.mvp.global.base.BaseFragment;
import com.ralvolor.mvp.global.base.SupportFragment;
import com.ralvolor.mvp.global.helper.AppHelper;
import com.ralvolor.mvp.model.InstallProcessBean;
import com.ralvolor.mvp.model.InstallProcessNow;
import com.ralvolor.mvp.model.PrivatePileBean;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.rxjava.rxlife.RxLife;
import com.blankj.utilcode.util.AppUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import app.adapter.PrivatePileAdapter;
import app.api.ApiRequests;
import app.ui.binding.FootViewBinding;
import app.ui.binding.FragmentPileBinding;
import app.ble.dialog.BleTipDialog;
import app.main.MainFragment;
import app.charge.pile.ui.fragment.bind.PileBindFragment;
import app.charge.ui.LocalPileListFragment;
import app.login.LoginFragment;


import java.util.Collections;
import java.util.List;

/**
 * 私桩列表
 */
public class ChargePileFragment2 extends BaseFragment implements OnItemClickListener {

    /**
     * Main layout binding, set in getContentView and nulled in destoryBinding, so every view
     * access must happen between those two calls.
     */
    public FragmentPileBinding binding2;
    /**
     * Makes only the first loadPiles call show the loading indicator; later loads rely on the
     * refresh layout's own header and footer.
     */
    public boolean firstLoad = true;

    /**
     * Created in initPage; initListener and addFootView both dereference it, so they must run
     * after initPage.
     */
    public PrivatePileAdapter pileAdapter;

    /**
     * Zero-based index of the next page to request; while it is 0, showPiles replaces the list
     * instead of appending.
     */
    public int page = 0;
    /**
     * Footer binding inflated in addFootView; it carries the tip text, the install-progress rows
     * and the service entries.
     */
    public FootViewBinding binding;
    /**
     * Result of the current-install-process request; loadInstallProcess and openInstallProcess
     * only ever use element 0.
     */
    public List<InstallProcessNow> installProcesses;
    public PrivatePileBean pile;
    /**
     * Keeps login from reopening on every visibility: checkLogin opens login only while this is
     * true and then clears it, and a manual refresh sets it back to true.
     */
    public boolean loginPrompted = true;
    /**
     * Read from the "data" argument in initPage; when true, the toolbar is hidden and showPiles
     * hands a pre-selected pile straight back.
     */
    public boolean selectMode = true;

    /**
     * The flag is stored under "data", which initPage reads back as selectMode.
     */
    public static ChargePileFragment2 newInstance(boolean data) {
        Bundle args = new Bundle();
        ChargePileFragment2 fragment = new ChargePileFragment2();
        args.putBoolean("data", data);
        fragment.setArguments(args);
        return fragment;
    }



    /**
     * Ends the loading indicator and whichever refresh action is active before storing and
     * rendering the page.
     */
    private void onPileLoaded(PrivatePileBean pile) {
        dismissLoading();
        updateRefreshState();
        this.pile = pile;
        showPiles();
    }

    /**
     * Attached to the shop name inside tvShop. A tap calls openShop, and updateDrawState removes
     * the underline so that only the colour marks the link.
     */
    public ClickableSpan shopLinkSpan = new ClickableSpan() {
        @Override
        public void onClick(View m) {
            openShop();
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            tp.setUnderlineText(false);
        }
    };


    /**
     * The list must be stored before loadInstallProcess runs, because that method reads the field
     * rather than a parameter.
     */
    private void onInstallProcessLoaded(List<InstallProcessNow> steps) {
        dismissLoading();
        this.installProcesses = steps;
        loadInstallProcess();
    }

    private void goBack(View itemView) {
        pop();
    }

    private void onInstallItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the detail screen of the pile at that position. It goes on the parent's stack when there
        // is a parent, as in the other navigation methods.
        PrivatePileBean.ContentBean item = (PrivatePileBean.ContentBean) pileAdapter.getData().get(position);
        SupportFragment parent = ((SupportFragment) getParentFragment());
        if (parent != null) {
            parent.start(ChargePileFragment.newInstance(item.pileCode, item.pileName));
        } else {
            start(ChargePileFragment.newInstance(item.pileCode, item.pileName));
        }
    }


    /**
     * The list is raw, and element 0 is cast to InstallProcessBean. getStepString writes the step
     * text into tvInstallStep, and the next line then prefixes createdWhen and two tabs, so the
     * two calls must stay in this order. A null or empty list leaves the footer unchanged.
     */
    private void onInstallStepsLoaded(List steps) {
        dismissLoading();
        int size = steps == null ? 0 : steps.size();
        if (size > 0) {
            binding.checkInstallProcess.setVisibility(View.GONE);
            binding.installProcess.setVisibility(View.VISIBLE);
            InstallProcessBean p = (InstallProcessBean) steps.get(0);
            p.getStepString(getContext(), binding.tvInstallStep);
            binding.tvInstallStep.setText(p.createdWhen + "\t\t" + binding.tvInstallStep.getText());
        }
    }





    /**
     * Only the main binding is cleared; the footer binding is kept.
     */
    @Override
    public void destoryBinding() {
        binding2 = null;
    }

    @Override
    public void doBusiness() {
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup parent) {
        binding2 = FragmentPileBinding.inflate(inflater, parent, false);
        return binding2.getRoot();
    }

    @Override
    public void initListener() {
        // Setting loginPrompted before checkLogin means a logged-out user who pulls to refresh is
        // sent to login again.
        binding2.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                loginPrompted = true;
                checkLogin();
            }

            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // A page of 0 means no further page is known, so load-more, like load-more while
                // offline, ends at once without a request.
                if (page <= 0 || !NetworkUtils.isConnected()) {
                    binding2.refreshLayout.finishLoadMore();
                } else {
                    loadPiles();
                }
            }
        });

        pileAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initPage(Bundle data) {
        // Defaults to select mode when the arguments or the "data" key are missing.
        selectMode = getArguments() == null || getArguments().getBoolean("data", true);

        binding2.toolbar.setVisibility(selectMode ? View.GONE : View.VISIBLE);
        binding2.toolbar.setNavigationOnClickListener(view -> goBack(view));
        pileAdapter = new PrivatePileAdapter();
        binding2.recyclerView.setHasFixedSize(true);
        binding2.recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        binding2.recyclerView.setAdapter(pileAdapter);
        // The switch in onWidgetClick handles this id, like the footer views.
        binding2.tvChange.setOnClickListener(this);

        pileAdapter.setOnItemChildClickListener((adapter, view, position) -> onInstallItemClick(adapter, view, position));
        // SpanUtils applies setClickSpan and setForegroundColor to the segment appended last, so
        // only the middle segment becomes clickable and theme-coloured.
        SpanUtils builder = SpanUtils.with(binding2.tvShop);
        builder.append("天猫")
                .append("示例店铺")
                .setClickSpan(shopLinkSpan)
                .setForegroundColor(getResources().getColor(R.color.theme_color))
                .append("提供充电桩与安装服务")
                .create();
        addFootView();

    }

    public final void addFootView() {
        // Inflated with no parent; the adapter attaches the root as its footer below.
        binding = FootViewBinding.bind(getLayoutInflater().inflate(R.layout.foot_view, null));
        binding.checkInstallProcess.setOnClickListener(this);
        binding.installProcess.setOnClickListener(this);
        binding.bindPile.setOnClickListener(this);
        binding.bindPrivatePile.setOnClickListener(this);
        binding.llAli.setOnClickListener(this);
        pileAdapter.addFooterView(binding.getRoot(), 0);
    }


    @Override
    public void onWidgetClick(View view) {
        // Dispatches every click registered with this fragment, from the footer entries and from
        // tvChange.
        switch (view.getId()) {
            case R.id.check_install_process:
                checkInstallProcess();
                break;
            case R.id.bind_pile:
                bindPile(new PileBindFragment2());
                break;
            case R.id.bind_private_pile:
                bindPile(new PileBindFragment());
                break;
            case R.id.install_process:
                openInstallProcess();
                break;
            case R.id.ll_ali:
                Intent intent = new Intent("android.intent.action.VIEW",
                        Uri.parse("https://ur.alipay.com/YOUR_LINK_ID"));
                startActivity(intent);
                break;
            case R.id.tv_change:
                // The "show_local" preference decides the path: when true, an analytics event is
                // logged through MobclickAgent and the local pile list opens; otherwise
                // BleTipDialog is shown with 2.
                if (SPUtils.getInstance().getBoolean("show_local", false)) {
                    MobclickAgent.onEvent(getContext(), "key_ble_list");
                    if (getParentFragment() != null) {
                        ((SupportFragment) getParentFragment()).start(new LocalPileListFragment());
                    } else {
                        start(new LocalPileListFragment());
                    }
                } else {
                    BleTipDialog.show(this, 2);
                }
                break;
        }
    }

    /**
     * Sends result code -1, the pile code under "data" and the name under "pileName" to the
     * fragment that started this one, then closes this screen.
     */
    public final void returnSelectedPile(PrivatePileBean.ContentBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", bean.pileCode);
        bundle.putSerializable("pileName", bean.pileName);
        setFragmentResult(-1, bundle);
        pop();
    }


    /**
     * Reloads whenever the fragment becomes visible, for example on returning from login or from a
     * binding screen.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        checkLogin();
    }

    /**
     * Returning false leaves back handling to the default behaviour.
     */
    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    /**
     * Ends the active action: finishRefresh() while the layout is Refreshing, finishLoadMore()
     * otherwise.
     */
    public void updateRefreshState() {
        if (binding2.refreshLayout.getState() == RefreshState.Refreshing) {
            binding2.refreshLayout.finishRefresh();
        } else {
            binding2.refreshLayout.finishLoadMore();
        }
    }

    /**
     * When logged in, resets to the first page so the result replaces the list. When logged out
     * with a prompt still pending, it opens login once, clears the flag and stops the refresh
     * animation; otherwise it does nothing.
     */
    public final void checkLogin() {
        if (AppHelper.isLogin()) {
            page = 0;
            loadPiles();
        } else {
            if (loginPrompted) {
                goToLogin();
                loginPrompted = false;
                updateRefreshState();
            }
        }
    }

    /**
     * Both subscriptions are bound to this fragment's lifecycle through RxLife. Each request
     * reports its own failure to onLoadError, so two failures show two messages.
     */
    public final void loadPiles() {
        if (firstLoad) {
            showLoading();
            firstLoad = false;
        }
        ApiRequests.getPrivatePilePage(SPUtils.getInstance().getString("key_phone"), page)
                .to(RxLife.to(this))
                .subscribe(pile -> onPileLoaded(pile), error -> onLoadError(error));

        ApiRequests.getNowInstallProcess(SPUtils.getInstance().getString("key_phone"))
                .to(RxLife.to(this))
                .subscribe(steps -> onInstallProcessLoaded(steps), error -> onLoadError(error));
    }

    /**
     * Opens the given binding screen only for a logged-in user and sends anyone else to login.
     */
    public final void bindPile(SupportFragment page) {
        if (AppHelper.isLogin()) {
            SupportFragment parent = ((SupportFragment) getParentFragment());
            if (parent != null) {
                parent.start(page);
            } else {
                start(page);
            }
        } else {
            goToLogin();
        }
    }

    public final void checkInstallProcess() {
        SupportFragment parent = ((SupportFragment) getParentFragment());
        if (parent != null) {
            parent.start(new InstallEntryFragment());
        } else {
            start(new InstallEntryFragment());
        }
    }

    public final void goToLogin() {
        SupportFragment parent = ((SupportFragment) getParentFragment());
        if (parent != null) {
            parent.start(new LoginFragment());
        } else {
            start(new LoginFragment());
        }
    }

    /**
     * Does nothing until an install process has been loaded.
     */
    public final void openInstallProcess() {
        if (installProcesses != null && installProcesses.size() != 0) {
            SupportFragment parent = ((SupportFragment) getParentFragment());
            if (parent != null) {
                parent.start(InstallProcessFragment.newInstance(installProcesses.get(0)));
            } else {
                start(InstallProcessFragment.newInstance(installProcesses.get(0)));
            }
        }
    }

    /**
     * With no current process, the install row is hidden. Otherwise the steps are requested for
     * the first process's order number, and onInstallStepsLoaded fills the row.
     */
    public final void loadInstallProcess() {
        if (installProcesses == null || installProcesses.size() == 0) {
            binding.installProcess.setVisibility(View.GONE);
            return;
        }
        InstallProcessNow now = installProcesses.get(0);
        ApiRequests.getInstallProcess(SPUtils.getInstance().getString("key_phone"), now.getOrderNo())
                .to(RxLife.to(this))
                .subscribe(steps -> onInstallStepsLoaded(steps), error -> onLoadError(error));
    }

    public final void showPiles() {
        // True only for a non-null page whose content is non-empty.
        boolean b = pile != null && pile.content != null && pile.content.size() > 0;
        if (b) {
            binding.tvTip.setText("您可以选择以下服务");
            // In select mode a pre-selected pile is handed straight back to the caller
            for (int i = 0; i < pile.content.size(); i++) {
                PrivatePileBean.ContentBean bean = pile.content.get(i);
                if (bean.select() && selectMode) {
                    returnSelectedPile(bean);
                }
            }

            // This check must run before page is incremented below, or the first page would be
            // appended instead of set.
            if (isFirstPage()) {
                pileAdapter.setList(pile.content);
            } else {
                pileAdapter.addData(pile.content);
            }

            // Page advances only on a full page of 10. For example, 10 piles move page from 0 to
            // 1, so the next load-more requests page 1. Three piles keep it at 1, and setEnableLoadMore(false) is
            // called.
            boolean hasNext = pile.content.size() >= 10;

            if (hasNext) {
                page++;
            }
            binding2.refreshLayout.setEnableLoadMore(hasNext);
        } else {
            binding.tvTip.setText("没有找到您充电桩，可以选择以下服务");
            binding2.refreshLayout.setEnableLoadMore(false);

            // An empty first page clears the list; an empty later page keeps what is already
            // shown.
            if (page <= 0) {
                pileAdapter.setList(Collections.emptyList());
            }
        }

    }

    public boolean isFirstPage() {
        return page == 0;
    }

    /**
     * Stops the refresh animation before showing the error, so a failed load does not leave the
     * spinner running.
     */
    public final void onLoadError(Throwable error) {
        updateRefreshState();
        showErrorMsg(error);
    }


    public final void openShop() {
        // Tries the Tmall scheme, then the Taobao one, each only when AppUtils.isAppInstalled returns true for that
        // package name. Otherwise the shop opens as a web page.
        if (AppUtils.isAppInstalled("com.tmall.wireless")) {
            AppHelper.gotoShop(getActivity(), "tmall://page.tm/shop?shopId=YOUR_SHOP_ID");
        } else if (AppUtils.isAppInstalled("com.taobao.taobao")) {
            AppHelper.gotoShop(getActivity(), "taobao://shop.m.taobao.com/shop/shop_index.htm?shop_id=YOUR_SHOP_ID");
        } else {
            startH5Activity("https://shop.m.taobao.com/shop/shop_index.htm?shop_id=YOUR_SHOP_ID", true);
        }

    }


    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Hands the tapped pile's code and name to the parent MainFragment; when there is no
        // parent, the tap does nothing.
        MainFragment mainFragment = (MainFragment) getParentFragment();
        PrivatePileBean.ContentBean item = (PrivatePileBean.ContentBean) pileAdapter.getData().get(position);
        if (mainFragment != null) {
            mainFragment.showPileDetail(item.pileCode, item.pileName);
        }


    }
}
