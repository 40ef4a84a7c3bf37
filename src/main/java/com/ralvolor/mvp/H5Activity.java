/*
 * Shows one web page whose URL, optional toolbar title and back mode come from the launching
 * intent, in a WebView with JavaScript, zoom and DOM storage on. initPage reads the extras and
 * sets up the toolbar. It calls setupWebView before loading the URL so the client and bridge are
 * active on the first page. The toolbar, the back key and goBackOrFinish all step back through web
 * history first and close the activity only when no history is left. Links to another host go to
 * an outside app.
 */
package com.ralvolor.mvp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralvolor.mvp.global.base.BaseActivity;

import app.ui.binding.H5Binding;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;

public class H5Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Inflated in getContentView; initPage and the WebView callbacks reach views through it, so
     * they rely on getContentView having run first.
     */
    public H5Binding binding;

    /**
     * Besides being loaded once, its host is what shouldOverrideUrlLoading compares every link
     * against.
     */
    public String currentUrl;

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        binding = H5Binding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setStatusBar(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onWidgetClick(View view) {

    }

    @Override
    public void initListener() {
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        Intent intent = getIntent();
        currentUrl = intent.getStringExtra("url");
        LogUtils.d(TAG, currentUrl);
        String titleText = intent.getStringExtra("title");
        String adNo = intent.getStringExtra("adNo");
        boolean showBack = intent.getBooleanExtra("showBack", false);

        // A null or empty title hides the toolbar; a non-empty one shows it with that title and a
        // back-through-history navigation action.
        if (TextUtils.isEmpty(titleText)) {
            binding.toolBar.setVisibility(View.GONE);
        } else {
            binding.toolBar.setVisibility(View.VISIBLE);
            binding.toolBar.setNavigationOnClickListener(view -> H5Activity.this.onNavigationClick(view));
            binding.title.setText(titleText);
        }
        // Checked after the title branch so it can turn the toolbar on even without a title, as
        // the splash ad page does by passing an empty title with showBack true.
        if (showBack) {
            binding.toolBar.setVisibility(View.VISIBLE);
            binding.toolBar.setNavigationOnClickListener(view -> H5Activity.this.onCloseClick(view));
        }

        // Must run before loadUrl so the first page already has the client and the jsBridge
        // object.
        setupWebView();
        binding.webView.loadUrl(currentUrl);
    }

    private void onNavigationClick(View view) {
        goBackOrFinish();
    }

    private void onCloseClick(View view) {
        goBackOrFinish();
    }

    public final void goBackOrFinish() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            finish();
        }
    }

    public final void setupWebView() {
        // 设置webViewClient
        WebSettings setting = binding.webView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setAppCacheEnabled(false);
        setting.setSupportZoom(true);
        setting.setBuiltInZoomControls(true);
        setting.setDisplayZoomControls(false);
        setting.setUseWideViewPort(true);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        setting.setLoadWithOverviewMode(true);
        setting.setSupportMultipleWindows(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setDomStorageEnabled(true);
        setting.setTextZoom(100);
        // Passing true also removes disk-cached files, so with the app cache off each visit
        // fetches the page again.
        binding.webView.clearCache(true);
        binding.webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissLoading();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoading();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                // Example: if the start page's host is hostA, a link on hostB is handed out and
                // consumed, while one on HOSTA matches case-insensitively and returns false so
                // this WebView loads it; hostless links such as tel: also return false.
                if (uri.getHost() != null && !uri.getHost().equalsIgnoreCase(Uri.parse(currentUrl).getHost())) {
                    // 非本页域名交给外部应用打开，不在带有jsBridge的WebView内加载
                    try {
                        // If no app can take the link, the exception is only logged, and returning
                        // true still keeps the WebView from loading it.
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }
                    return true;
                }
                return false;
            }
        });
        binding.webView.addJavascriptInterface(new JsBridge(), "jsBridge");
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while there is history to return to; otherwise the key gets the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && binding.webView.canGoBack()) {
            binding.webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public class JsBridge {

        @JavascriptInterface
        public void backToApp() {
            H5Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }

        @JavascriptInterface
        public String get() {
            return SPUtils.getInstance().getString("key_token");
        }

        @JavascriptInterface
        public String getToken() {
            return SPUtils.getInstance().getString("key_token");
        }

        @JavascriptInterface
        public String getUserLon() {
            return SPUtils.getInstance().getString("key_lon");
        }

        @JavascriptInterface
        public String getUserLat() {
            return SPUtils.getInstance().getString("key_lat");
        }

        @JavascriptInterface
        public String getUserPhone() {
            return SPUtils.getInstance().getString("key_phone");
        }

        @JavascriptInterface
        public void rebackLastPage() {
            H5Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }
}
