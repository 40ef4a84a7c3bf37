/*
 * Shows one pile's charge records for a chosen month, with a summary header, a paged list,
 * pull-to-refresh and load-more. The month is kept in date as "yyyy-MM": initPage sets it to the
 * current month, and the month picker replaces it and calls refresh, which resets page to 0.
 * loadRecords requests one page of records and, on every call, the summary as well. Records flow
 * through onRecordsLoaded into showRecords, which advances page, and the summary flows into
 * showChargeInfo. Failures of either request go to onLoadError.
 */
package app.charge.pile.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zdj.R;
import com.ralvolor.mvp.global.base.BaseFragment;
import com.ralvolor.mvp.model.ChargeInfoBean;
import com.ralvolor.mvp.model.PrivateRecordBean;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.rxjava.rxlife.RxLife;
import app.adapter.PrivateRecordAdapter;
import app.api.ApiRequests;
import app.ui.binding.FragmentRecordBinding;


import java.util.Date;
import java.util.List;

public class ChargeRecordFragment extends BaseFragment {

    /**
     * Set in getContentView and nulled in destoryBinding; all view access must fall between those
     * two calls.
     */
    public FragmentRecordBinding binding;
    /**
     * Makes only the first loadRecords call show the loading indicator itself.
     */
    public boolean firstLoad = true;

    public PrivateRecordAdapter adapter;
    /**
     * Zero-based page index, sent to the request as a string.
     */
    public int page;
    /**
     * The month in "yyyy-MM" form, sent as the month of both requests; getDate returns it.
     */
    public String date;
    /**
     * Read from the "pileCode" argument in initPage, which requires the arguments to be present.
     */
    public String pileCode;


    @Override
    public void destoryBinding() {
        binding = null;
    }

    /**
     * Loads the first page of the current month.
     */
    @Override
    public void doBusiness() {
        showLoading();
        loadRecords();
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup parent) {
        binding = FragmentRecordBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void initListener() {
        binding.month.setOnClickListener(this::onWidgetClick);
    }

    @Override
    public void initPage(Bundle data) {
        adapter = new PrivateRecordAdapter();
        binding.recyclerView.setAdapter(adapter);
        binding.toolbar.setNavigationOnClickListener(view -> goBack(view));
        pileCode = getArguments().getString("pileCode");
        // The same month is kept in two formats: date for requests and the month label for
        // display.
        date = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM"));

        binding.month.setText(TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy年MM月")));

        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                refresh();
            }

            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // Load-more sends a request only when a full page has advanced page above zero and
                // the network is up.
                if (page <= 0 || !NetworkUtils.isConnected()) {
                    binding.refreshLayout.finishLoadMore();
                } else {
                    loadRecords();
                }
            }
        });
    }

    @Override
    public void onWidgetClick(View view) {
        if (view.getId() == R.id.month) {

            // The chosen date is stored in request format and shown in display format, and the
            // list restarts from the first page.
            TimePickerBuilder picker = new TimePickerBuilder(getContext(), new com.bigkoo.pickerview.listener.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date da, View m) {
                    date = TimeUtils.date2String(da, TimeUtils.getSafeDateFormat("yyyy-MM"));
                    binding.month.setText(TimeUtils.date2String(da, TimeUtils.getSafeDateFormat("yyyy年MM月")));
                    showLoading();
                    refresh();
                }
            });
            // Year and month only
            boolean[] array = {true, true, false, false, false, false};
            picker.setType(array);
            picker.build().show();
        }

    }

    /**
     * Resetting page makes showRecords replace the list instead of appending to it.
     */
    public final void refresh() {
        page = 0;
        loadRecords();
    }

    public final void updateRefreshState() {
        // Ends whichever action is active: finishRefresh() while the layout is Refreshing, finishLoadMore() otherwise.
        if (binding.refreshLayout.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.Refreshing) {
            binding.refreshLayout.finishRefresh();
        } else {
            binding.refreshLayout.finishLoadMore();
        }
    }

    public final String getDate() {
        return date;
    }

    public final void loadRecords() {
        if (firstLoad) {
            showLoading();
            firstLoad = false;
        }
        // The page index is converted with page + "" because the request takes a string.
        ApiRequests.getChargeRecordPage(SPUtils.getInstance().getString("key_phone"), getDate(), "01", pileCode, page + "")
                .to(RxLife.to(this))
                .subscribe(records -> onRecordsLoaded(records), error -> onLoadError(error));
        // The summary is requested again on every page load, load-more included.
        loadChargeInfo();
    }

    public final void loadChargeInfo() {
        // Unlike the record request, this one passes null where the pile code would go.
        ApiRequests.getChargeRecordInfo(SPUtils.getInstance().getString("key_phone"), getDate(), "01", null, "100")
                .to(RxLife.to(this))
                .subscribe(chargeInfo -> showChargeInfo(chargeInfo), error -> onLoadError(error));

    }

    public final boolean isFirstPage() {
        return page == 0;
    }

    private void goBack(View itemView) {
        pop();
    }


    /**
     * showRecords reads isFirstPage before it increments page, so the flag passed here matches the
     * page just received.
     */
    private void onRecordsLoaded(List<PrivateRecordBean> records) {
        showRecords(isFirstPage(), records);
        updateRefreshState();
        dismissLoading();

    }

    /**
     * Builds three lines in tvFee: a label, the saved fee in a large size followed by its unit in
     * a smaller size, and the total charged energy. Each setFontSize applies only to the segment
     * appended just before it.
     */
    private void showChargeInfo(ChargeInfoBean bean) {
        TextView tvFee = binding.tvFee;
        SpanUtils builder = new SpanUtils();
        builder.append(" 谷时充电预计节约费用")
                .appendLine();
        builder.append(bean.getHighestFee() + "")
                .setFontSize(getResources().getDimensionPixelSize(R.dimen.sp40))
                .append("元")
                .setFontSize(getResources().getDimensionPixelSize(R.dimen.sp_16))
                .appendLine();
        builder.append(getString(R.string.total_charge, bean.getTotalCharegeElec()));

        tvFee.setText(builder.create());

        // Fills the month's charge count and energy into the current_charge string resource.
        binding.tvCurrentCharge.setText(getString(R.string.current_charge, bean.getMonthChargeCount(), bean.getMonthChargeElec()));
        dismissLoading();
    }


    public final void showRecords(boolean isFirstPage, List<PrivateRecordBean> records) {

        // A null list counts as zero records, so it disables load-more like an empty one.
        int pageSize = records == null ? 0 : records.size();

        // The first page replaces the list even when empty, which clears the previous month. Later
        // pages append only when non-empty. For example, 10 records move page from 0 to 1 and the
        // next request sends "1". Four more keep page at 1, and setEnableLoadMore(false) is called.
        if (isFirstPage) {
            adapter.setList(records);
        } else if (pageSize > 0) {
            adapter.addData(records);
        }

        // A full page of 10 means more may follow
        if (pageSize < 10) {
            binding.refreshLayout.setEnableLoadMore(false);
        } else {
            page++;
            binding.refreshLayout.setEnableLoadMore(true);
        }
    }


    /**
     * Shows the error, then ends the active refresh action and the loading indicator.
     */
    public final void onLoadError(Throwable error) {
        showErrorMsg(error);
        updateRefreshState();
        dismissLoading();
    }
}
