/*
 * Shows the signed-in user's charging history for one month, for either public or private piles,
 * as a paged list with a summary header. Opening the page reads the stored phone and pile choice,
 * sets the current month, and calls loadData, which fires two requests: one for a page of records
 * and one for the month's totals. Record pages arrive in onRecordsLoaded, which adds them to the
 * active adapter through updateList and advances page, while pull-to-refresh, a new month or a new
 * pile type resets page to zero before reloading. The public or private choice lives in the static
 * currentType and in the stored "KEY_pile" index, which this page and its popup keep in step.
 */
package app.firmware.upgrade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.zdj.R;
import com.ralvolor.mvp.global.base.BaseFragment;
import com.ralvolor.mvp.model.ChargeInfoBean;
import com.ralvolor.mvp.model.PublicRecordBean;
import com.ralvolor.mvp.model.SettingPopBean;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.rxjava.rxlife.RxLife;
import app.adapter.MinePrivateRecordAdapter;
import app.adapter.MinePublicRecordAdapter;
import app.ui.binding.ChargeRecordBinding;
import app.api.ApiRequests;
import ble.dialog.SettingPopupWindow;
import app.charge.fragment.ChargingOrderFragment;
import app.charge.fragment.ChargePayFragment;


import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Handles toolbar, month and pile-type clicks through onWidgetClick, and taps on public records
 * through onItemClick.
 */
public class ChargeRecordFragment extends BaseFragment implements com.chad.library.adapter.base.listener.OnItemClickListener {

    public ChargeRecordBinding binding;
    /**
     * The pile-type code sent to both requests; TYPE_PUBLIC pairs with stored index 0 and
     * TYPE_PRIVATE with any other index.
     */
    public static String TYPE_PUBLIC = "02";
    public static String TYPE_PRIVATE = "01";
    public MinePrivateRecordAdapter privateAdapter;
    public MinePublicRecordAdapter publicAdapter;
    public String phone = null;
    /**
     * Static, so the last chosen type is shared by every instance and stays set after this
     * fragment is gone; initPage and the popup overwrite it.
     */
    public static String currentType = TYPE_PUBLIC;
    /**
     * Holds only the latest page from the server, not the whole list; updateList appends it to the
     * adapter.
     */
    public List<PublicRecordBean.PublicRecord> records = new ArrayList<>();
    /**
     * These four summary values are overwritten on every showChargeInfo call and are only used to
     * fill the header text.
     */
    public double monthChargeCount = 0;
    public double monthChargeElec = 0;
    public double totalChargeElec = 0;
    public double serviceDay = 0;
    public String queryMonth = null;
    /**
     * Zero-based index of the next page to request; it goes up only after a full page of 10 or
     * more records, so a short last page leaves it unchanged.
     */
    public int page = 0;
    /**
     * Makes the loading indicator show once, on the first request of this instance; refreshes and
     * load-more calls rely on the refresh layout's own indicator.
     */
    public boolean firstLoad = true;
    public List<SettingPopBean> pileOptions;
    public SettingPopupWindow pilePopup;

    @Override
    public void destoryBinding() {
        this.binding = null;
    }

    @Override
    public void doBusiness() {
        // The phone must be read before loadData, because both requests use it as the user key;
        // queryMonth starts as the current month in "yyyy-MM" form.
        phone = SPUtils.getInstance().getString("key_phone");
        binding.monthText.setText(formatDate("yyyy年MM月"));
        queryMonth = formatDate("yyyy-MM");
        loadData();
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        this.binding = ChargeRecordBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void initListener() {
        binding.monthText.setOnClickListener(this);
        binding.pileLayout.setOnClickListener(this);
        binding.toolBar.setOnClickListener(this);
        binding.pileTypeText.setOnClickListener(this);
        // Pull-to-refresh restarts from page 0, while load-more requests the page already set by
        // the last full result.
        binding.refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener() {
            // load more
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // page > 0 means at least one full page has arrived. Otherwise no request is made,
                // and the layout is finished with finishLoadMore(), the same call finishRefresh
                // uses outside a pull-to-refresh.
                if (page > 0 && NetworkUtils.isConnected()) {
                    loadData();
                } else {
                    binding.refreshLayout.finishLoadMore();
                }
            }

            // refresh
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                resetAndLoad();
            }
        });
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        // Index 0 or a missing value selects public piles; any other stored value selects private.
        int pileIndex = SPUtils.getInstance().getInt("KEY_pile", 0);
        if (pileIndex == 0) {
            currentType = TYPE_PUBLIC;
            binding.pileTypeText.setText("公共桩");
        } else {
            currentType = TYPE_PRIVATE;
            binding.pileTypeText.setText("私人桩");
        }
        setupList(currentType);
    }

    @Override
    public void onWidgetClick(View v) {
        switch (v.getId()) {
            case R.id.toolBar:
                pop();
                break;
            // The pile row and the pile type label open the same popup.
            case R.id.pile:
            case R.id.pile_type:
                showPileMenu();
                break;
            case R.id.ev_month:
                // The picker's result replaces queryMonth even when the shown month is left as it
                // was.
                TimePickerBuilder builder = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // This format must match the one doBusiness uses, because queryMonth is
                        // sent as-is to both requests.
                        queryMonth = TimeUtils.date2String(date, TimeUtils.getSafeDateFormat("yyyy-MM"));
                        if (!queryMonth.equals(binding.monthText.getText())) {
                            binding.monthText.setText(TimeUtils.date2String(date, TimeUtils.getSafeDateFormat("yyyy年MM月")));
                            resetAndLoad();
                        }
                    }
                });
                // show only year and month
                builder.setType(new boolean[]{true, true, false, false, false, false});
                // The picker is built anew on each click, so it always opens with its default
                // selection.
                builder
                        .build()
                        .show();
                break;
            default:
                break;
        }
    }

    /**
     * Formats the current time with the given pattern, for example "yyyy-MM" giving year and month
     * joined by a dash.
     */
    public final String formatDate(String format) {
        return TimeUtils.date2String(new Date(), TimeUtils.getSafeDateFormat(format));
    }

    /**
     * Each adapter is created once and kept, so switching types back and forth reuses the same
     * instance.
     */
    public final void setupList(String type) {
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        if (type.equals(TYPE_PUBLIC)) {
            if (publicAdapter == null) {
                publicAdapter = new MinePublicRecordAdapter();
            }
            binding.recyclerView.setAdapter(publicAdapter);
            // Only the public adapter gets a click listener; onItemClick also only acts on public
            // records.
            publicAdapter.setOnItemClickListener(this);
        } else {
            if (privateAdapter == null) {
                privateAdapter = new MinePrivateRecordAdapter();
            }
            binding.recyclerView.setAdapter(privateAdapter);
        }
    }

    /**
     * Both requests are tied to this fragment's lifecycle through RxLife, so their results are
     * dropped once the fragment ends.
     */
    public final void loadData() {
        if (firstLoad) {
            showLoading();
            firstLoad = false;
        }
        // The page index is read at call time, so resetAndLoad must set it to zero before calling
        // here.
        ApiRequests.getPublicRecordPage(phone, queryMonth, currentType, null, page)
                .to(RxLife.to(this))
                .subscribe(this::onRecordsLoaded, this::showError);
        // The summary is fetched again with every page request, including load-more, so the header
        // is refreshed each time.
        ApiRequests.getChargeRecordInfo(phone, queryMonth, currentType, null, "100")
                .to(RxLife.to(this))
                .subscribe(this::showChargeInfo, this::showError);
    }

    /**
     * Closes both the refresh or load-more state and the loading indicator, so a failed request
     * doesn't leave the list stuck.
     */
    public final void showError(Throwable throwable) {
        showErrorMsg(throwable);
        finishRefresh();
        dismissLoading();
    }

    /**
     * The stored list is replaced before updateList runs, because updateList reads this.records,
     * not a parameter.
     */
    private void onRecordsLoaded(List<PublicRecordBean.PublicRecord> records) {
        dismissLoading();
        this.records = records;
        updateList(currentType);
        finishRefresh();
    }

    /**
     * A pull-to-refresh in progress is closed with finishRefresh(). Any other state, such as a load-more,
     * is closed with finishLoadMore().
     */
    public final void finishRefresh() {
        if (binding.refreshLayout.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.Refreshing) {
            binding.refreshLayout.finishRefresh();
        } else {
            binding.refreshLayout.finishLoadMore();
        }
    }

    /**
     * Clears the adapter only while page is still 0, which means this result is the first page of
     * a new query.
     */
    public final void updateList(String currentType) {
        if (isFirstPage()) {
            if (currentType.equals(TYPE_PUBLIC)) {
                publicAdapter.setList(null);
            } else {
                privateAdapter.setList(null);
            }
        }

        // Example: a first page of 10 records is added and moves page to 1; a next page of 4 is
        // appended, turns load-more off and leaves page at 1.
        int size = records.size();
        if (size > 0) {
            if (currentType.equals(TYPE_PUBLIC)) {
                publicAdapter.addData(records);
            } else {
                privateAdapter.addData(records);
            }
        }
        // A page with fewer than 10 records is taken as the last one.
        if (size < 10) {
            binding.refreshLayout.setEnableLoadMore(false);
        } else {
            page++;
            binding.refreshLayout.setEnableLoadMore(true);
        }
    }

    public final boolean isFirstPage() {
        return page == 0;
    }

    /**
     * Also dismisses the loading indicator, because this response may arrive after the record
     * page.
     */
    private void showChargeInfo(ChargeInfoBean chargeInfo) {
        totalChargeElec = chargeInfo.getTotalCharegeElec();
        serviceDay = chargeInfo.getServiceDay();
        monthChargeCount = chargeInfo.getMonthChargeCount();
        monthChargeElec = chargeInfo.getMonthChargeElec();
        // The charge count is cut to an int for display, while the energy value keeps its decimal
        // form.
        binding.monthChargeText.setText("当月充电" + (int) monthChargeCount + "次, " + "共" + monthChargeElec + "度");
        binding.totalElecText.setText(String.valueOf(totalChargeElec));
        binding.serviceDayText.setText("桩到家陪你度过 " + (int) serviceDay + " 天");
        dismissLoading();
    }

    /**
     * Used by pull-to-refresh, a new month and a new pile type; all of them want the list rebuilt
     * from the first page.
     */
    public final void resetAndLoad() {
        page = 0;
        loadData();
    }

    @Override
    public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (currentType.equals(TYPE_PUBLIC)) {
            PublicRecordBean.PublicRecord record = publicAdapter.getData().get(position);
            String status = record.getStatus();
            // A record with a null status opens no page; the status codes choose between the
            // payment page, the charging page and the detail page.
            if (status != null) {
                switch (status) {
                    case "01":
                    case "04":
                        start(ChargePayFragment.newInstance(record.getOrderNo()));
                        break;
                    case "11":
                        start(new ChargingOrderFragment());
                        break;
                    default:
                        start(OrderDetailFragment.newInstance(record.getOrderNo()));
                        break;
                }
            }
        }
    }

    /**
     * The popup and its options are built once and kept; later calls only show it again.
     */
    public final void showPileMenu() {
        if (pilePopup == null) {
            pileOptions = new ArrayList<>();
            int pileIndex = SPUtils.getInstance().getInt("KEY_pile", 0);
            pileOptions.add(new SettingPopBean("公共桩"));
            pileOptions.add(new SettingPopBean("私人桩"));
            // The stored index picks which option starts checked, and a value outside the two
            // options checks none.
            if (pileIndex >= 0 && pileIndex < pileOptions.size()) {
                pileOptions.get(pileIndex).check = true;
            }
            pilePopup = new SettingPopupWindow(getContext(), pileOptions);
            pilePopup.setListener(new SettingPopupWindow.OnItemSelectedListener() {
                @Override
                public void onSelected(int position) {
                    switch (position) {
                        case 0://公共桩
                            binding.pileTypeText.setText("公共桩");
                            currentType = TYPE_PUBLIC;
                            pileOptions.get(0).check = true;
                            pileOptions.get(1).check = false;
                            SPUtils.getInstance().put("KEY_pile", 0);
                            break;
                        case 1://私人桩
                            binding.pileTypeText.setText("私人桩");
                            currentType = TYPE_PRIVATE;
                            pileOptions.get(0).check = false;
                            pileOptions.get(1).check = true;
                            SPUtils.getInstance().put("KEY_pile", 1);
                            break;
                    }
                    // The check flags are changed above before refresh so the popup redraws with
                    // the new selection.
                    pilePopup.refresh();
                    // The adapter must be swapped before the reload, because updateList writes
                    // into the adapter that matches currentType.
                    setupList(currentType);
                    resetAndLoad();
                }
            });
        }
        // Opens under the pile row, shifted up 10 pixels.
        pilePopup.showAsDropDown(binding.pileLayout, 0, -10);
    }
}
