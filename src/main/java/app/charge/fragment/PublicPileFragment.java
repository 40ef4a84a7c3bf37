/*
 * Runs the public charging home screen: a header with scan, site and map buttons, an image
 * carousel, a scrolling message strip and a short list of nearby stations. initPage builds the
 * header views and adapter and requests banners and messages; doBusiness then attaches the header
 * and, when location permission is held, starts the location client, whose first good fix stores
 * the coordinates and loads nearby stations. Each time the page becomes visible it re-queries the
 * user's order status, which sets chargingFlag and the scan button background. A scan tap sets
 * jump, so the next status reply routes to the scanner, the charging page or the payment page. The
 * lat and lng kept from location updates are handed to every station, search and detail page
 * opened from here.
 */
package app.charge.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.zdj.R;
import com.stx.xhb.xbanner.XBanner;
import com.ralvolor.mvp.global.base.BaseFragment;
import com.ralvolor.mvp.global.base.SupportFragment;
import com.ralvolor.mvp.global.helper.AppHelper;
import com.ralvolor.mvp.model.BannerBean;
import com.ralvolor.mvp.model.CheckOrderBean;
import com.ralvolor.mvp.model.PublicStationBean;
import com.ralvolor.mvp.util.ToastUtil;

import app.adapter.BannerController;
import app.adapter.PublicPileAdapter;
import app.api.ApiRequests;
import app.charge.main.databinding.PublicPileBinding;
import app.geo.CoordConverter;
import ble.dialog.CustomDialog;
import app.firmware.upgrade.MessageFragment;
import app.login.LoginFragment;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonObject;
import com.rxjava.rxlife.RxLife;


import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 公共充电桩
 */

public class PublicPileFragment extends BaseFragment implements OnItemClickListener, OnItemChildClickListener, AMapLocationListener {
    public PublicPileBinding binding;
    /**
     * Three states set by loadStatus: null means no open order, true is set when the order reports
     * isPay, false when it reports isCharge. The jump branch of loadStatus reads it to pick the
     * scanner, charging page or payment page.
     */
    public Boolean chargingFlag = null;
    /**
     * Last order returned by the status query; openChargingPage and openPayPage read its order
     * number.
     */
    public CheckOrderBean checkOrder;
    public View headerView;
    public TextView scanView, siteView, mapView;
    /**
     * Replaced as a whole by each nearby-station reply rather than appended to.
     */
    public List<PublicStationBean> stations = new ArrayList<>();
    public PublicPileAdapter stationAdapter;
    /**
     * Ids of dismissed messages, parsed from the stored key_delete_msg string when messages load
     * and extended by clearUpdate, which writes the whole array back.
     */
    public JSONArray msgJaray;

    /**
     * Coordinates from the latest successful location fix; both stay 0 until the first fix, so
     * pages opened before it receive zeros.
     */
    public double lat, lng;

    /**
     * first stays true until the first good fix triggers a station load; jump marks that the
     * pending status query came from a scan tap and should navigate when it returns.
     */
    public boolean first = true, jump = false;

    //获取位置
    public AMapLocationClient locationClient = null;

    //定位参数
    public AMapLocationClientOption locationOption = null;

    //子项点击
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Opens the detail page for the tapped station and passes the current coordinates along
        // with it.
        PublicStationBean stationBean = (PublicStationBean) stationAdapter.getData().get(position);
        //打开站点详情
        ((SupportFragment) getParentFragment()).start(StationDetailFragment.newInstance(stationBean, lat, lng), 1);
    }

    //子项中子项点击
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Child views of a row start navigation from the current position to the station, with
        // longitude before latitude for both ends.
        PublicStationBean stationBean = (PublicStationBean) stationAdapter.getData().get(position);
        //开始导航 gcj02
        startNavigartion(lng, lat, stationBean.getlon(), stationBean.getlat(), stationBean.getStationAddr());
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Fixes with a non-zero error code are ignored, so lat and lng keep their last good
        // values. Only the first good fix loads stations and is saved to key_lat and key_lon as
        // strings; later fixes just refresh the fields, which onSupportVisible then uses for
        // reloads.
        if (location != null) {
            if (location.getErrorCode() == 0) {
                lat = location.getLatitude();
                lng = location.getLongitude();

                //加载请求
                if (first) {
                    //充电站加载请求
                    loadStationNearby();
                    first = false;
                    SPUtils.getInstance().put("key_lat", lat + "");
                    SPUtils.getInstance().put("key_lon", lng + "");
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops and releases the location client and nulls it, so a later startLocation would
        // build a new one.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }

    @Override
    public void destoryBinding() {
        // Stops the message strip's auto scroll before the binding reference is dropped.
        binding.messageBanner.stopAutoScroll();
        binding = null;
    }

    @Override
    public void doBusiness() {
        //增加Header
        addHeader();

        //判断是否获取定位
        if (PermissionUtils.isGranted("LOCATION")) {
            // The location SDK expects the privacy-show and privacy-agree flags before a client is
            // created; the same pair precedes every startLocation call in this class.
            AMapLocationClient.updatePrivacyShow(getContext(), true, true);
            AMapLocationClient.updatePrivacyAgree(getContext(), true);

            startLocation();
        }
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        binding = PublicPileBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void initListener() {
        stationAdapter.setOnItemClickListener(this);
        stationAdapter.setOnItemChildClickListener(this);
        // The header buttons share this fragment's click handler, which dispatches on view id in
        // onWidgetClick.
        mapView.setOnClickListener(this);
        siteView.setOnClickListener(this);
        scanView.setOnClickListener(this);
        //banner图点击监听
        binding.banner.setOnItemClickListener((view, parent, position, node) -> onBannerClick(view, parent, position, node));
        binding.messageButton.setOnClickListener(this);
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        //适配器的头部Header添加
        initHeaderViews();

        //设置列表
        binding.stationList.setLayoutManager(new LinearLayoutManager(_mActivity));
        //设置适配器
        stationAdapter = new PublicPileAdapter();

        // The header is not attached here; doBusiness adds it later through addHeader, which needs
        // this adapter and the views made by initHeaderViews.
        binding.stationList.setAdapter(stationAdapter);

        //轮播图和消息请求
        loadStation();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Carousel autoplay follows visibility: it stops while the fragment is hidden and restarts
        // when it is shown again.
        super.onHiddenChanged(hidden);

        //是否隐藏
        if (hidden) {
            //后台轮播停止
            binding.banner.stopAutoPlay();
        } else {
            //前台轮播
            binding.banner.startAutoPlay();
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    @Override
    public void onSupportVisible() {
        // Every time the page becomes visible the order status is refreshed. The station list is
        // reloaded only once first is false, so reloads use coordinates from a fix already
        // received; while first is still true, checkUpdate runs instead.
        super.onSupportVisible();

        //订单查询
        loadStatus();

        //不是第一次加载
        if (!first) {
            //充电站加载请求
            loadStationNearby();
        }

        //第一次加载
        if (first) {
            checkUpdate(null, false);
        }
    }

    @Override
    public void onWidgetClick(View view) {
        // Clears the three header buttons and marks the tapped view selected before dispatching,
        // so the tapped view ends up highlighted. Cases that navigate on their own return early;
        // only the message and map cases fall through to start the chosen fragment at the end.
        int id = view.getId();

        //取消选中
        clearTabSelection();

        //跳转页面
        BaseFragment fragment = null;

        //选中
        view.setSelected(true);

        //点击
        switch (id) {
            // Messages need a logged-in user; otherwise the login page opens and nothing else
            // happens.
            case R.id.iv_msg:
                //消息
                if (AppHelper.isLogined()) {
                    fragment = new MessageFragment();
                } else {
                    //打开登录页面
                    openLoginPage();
                    return;
                }
                break;
            case R.id.rl_search:
                //查询页面
                openSearchPage();
                return;
            // The map and site pages need location permission; without it ensureLocation either
            // shows the permission dialog or just a toast.
            case R.id.tv_map:
                //判断是否获取定位
                if (PermissionUtils.isGranted("LOCATION")) {
                    fragment = new StationMapFragment();
                } else {
                    ensureLocation();
                    return;
                }
                break;
            // A scan tap does not open the scanner directly: it sets jump and re-queries the order
            // status, and the reply chooses between scanner, charging page and payment page.
            case R.id.tv_scan:
                //扫码
                if (AppHelper.isLogin()) {
                    //是否跳转
                    jump = true;
                    loadStatus();
                    return;
                } else {
                    //打开登录页面
                    openLoginPage();
                    return;
                }
            case R.id.tv_site:
                //判断是否获取定位
                if (PermissionUtils.isGranted("LOCATION")) {
                    openSitePage();
                    return;
                } else {
                    ensureLocation();
                    return;
                }
        }
        // fragment stays null for ids not listed above, so such views only change the selection.
        if (fragment != null) {
            ((SupportFragment) getParentFragment()).start(fragment);
        }
    }


    //取消选择
    public final void clearTabSelection() {
        scanView.setSelected(false);
        siteView.setSelected(false);
        mapView.setSelected(false);
    }

    //是否确认开启定位权限
    public final void ensureLocation() {
        //判断定位权限
        if (PermissionUtils.isGranted("LOCATION")) {
            // Permission already held, so the client can start right away behind the privacy
            // flags.
            AMapLocationClient.updatePrivacyShow(getContext(), true, true);
            AMapLocationClient.updatePrivacyAgree(getContext(), true);
            startLocation();
        } else {
            //是否开启定位
            if (SPUtils.getInstance().getBoolean("key_local", true)) {
                //定位弹窗
                showLocationDialog();
            } else {
                // Reached when key_local is false, which showLocationDialog stores after the user
                // denies the permission; the flag defaults to true, so the dialog is offered until
                // the first denial.
                ToastUtil.showToast("定位权限获取失败,请在应用权限中手动开启!");
            }
        }
    }

    //定位分析
    public final void startLocation() {
        // The null check lets doBusiness, ensureLocation and the permission callback all call this
        // while only one client gets started; onDestroy clears it again.
        if (locationClient == null) {
            try {
                //初始化定位
                locationClient = new AMapLocationClient(getContext());
                //初始化定位参数
                locationOption = new AMapLocationClientOption();
                //设置定位回调监听
                locationClient.setLocationListener(this);
                //设置定位模式为Hight_Accuracy高精度模式
                locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                // Continuous high-accuracy mode with a fix every 2000 ms; only the first fix loads
                // stations, later ones refresh lat and lng.
                locationOption.setInterval(2000);
                //给定位客户端对象设置定位参数
                locationClient.setLocationOption(locationOption);
                //启动定位
                locationClient.startLocation();
            } catch (Exception e) {
                // Errors are only printed; if the constructor throws, locationClient stays null
                // and a later call tries again.
                e.printStackTrace();
            }
        }
    }

    //打开登录页
    public final void openLoginPage() {
        ((SupportFragment) getParentFragment()).start(new LoginFragment());
    }

    //打开充电页
    public final void openChargingPage() {
        ((SupportFragment) getParentFragment()).start(ChargingOrderFragment.newInstance(checkOrder.getOrderNo()));
    }

    //打开支付页
    public final void openPayPage() {
        ((SupportFragment) getParentFragment()).start(ChargePayFragment.newInstance(checkOrder.getOrderNo()));
    }

    //打开搜索页
    public final void openSearchPage() {
        ((SupportFragment) getParentFragment()).start(StationSearchFragment.newInstance(lat, lng));
    }

    //打开站点页
    public final void openSitePage() {
        ((SupportFragment) getParentFragment()).start(StationListFragment.newInstance(lat, lng));
    }

    //增加Header头部
    public final void addHeader() {
        // Relies on stationAdapter and headerView, both created in initPage.
        stationAdapter.addHeaderView(headerView);
    }

    //设置轮播图
    public final void setBanner(List<BannerBean> bannerBeanList) {
        // Null or empty input is replaced by a single default BannerBean so the carousel always
        // has one slide; the loader uses the same placeholder for loading and errors, and
        // onBannerClick ignores a slide with no url.
        if (bannerBeanList == null) {
            bannerBeanList = new ArrayList<>(1);
        }

        if (bannerBeanList.size() == 0) {
            BannerBean bannerBean = new BannerBean();
            bannerBeanList.add(bannerBean);
        }
        //图片轮播
        binding.banner.setBannerData(bannerBeanList);
        //轮播图适配
        binding.banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // The cast relies on the carousel creating an ImageView for each slide.
                ImageView imageView = (ImageView) view;
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                BannerBean bannerBean = (BannerBean) model;

                //图片请求
                Glide.with(getContext()).load(bannerBean.getImagePath()).placeholder(R.drawable.placehold).error(R.drawable.placehold).into(imageView);
            }
        });
    }

    //轮播图和消息请求
    public final void loadStation() {
        //轮播图
        ApiRequests.getBannerList(SPUtils.getInstance().getString("key_phone")).to(RxLife.to(this))
                .subscribe(bannerBeanList -> {
                    // Banner success closes the loading view; failure goes to onBannersError,
                    // which still fills the carousel with the default slide.
                    dismissLoading();
                    setBanner(bannerBeanList);
                }, throwable -> onBannersError(throwable));


        //消息
        ApiRequests.getMessageList(SPUtils.getInstance().getString("key_phone")).to(RxLife.to(this))
                .subscribe(bannerBeanList -> {
                    // Drops messages whose ids are listed in key_delete_msg, a JSON array written
                    // by clearUpdate. For example, stored ["7"] with messages 5 and 7 leaves only
                    // 5. Matches are collected first and removed afterwards so the list is not
                    // changed while it is being scanned.
                    String deleted = SPUtils.getInstance().getString("key_delete_msg");
                    if (!TextUtils.isEmpty(deleted) && bannerBeanList != null && bannerBeanList.size() > 0) {
                        // msgJaray is rebuilt from storage only when there are both stored ids and
                        // messages; otherwise it keeps its earlier value or stays null until
                        // clearUpdate creates it.
                        msgJaray = new JSONArray(deleted);
                        List<BannerBean> tempList = new ArrayList<>(bannerBeanList.size());
                        for (int i = 0; i < msgJaray.length(); i++) {
                            String id = (String) msgJaray.get(i);
                            for (int j = 0; j < bannerBeanList.size(); j++) {
                                BannerBean bean = bannerBeanList.get(j);
                                if (id.equals(bean.getId())) {
                                    tempList.add(bean);
                                }
                            }
                        }
                        bannerBeanList.removeAll(tempList);
                    }

                    // The strip is hidden when the reply is null or empty, or when every message
                    // was filtered out.
                    if (bannerBeanList != null && bannerBeanList.size() > 0) {
                        BannerController controller = new BannerController(bannerBeanList);
                        //清除消息
                        controller.setCloseListener(bannerBean -> clearUpdate(bannerBean));
                        //点击
                        controller.setClickListener(bannerBean -> {
                            // Messages without a url ignore clicks.
                            if (!TextUtils.isEmpty(bannerBean.getBannerUrl())) {
                                //打开H5界面
                                startH5Activity(bannerBean.getBannerUrl(), true);
                            }
                        });
                        binding.messageBanner.setAdapter(controller);
                        binding.messageBanner.startAutoScroll();
                    } else {
                        binding.messageBanner.setVisibility(View.GONE);
                    }
                }, throwable -> {
                    // A failed message request hides the strip and shows the error.
                    onStationsError(throwable);
                });
    }

    //清除消息
    private void clearUpdate(BannerBean bannerBean) {
        // Creates the array when nothing was loaded from storage, then re-serializes the whole
        // array on each close; closing the same message twice stores its id twice, which filtering
        // tolerates.
        if (msgJaray == null) {
            msgJaray = new JSONArray();
        }
        msgJaray.put(bannerBean.getId());
        SPUtils.getInstance().put("key_delete_msg", msgJaray.toString());
    }

    //轮播图点击
    private void onBannerClick(XBanner banner, Object article, View view, int position) {
        //强制转换
        BannerBean bannerBean = (BannerBean) article;

        //为空  为空则是本地图片
        if (null == bannerBean || StringUtils.isEmpty(bannerBean.getBannerUrl())) {
            // Default slides from setBanner and banners without a url do not react to clicks.
            return;
        }

        //H5
        startH5Activity(bannerBean.getBannerUrl(), true);
    }

    //订单状态
    public final void loadStatus() {
        //判断是否登录
        if (AppHelper.isLogin()) {
            //查询订单状态
            ApiRequests.getCheckOrder(SPUtils.getInstance().getString("key_phone")).to(RxLife.to(this))
                    .subscribe(bean -> {
                        // The reply replaces checkOrder. isPay wins over isCharge: paying stores
                        // charge status "2" and picks the paying background when the check status
                        // is "04", otherwise the pay background; charging stores "1"; neither
                        // resets to the plain scan state. A null order leaves the earlier flag and
                        // background unchanged.
                        checkOrder = bean;
                        if (checkOrder != null) {
                            if (checkOrder.isPay()) {
                                //存储充电状态
                                AppHelper.setChargeStatus("2");
                                chargingFlag = true;
                                if ("04".equals(checkOrder.getCheckStatus())) {
                                    scanView.setBackground(getResources().getDrawable(R.drawable.paying_selector));
                                } else {
                                    scanView.setBackground(getResources().getDrawable(R.drawable.pay_selector));
                                }
                            } else {
                                //停止
                                if (checkOrder.isCharge()) {
                                    chargingFlag = false;
                                    //存储充电状态
                                    AppHelper.setChargeStatus("1");
                                    scanView.setBackground(getResources().getDrawable(R.drawable.charging_selector));
                                } else {
                                    clearChargeStatus();
                                }
                            }
                        }

                        // jump is consumed whatever the outcome, so only the reply to a scan tap
                        // navigates; replies to visibility-driven refreshes just update the
                        // button.
                        if (jump) {
                            jump = false;
                            // No open order, so go to the scanner, asking for the camera first if
                            // needed. The "from" value "PublicPile" is not "add", so ScanFragment
                            // looks up the scanned pile instead of returning the code.
                            if (chargingFlag == null) {
                                //判断是否获取相机权限
                                if (PermissionUtils.isGranted("CAMERA")) {
                                    SupportFragment pf = (SupportFragment) getParentFragment();
                                    ScanFragment fragment = new ScanFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("from", "PublicPile");
                                    fragment.setArguments(bundle);
                                    pf.start(fragment);
                                } else {
                                    // key_camera defaults to true and becomes false once the
                                    // camera request is denied, after which only a toast is shown.
                                    if (SPUtils.getInstance().getBoolean("key_camera", true)) {
                                        //扫码弹窗
                                        showScanDialog();
                                    } else {
                                        ToastUtil.showToast("相机扫码权限获取失败,请在应用权限中手动开启!");
                                    }
                                }
                            } else {
                                // true opens the charging-order page and false the payment page,
                                // both with checkOrder's order number.
                                if (chargingFlag) {
                                    //打开充电页
                                    openChargingPage();
                                } else {
                                    //打开支付页
                                    openPayPage();
                                }
                            }
                        }
                    }, throwable -> onStatusError(throwable));
        } else {
            // Logged-out users get the plain scan button and no stored charge status.
            clearChargeStatus();
        }
    }

    //本地充电状态清除
    public final void clearChargeStatus() {
        // Back to null, so the next scan tap goes to the scanner. scanView is checked because it
        // only exists after initHeaderViews.
        chargingFlag = null;
        AppHelper.setChargeStatus(null);
        if (scanView != null) {
            scanView.setBackground(getResources().getDrawable(R.drawable.selector_scan));
        }
    }

    //充电站请求 经度 纬度
    public final void loadStationNearby() {
        CoordConverter.bd09ToGcj02(lat, lng);
        JsonObject pp = new JsonObject();
        pp.addProperty("userPhone", SPUtils.getInstance().getString("key_phone"));
        pp.addProperty("lat", lat);
        pp.addProperty("lon", lng);
        // Requests page 0 with four stations around the current position, sending lat and lon as
        // numbers.
        pp.addProperty("pageNum", 0);
        pp.addProperty("pageSize", 4);

        //网络请求
        ApiRequests.getPublicStationList(pp).to(RxLife.to(this))
                .subscribe(publicPileBeans -> onStationLoaded(publicPileBeans), throwable -> showError(throwable));
    }

    //充电站请求成功
    private void onStationLoaded(List<PublicStationBean> stationBeanList) {
        dismissLoading();

        //第一次
        if (first) {
            first = false;
        }

        //更新数据集
        stations = stationBeanList;

        //更新适配器
        stationAdapter.setList(stations);
        // The new list replaces the old one, and the loading view is hidden once a load succeeds.
        binding.loadingView.setVisibility(View.GONE);
    }

    //消息加载失败
    public final void onStationsError(Throwable throwable) {
        binding.messageBanner.setVisibility(View.GONE);
        showError(throwable);
    }

    //轮播图加载失败
    public final void onBannersError(Throwable throwable) {
        // A failed banner request still gives the carousel its single default slide.
        setBanner(null);
        showError(throwable);
    }

    //查询失败
    public final void onStatusError(Throwable throwable) {
        // A failed status query is treated the same as having no open order.
        clearChargeStatus();
        showError(throwable);
    }

    //错误消息
    public final void showError(Throwable throwable) {
        showErrorMsg(throwable);
    }

    //扫码提示
    public final void showScanDialog() {
        CustomDialog scanDialog = new CustomDialog(_mActivity, R.layout.dialog_scan, new int[]{R.id.tv_cancel, R.id.tv_commit}, false, false);
        scanDialog.show();
        scanDialog.setCancelable(false);
        // Non-cancelable dialog: confirm closes it and starts the camera request, cancel only
        // closes it.
        scanDialog.setListener((dlalog, v) -> {
            switch (v.getId()) {
                case R.id.tv_cancel:
                    dlalog.cancel();
                    break;
                case R.id.tv_commit:
                    dlalog.cancel();
                    //是否打开获取相机
                    requestCameraPermission();
                    break;
            }
        });
    }

    //请求相机权限
    public final void requestCameraPermission() {
        //获取相机权限
        PermissionUtils helper = PermissionUtils.permission("CAMERA");
        //权限回调
        helper.callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                SupportFragment pf = (SupportFragment) getParentFragment();
                ScanFragment fragment = new ScanFragment();
                Bundle bundle = new Bundle();
                bundle.putString("from", "PublicPile");
                fragment.setArguments(bundle);
                pf.start(fragment);
            }

            @Override
            public void onDenied() {
                // Runs through the message strip's post, so on the UI thread; storing false in
                // key_camera makes later scan taps show a toast instead of this dialog.
                binding.messageBanner.post(() -> {
                    SPUtils.getInstance().put("key_camera", false);
                    ToastUtil.showToast("拒绝权限会导致扫码功能无法使用,请在应用权限中手动开启!");
                });
            }
        });
        //自定义拒绝不在弹
        helper.rationale((activity, callback) -> callback.again(false));
        // The rationale handler passes false to again, so a denial is not followed by another
        // prompt.
        helper.request();
    }

    //定位提示
    public final void showLocationDialog() {
        CustomDialog locationDialog = new CustomDialog(_mActivity, R.layout.dialog_location, new int[]{R.id.tv_cancel, R.id.tv_commit}, false, false);
        locationDialog.show();
        locationDialog.setCancelable(false);
        locationDialog.setListener((dalog, v) -> {
            switch (v.getId()) {
                case R.id.tv_cancel:
                    dalog.cancel();
                    break;
                case R.id.tv_commit:
                    dalog.cancel();
                    //申请权限
                    PermissionUtils helper = PermissionUtils.permission("LOCATION");
                    //权限回调
                    helper.callback(new PermissionUtils.SimpleCallback() {
                        @Override
                        public void onGranted() {
                            // Same privacy flags as in doBusiness, set before the client starts.
                            AMapLocationClient.updatePrivacyShow(getContext(), true, true);
                            AMapLocationClient.updatePrivacyAgree(getContext(), true);
                            startLocation();
                        }

                        @Override
                        public void onDenied() {
                            // The denial is remembered so ensureLocation later shows only a toast.
                            SPUtils.getInstance().put("key_local", false);
                        }
                    });
                    //自定义拒绝不在弹
                    helper.rationale((activity, callback) -> callback.again(false));
                    helper.request();
                    break;
            }
        });
    }

    //初始化
    public final void initHeaderViews() {
        //头部
        headerView = getLayoutInflater().inflate(R.layout.head_public_pile, null);
        // onWidgetClick uses these buttons, and loadStatus sets the order-state background on
        // scanView; the search row gets its click listener here, the three buttons get theirs in
        // initListener.
        scanView = headerView.findViewById(R.id.tv_scan);
        siteView = headerView.findViewById(R.id.tv_site);
        mapView = headerView.findViewById(R.id.tv_map);
        headerView.findViewById(R.id.rl_search).setOnClickListener(this);
    }
}
