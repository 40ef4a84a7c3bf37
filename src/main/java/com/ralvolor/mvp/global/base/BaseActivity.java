/*
 * Abstract base activity that fixes the startup order: status-bar setup, content view, then
 * initPage, initListener and doBusiness. It debounces clicks before onWidgetClick, owns one
 * reusable loading dialog, and hides the soft keyboard when a touch-down lands outside the focused
 * EditText. getResources keeps the font scale at 1 and applies whichever width- or height-based
 * screen adaptation a fragment requests through adapter().
 */
package com.ralvolor.mvp.global.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.main.core.ui.dialog.loading.LoadingDialog;

import com.example.zdj.R;
import com.ralvolor.mvp.global.helper.AppHelper;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.BarUtils;

public abstract class BaseActivity extends SupportActivity implements BaseFragment.OnScreenAdapterListener, IBaseView {

    public final String TAG = this.getClass().getSimpleName();


    public LoadingDialog mLoadingDialog;
    private int statusBarHeight;
    /**
     * 屏幕适配状态，0未使用，1中宽屏(375dp)适配，2标准屏(667dp)适配
     */
    private int mType = 0;//默认为不适配


    @Override
    public void adapter(int type) {
        // The type is only stored here; it takes effect the next time getResources is called.
        this.mType = type;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // Touch-down is the only event that can dismiss the keyboard, and it still goes
            // through normal Activity dispatch afterwards.
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && v != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        } else {
            // Other actions go to the window first and fall back to onTouchEvent, which is what
            // Activity.dispatchTouchEvent itself does for them.
            if (getWindow().superDispatchTouchEvent(ev)) {
                return true;
            }
            return onTouchEvent(ev);
        }
    }

    /**
     * Returns true, after clearing focus, only when v is an EditText and the touch lies strictly
     * outside its window bounds. For an EditText at (0,100) sized 300×50, a tap at (150,120)
     * returns false, while taps at (150,400) or exactly on an edge return true. A null v returns
     * false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                v.clearFocus();
                return true;
            }
        }
        return false;
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 状态栏透明和间距处理
        BarUtils.setStatusBarLightMode(this, true);
        // statusBar defaults to true; setStatusBar(false) only matters if it is called before this
        // onCreate runs.
        if (statusBar){
            BarUtils.setStatusBarColor(this, getResources().getColor(R.color.transparent));
        }
        statusBarHeight = BarUtils.getStatusBarHeight();
        setContentView(getContentView(getLayoutInflater(), null));

        initPage(savedInstanceState);
        initListener();
        doBusiness();
    }

    public int getStatusBarHeight(){
        return statusBarHeight;
    }

    /**
     * 是否设置透明状态栏颜色
     */
    private boolean statusBar = true;

    public void setStatusBar(boolean status) {
        this.statusBar = status;
    }


    @Override
    public void onClick(View v) {
        // When isFastClick returns true, the click is dropped.
        if (!AppHelper.isFastClick()) {
            onWidgetClick(v);
        }
    }


    public void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            // Clearing the reference makes the next showLoading build a new dialog.
            mLoadingDialog = null;
        }
    }

    public void showLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //字体缩放变化时恢复默认字体大小
        if (newConfig.fontScale != 1) {
            // The returned Resources is discarded; the call only re-runs the font-scale reset
            // inside getResources.
            getResources();
        }
    }

    @Override
    public Resources getResources() { //禁止app字体大小跟随系统字体大小调节
        Resources resources = super.getResources();
        // Runs on every getResources call. Any font scale other than 1, say 1.3 from system
        // settings, is replaced by a default Configuration whose fontScale is 1.
        if (resources.getConfiguration().fontScale != 1) {
            Configuration configuration = new Configuration();
            configuration.setToDefaults();//设置默认
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        // mType 1 adapts to a 375 dp design width and 2 to a 667 dp design height; 0 or any other
        // value leaves the metrics untouched.
        switch (mType) {
            case 1:
                AdaptScreenUtils.adaptWidth(resources, 375);
                break;
            case 2:
                AdaptScreenUtils.adaptHeight(resources, 667);
                break;
            default:
                break;
        }
        return resources;
    }

}
