/*
 * Lets the user type a charging-pile code, look it up on the server and open the charge screen for
 * it, and can also toggle the camera flash as a torch. The flow runs onWidgetClick, then the Rx
 * request, then onPileFound, which swaps this screen for ChargeFragment. The camera field is
 * opened lazily by applyTorch and released in destoryBinding, so that pair shares the one Camera
 * handle.
 */
package app.charge.fragment;

import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.zdj.R;
import com.ralvolor.mvp.global.base.BaseFragment;
import com.ralvolor.mvp.model.PileBean;
import com.ralvolor.mvp.util.ToastUtil;

import app.api.ApiRequests;
import app.ui.binding.PileSearchBinding;
import com.blankj.utilcode.util.SPUtils;
import com.rxjava.rxlife.RxLife;

public class PileSearchFragment extends BaseFragment {

    /**
     * Null until the torch is first toggled; it is kept open afterwards so later toggles reuse it.
     */
    public Camera camera;
    public boolean isTurnOn = false;
    public PileSearchBinding binding;

    @Override
    public void initListener() {
        binding.ivLight.setOnClickListener(this);
        binding.tvCommit.setOnClickListener(this);
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        binding = PileSearchBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void destoryBinding() {
        // The camera is only opened once the light has been tapped, so it may still be null here.
        if (camera != null) {
            camera.release();
        }
        binding = null;
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void onWidgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:
                String pileCode = binding.pileCodeInput.getText().toString();
                // An empty code stops here with a toast and sends no request.
                if (TextUtils.isEmpty(pileCode)) {
                    ToastUtil.showToast("请输入桩码");
                    return;
                }
                showLoading();
                // The stored login phone and the typed code identify the lookup; RxLife binds the
                // subscription to this fragment's lifecycle.
                ApiRequests.getPublicPileInfo(SPUtils.getInstance().getString("key_phone"), pileCode)
                        .to(RxLife.to(this))
                        .subscribe(this::onPileFound, this::onError);
                break;
            case R.id.iv_light:
                isTurnOn = !isTurnOn;
                applyTorch();
                break;
        }
    }

    public final void applyTorch() {
        try {
            // The first call opens the device camera, and each call switches flash mode from the
            // current isTurnOn value.
            if (camera == null) camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(isTurnOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        } catch (Exception ignored) {

        }
    }

    private void onPileFound(PileBean pileBean) {
        dismissLoading();
        if (pileBean != null) {
            // startWithPop replaces this screen, so back from the charge screen skips the search.
            startWithPop(ChargeFragment.newInstance(pileBean));
        } else {
            ToastUtil.showToast("未找到桩");
        }
    }

    public final void onError(Throwable e) {
        showErrorMsg(e);
    }

    private void onBackClick(View v) {
        pop();
    }
}
