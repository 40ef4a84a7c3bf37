package com.ralvolor.mvp.global.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.ralvolor.mvp.global.rxhttp.RxHttpManager;
import com.ralvolor.mvp.util.PushHelper;

import g.a.a.a.a.a;
import g.a.a.a.a.c;
import g.a.a.a.a.e_2;

import h.e.a.b.q;
import h.e.a.b.y;

import java.util.UUID;

import l.a.a.b;

public class App extends Application {

    private static final String TAG = "App";

    private static App instance;


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs once the base context is attached, before onCreate and everything it starts.
        e.r.a.l(this);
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
            // preInit has already finished on the calling thread before this thread starts, so
            // init always comes after it.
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

        // Set before initData, so code reached from initData can use getInstance. Before onCreate
        // it returns null.
        instance = this;

        initData();
    }

    public static boolean IS_SHOW_COUPON = false;


    public static App getInstance() {
        return instance;
    }

    private void initData() {
        RxHttpManager.init(this);
        initDialogLib();

        /****   日志相关  ****/
        b.a builder = b.a();
        builder.g(2);
        builder.d(false);
        builder.e(value -> {
            q.k(value.toString());
        });
        builder.f();


        String keyUserAgreed = "USER_AGREET";
        // Analytics and push start from here only when this lookup of USER_AGREET returns true.
        // Otherwise initUM must be called elsewhere.
        if (y.c().b(keyUserAgreed, false) == true) {
            initUM();
        }

        initBle();

        // 设置全局错误处理，忽略错误
        i.a.a.h.a.p(throwable -> {
        });
    }

    private void registCallback() {
        // Each activity is handed to the same object on create and on destroy, so the two calls
        // stay paired for every activity.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                h.k.a.a.b().a(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {
                h.k.a.c.e(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                h.k.a.a.b().e(activity);
            }
        });

    }

    private void initDialogLib() {
        h.k.a.e_2.d(this);
        // Called once from onCreate through initData, so the callbacks are registered a single
        // time.
        registCallback();
    }


    private void initBle() {
        final e_2 config = a.q();
        //如果开启调试会输出日志
        config.j(true);
        //设置是否检查系统蓝牙
        config.l(true);
        //是否进行开启手机通知权限的检查
        config.g(false);
        //是否进行蓝牙配对的检查
        config.i(false);
        //搜索的超时时间
        config.h(10000);
        //连接的超时时间
        config.k(5000);
        //设置服务的uuid和写特征的uuid（写指令的那个）
        config.o(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"));
        // All four UUIDs share the Bluetooth base UUID and differ only in the 16-bit short id:
        // fff0 for the service, fff2 for write, fff1 for notify.
        config.p(UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb"));

        //设置接收消息的通知的uuid，就是手机通知打开后接收蓝牙的消息
        config.m(UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"));
        config.n(UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"));
        //调用初始化
        config.a(this, new a.a_2() {
            @Override
            public void failed(int i) {
                // A failure is only logged, and the app keeps starting up.
                c.c("MainApplication", "初始化失败：" + i);
            }

            @Override
            public void success() {
                c.c("MainApplication", "初始化成功");
            }
        });

    }
}
