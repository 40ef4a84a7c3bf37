/*
 * Shows five nearby stations on opening and lets the user search stations by name around the same
 * position. loadNearbyStations stores its reply in stations and shows it. A search fetches up to
 * 100 matches in one request, replaces the adapter contents with them and toggles the no-result
 * text. It then appends the stored nearby stations below the matches. Tapping a row opens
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
import android.widget.TextView;

import com.example.zdj.R;
import com.ralvolor.mvp.global.base.BaseFragment;
import com.ralvolor.mvp.model.PublicStationBean;
import com.ralvolor.mvp.util.ToastUtil;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.rxjava.rxlife.RxLife;
import app.adapter.SearchPileAdapter;
import app.geo.CoordConverter;
import app.ui.binding.SearchPileBinding;
import app.api.ApiRequests;

import java.util.ArrayList;
import java.util.List;

public class StationSearchFragment extends BaseFragment {

    public SearchPileBinding binding;
    public SearchPileAdapter stationAdapter;

    public double lat;
    public double lon;

    /**
     * Nearby stations from the initial load, kept so they can be appended below every search
     * result.
     */
    public List<PublicStationBean> stations = new ArrayList<>();
    /**
     * The latest search reply, shown above the nearby stations.
     */
    public List<PublicStationBean> searchResults = new ArrayList<>();

    public static StationSearchFragment newInstance(double lat, double lon) {
        Bundle bundle = new Bundle();
        StationSearchFragment fragment = new StationSearchFragment();
        bundle.putDouble("lon", lon);
        bundle.putDouble("lat", lat);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        lon = arguments.getDouble("lon");
        lat = arguments.getDouble("lat");

        stationAdapter = new SearchPileAdapter();
        binding.toolBar.setNavigationOnClickListener(this::onBackClick);
        binding.recyclerView.setAdapter(stationAdapter);
        loadNearbyStations();
    }

    @Override
    public void initListener() {
        binding.search.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchStations((EditText) view);
            }
            return false;
        });
        stationAdapter.setOnItemClickListener(this::onStationItemClick);
        stationAdapter.setOnItemChildClickListener(this::onNavigationClick);
        binding.searchImage.setOnClickListener(this);
        binding.map.setOnClickListener(this);
        binding.service.setOnClickListener(this);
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
     * Blank input only shows a toast. There is no paging here: a single request asks for page 0
     * with up to 100 matches.
     */
    public final void searchStations(EditText input) {
        String query = input.getText().toString().trim();
        if (TextUtils.isEmpty(query)) {
            ToastUtil.showToast("请输入");
            return;
        }
        JsonObject params = new JsonObject();
        params.addProperty("userPhone", SPUtils.getInstance().getString("key_phone"));
        params.addProperty("lat", lat);
        params.addProperty("lon", lon);
        params.addProperty("pageNum", 0);
        params.addProperty("pageSize", 100);
        params.addProperty("stationName", query);

        showLoading();
        ApiRequests.getPublicStationList(params)
                .to(RxLife.to(this))
                .subscribe(
                        data -> onSearchResults((List) data),
                        error -> onLoadError((Throwable) error)
                );
    }

    /**
     * The no-result text is set to 8 (View.GONE) when at least one match came back and to 0
     * (View.VISIBLE) for a null or empty reply. For example, 3 matches with 5 nearby stations give
     * 8 rows with the text hidden, while 0 matches give just the 5 nearby rows with the text
     * shown.
     */
    private void onSearchResults(List data) {
        dismissLoading();
        searchResults = data;
        stationAdapter.setList(searchResults);
        TextView emptyView = binding.noPileText;
        int visibility;
        if (searchResults != null && searchResults.size() != 0) {
            visibility = 8;
        } else {
            visibility = 0;
        }
        emptyView.setVisibility(visibility);
        // The nearby stations are listed after the search results
        stationAdapter.addData(stations);
        stationAdapter.notifyDataSetChanged();
    }

    public final void onLoadError(Throwable e) {
        showErrorMsg(e);
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.map:
                start(new StationMapFragment());
                break;
            case R.id.search_image:
                searchStations(binding.search);
                break;
            case R.id.service:
                startHelpH5Activity("http://help.example:9100/", "帮助");
                break;
        }
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        binding = SearchPileBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void destoryBinding() {
        binding = null;
    }

    /**
     * Requests page 0 with five stations around the given position and shows the loading indicator
     * until onStationsLoaded dismisses it.
     */
    public final void loadNearbyStations() {
        CoordConverter.bd09ToGcj02(lat, lon);
        JsonObject params = new JsonObject();
        params.addProperty("userPhone", SPUtils.getInstance().getString("key_phone"));
        params.addProperty("lat", lat);
        params.addProperty("lon", lon);
        params.addProperty("pageNum", 0);
        params.addProperty("pageSize", 5);
        showLoading();
        ApiRequests.getPublicStationList(params)
                .to(RxLife.to(this))
                .subscribe(
                        data -> onStationsLoaded((List) data),
                        error -> onLoadError((Throwable) error)
                );
    }

    /**
     * setList replaces whatever the adapter holds, including any search results already on screen.
     */
    private void onStationsLoaded(List data) {
        dismissLoading();
        stations = data;
        stationAdapter.setList(stations);
    }
}
