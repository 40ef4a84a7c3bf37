/*
 * Shows public charging stations on a map around the user's position, with a bottom sheet that
 * holds either a search entry or the details of the chosen station. initPage forwards onCreate to
 * the map view, builds the sheet and calls setupMap, which registers this fragment as the map's
 * location source, so the map calls activate and a location client starts reporting fixes every
 * two seconds. The first good fix calls requestStations; the result adds one marker per station
 * with its bean attached, and a marker click swaps icons and fills the sheet. Coordinates, the
 * chosen station and the last fix are kept in fields shared by the click handlers, and deactivate
 * stops the client on destroy.
 */
package app.charge.fragment;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.example.zdj.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.ralvolor.mvp.global.base.BaseFragment;
import com.ralvolor.mvp.model.PublicStationBean;

import app.api.ApiRequests;
import com.google.gson.JsonObject;
import app.http.RxLifecycleUtil;
import app.ui.binding.MapEmptyBinding;
import app.ui.binding.MapLayoutBinding;
import app.ui.binding.MapPileItemBinding;
import app.util.ImageLoader;
import app.util.PrefsUtil;
import app.util.SpanBuilder;

import java.util.ArrayList;
import java.util.List;

public class StationMapFragment extends BaseFragment implements AMapLocationListener, LocationSource, SensorEventListener, AMap.OnMarkerClickListener {

    public MapLayoutBinding binding;
    /**
     * Handed in by the map in activate and cleared in deactivate; while it is null,
     * onLocationChanged ignores every fix.
     */
    public LocationSource.OnLocationChangedListener locationChangedListener;
    public AMapLocationClient locationClient;
    public AMapLocationClientOption clientOption;
    public MarkerOptions markerOptions;
    public BottomSheetBehavior<FrameLayout> bottomSheetBehavior;
    public PublicStationBean station;
    /**
     * Latitude and longitude of the last good fix, zero until one arrives; passed to the search,
     * detail and navigation screens.
     */
    public double longitude;
    public double latitude;
    /**
     * The marker currently drawn with the active icon, reset to the default icon when another
     * marker is clicked.
     */
    public Marker selectedMarker;
    /**
     * Last good fix, replayed to the map by navigateTo.
     */
    public AMapLocation aMapLocation;

    public LatLng userLatLng;

    public AMap aMap;

    public StationMapFragment() {
        List<PublicStationBean> stations = new ArrayList();
    }

    /**
     * True until the first successful location fix has triggered the station request.
     */
    public volatile boolean firstLocate = true;

    /**
     * Closes the loading state opened by requestStations before drawing; an empty list only closes
     * it.
     */
    private void addStationMarkers(List<PublicStationBean> list) {
        dismissLoading();
        for (int i = 0; i < list.size(); i++) {
            PublicStationBean stationBean = list.get(i);
            addStationMarker(stationBean);
        }
    }

    private void onBackClick(View v) {
        pop();
    }


    @Override
    public void activate(OnLocationChangedListener listener) {
        this.locationChangedListener = listener;
        // The client is built only once; after deactivate sets it to null, the next activate
        // builds a new one.
        if (locationClient == null) {
            try {
                locationClient = new AMapLocationClient(getContext());
                clientOption = new AMapLocationClientOption();
                locationClient.setLocationListener(this);
                clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                // Fixes keep arriving every 2000 ms, but only the first one starts the station
                // request and moves the map.
                clientOption.setInterval(2000);
                locationClient.setLocationOption(clientOption);
                locationClient.startLocation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (locationChangedListener == null || aMapLocation == null) {
            return;
        }
        // An error code of 0 marks a good fix; each good fix updates the stored coordinates, even
        // after the first.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            this.aMapLocation = aMapLocation;
            LatLng point = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());

            latitude = aMapLocation.getLatitude();
            longitude = aMapLocation.getLongitude();
            userLatLng = point;

            // The flag is cleared before the request, so a fix landing while the request runs does
            // not send a second one.
            if (firstLocate) {
                firstLocate = false;
                requestStations(userLatLng);
                locationChangedListener.onLocationChanged(aMapLocation);
            }
        } else {
            Log.e("AmapErr", "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo());
        }
    }

    /**
     * Stops and destroys the client, then nulls it so a later activate can start again.
     */
    @Override
    public void deactivate() {
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    /**
     * After this, binding and the station state are null.
     */
    @Override
    public void destoryBinding() {
        binding.mapView.onDestroy();
        binding = null;
        bottomSheetBehavior = null;
        selectedMarker = null;
        userLatLng = null;
        station = null;
        aMapLocation = null;
        markerOptions = null;
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        binding = MapLayoutBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void initListener() {
        binding.navButton.setOnClickListener(this::onWidgetClick);
    }


    @Override
    public void initPage(Bundle savedInstanceState) {
        // The map view needs each lifecycle call forwarded: onCreate here, and onResume, onPause,
        // onSaveInstanceState and onDestroy in the matching methods.
        binding.mapView.onCreate(savedInstanceState);
        //初始bottomSheet
        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet);

        binding.toolBar.setNavigationOnClickListener(view -> onBackClick(view));

        showStationSheet();

        initSensor();

        // Runs last because setupMap turns on the location layer, which leads to activate and the
        // first fix.
        initMap();
    }

    public final void addStationMarker(PublicStationBean station) {
        LatLng latlng = new LatLng(station.getlat(), station.getlon(), false);
        markerOptions = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.pile_point))
                .position(latlng);
        // The bean is stored on the marker so onMarkerClick can get it back with getObject.
        aMap.addMarker(markerOptions).setObject(station);
    }

    /**
     * Sends the stored phone number, the given coordinates and paging values; success goes to
     * addStationMarkers, failure to handleError.
     */
    public final void requestStations(LatLng latlng) {
        JsonObject params = new JsonObject();
        params.addProperty("userPhone", PrefsUtil.getInstance().getString("key_phone"));
        params.addProperty("lat", latlng.latitude);
        params.addProperty("lon", latlng.longitude);
        params.addProperty("pageNum", -1);
        params.addProperty("pageSize", -1);
        showLoading();
        ApiRequests.getPublicStationList(params)
                .to(RxLifecycleUtil.bind(this))
                .subscribe(times -> addStationMarkers(times),
                        e -> handleError(e));
    }

    public final void initMap() {
        // Guards against a second call adding the listeners again.
        if (aMap == null) {
            aMap = binding.mapView.getMap();
            setupMap();
        }
    }

    public void initSensor() {
        SensorManager sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onDestroy() {
        deactivate();
        super.onDestroy();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Clicking marker A and then B turns A back to pile_point and B to pile_active, then shows B's
     * station in the sheet; returning true marks the click as handled.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (aMap != null) {
            if (this.selectedMarker != null) {
                this.selectedMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.pile_point));
            }
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.pile_active));
            this.selectedMarker = marker;
            // The cast relies on addStationMarker having stored a station bean on every marker.
            station = (PublicStationBean) marker.getObject();
            showStationDetail();
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.mapView.onResume();

        initLocationUpdates();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        binding.mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
    }

    /**
     * Routes button clicks by view id; the search cases open the search screen, and the detail
     * case opens the detail screen for the chosen station.
     */
    @Override
    public void onWidgetClick(View v) {

        BaseFragment fragment = null;
        switch (v.getId()) {
            case R.id.btn_nav:
                navigateTo(latitude, longitude);
                break;
            case R.id.search_text:
            case R.id.search_text_view:
                fragment = StationSearchFragment.newInstance(latitude, longitude);
                start(fragment);
                break;
            case R.id.pile_detail:
                fragment = StationDetailFragment.newInstance(station, latitude, longitude);
                start(fragment);
                break;
            case R.id.navi:
                // The navi view exists only in the detail sheet, which is shown after station has
                // been set, so station is not null here; longitude is passed before latitude.
                startNavigartion(longitude, latitude, station.getlon(), station.getlat(), station.getStationAddr());
                return;
        }
    }

    /**
     * Recenters the map by replaying the last fix to the map's listener; does nothing before the
     * first fix or after deactivate.
     */
    public final void navigateTo(double lat, double lon) {
        if (locationChangedListener != null && aMapLocation != null) {
            locationChangedListener.onLocationChanged(aMapLocation);
        }
    }


    public final void initLocationUpdates() {
    }

    public final void setupMap() {
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationStyle(new MyLocationStyle());
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setOnMarkerClickListener(this);
        // Hides the built-in zoom buttons.
        aMap.getUiSettings().setZoomControlsEnabled(false);// 设置缩放按钮是否显示
    }

    /**
     * Replaces the sheet's content with the search entry layout and keeps the sheet fully
     * expanded.
     */
    public final void showStationSheet() {
        binding.bottomSheet.removeAllViews();
        MapEmptyBinding itemBinding = MapEmptyBinding.inflate(getLayoutInflater());
        // The fragment itself is the click listener for the search entry.
        itemBinding.searchText.setOnClickListener(this);

        // The cast holds because BottomSheetBehavior.from needs the sheet to be a child of a
        // CoordinatorLayout.
        ViewGroup.MarginLayoutParams layoutParams = (CoordinatorLayout.LayoutParams) binding.bottomSheet.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        binding.bottomSheet.setLayoutParams(layoutParams);

        binding.bottomSheet.addView(itemBinding.getRoot());
        // A peek height of 0 with the sheet expanded and not hideable keeps it open at the
        // content's wrapped height.
        bottomSheetBehavior.setPeekHeight(0);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheetBehavior.setHideable(false);
    }

    public final void handleError(Throwable th) {
        showErrorMsg(th);
    }

    /**
     * Rebuilds the sheet from the station picked by onMarkerClick, replacing whatever layout was
     * there.
     */
    public final void showStationDetail() {
        binding.bottomSheet.removeAllViews();
        MapPileItemBinding itemBinding = MapPileItemBinding.inflate(getLayoutInflater());
        ImageLoader.with(getContext()).load(station.getImageUrl()).into(itemBinding.imageView);
        itemBinding.naviImage.setOnClickListener(this);
        itemBinding.searchTextView.setOnClickListener(this);
        itemBinding.pileDetailLayout.setOnClickListener(this::onWidgetClick);
        itemBinding.pileNameText.setText(station.getStationName());

        // Builds the price from the amount and a per-unit suffix, with a text size from
        // R.dimen.dp22; an amount of 1.2 shows "1.2元/度".
        itemBinding.priceText.setText(new SpanBuilder()
                .append(station.getChargeAmt() + "")
                .setTextSize(getResources().getDimensionPixelSize(R.dimen.dp22))
                .append("元/度")
                .build());

        // The park text shows the park rate name only when getPortTypeShow is true.
        if (station.getPortTypeShow()) {
            itemBinding.freeParkText.setVisibility(View.VISIBLE);
            itemBinding.freeParkText.setText(station.getParkRateName());
        } else {
            itemBinding.freeParkText.setVisibility(View.GONE);
        }
        // The port type label is hidden when the name is empty.
        if (station.getPortTypeName().isEmpty()) {
            itemBinding.openParkText.setVisibility(View.GONE);
        } else {
            itemBinding.openParkText.setVisibility(View.VISIBLE);
            itemBinding.openParkText.setText(station.getPortTypeName());
        }
        // A distance of 3.5 shows "距离3.5km", and 2 free of 10 piles shows "2/10 可用".
        itemBinding.milesText.setText("距离" + station.getStationDistance() + "km");
        itemBinding.usefulText.setText(station.getFreePileCount() + "/"
                + station.getTotalPileCount() + " 可用");

        itemBinding.addressText.setText(station.getStationAddr());

        // Same layout and sheet settings as showStationSheet, so switching content keeps the
        // sheet's height and state.
        ViewGroup.MarginLayoutParams layoutParams = (CoordinatorLayout.LayoutParams) binding.bottomSheet.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        binding.bottomSheet.setLayoutParams(layoutParams);

        binding.bottomSheet.addView(itemBinding.getRoot());
        bottomSheetBehavior.setPeekHeight(0);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheetBehavior.setHideable(false);
    }
}
