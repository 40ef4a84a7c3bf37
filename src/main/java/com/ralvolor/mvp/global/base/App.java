/*
 * In onCreate, stores itself as a static singleton, then brings up the HTTP layer, event bus,
 * dialog library with activity tracking, Fragmentation and the BLE library, and installs a global
 * RxJava error handler, in that order. Analytics and push start only when the user-agreement flag
 * is already saved; otherwise they stay off until initUM is called. MultiDex is installed earlier,
 * in attachBaseContext.
 */
package com.ralvolor.mvp.global.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.ralvolor.mvp.global.rxhttp.RxHttpManager;
import com.ralvolor.mvp.util.PushHelper;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.BleLog;
import cn.com.heaton.blelibrary.ble.Options;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;

import java.util.UUID;

import me.yokeyword.fragmentation.Fragmentation;

public class App extends Application {

    private static final String TAG = "App";

    private static App instance;


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed before classes from secondary dex files are loaded, which is
        // why it runs here and not in onCreate.
        androidx.multidex.MultiDex.install(this);
    }

    public void initUM() {
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        PushHelper.preInit(this);
        initPushSDK();
    }

    /**
     * 在子线程初始化推送
     */
    private void initPushSDK() {
        //仅在主进程初始化sdk
        if (PushHelper.isMainProcess(this)) {
            // Push setup runs on a new background thread and only in the app's main process; other
            // processes of the app skip it.
            new Thread(() ->
                    initPushHelper()
            ).start();
        }
    }

    /**
     * 运行在子线程
     */
    private void initPushHelper() {

        PushHelper.init(getApplicationContext());
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before initData so code reached during initialisation can use getInstance; before
        // onCreate it returns null.
        instance = this;

        initData();
    }

    public static boolean IS_SHOW_COUPON = false;


    public static App getInstance() {
        return instance;
    }

    /**
     * The last step installs an RxJava error handler with an empty body, so errors RxJava cannot
     * deliver, for example after a subscriber is disposed, are dropped instead of reaching the
     * thread's uncaught-exception handler and crashing the app.
     */
    private void initData() {
        RxHttpManager.init(this);
        com.blankj.utilcode.util.BusPlugin.init();
        initDialogLib();

        /****   日志相关  ****/
        Fragmentation.FragmentationBuilder builder = Fragmentation.builder();
        builder.stackViewMode(2);
        builder.debug(false);
        // Exceptions that Fragmentation passes to this handler are only logged at info level.
        builder.handleException(value -> {
            LogUtils.i(value.toString());
        });
        builder.install();


        String keyUserAgreed = "USER_AGREET";
        // Reads the boolean stored under USER_AGREET in the default SharedPreferences, defaulting
        // to false, so a fresh install starts no analytics or push.
        if (SPUtils.getInstance().getBoolean(keyUserAgreed, false) == true) {
            initUM();
        }

        initBle();

        // 设置全局错误处理，忽略错误
        io.reactivex.rxjava3.plugins.RxJavaPlugins.setErrorHandler(throwable -> {
        });
    }

    private void registCallback() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Each created activity is added to the dialog library's stack manager and removed
                // again on destroy, so the library can track the live activities.
                com.hss01248.dialog.ActivityStackManager.getInstance().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {
                com.hss01248.dialog.DialogsMaintainer.onPause(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                com.hss01248.dialog.ActivityStackManager.getInstance().removeActivity(activity);
            }
        });

    }

    private void initDialogLib() {
        com.hss01248.dialog.StyledDialog.init(this);
        registCallback();
    }


    private void initBle() {
        // Every setter below must run before config.create, which hands the finished options to
        // the library.
        final Options config = Ble.options();
        //如果开启调试会输出日志
        config.setLogBleEnable(true);
        //设置是否检查系统蓝牙
        config.setThrowBleException(true);
        //是否进行开启手机通知权限的检查
        config.setIgnoreRepeat(false);
        //是否进行蓝牙配对的检查
        config.setAutoConnect(false);
        //搜索的超时时间
        config.setScanPeriod(10000);
        //连接的超时时间
        config.setConnectTimeout(5000);
        //设置服务的uuid和写特征的uuid（写指令的那个）
        config.setUuidService(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"));
        config.setUuidWriteCha(UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb"));

        //设置接收消息的通知的uuid，就是手机通知打开后接收蓝牙的消息
        config.setUuidNotifyCha(UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"));
        // Notifications and reads share characteristic fff1, and writes go to fff2, all under
        // service fff0.
        config.setUuidReadCha(UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"));
        // one device type for the library and the app's BLE wrappers
        config.setFactory(app.ble.model.BleDevice.FACTORY);
        //调用初始化
        config.create(this, new Ble.InitCallback() {
            // An initialisation failure is only logged with its error code; startup continues
            // either way.
            @Override
            public void failed(int i) {
                BleLog.i("MainApplication", "初始化失败：" + i);
            }

            @Override
            public void success() {
                BleLog.i("MainApplication", "初始化成功");
            }
        });

    }
}
