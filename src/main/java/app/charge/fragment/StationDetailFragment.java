/*
 * Shows the details of one charging station: its name, price, distance, DC and AC pile lists and
 * service provider, plus a map marker and a short list of nearby stations. onCreateView reads the
 * station and a position from the arguments written by newInstance. getContentView inflates the
 * binding and prepares the map. doBusiness then starts two independent requests. The detail reply
 * is stored and drawn by bindDetail, and the nearby reply fills the related list with the current
 * station removed. Tapping a nearby station goes through showStation, which swaps the station
 * field, adds its marker and runs doBusiness again on the same screen.
 */
package app.charge.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ZoomControls;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.example.zdj.R;
import com.ralvolor.mvp.global.base.BaseFragment;
import com.ralvolor.mvp.global.helper.AppHelper;
import com.ralvolor.mvp.model.PublicStationBean;
import com.ralvolor.mvp.model.PublicStationDetail;
import com.ralvolor.mvp.util.ToastUtil;

import ble.dialog.CustomDialog;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.rxjava.rxlife.RxLife;
import app.adapter.PcPileAdapter;
import app.adapter.SiteAsideAdapter;
import app.ui.binding.SiteDetailBinding;
import app.login.LoginFragment;
import app.geo.CoordConverter;
import app.api.ApiRequests;

import java.util.List;

public class StationDetailFragment extends BaseFragment {

    public SiteDetailBinding binding;
    /**
     * The station being shown; showStation replaces it, and doBusiness and addStationMarker both
     * check it for null before use.
     */
    public PublicStationBean station;
    /**
     * Set only when the detail request succeeds; bindDetail returns early while it is still null.
     */
    public PublicStationDetail stationDetail;
    /**
     * Fetched once from the map view in setupMap and reused on later calls.
     */
    public AMap aMap;
    /**
     * pileAdapter feeds the DC list in dcPile and acPileAdapter the AC list in exPile; both use
     * the same adapter type.
     */
    public PcPileAdapter pileAdapter;
    public PcPileAdapter acPileAdapter;
    public SiteAsideAdapter relatedAdapter;
    /**
     * Position taken from the arguments; it is sent with the detail request, used as the
     * navigation start and handed on to StationListFragment.
     */
    public double lat, lon;

    /**
     * Stores the station under "data" and the position under "lat" and "lon"; onCreateView reads
     * back the same keys, so the two places must stay in step.
     */
    public static StationDetailFragment newInstance(PublicStationBean station, double lat, double lon) {
        Bundle args = new Bundle();
        StationDetailFragment fragment = new StationDetailFragment();
        args.putSerializable("data", station);
        args.putDouble("lon", lon);
        args.putDouble("lat", lat);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments are read without a null check, so the fragment must be created through
        // newInstance.
        Bundle args = getArguments();
        station = (PublicStationBean) args.getSerializable("data");
        lon = args.getDouble("lon");
        lat = args.getDouble("lat");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        // The map view needs onCreate with the saved state; its onResume, onPause,
        // onSaveInstanceState and onDestroy calls are forwarded further down.
        binding.map.onCreate(savedInstanceState);
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);
        // DC and AC piles each scroll horizontally in their own list.
        binding.dcPile.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        pileAdapter = new PcPileAdapter();
        binding.dcPile.setAdapter(pileAdapter);
        binding.exPile.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        acPileAdapter = new PcPileAdapter();
        binding.exPile.setAdapter(acPileAdapter);
        relatedAdapter = new SiteAsideAdapter();
        binding.site.setAdapter(relatedAdapter);
        // A tapped nearby station opens in place through showStation instead of starting a new
        // fragment.
        relatedAdapter.setOnItemClickListener(this::onRelatedItemClick);
    }

    @Override
    public void initListener() {
        // onWidgetClick below branches on the ids of these four views.
        binding.moreSite.setOnClickListener(this);
        binding.tvScan.setOnClickListener(this);
        binding.service.setOnClickListener(this);
        binding.navi.setOnClickListener(this);
    }

    private void onRelatedItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's current data, which onRelatedLoaded set from the
        // filtered list.
        showStation((PublicStationBean) relatedAdapter.getData().get(position));
    }

    private void onBackClick(View view) {
        pop();
    }

    /**
     * Sets the title, then sends the stored phone number, this fragment's position and the station
     * number for the detail. It also starts the nearby request without waiting for the detail;
     * RxLife ties both subscriptions to this fragment's lifecycle.
     */
    @Override
    public void doBusiness() {
        if (station != null) {
            binding.title.setText(station.getStationName());
            CoordConverter.bd09ToGcj02(lat, lon);
            JsonObject params = new JsonObject();
            params.addProperty("userPhone", SPUtils.getInstance().getString("key_phone"));
            params.addProperty("lon", lon);
            params.addProperty("lat", lat);
            params.addProperty("stationNo", station.getStationNo());

            // One loading indicator covers both requests; whichever of onDetailLoaded or
            // onRelatedLoaded runs first dismisses it.
            showLoading();
            ApiRequests.getPublicStationInfo(params)
                    .to(RxLife.to(this))
                    .subscribe(data -> onDetailLoaded((PublicStationDetail) data),
                            error -> onLoadError((Throwable) error));
            loadRelatedStations();
        }
    }

    /**
     * Asks for page 0 with three stations around the station's rtLat and rtLon, with overDistance
     * 5. It reads station without a check, so station must be set first, as doBusiness ensures.
     */
    public final void loadRelatedStations() {
        JsonObject params = new JsonObject();
        params.addProperty("userPhone", SPUtils.getInstance().getString("key_phone"));
        params.addProperty("lat", station.getRtLat());
        params.addProperty("lon", station.getRtLon());
        params.addProperty("pageNum", 0);
        params.addProperty("pageSize", 3);
        params.addProperty("overDistance", 5);
        ApiRequests.getPublicStationList(params)
                .to(RxLife.to(this))
                .subscribe(
                        data -> onRelatedLoaded((List) data),
                        error -> onLoadError((Throwable) error)
                );
    }

    /**
     * Dismisses the loading indicator even for a null reply, then removes at most one entry whose
     * stationNo matches the current station and replaces the adapter contents. For example, a
     * reply of A, B and the current station C shows A and B.
     */
    private void onRelatedLoaded(List data) {
        dismissLoading();
        if (data == null) return;
        // Leave the current station out of the nearby list
        PublicStationBean toRemove = null;
        List<PublicStationBean> stations = data;
        for (PublicStationBean item : stations) {
            if (item.getStationNo().equals(station.getStationNo())) {
                toRemove = item;
                break;
            }
        }
        if (toRemove != null) stations.remove(toRemove);
        relatedAdapter.setList(stations);
    }

    /**
     * Stores the reply so bindDetail, which reads only stationDetail, can fill the views.
     */
    private void onDetailLoaded(PublicStationDetail detail) {
        dismissLoading();
        stationDetail = detail;
        bindDetail();
    }

    /**
     * Error path shared by the detail and nearby requests.
     */
    public final void onLoadError(Throwable e) {
        showErrorMsg(e);
    }

    public final void bindDetail() {
        if (stationDetail == null) return;
        // The dcPileOpen view is shown only when the external-vehicle flag is exactly "N"; any
        // other value hides it.
        if (stationDetail.getExternalVehicleFlag().equals("N")) {
            binding.dcPileOpen.setVisibility(View.VISIBLE);
        } else {
            binding.dcPileOpen.setVisibility(View.GONE);
        }

        binding.pileArea.setText(stationDetail.getCounty());
        binding.pileName.setText(stationDetail.getStationName());
        binding.address.setText(stationDetail.getStationAddr());
        // setFontSize styles the span just appended, so only the price number gets the sp22 size
        // and the unit suffix keeps the default size.
        SpanUtils priceBuilder = new SpanUtils();
        priceBuilder.append(stationDetail.getChargeAmt() + "");
        priceBuilder.setFontSize(getResources().getDimensionPixelSize(R.dimen.sp22));
        priceBuilder.append("元/度");
        binding.price.setText(priceBuilder.create());
        // Distance and predicted time are shown as the server sends them, with only unit text
        // added; nothing is rounded here.
        binding.distance.setText(stationDetail.getStationDistance() + "km");
        binding.pretime.setText("预计" + stationDetail.getPredictTime() + "分钟");
        binding.pileDesc.setText(stationDetail.getStationDesc());

        // Each section heading is hidden when its list is null or empty; the adapters below still
        // receive the list as it came.
        if (stationDetail.getDcPileList() == null || stationDetail.getDcPileList().size() == 0) {
            binding.dcPileText.setVisibility(View.GONE);
        } else {
            binding.dcPileText.setVisibility(View.VISIBLE);
        }

        if (stationDetail.getAcPileList() == null || stationDetail.getAcPileList().size() == 0) {
            binding.exPileText.setVisibility(View.GONE);
        } else {
            binding.exPileText.setVisibility(View.VISIBLE);
        }
        pileAdapter.setList(stationDetail.getDcPileList());
        acPileAdapter.setList(stationDetail.getAcPileList());
        binding.serviceProvider.setText("服务商：" + stationDetail.getDealName());
        binding.servicePhone.setText(stationDetail.getContactPhone());
        binding.company.setText(stationDetail.getDealAbbrName());
    }

    /**
     * Branches that open another fragment assign it and break to the single start call at the end;
     * branches that act directly return early.
     */
    @Override
    public void onWidgetClick(View view) {
        BaseFragment fragment;
        switch (view.getId()) {
            case R.id.more_site:
                fragment = StationListFragment.newInstance(lat, lon);
                break;
            case R.id.tv_scan:
                // A logged-in user reaches the scan dialog only when isChargeOrPay returns null. A
                // true value picks the unpaid-order toast and false picks the charging-order
                // toast, and no dialog opens in either case.
                if (AppHelper.isLogin()) {
                    Boolean chargingOrdersAndNeedPay = AppHelper.isChargeOrPay();
                    if (chargingOrdersAndNeedPay == null) {
                        showScanDialog();
                        return;
                    }
                    ToastUtil.showToast(chargingOrdersAndNeedPay ? "有未支付订单，请完成订单" : "有充电中订单，请完成订单");
                    return;
                } else fragment = new LoginFragment();
                break;
            case R.id.service:
                startHelpH5Activity("http://help.example:9100/", "帮助");
                return;
            case R.id.navi:
                // Navigation runs from the passed-in position to the station's own coordinates;
                // longitude is passed before latitude in both pairs.
                startNavigartion(lon, lat, station.getlon(), station.getlat(), station.getStationAddr());
                return;
            default:
                return;
        }
        start(fragment);
    }

    /**
     * Shows a dialog that cannot be cancelled with cancel and commit buttons. Commit closes it and
     * requests the camera permission, opening ScanFragment if granted and showing a toast if
     * denied.
     */
    public final void showScanDialog() {
        CustomDialog dialog = new CustomDialog(_mActivity, R.layout.dialog_scan, new int[]{R.id.tv_cancel, R.id.tv_commit}, false, false);
        dialog.show();
        dialog.setCancelable(false);
        dialog.setListener((dlg, view) -> {
            switch (view.getId()) {
                case R.id.tv_cancel:
                    dlg.cancel();
                    break;
                case R.id.tv_commit:
                    dlg.cancel();
                    PermissionUtils permission = PermissionUtils.permission("CAMERA");
                    permission.callback(new PermissionUtils.SimpleCallback() {
                        @Override
                        public void onGranted() {
                            start(new ScanFragment());
                        }

                        @Override
                        public void onDenied() {
                            ToastUtil.showToast("拒绝权限会导致扫码功能无法使用,请开启!");
                        }
                    });
                    permission.rationale(new PermissionUtils.OnRationaleListener() {
                        @Override
                        public void rationale(UtilsTransActivity activity, PermissionUtils.OnRationaleListener.ShouldRequest callback) {
                            // Passing false declines to repeat the request from the rationale
                            // step.
                            callback.again(false);
                        }
                    });
                    permission.request();
                    break;
            }
        });
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        // setupMap reaches the map through the binding, so it must run after inflate.
        binding = SiteDetailBinding.inflate(inflater);
        setupMap();
        return binding.getRoot();
    }

    /**
     * The map is fetched and configured only once, but the load listener is attached on each call;
     * when the map finishes loading it places the station marker.
     */
    public final void setupMap() {
        if (aMap == null) {
            aMap = binding.map.getMap();
            aMap.setMyLocationEnabled(false);
            aMap.getUiSettings().setZoomControlsEnabled(false);
        }
        aMap.setOnMapLoadedListener(() -> addStationMarker());
        // Hide the extra control view the map adds as its second child
        View zoomControls = binding.map.getChildAt(1);
        // The child is hidden only if it is an ImageView or ZoomControls, so any other view at
        // index 1 is left visible.
        if (zoomControls != null
                && (zoomControls instanceof ImageView || zoomControls instanceof ZoomControls)) {
            zoomControls.setVisibility(View.INVISIBLE);
        }
    }

    public final void addStationMarker() {
        // A longitude of exactly 0 is handled like a missing station: no marker is added and the
        // camera does not move.
        if (station == null || station.getlon() == 0) {
            LogUtils.d("showBottomView2");
            return;
        }
        LatLng latLng = new LatLng(station.getlat(), station.getlon(), false);
        MarkerOptions options = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.pile_active))
                .position(latLng);
        aMap.addMarker(options).setObject(station);
        // Centres the camera on the new marker at the fixed zoom used by moveCamera.
        moveCamera(latLng.latitude, latLng.longitude);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The map view receives lifecycle events only through these forwarded calls.
        binding.map.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.map.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        binding.map.onSaveInstanceState(outState);
    }

    @Override
    public void destoryBinding() {
        // The map is destroyed before the binding is dropped, because the binding is the only
        // reference to it.
        binding.map.onDestroy();
        binding = null;
    }

    public final void moveCamera(double lat, double lon) {
        // Zoom level 13 is fixed for every camera move.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 13));
    }

    /**
     * Switches the screen to another station: markers already on the map remain, the new one is
     * added and the camera moves to it, and doBusiness reloads the title, detail and nearby list.
     * The lat and lon fields stay as they were.
     */
    public final void showStation(PublicStationBean station) {
        this.station = station;
        addStationMarker();
        doBusiness();
    }
}
