/*
 * Settings screen for one bound pile: rename, charge records, help page, Bluetooth pile list,
 * service-phone link and unbinding. Its pile code, name and Bluetooth flag arrive in the arguments
 * Bundle, which is also handed on to the rename and record screens. Unbinding goes from a confirm
 * dialog to requestUnbind, then onUnbindResult, which prunes the locally stored pile list and
 * shows a success dialog; dismissing that dialog returns -1 to the caller and closes this screen.
 */
package app.charge.pile.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.zdj.R;
import com.ralvolor.mvp.global.base.BaseFragment;
import com.ralvolor.mvp.global.base.SupportFragment;
import com.ralvolor.mvp.model.LocalPileBean;
import com.ralvolor.mvp.model.UnbindResult;
import com.ralvolor.mvp.util.ToastUtil;

import app.api.ApiRequests;
import app.charge.ui.LocalPileListFragment;
import ble.dialog.CustomDialog;
import app.ui.binding.PileSettingBinding;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.reflect.TypeToken;
import com.rxjava.rxlife.RxLife;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 桩设置
 */
public class PileSettingFragment extends BaseFragment {
    public PileSettingBinding binding;

    public String pileName;
    public String pileCode;
    public Boolean isBluetooth;
    /**
     * Scratch list, refilled from storage on each successful unbind.
     */
    public final ArrayList<LocalPileBean> boundPiles = new ArrayList<>();


    public static PileSettingFragment newInstance(String pileCode, String pileName, Boolean isBluetooth) {
        PileSettingFragment fragment = new PileSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("pileCode", pileCode);
        bundle.putString("name", pileName);
        // A null isBluetooth would fail when unboxed here.
        bundle.putBoolean("isBT", isBluetooth);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void initListener() {
        binding.changeName.setOnClickListener(this);
        binding.chargeRecord.setOnClickListener(this);
        binding.bleRow.setOnClickListener(this);
        binding.helpService.setOnClickListener(this);
        binding.unbindPile.setOnClickListener(this);
        binding.tvBle.setOnClickListener(this);
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        pileName = bundle.getString("name");
        pileCode = bundle.getString("pileCode");
        isBluetooth = bundle.getBoolean("isBT", false);

        // The Bluetooth settings entry is shown only for Bluetooth piles.
        binding.tvBle.setVisibility(isBluetooth ? View.VISIBLE : View.GONE);
        binding.toolbar.setNavigationOnClickListener(v -> {
            pop();
        });
        refreshTitle();

        // Builds the service line with its number as a clickable span; tapping it opens the dialer
        // on that number through ACTION_DIAL without placing the call.
        SpanUtils spanBuilder = SpanUtils.with(binding.spanText);
        spanBuilder.append("易充电-服务电话 ");
        spanBuilder.append("400-000-0000");
        spanBuilder.setClickSpan(getResources().getColor(R.color.circle_theme), false,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + "400-000-0000"));
                        startActivity(intent);
                    }
                }
        );
        spanBuilder.create();
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        binding = PileSettingBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void destoryBinding() {
        binding = null;
    }

    @Override
    public void doBusiness() {
    }

    private void onBackClick(View v) {
        pop();
    }

    public final void refreshTitle() {
        // Guarded because a result can arrive after the view binding has been cleared.
        if (binding != null) {
            binding.toolbar.setTitle(pileName + "的充电桩设置");
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Any -1 result with data is read as a rename; the new name is also written back into the
        // arguments Bundle so that later child screens and recreation see it.
        if (resultCode == -1 && data != null) {
            pileName = data.getString("name");
            getArguments().putString("name", pileName);
            refreshTitle();
        }
    }

    @Override
    public void onWidgetClick(View v) {
        switch (v.getId()) {
            case R.id.change_name:
                openChangeName();
                break;
            case R.id.charge_record:
                openChargeRecord();
                break;
            case R.id.help_service:
                startHelpH5Activity("http://cmms.example:9100/", "帮助");
                break;
            case R.id.tv_ble: //蓝牙电桩设置
                openBleSettings();
                break;
            case R.id.unbind_pile:
                showUnbindDialog();
                break;
        }
    }

    public final void openChangeName() {
        PileSettingFragment2 fragment = new PileSettingFragment2();
        // The child gets this screen's own arguments Bundle, with pileCode, name and isBT.
        Bundle args = getArguments();
        fragment.setArguments(args);
        startForResult(fragment, 1);
    }

    public final void openChargeRecord() {
        ChargeRecordFragment fragment = new ChargeRecordFragment();
        Bundle args = getArguments();
        fragment.setArguments(args);
        start(fragment);
    }

    public final void openBleSettings() {
        // When nested inside another SupportFragment, the parent starts the list so that it opens
        // at that level of the stack.
        SupportFragment parentFragment = ((SupportFragment) getParentFragment());
        if (parentFragment != null) {
            parentFragment.start(new LocalPileListFragment());
        } else {
            start(new LocalPileListFragment());
        }
    }

    public CustomDialog unbindDialog;

    public final void showUnbindDialog() {
        // Built once and reused on later taps, and set not to be cancelable.
        if (unbindDialog == null) {
            unbindDialog = new CustomDialog(
                    _mActivity, R.layout.unbind_dialog,
                    new int[]{R.id.tv_sure, R.id.tv_cancel, R.id.close}, false);
            unbindDialog.setCancelable(false);
            unbindDialog.setListener(this::onUnbindDialogClick);
        }
        unbindDialog.show();
    }

    private void onUnbindDialogClick(CustomDialog dialog, View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                // Closed before the request so that only the loading indicator shows.
                unbindDialog.dismiss();
                //network
                requestUnbind();
                break;
            case R.id.close:
            case R.id.tv_cancel:
                unbindDialog.dismiss();
                break;
        }
    }

    public final void showSuccessDialog() {
        CustomDialog customDialog = new CustomDialog(_mActivity, R.layout.dialog_unbind_success, new int[]{R.id.tv_sure, R.id.close}, false);
        customDialog.show();
        customDialog.setListener(new CustomDialog.OnButtonClickListener() {
            @Override
            public void onButtonClick(CustomDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.tv_sure:
                    case R.id.close:
                        customDialog.dismiss();
                        break;
                }
            }
        });
        customDialog.setOnDismissListener(this::onDialogDismissed);
    }

    private void onDialogDismissed(DialogInterface iface) {
        setFragmentResult(-1, new Bundle());
        pop();
    }

    public final void requestUnbind() {
        showLoading();
        ApiRequests.unbindPile(SPUtils.getInstance().getString("key_phone"), pileCode, pileName)
                .to(RxLife.to(this))
                .subscribe(this::onUnbindResult, this::onUnbindError);
    }

    private void onUnbindResult(UnbindResult result) {
        dismissLoading();
        if (result.isFlag()) {
            // The local list is stored as JSON under "key_local_ble"; an empty string means no
            // entries.
            String json = SPUtils.getInstance().getString("key_local_ble", "");
            if (!json.isEmpty()) {
                Type type = new TypeToken<List<LocalPileBean>>() {
                }.getType();
                List<LocalPileBean> pileBeans = GsonUtils.fromJson(json, type);
                boundPiles.clear();
                boundPiles.addAll(pileBeans);
                // Only rewrite the stored list when the unbound pile was found in it
                for (LocalPileBean pile : boundPiles) {
                    // Only piles with fromBind set are matched, and only the first match is
                    // removed; breaking right after the removal ends the iteration.
                    if (pile.getFromBind() && pile.getPileCode().equals(pileCode)) {
                        boundPiles.remove(pile);
                        if (boundPiles.isEmpty()) {
                            // An empty list is saved as an empty string instead of "[]", which
                            // matches the isEmpty check on read.
                            SPUtils.getInstance().put("key_local_ble", "");
                        } else {
                            json = GsonUtils.toJson(boundPiles);
                            SPUtils.getInstance().put("key_local_ble", json);
                        }
                        break;
                    }
                }
            }
            // The success dialog is shown even when no stored pile matched.
            showSuccessDialog();
        } else {
            ToastUtil.showToast("解绑失败");
        }
    }

    private void onUnbindError(Throwable e) {
        showUnbindError(e);
    }

    public final void showUnbindError(Throwable e) {
        showErrorMsg(e);
    }
}
