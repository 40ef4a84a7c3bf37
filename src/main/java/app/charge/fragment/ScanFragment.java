/*
 * Runs a camera QR scanner for charging piles. getContentView binds the preview, viewfinder and
 * torch views and creates the capture helper, which then follows the fragment's onResume, onPause
 * and onDestroy. Each decoded code arrives through onResultCallback: in "add" mode the trimmed
 * text goes back as fragment result 113 and the page closes; otherwise the code is reduced to a
 * pile number and gun port, the pile is fetched, and the charge page replaces this one with the
 * port set on the pile.
 */
package app.charge.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SPUtils;
import com.example.zdj.R;
import com.king.zxing.CaptureHelper;
import com.king.zxing.OnCaptureCallback;
import com.king.zxing.ViewfinderView;
import com.ralvolor.mvp.global.base.BaseFragment;
import com.ralvolor.mvp.model.PileBean;
import com.ralvolor.mvp.util.ToastUtil;

import app.api.ApiRequests;
import app.ui.binding.ScanBinding;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.LogUtils;
import com.rxjava.rxlife.RxLife;


/**
 * 二维码页面
 */

public class ScanFragment extends BaseFragment implements OnCaptureCallback {
    public View flashlightView;
    public ScanBinding binding;
    public ViewfinderView finderView;
    /**
     * This is used when the code has no "/" part. It is reset to "1" for each scanned code before
     * parsing.
     */
    public String gunPort = "1";
    public SurfaceView previewView;
    /**
     * "add" returns the scanned code to the caller instead of looking up a pile. Missing arguments
     * or a missing "from" fall back to "public".
     */
    public String source = "public";
    public CaptureHelper captureHandler;

    //扫码回调
    @Override
    public boolean onResultCallback(String result) {
        //扫码结果
        onScanResult(result);
        // true reports the result as handled by this callback.
        return true;
    }

    @Override
    public void destoryBinding() {
    }

    @Override
    public void doBusiness() {
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        mScreenAdapterListener.adapter(2);
        binding = ScanBinding.inflateWithAttach(inflater, container, false);
        bindViews();
        return binding.getRoot();
    }

    @Override
    public void initListener() {
        binding.deleteImage.setOnClickListener(this);
        binding.pileCodeText.setOnClickListener(this);
        binding.problemText.setOnClickListener(this);
        binding.helpText.setOnClickListener(this);
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        source = getArguments() == null ? "public" : getArguments().getString("from", "public");

        // Add mode hides the manual pile-code entry and the help area.
        if ("add".equals(source)) {
            binding.pileCodeText.setVisibility(View.GONE);
            binding.helpView.setVisibility(View.GONE);
        }
    }

    //摄像头相关
    public void setupCapture() {
        captureHandler = new CaptureHelper(ScanFragment.this, previewView, finderView, null);
        captureHandler.setOnCaptureCallback(this);
        captureHandler.onCreate();
        // The view's selected state doubles as the torch state: the torch is set to the opposite
        // of it, then the state is flipped to match.
        flashlightView.setOnClickListener(v -> {
            captureHandler.getCameraManager().setTorch(!flashlightView.isSelected());
            flashlightView.setSelected(!flashlightView.isSelected());
        });
    }

    //绑定控件
    public void bindViews() {
        previewView = binding.surfaceView;
        finderView = binding.viewfinderView;
        flashlightView = binding.lightText;
        // The capture helper is created while the view is inflated, so it exists before onResume,
        // onPause and onDestroy call into it.
        setupCapture();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        captureHandler.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        captureHandler.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        captureHandler.onResume();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    public void onWidgetClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.iv_delete:
                pop();
                break;
            case R.id.pile_code:
                // startWithPop swaps this page for the manual pile search.
                startWithPop(new PileSearchFragment());
                break;
            case R.id.tv_help:
                startHelpH5Activity("http://service.example:9100/", "帮助");
                break;
        }
    }

    //扫码结果
    public void onScanResult(String result) {
        LogUtils.i(TAG, result);
        //去除首尾空白
        String trimmed = result.trim();

        //振动反馈
        vibrateDevice();

        if (StringUtils.isEmpty(result)) {
            ToastUtil.showToast("二维码有误,请换根桩试试");
        } else {
            // Add mode hands back the code before any prefix or port parsing.
            if (source.equals("add")) {
                Bundle bundle = new Bundle();
                bundle.putString("code", trimmed);
                setFragmentResult(113, bundle);
                pop();
                return;
            }
            //二维码结果 移除地址前缀
            String msg = trimmed.replace("https://pile.example/download.html/", "");
            //去除桩号的问号
            if (result.contains("?")) {
                // Everything after the first "?" becomes the code and overrides the prefix
                // removal; for example "abc?P01/2" gives "P01/2".
                msg = result.substring(result.indexOf("?") + 1);
            }

            //桩号/枪号
            gunPort = "1";
            // Text after the first "/" is the gun port and text before it the pile code, so
            // "P01/2" gives pile "P01" and port "2"; without a "/" the port stays "1".
            if (msg.contains("/")) {
                //枪号
                int index = msg.indexOf("/") + 1;
                gunPort = msg.substring(index);
                //枪号前为电桩
                msg = msg.substring(0, index - 1);
            }

            //显示加载
            showLoading();
            //根据二维码查询电桩

            //网络请求
            ApiRequests.getPublicPileInfo(SPUtils.getInstance().getString("key_phone"), msg).to(RxLife.to(this))
                    .subscribe(bean -> onPileLoaded(bean), throwable -> onScanError(throwable));
        }
    }

    //电桩加载完成
    private void onPileLoaded(PileBean pile) {
        //关闭加载
        dismissLoading();
        if (pile != null) {
            // The parsed port is set here because the lookup request sends only the pile code.
            pile.setGunPort(gunPort);
            //打开充电界面
            startWithPop(ChargeFragment.newInstance(pile));
        } else {
            ToastUtil.showToast("未找到桩");
        }
    }

    //扫码错误信息
    public final void onScanError(Throwable e) {
        showErrorMsg(e);
    }

    //振动通知
    public final void vibrateDevice() {
        Vibrator vibrator = (Vibrator) _mActivity.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 500 ms on each decoded code, before it is checked or looked up.
        vibrator.vibrate(500);
    }
}
