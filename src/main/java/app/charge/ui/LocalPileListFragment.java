/*
 * Lists the charging piles saved on the device as a JSON array under the shared-preferences key
 * "key_local_ble", and lets the user open one, unbind one, or go to binding and offline help.
 * loadLocalPiles is the one reload path: pull-to-refresh, onSupportVisible and every removal call
 * it. It reparses the stored JSON, copies the result into localPiles and the adapter, sets the
 * footer tip and ends the refresh animation. removeLocalPile edits localPiles by adapter position
 * and writes the list back, so localPiles must keep the same order as the adapter data. Navigation
 * goes through the parent fragment when there is one.
 */
package app.charge.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.zdj.R;
import com.ralvolor.mvp.global.base.BaseFragment;
import com.ralvolor.mvp.global.base.SupportFragment;
import com.ralvolor.mvp.model.LocalPileBean;

import app.adapter.LocalPileAdapter;
import ble.dialog.CustomDialog;
import ble.dialog.OfflineTipDialog;
import app.ble.protocol.BleUtils;
import app.ui.binding.FootViewOfflineBinding;
import app.ui.binding.LocalPileListBinding;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.reflect.TypeToken;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalPileListFragment extends BaseFragment implements OnItemClickListener {

    public LocalPileListBinding binding;
    public FootViewOfflineBinding footBinding;
    public LocalPileAdapter adapter;

    public CustomDialog unbindDialog;
    /**
     * In-memory copy of the stored list. Its indexes line up with adapter positions because both
     * are filled from the same parse.
     */
    public final ArrayList<LocalPileBean> localPiles = new ArrayList<>();

    // The unbind dialog is reused, so the position is read when a button is clicked
    private int unbindPosition;

    /**
     * Static bridge used by the anonymous refresh listener; it only forwards to loadLocalPiles.
     */
    public static void onRefreshLoad(LocalPileListFragment fragment) {
        fragment.loadLocalPiles();
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        binding = LocalPileListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void initPage(Bundle state) {
        binding.toolbar.setVisibility(View.GONE);
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);
        adapter = new LocalPileAdapter();
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        // Must run after the adapter is created, because addFootView calls adapter.addFooterView.
        addFootView();
    }

    public final void addFootView() {
        // Inflated with no parent. Its bottom_text view shares the R.id.bottom_text case in
        // onWidgetClick with the page's own bottom text.
        footBinding = FootViewOfflineBinding.bind(getLayoutInflater().inflate(R.layout.foot_view_offline, null));
        footBinding.bottomText.setOnClickListener(this);
        adapter.addFooterView(footBinding.getRoot(), 0);
    }

    @Override
    public void initListener() {
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                onRefreshLoad(LocalPileListFragment.this);
            }
        });
        adapter.setOnItemClickListener(this);
        binding.bindPile.setOnClickListener(this);
        binding.bottomText.setOnClickListener(this);
        // autoRefresh fires onRefresh, which does the first load. onLoadMore is left empty, so
        // paging never loads anything.
        binding.refreshLayout.autoRefresh();
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.bind_pile:
                openBindFragment();
                break;
            case R.id.bottom_text:
                openPileSearch();
                break;
            case R.id.tv_top:
                pop();
                break;
        }
    }

    public final void loadLocalPiles() {
        // onSupportVisible can call this before initPage has built the adapter; returning early
        // avoids a null adapter.
        if (adapter == null) return;
        String localPiles = SPUtils.getInstance().getString("key_local_ble", "");
        // An empty string means no saved piles. localPiles is not touched here; after
        // removeLocalPile it is already empty, because that is when the key is set to "".
        if (localPiles.isEmpty()) {
            adapter.setNewData(Collections.emptyList());
            footBinding.tipText.setText("没有找到您的充电桩，可以选择以下服务");
        } else {
            // The TypeToken keeps the generic element type, so Gson builds LocalPileBean objects
            // rather than generic maps.
            List<LocalPileBean> newData = GsonUtils.fromJson(localPiles, new TypeToken<List<LocalPileBean>>() {
            }.getType());
            this.localPiles.clear();
            this.localPiles.addAll(newData);
            // Example: stored JSON with 3 piles leaves localPiles and the adapter with 3 entries
            // each and the shorter tip text.
            adapter.setNewData(newData);
            footBinding.tipText.setText("您可以选择以下服务");
        }
        finishRefreshing();
    }

    /**
     * Stops whichever animation is running. When the load came from onSupportVisible with no
     * refresh in progress, finishLoadMore is called instead.
     */
    public void finishRefreshing() {
        if (binding.refreshLayout.getState() == RefreshState.Refreshing) {
            binding.refreshLayout.finishRefresh();
        } else {
            binding.refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        loadLocalPiles();
        // Resets the "private_check" flag to false each time this page becomes visible.
        SPUtils.getInstance().put("private_check",false);
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true consumes the back press, so back does not pop this page.
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Ignores positions past the last data item. Example: with 2 piles, position 2 returns
        // without doing anything.
        if (position > this.adapter.getData().size() - 1) return;
        // When hosted inside a parent, the parent starts the charge page, so the parent is the one
        // replaced by startWithPop.
        SupportFragment fragment = (SupportFragment) getParentFragment();
        LocalPileBean piles = this.adapter.getData().get(position);
        if (fragment != null) {
            fragment.startWithPop(ChargeFragment.newInstance(piles.getDeviceName()));
        } else {
            startWithPop(ChargeFragment.newInstance(piles.getDeviceName()));
        }
    }

    private void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        showUnbindDialog(position);
    }

    @Override
    public void destoryBinding() {
        // Unregisters from BusUtils and drops the view binding once the view is gone.
        BusUtils.unregister(this);
        binding = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the callback held by the BleUtils singleton so it no longer points at this
        // destroyed view.
        BleUtils.INSTANCE.clearCallback();
    }

    private void onBackClick(View view) {
        pop();
    }

    public final void openBindFragment() {
        SupportFragment fragment = (SupportFragment) getParentFragment();
        if (fragment != null) {
            fragment.start(PileBindFragment.newInstance(false));
        } else {
            start(PileBindFragment.newInstance(false));
        }
    }

    public final void openPileSearch() {
        OfflineTipDialog.INSTANCE.showOfflineTip(this);
    }

    /**
     * The dialog and its listener are built only once. The lambda reads unbindPosition when a
     * button is clicked, so it always sees the latest row.
     */
    public final void showUnbindDialog(int position) {
        unbindPosition = position;
        if (unbindDialog == null) {
            unbindDialog = new CustomDialog(_mActivity, R.layout.unbind_dialog,
                    new int[]{R.id.tv_sure, R.id.tv_cancel, R.id.close}, false);
            // Not cancelable, so only the three listed buttons close it.
            unbindDialog.setCancelable(false);
            unbindDialog.setListener((dialog1, v) -> onUnbindDialogClick(unbindPosition, dialog1, v));
        }
        unbindDialog.show();
    }

    private void onUnbindDialogClick(int position, CustomDialog dialog1, View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                unbindDialog.dismiss();
                removeLocalPile(position);
                break;
            case R.id.tv_cancel:
            case R.id.close:
                unbindDialog.dismiss();
                break;
        }
    }

    /**
     * position indexes localPiles and relies on its order matching the adapter. Example: from [A,
     * B], position 0 leaves [B], which is serialized and reloaded. Removing the last pile stores
     * "", so loadLocalPiles takes its empty branch.
     */
    public final void removeLocalPile(int position) {
        localPiles.remove(position);
        if (localPiles.isEmpty()) {
            SPUtils.getInstance().put("key_local_ble", "");
        } else {
            String newData = GsonUtils.toJson(localPiles);
            SPUtils.getInstance().put("key_local_ble", newData);
        }
        loadLocalPiles();
    }
}
