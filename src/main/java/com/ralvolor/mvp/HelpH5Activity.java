/*
 * Hosts a help-desk web page under a fixed toolbar title and gives it native features through a
 * JavaScript bridge. When a phone number comes in the intent, the page is requested again by POST
 * with a nickname, avatar and that phone as form fields. setupWebView installs a chrome client for
 * file uploads and a view client. That client keeps help-desk host links inside and sends weixin
 * links and other hosts to outside apps. Back steps through history except on one fixed embedded
 * page. A file request keeps its callback in filePathCallback until onActivityResult answers it
 * under request code 99.
 */
package com.ralvolor.mvp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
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
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralvolor.mvp.global.base.BaseActivity;

import app.ui.binding.HelpH5Binding;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;

public class HelpH5Activity extends BaseActivity {
    public HelpH5Binding binding;

    /**
     * Both come from the intent in initPage; userName is trimmed or defaulted there and read later
     * by the bridge's getName.
     */
    public String phone;
    public String userName;

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        binding = HelpH5Binding.inflate(inflater);
        // The toolbar is always shown with the same title, unlike H5Activity; the page can change
        // the text later through setTitle.
        binding.toolbar.setVisibility(View.VISIBLE);
        binding.toolbar.setNavigationOnClickListener(view -> onNavigationClick(view));
        binding.title.setText("帮助与服务");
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

    private void onNavigationClick(View view) {
        goBackOrFinish();
    }

    @Override
    public void onBackPressedSupport() {
        goBackOrFinish();
    }

    public final void goBackOrFinish() {
        // The current item's original URL is the one first requested, before any redirect, so a
        // redirected page is still recognised by its starting address.
        WebBackForwardList webBackForwardList = binding.webView.copyBackForwardList();
        String originalUrl = webBackForwardList.getCurrentItem().getOriginalUrl();
        // On that one embedded page, back closes the activity even when earlier pages remain in
        // history; anywhere else it goes back one entry while it can.
        if (binding.webView.canGoBack() && !originalUrl.equals("https://support.qq.com/embed/phone/YOUR_PRODUCT_ID")) {
            binding.webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        userName = intent.getStringExtra("name");

        setupWebView();
        // The plain GET always runs; when a phone is known the POST below starts right after and
        // replaces it with the identified session.
        binding.webView.loadUrl("http://helpdesk.example:9100/");

        // The name is fixed up only when a phone exists, so with no phone and no name extra
        // userName stays null and getName returns null.
        if (!TextUtils.isEmpty(phone)) {
            if (!TextUtils.isEmpty(userName)) {
                // Example: a ten-character name keeps its first eight characters; an empty or
                // missing name becomes 匿名.
                if (userName.length() > 8) {
                    userName = userName.substring(0, 8);
                }
            } else {
                userName = "匿名";
            }
            // The openid field carries the phone number from the intent, and the avatar address is
            // always the same.
            String paramsString = "nickname=" + userName + "&avatar=https://portal.example/files/st/img/1611211212726755.png&openid=" + phone;
            // postUrl sends these bytes as a form-encoded request body; getBytes uses the platform
            // default charset, which is UTF-8 on Android.
            binding.webView.postUrl("http://helpdesk.example:9100/", paramsString.getBytes());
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

        setting.setAllowFileAccess(true);
        setting.setAllowContentAccess(true);
        setting.setAllowFileAccessFromFileURLs(true);
        binding.webView.clearCache(true);

        // Without a chrome client that handles onShowFileChooser, the page's file inputs would
        // open nothing.
        binding.webView.setWebChromeClient(new FileChooserClient());
        binding.webView.setWebViewClient(new WebViewClient(){
            // Both page callbacks only call super, so this screen shows no loading indicator.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The result of super is ignored; the branches below decide the return value.
                super.shouldOverrideUrlLoading(view, url);
                if (url == null) return false;

                try {
                    if(url.startsWith("weixin://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                        view.getContext().startActivity(intent);
                        return true;
                    }
                }catch (Exception e){//防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    // Returning false here lets the WebView try the weixin link itself once no app
                    // could take it.
                    return false;
                }
                Uri uri = Uri.parse(url);
                // A link whose host is null, such as tel: or mailto:, also fails this test and is
                // handed to an outside app, unlike in H5Activity.
                if (!"helpdesk.example".equalsIgnoreCase(uri.getHost())) {
                    // 非帮助页域名交给外部应用打开，不在带有jsBridge的WebView内加载
                    try {
                        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }
                    return true;
                }
                // Same-host links are loaded into this WebView explicitly and reported as handled.
                view.loadUrl(url);
                return true;
            }
        });

        binding.webView.addJavascriptInterface(new HelpJsBridge(), "jsBridge");
    }

    @Override
    public void doBusiness() {

    }

    /**
     * Offers the same token, location and phone getters and close calls as H5Activity's bridge,
     * plus dialing, file opening, the user name and the toolbar title.
     */
    public class HelpJsBridge {

        @JavascriptInterface
        public void backToApp() {
            HelpH5Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }

        @JavascriptInterface
        public void callPhone(String phoneNo) {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still has to
            // place the call.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phoneNo));
            startActivity(intent);
        }

        @JavascriptInterface
        public void downFile(String fileUrl) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(fileUrl));
            // Without a handler the request is silently dropped, which avoids the exception
            // startActivity would throw; the chooser makes the user pick an app each time.
            if (intent.resolveActivity(getPackageManager()) != null) {  //验证有效性
                startActivity(Intent.createChooser(intent, "请选择浏览器"));
            }
        }

        @JavascriptInterface
        public String getName() {
            return userName;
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
        public void setTitle(String title) {
            // JS接口在后台线程调用，界面更新需切回主线程
            HelpH5Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    binding.title.setText(title);
                }
            });
        }

        @JavascriptInterface
        public void rebackLastPage() {
            HelpH5Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The list is copied for every key, not just back, and then the same rule as
        // goBackOrFinish applies; if it fails, the key falls through to the default handling.
        WebBackForwardList webBackForwardList = binding.webView.copyBackForwardList();
        String originalUrl = webBackForwardList.getCurrentItem().getOriginalUrl();
        if (keyCode == KeyEvent.KEYCODE_BACK && binding.webView.canGoBack() && !originalUrl.equals("https://support.qq.com/embed/phone/YOUR_PRODUCT_ID")) {
            binding.webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Holds the page's pending upload callback from onShowFileChooser until onActivityResult
     * answers it, and is null when nothing is waiting.
     */
    public ValueCallback filePathCallback;

    public class FileChooserClient extends WebChromeClient {
        @Override
        @SuppressLint("NewApi")
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // An unanswered earlier request gets null, which the WebView takes as a cancel, before
            // the new callback replaces it.
            if (HelpH5Activity.this.filePathCallback != null) {
                HelpH5Activity.this.filePathCallback.onReceiveValue(null);
            }
            LogUtils.iTag("UPFILE", "file chooser params：" + fileChooserParams.toString());
            HelpH5Activity.this.filePathCallback = filePathCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            String type = fileChooserParams != null && fileChooserParams.getAcceptTypes() != null
                    && fileChooserParams.getAcceptTypes().length > 0
                    ? fileChooserParams.getAcceptTypes()[0] : "*/*";
            intent.setType(type);
            // Returning true tells the WebView this code owns the callback and will answer it;
            // request code 99 links the result back to onActivityResult.
            startActivityForResult(Intent.createChooser(intent, "File Chooser"), 99);
            return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode != 99) {  //这里的requestCode是手动设置的，假如同时处理其他获取系统返回信息
            return;
        }
        if (filePathCallback == null) {
            return;
        }
        Uri[] results = null;
        // A cancelled pick or missing data leaves results null, so the page sees no file chosen.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            // ClipData holds multi-select picks, one URI per item.
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            // When the intent also has a data string it wins: three clip items plus a data string
            // deliver just that one URI.
            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
        }
        filePathCallback.onReceiveValue(results);
        // Cleared after delivery so the next chooser does not pass null to a callback that has
        // already been answered.
        filePathCallback = null;
    }
}
