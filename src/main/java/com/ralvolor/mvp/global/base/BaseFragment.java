/*
 * Abstract base fragment for the Fragmentation stack. onCreateView inflates through
 * getContentView, while initPage, initListener and doBusiness wait for onLazyInitView, and
 * destoryBinding runs on every onDestroyView. It also turns request failures into toasts or a
 * redirect to login, holds a loading dialog that a flag can keep open, runs the version check and
 * upgrade dialog, and starts H5 pages, the dialer and external map navigation.
 */
package com.ralvolor.mvp.global.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.example.zdj.R;
import com.ralvolor.mvp.H5Activity;
import com.ralvolor.mvp.HelpH5Activity;
import com.ralvolor.mvp.global.helper.AppHelper;
import com.ralvolor.mvp.global.rxhttp.ErrorListResponse;
import com.ralvolor.mvp.model.CheckVersion;
import com.ralvolor.mvp.util.CheckVersionImp;
import com.ralvolor.mvp.util.ToastUtil;

import app.api.ApiRequests;
import app.geo.CoordConverter;
import ble.dialog.CustomDialog;
import app.main.core.ui.dialog.loading.LoadingDialog;
import app.login.LoginFragment;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.rxjava.rxlife.RxLife;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

public abstract class BaseFragment extends SupportFragment implements IBaseView {

    public final String TAG = this.getClass().getSimpleName();

    private boolean showLoading;
    public LoadingDialog mLoadingDialog;

    /**
     * Called from onDestroyView after super, once for each destroyed view, to release whatever the
     * subclass bound to that view.
     */
    public abstract void destoryBinding();

    // 屏幕适配监听器
    public OnScreenAdapterListener mScreenAdapterListener;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        //判断宿主Activity是否实现屏幕适配监听
        if (context instanceof OnScreenAdapterListener) {
            // The listener is kept only while the fragment is attached, and only if the host
            // activity implements the interface; otherwise it stays null.
            this.mScreenAdapterListener = (OnScreenAdapterListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return getContentView(inflater, container);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Page setup runs here, when Fragmentation first shows the fragment, not in onCreateView;
        // the three calls keep this order and run after the view exists.
        initPage(savedInstanceState);
        initListener();
        doBusiness();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destoryBinding();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.mScreenAdapterListener = null;
    }


    @Override
    public void onClick(View v) {
        // When isFastClick returns true, the click is dropped.
        if (!AppHelper.isFastClick()) {
            onWidgetClick(v);
        }

    }

    public void showErrorMsg(Throwable throwable) {
        // Dismisses the loading dialog first, which is skipped while the showLoading flag is set.
        // Any throwable type not listed below shows nothing.
        dismissLoading();
        if (throwable instanceof rxhttp.wrapper.exception.HttpStatusCodeException) {
            rxhttp.wrapper.exception.HttpStatusCodeException httpException = (rxhttp.wrapper.exception.HttpStatusCodeException) throwable;
            //error 返回的是服务器部分的错误信息，兼容处理
            LogUtils.i(TAG, "onError: " + "错误码" + httpException.getStatusCode());
            // A 403 clears the stored user data and opens LoginFragment. It is started from the
            // parent fragment when nested, and that parent must then be a SupportFragment;
            // otherwise it is started from this fragment.
            if (httpException.getStatusCode() == 403) {//token过期
                AppHelper.ClearUserData();
                if (getParentFragment() != null) {
                    ((SupportFragment) getParentFragment()).start(new LoginFragment(), 1);
                } else {
                    start(new LoginFragment(), 1);
                }
            } else if (httpException.getStatusCode() == 404) {
                ToastUtil.showToast("页面不存在");
            } else {
                //解析服务器返回的错误信息，解析失败时显示异常信息
                try {
                    // Only JsonParseException is caught here. Anything else thrown while reading or parsing the
                    // body leaves the method.
                    String body = httpException.getResult();

                    Gson gson = new Gson();
                    ErrorListResponse errorListResponse = gson.fromJson(body, ErrorListResponse.class);

                    // Gson returns null for a null body, so in that case the toast falls back to
                    // the exception message.
                    ToastUtil.showToast(errorListResponse != null ? errorListResponse.getMsg() : throwable.getMessage());

                } catch (JsonParseException e) {
                    e.printStackTrace();
                    ToastUtil.showToast(throwable.getMessage());
                }
            }
        } else if (throwable instanceof ConnectException) {
            // ConnectException is a SocketException, so it has to be tested before the
            // SocketException branch to get its own message. SocketTimeoutException is not a
            // SocketException and reaches its own check.
            ToastUtil.showToast("无法连接到服务器");
        } else if (throwable instanceof SocketException) {
            ToastUtil.showToast("网络异常!");
        } else if (throwable instanceof SocketTimeoutException) {
            ToastUtil.showToast("连接超时，请确认网络连接正常后重试");
        } else if (throwable instanceof SecurityException) {
            ToastUtil.showToast("没有网络权限");
        } else if (throwable instanceof Exception) {

        }
    }

    public void dismissLoading() {
        try {
            // While the flag is true nothing is closed, including from showErrorMsg, so one dialog
            // can span several requests until the flag is cleared and dismissLoading is called
            // again. Exceptions are swallowed.
            if (showLoading) {
                return;
            }
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
        } catch (Exception e) {
        }
    }

    public void showLoading() {
        try {
            // A dialog that is already showing is left alone. An existing hidden one is reused;
            // otherwise a new one is built from getContext. Any exception while building or
            // showing is swallowed.
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                return;
            }
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(getContext());
            }
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.show();
        } catch (Exception e) {
        }
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }


    public interface OnScreenAdapterListener {
        /**
         * 0未使用，1宽屏适配，2标准屏适配
         */
        void adapter(int type);
    }

    /**
     * The URL goes in extra url and the toolbar flag travels as showBack; the other overloads add
     * title and adNo instead.
     */
    public void startH5Activity(String url, boolean showToolbar) {
        Intent intent = new Intent(getActivity(), H5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("showBack", showToolbar);
        startActivity(intent);
    }

    public void startH5Activity(String url, String title, String adNo) {
        Intent intent = new Intent(getActivity(), H5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("adNo", adNo);
        startActivity(intent);
    }

    public void startH5Activity(String url, String title) {
        Intent intent = new Intent(getActivity(), H5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * Same url and title extras as the H5 overload above, but it targets HelpH5Activity.
     */
    public void startHelpH5Activity(String url, String title) {
        Intent intent = new Intent(getActivity(), HelpH5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    //检查更新及升级
    public void checkUpdate(CheckVersionImp checkVersionImp, boolean showToastWhileNoUpdate) {
        // Sends the phone number saved under key_phone. RxLife ties the subscription to this
        // fragment's lifecycle, and failures go through showErrorMsg.
        ApiRequests.findVersion(SPUtils.getInstance().getString("key_phone"))
                .to(RxLife.to(this))
                .subscribe(response -> {
                    onVersionChecked(checkVersionImp, showToastWhileNoUpdate, response);
                }, this::showErrorMsg);
    }

    //版本更新弹窗及进度条
    public CustomDialog upgradeDialog;
    public ProgressBar progressBar;

    private void disMissUpgrade() {
        if (upgradeDialog != null && upgradeDialog.isShowing()) {
            upgradeDialog.dismiss();
            progressBar = null;
        }
    }

    private void onVersionChecked(CheckVersionImp checkVersionImp, boolean showToastWhileNoUpdate, CheckVersion response) {
        // A null response or an empty list does nothing. Only the first entry is checked, and it
        // must be strictly greater than AppUtils.getAppVersionCode(). A newer entry without a URL shows nothing, not
        // even the up-to-date toast.
        if (response != null && response.getSize() > 0) {
            final CheckVersion.ContentBean versionInfo = response.getContent().get(0);
            // Example: with installed code 11 and a first entry of 12, checkVersionImp is notified
            // and the dialog shows if a URL is set. With 11 against 11, the up-to-date toast shows
            // only when showToastWhileNoUpdate is true.
            if (versionInfo.getVersionNoInt() > AppUtils.getAppVersionCode()) {
                if (checkVersionImp != null) checkVersionImp.newVersion(versionInfo);
                if (!TextUtils.isEmpty(versionInfo.getVersionUrl())) {
                    //显示更新弹窗
                    showUpgradeDialog(versionInfo);
                }
            } else if (showToastWhileNoUpdate) {
                ToastUtil.showToast("当前是最新版本");
            }
        }


    }

    private void showUpgradeDialog(CheckVersion.ContentBean versionInfo) {
        // Each call creates a new dialog and overwrites upgradeDialog; the close handler dismisses
        // whichever dialog the field holds at that moment.
        upgradeDialog = new CustomDialog(getActivity(), R.layout.upgrade_dialog, null, false);
        upgradeDialog.show();
        // 强制更新时点击外部或返回键不消失
        upgradeDialog.setCancelable(!versionInfo.isForce());
        upgradeDialog.setCanceledOnTouchOutside(!versionInfo.isForce());
        if (!versionInfo.isForce()) {
            upgradeDialog.setOnDismissListener(dialog -> {
            });
        }
        ((TextView) upgradeDialog.findViewById(R.id.version)).setText("发现新版本" + versionInfo.getVersionName());
        ((TextView) upgradeDialog.findViewById(R.id.version_msg)).setText(versionInfo.getVersionDesc());
        progressBar = upgradeDialog.findViewById(R.id.progress);
        ImageView ivClose = upgradeDialog.findViewById(R.id.iv_close);
        TextView tvUpdate = upgradeDialog.findViewById(R.id.tv_update);

        ivClose.setVisibility(versionInfo.isForce() ? View.GONE : View.VISIBLE);
        ivClose.setOnClickListener(this::onUpgradeCancelClick);
        tvUpdate.setOnClickListener(this::onOpenAppStoreClick);
    }

    private void onUpgradeCancelClick(View view) {
        upgradeDialog.dismiss();
    }

    private void onOpenAppStoreClick(View view) {
        //打开应用商店
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Tries the market: scheme first, then the Play Store web page. If no activity resolves
        // either intent, the click does nothing.
        intent.setData(Uri.parse("market://details?id=" + (getActivity().getPackageName())));
        if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + (getActivity().getPackageName())));
            if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
                return;
            }
        }
        startActivity(intent);
    }

    public final void download(CheckVersion.ContentBean versionInfo) {

    }

    public void callPhone(String phone) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.DIAL");
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        intent.setData(Uri.parse("tel:" + (phone)));
        startActivity(intent);
    }

    /**
     * 没有安装地图提示的Dialog
     */
    public void showNoMapDialog() {
        androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(getContext());
        dialog.setMessage("由于您尚未安装百度地图或者高德地图，无法使用导航功能,请您下载最新版地图");
        dialog.setTitle("提示");
        // Both buttons only dismiss the dialog.
        dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.create().show();
    }

    /**
     * 调用手机上的高德或者百度地图进行导航
     */
    public void startNavigartion(double sLng, double slat, double dLng, double dlat, String userName) {

        // Arguments give longitude before latitude for each point. AMap is preferred and Baidu Map
        // is the fallback; with neither installed, only the notice dialog appears.
        if (AppUtils.isAppInstalled("com.autonavi.minimap")) {//优先使用高德导航
            startGaodeMapNavigation(sLng, slat, dLng, dlat, userName);
        } else if (AppUtils.isAppInstalled("com.baidu.BaiduMap")) {
            startBaiDuNavigation(sLng, slat, dLng, dlat, userName);
        } else {
            showNoMapDialog();
        }
    }

    /**
     * 启动百度地图导航
     */
    private void startBaiDuNavigation(
            double sLon, //起点经度
            double slat,//起点纬度
            double dLon,//终点经度
            double dlat,//终点纬度
            String waypoint_name
    ) {
        double[] desc = CoordConverter.gcj02ToBd09(dlat, dLon);

        LatLng end = new LatLng(desc[0], desc[1]);
        LatLng start = new LatLng(slat, sLon);

        Intent i = new Intent();
        // The Baidu URI carries the destination as passed, latitude first, tagged
        // coord_type=gcj02, with waypoint_name as the query.
        Uri parse = Uri.parse("baidumap://map/navi?location=" + dlat + "," + dLon + "&query=" + waypoint_name + "&coord_type=gcj02&src=andr.baidu.openAPIdemo");
        i.setData(parse);
        Log.e(TAG, parse.toString());
        startActivity(i);
    }

    /**
     * 启动高德地图导航
     */
    private void startGaodeMapNavigation(
            double sLon, //起点经度
            double slat, //起点纬度
            double dLon, //终点经度
            double dlat, //终点纬度
            String waypoint_name) {
        double[] desc = CoordConverter.bd09ToGcj02(slat, sLon);

        Log.e(TAG, "起点: mCurrentLantitude=" + desc[0] + "  mCurrentLongitude=" + desc[0]);

        //打开高德地图并且传递参数
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Start and destination go into the AMap route URI as passed, with 我的位置 as the start label
        // and waypoint_name as the destination label.
        String url = "androidamap://route?sourceApplication=" + "amap" + "&slat=" + slat + "&slon=" + sLon + "&sname=我的位置"
                + "&dlat=" + dlat + "&dlon=" + dLon + "&dname=" + waypoint_name + "&dev=0&t=1&mode=car";
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }
}
