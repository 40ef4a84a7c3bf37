/*
 * Lists charging stations near a given position, ten per page, with pull-to-refresh, load-more and
 * a name search. pageNum and the search text together decide what loadStations requests. A refresh
 * or a new search resets pageNum to 0, and each full page of ten advances it so the next load-more
 * fetches the following page. onStationsLoaded replaces the list for page 0 and appends for later
 * pages, then enables load-more only after a full page. Tapping a station opens
 * StationDetailFragment, and its navi child starts navigation from the given position.
 */
package app.charge.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.example.zdj.R;
import com.ralvolor.mvp.global.base.BaseFragment;
import com.ralvolor.mvp.model.PublicStationBean;
import com.ralvolor.mvp.util.ToastUtil;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import app.adapter.SearchStationAdapter;
import app.geo.CoordConverter;
import app.ui.binding.StationListBinding;
import app.api.ApiRequests;

import java.util.ArrayList;
import java.util.List;

public class StationListFragment extends BaseFragment {

    public static StationListFragment newInstance(double lat, double lon) {
        Bundle bundle = new Bundle();
        StationListFragment fragment = new StationListFragment();
        bundle.putDouble("lon", lon);
        bundle.putDouble("lat", lat);
        fragment.setArguments(bundle);
        return fragment;
    }

    public StationListBinding binding;
    public SearchStationAdapter stationAdapter;
    public double lat;
    public double lon;
    /**
     * Holds only the most recent page received; the adapter keeps the accumulated rows.
     */
    public List<PublicStationBean> stations = new ArrayList<>();
    /**
     * Next page to request: 0 is the first page, and it rises by one after each full page.
     */
    public int pageNum;
    /**
     * True until the first request, so only that request shows the loading indicator.
     */
    public boolean firstLoad = true;

    @Override
    public void initPage(Bundle savedInstanceState) {
        Bundle args = getArguments();
        lon = args.getDouble("lon");
        lat = args.getDouble("lat");

        stationAdapter = new SearchStationAdapter();
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);
        binding.recyclerView.setAdapter(stationAdapter);
        loadStations(null);
    }

    @Override
    public void initListener() {
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // Load-more is refused while pageNum is still 0, before any full page has arrived,
                // or while offline, and the footer closes at once. Otherwise the current search
                // text is sent again, so paging stays within the same search.
                if (pageNum <= 0 || !NetworkUtils.isConnected()) {
                    binding.refreshLayout.finishLoadMore();
                } else {
                    loadStations(binding.searchInput.getText().toString().trim());
                }
            }

            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                resetAndLoad();
            }
        });
        binding.searchInput.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchStations((EditText) view);
            }
            return false;
        });
        stationAdapter.setOnItemClickListener(this::onStationItemClick);
        stationAdapter.setOnItemChildClickListener(this::onNavigationClick);
        // The search icon calls onWidgetClick directly, while the map and service icons go through
        // the fragment as listener.
        binding.searchImage.setOnClickListener(this::onWidgetClick);
        binding.mapImage.setOnClickListener(this);
        binding.serviceIcon.setOnClickListener(this);
    }

    private void onStationItemClick(BaseQuickAdapter adapter, View view, int position) {
        start(StationDetailFragment.newInstance((PublicStationBean) stationAdapter.getData().get(position), lat, lon));
    }

    private void onNavigationClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.navi) {
            PublicStationBean data = (PublicStationBean) stationAdapter.getData().get(position);
            startNavigartion(lon, lat, data.getlon(), data.getlat(), data.getStationAddr());
        }
    }

    private void onBackClick(View view) {
        pop();
    }

    @Override
    public void doBusiness() {
    }

    /**
     * Clears the search text too, so a refresh always returns to the unfiltered list from page 0.
     */
    public final void resetAndLoad() {
        pageNum = 0;
        binding.searchInput.setText("");
        loadStations(null);
    }

    /**
     * Blank input only shows a toast. Otherwise paging restarts at 0, so the reply replaces the
     * list instead of being appended.
     */
    public final void searchStations(EditText input) {
        String query = input.getText().toString().trim();
        if (TextUtils.isEmpty(query)) {
            ToastUtil.showToast("请输入");
            return;
        }
        pageNum = 0;
        loadStations(query);
    }

    /**
     * Closes whichever indicator is active: the refresh header while refreshing, otherwise the
     * load-more footer.
     */
    public void finishRefresh() {
        if (binding.refreshLayout.getState() == RefreshState.Refreshing) {
            binding.refreshLayout.finishRefresh();
        } else {
            binding.refreshLayout.finishLoadMore();
        }
    }

    public final void onLoadError(Throwable e) {
        finishRefresh();
        showErrorMsg(e);
    }

    /**
     * Sends the position, pageNum, a page size of 10 and the keyword. Gson stores a null keyword,
     * as from the initial load or a refresh, as a JSON null.
     */
    public final void loadStations(String keyword) {
        CoordConverter.bd09ToGcj02(lat, lon);
        JsonObject params = new JsonObject();
        params.addProperty("userPhone", SPUtils.getInstance().getString("key_phone"));
        params.addProperty("lat", lat);
        params.addProperty("lon", lon);
        params.addProperty("pageNum", pageNum);
        params.addProperty("pageSize", 10);
        params.addProperty("stationName", keyword);
        // Only the first request shows the loading dialog
        if (firstLoad) {
            showLoading();
            firstLoad = false;
        }
        ApiRequests.getPublicStationList(params)
                .to(RxLife.to(this))
                .subscribe(
                        data -> onStationsLoaded((List) data),
                        error -> onLoadError((Throwable) error)
                );
    }

    private void onStationsLoaded(List data) {
        dismissLoading();
        finishRefresh();
        stations = data;
        // pageNum still holds the requested page here because it is incremented only below. For
        // example, a request for page 0 goes to setList, and a request for page 1 goes to addData.
        if (isFirstPage()) {
            stationAdapter.setList(stations);
        } else {
            stationAdapter.addData(stations);
        }
        // A full page means another page may follow
        boolean hasMore;
        // For example, 10 stations for page 0 move pageNum to 1 and keep load-more on. 7 stations
        // leave pageNum at 0 and turn load-more off.
        if (stations.size() >= 10) {
            pageNum++;
            hasMore = true;
        } else {
            hasMore = false;
        }
        binding.refreshLayout.setEnableLoadMore(hasMore);
        stationAdapter.notifyDataSetChanged();
    }

    public boolean isFirstPage() {
        return pageNum == 0;
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.map:
                start(new StationMapFragment());
                break;
            case R.id.search_image:
                searchStations(binding.searchInput);
                break;
            // Opens the same help page as the detail screen.
            case R.id.service:
                startHelpH5Activity("http://help.example:9100/", "帮助");
                break;
        }
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        binding = StationListBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void destoryBinding() {
        binding = null;
    }
}
