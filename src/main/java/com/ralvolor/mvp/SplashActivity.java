/*
 * Runs the launch flow: an animation, a privacy consent gate, a one-time intro pager, then a
 * splash ad before moving on to MainActivity. Consent and first use are kept in preferences, so
 * later launches go straight to the ad request. An empty or failed ad request goes straight to the
 * main screen. A loaded ad shows its image and a skip button while a two-second timer waits. state
 * records what a tap on the ad image may do, and openMainActivity cancels the timer before it
 * starts the main screen and closes this one.
 */
package com.ralvolor.mvp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zdj.R;
import com.ralvolor.mvp.global.base.App;
import com.ralvolor.mvp.global.base.BaseActivity;
import com.ralvolor.mvp.model.BannerBean;

import app.adapter.FirstUseAdapter;
import app.api.ApiRequests;
import app.ui.binding.SplashBinding;
import ble.dialog.CustomDialog;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.RequestBuilder;


import java.util.List;

public class SplashActivity extends BaseActivity implements View.OnClickListener {

    public SplashBinding binding;

    /**
     * initListener reads both views, so it relies on initPage having found them first.
     */
    public ImageView adImage;
    public TextView skipView;
    public String bannerUrl, bannerNo;
    /**
     * Created on the main thread, so enterMainRunnable later runs on the UI thread.
     */
    public Handler handler = new Handler();
    public Runnable enterMainRunnable = new Runnable() {
        @Override
        public void run() {
            openMainActivity();
        }
    };
    public int state = 0; //0-广告未加载，1-广告有跳转地址，2-广告无跳转地址，3-已打开广告页

    @Override
    public void onWidgetClick(View view) {

    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        binding = SplashBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void initListener() {
        adImage.setOnClickListener(this);
        skipView.setOnClickListener(this);
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        adImage = findViewById(R.id.iv_pic);
        skipView = findViewById(R.id.tv_skip);

        Animation alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.cycel_anim);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                binding.animateLayout.setVisibility(View.GONE);
                // The key is written only by the dialog's agree button, so once it exists the
                // dialog is never shown again.
                if (SPUtils.getInstance().contains("privace_scanned")) {
                    onPrivacyAgreed();
                } else {
                    showPrivacyDialog();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        binding.progressBar.startAnimation(alphaAnimation);

    }

    //用户已同意隐私政策
    public final void onPrivacyAgreed() {
        //初始化同意友盟采集数据
        App.getInstance().initUM();
        SPUtils.getInstance().put("USER_AGREET", true);
        // Defaults to true, so a fresh install sees the intro pager; it turns false only when the
        // pager's go button is tapped.
        boolean first = SPUtils.getInstance().getBoolean("first_use", true);
        if (first) {
            binding.pager.setVisibility(View.VISIBLE);
            binding.picture.setVisibility(View.GONE);
            binding.skip.setVisibility(View.GONE);
            FirstUseAdapter adapter = new FirstUseAdapter();
            adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapterView, View view, int position) {
                    if (view.getId() == R.id.go) {
                        showSplashAd();
                        SPUtils.getInstance().put("first_use", false);
                    }
                }
            });
            binding.pager.setAdapter(adapter);
        } else {
            showSplashAd();
        }
    }

    public final void showSplashAd() {
        binding.pager.setVisibility(View.GONE);
        binding.picture.setVisibility(View.VISIBLE);

        requestBannerData();
    }

    @Override
    public void doBusiness() {

    }

    public final void requestBannerData() {
        // RxLife ties the subscription to this activity, so a late reply does not act on a closed
        // screen.
        ApiRequests.getBannersType02(SPUtils.getInstance().getString("key_phone"))
                .to(com.rxjava.rxlife.RxLife.to(this))
                .subscribe(bannerBeans -> {
                    if (bannerBeans == null || bannerBeans.size() == 0) {
                        openMainActivity();
                    } else {
                        binding.skip.setVisibility(View.VISIBLE);
                        // Only the first banner in the list is shown.
                        loadBannerImage((BannerBean) bannerBeans.get(0));
                    }
                }, throwable -> {
                    onBannerError(throwable);
                });
    }

    public final void onBannerError(Throwable throwable) {
        dismissLoading();
        // Setting 2 stops an image tap from opening an ad before the main screen starts.
        state = 2;
        openMainActivity();
    }

    public void loadBannerImage(BannerBean bannerBean) {
        // Scheduled before the null check, so even a null banner reaches the main screen after two
        // seconds.
        scheduleSkipTimer();
        if (bannerBean == null) return;

        String url = bannerBean.getImagePath();
        if (!StringUtils.isEmpty(url)) {
            LogUtils.i(TAG, "图片地址: " + url);
            RequestBuilder requestBuilder = com.bumptech.glide.Glide.with(this).asBitmap();
            requestBuilder.load(url);
            ((RequestBuilder) ((RequestBuilder) requestBuilder.error(R.drawable.ic_launcher_page))
                    .placeholder(R.drawable.ic_launcher_page))
                    .into(adImage);
        }
        if (StringUtils.isEmpty(bannerBean.getBannerUrl())) {  //banner无跳转地址则不跳转页面
            state = 2;
        } else {
            bannerUrl = bannerBean.getBannerUrl();
            bannerNo = bannerBean.getBannerNo();
            state = 1;
        }
    }

    public final void scheduleSkipTimer() {
        // Two seconds after the ad loads, enterMainRunnable opens the main screen unless a tap
        // cancels it first.
        handler.postDelayed(enterMainRunnable, 2000);
    }

    public final void showPrivacyDialog() {
        final CustomDialog dialog = new CustomDialog(SplashActivity.this, R.layout.dialog_privacy);
        dialog.show();
        TextView contentView = dialog.findViewById(R.id.tv_content);
        TextView agreeView = dialog.findViewById(R.id.tv_sure);
        TextView disagreeView = dialog.findViewById(R.id.tv_cancel);

        SpanUtils builder = SpanUtils.with(contentView);
        builder.append("请你务必审慎阅读、充分理解服务协议和隐私政策各条款，包括但不限于服务使用须知、" +
                "用户行为规范以及为了向你提供服务而收集、使用、存储你个人信息的情况等。");
        builder.appendLine();
        builder.append("你可阅读");
        builder.append("《隐私政策》");
        // The click span applies to the segment just appended, so only the policy title opens the
        // policy page; the same holds for the agreement title below.
        builder.setClickSpan(getResources().getColor(R.color.circle_theme), false, policyClickListener);
        builder.append("与");
        builder.append("《用户协议》");
        builder.setClickSpan(getResources().getColor(R.color.circle_theme), false, agreementClickListener);
        builder.append("了解详细信息。如你同意,请点击“同意“开始接受我们的服务。");
        builder.create();

        agreeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is saved before moving on, so the next launch skips the dialog.
                SPUtils.getInstance().put("privace_scanned", true);
                dialog.dismiss();
                onPrivacyAgreed();
            }
        });

        disagreeView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Refusing closes the splash screen without opening the main screen.
                dialog.dismiss();
                SplashActivity.this.finish();
            }
        });
        // Back and outside taps cannot close the dialog, so the user must choose one of the two
        // buttons.
        dialog.setCancelable(false);
    }

    public View.OnClickListener policyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View widget) {
            openH5Page("http://portal.example:6777/h5_policy", "隐私政策");
        }
    };
    public View.OnClickListener agreementClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View widget) {
            openH5Page("http://portal.example:6777/h5_registerService", "用户协议");
        }
    };

    /**
     * A non-empty title makes H5Activity show its toolbar with that title.
     */
    public void openH5Page(String url, String title) {
        Intent intent = new Intent(this, H5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_pic:
                // While state is 0 nothing has loaded and the tap is ignored; any other tap
                // cancels the timer.
                if (state == 0) return;
                handler.removeCallbacks(enterMainRunnable);
                // With a target address the ad opens and state 3 makes onResume go to the main
                // screen on return.
                if (state == 1) {
                    openAdPage(bannerUrl, "", bannerNo);
                    state = 3;
                    return;
                }

            // A tap on the image in state 2 has no case break and falls through to here, so it
            // acts like the skip button.
            case R.id.tv_skip:
                openMainActivity();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Returning from the ad page after state 3 leads straight to the main screen.
        if (state == 3) {
            openMainActivity();
        }
    }

    @Override
    public void onDestroy() {
        // Removing the pending runnable keeps the timer from starting the main screen after this
        // activity is destroyed.
        handler.removeCallbacks(enterMainRunnable);
        super.onDestroy();
    }

    public void openAdPage(String url, String title, String adNo) {
        Intent intent = new Intent(this, H5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("adNo", adNo);
        // An empty title with showBack true makes H5Activity show its toolbar with no title and
        // use the back-or-close action.
        intent.putExtra("showBack", true);
        startActivity(intent);
    }

    public final void openMainActivity() {
        // The timer is cancelled first so it cannot open the main screen a second time after this
        // call.
        handler.removeCallbacks(enterMainRunnable);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
