/*
 * Binds a charge pile to the account stored under "key_phone". The user scans a code or types one,
 * the server checks it, and a name dialog collects a pile name before the bind request goes out.
 * parseScanResult either sends input to checkPile or, for seven-field scans, opens the name dialog
 * directly. onCheckPileResult stores the server's code in pileCode, which bindPile sends, so a
 * check or that scan path must come before any bind. The dialogs live in fields, and nameDialog is
 * closed by the check, bind and network-failure handlers alike.
 */
package app.charge.pile.ui.fragment.bind;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.UtilsTransActivity;
import com.example.zdj.R;
import com.ralvolor.mvp.global.base.BaseFragment;
import com.ralvolor.mvp.global.base.SupportFragment;
import com.ralvolor.mvp.model.CheckPileNew;
import com.ralvolor.mvp.model.PrivateBindPile;
import com.ralvolor.mvp.util.ToastUtil;

import app.api.ApiRequests;
import app.ui.binding.BindPrivatePileBinding;
import ble.dialog.CustomDialog;
import app.charge.pile.ui.ChargePileFragment2;
import app.charge.fragment.ScanFragment;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.rxjava.rxlife.RxLife;


import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.List;

public class PileBindFragment extends BaseFragment {

    /**
     * Code sent by bindPile: set from the check response, or from field [1] of a scan with seven
     * or more fields.
     */
    public String pileCode;
    public CustomDialog netFailedDialog;
    /**
     * Model from field [3] of a scan with six or more fields, reset to empty for any other input;
     * checkPile and bindPile both send it.
     */
    public String pileModel = "";
    /**
     * Counts timeout and connect failures of binds for new Bluetooth piles; only the check for
     * exactly 2 shows the failure dialog, and nothing here resets it, so a third failure shows no
     * dialog.
     */
    public int failCount = 0;
    public BindPrivatePileBinding binding;
    /**
     * Clickable phrase of the prompt: it opens the name dialog in manual-code mode (auto 1), whose
     * input then goes to parseScanResult with auto 0.
     */
    public ClickableSpan manualInputSpan = new ClickableSpan() {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false); //去除下划线
        }

        @Override
        public void onClick(View widget) {
            openNameDialog(PileBindFragment.this, 1, false, false);
        }
    };

    /**
     * Sends pileCode, the typed name and pileModel with fixed "01", "4g" and empty arguments;
     * RxLife ties the subscription to this fragment's lifecycle.
     */
    public final void bindPile(String pileName, final Boolean isNew, final boolean isBlueTooth) {
        String phone = SPUtils.getInstance().getString("key_phone");
        ApiRequests.bindPile(phone, pileCode, pileName, "01", "4g", "", pileModel).to(RxLife.to(this)).subscribe(result -> onPrivateCheckResult(isNew, isBlueTooth, result),
                error -> onPrivateCheckError(isNew, isBlueTooth, error));

    }

    /**
     * On success the name dialog closes and "private_check" is cleared; the page pops unless the
     * pile is both new and Bluetooth. Example: isNew true, isBluetooth false pops the page.
     */
    private void onPrivateCheckResult(Boolean isNew, boolean isBluetooth, PrivateBindPile pvtBindPile) {
        dismissLoading();
        SPUtils.getInstance().put("private_check", false);
        nameDialog.dismiss();
        if (!isNew || !isBluetooth) {
            pop();
        } else {
            showBleDialog();
        }
    }

    /**
     * Only timeouts and connect failures for new Bluetooth piles count toward failCount, but every
     * error is still shown.
     */
    private void onPrivateCheckError(Boolean isNew, boolean isBluetooth, Throwable error) {
        if (isNew && isBluetooth) {
            if (error instanceof java.net.SocketTimeoutException || error instanceof ConnectException) {
                failCount++;
                if (failCount == 2) showNetFailedDialog();
            }
        }
        showError(error);
    }


    public CustomDialog bleDialog;
    public CustomDialog nameDialog;


    /**
     * auto 1 marks scanner text; any other value, such as 0 from manual input, treats the whole
     * text as a pile code with empty factory, module and model.
     */
    public final void parseScanResult(String scanResult, int auto) {
        if (auto != 1) {
            pileModel = "";
            checkPile(scanResult, "", "", "");
            return;
        }
        if (scanResult.contains("*/*")) {
            dismissLoading();
            backToHome();
            return;
        }
        // '/'-separated content: [1] pile number, [3] model, [4] factory code, [5] module code, optional [6]
        String[] strings = scanResult.split("/");
        // Example: "x/P1/y/M1/F9/2010000002" splits into six fields with a listed module code, so
        // the fixed dialog is shown and no request is sent.
        if (strings.length >= 6) {
            String pileNumber = strings[1];
            String factoryCode = strings[4];
            String moduleCode = strings[5];
            pileModel = strings[3];
            String[] ini = new String[]{"2010020001", "2010000002", "2010000000", "2010020000"};
            List<String> bleList = Arrays.asList(ini);
            if (bleList.contains(moduleCode)) {
                dismissLoading();
                showUnbindSuccessDialog();
                return;
            }
            // Example: "x/P1/y/M1/F9/C5/A" has seven fields; field [6] "A" is neither empty nor
            // "*", so the name dialog opens as a new Bluetooth pile without a server check.
            if (strings.length >= 7) {
                String pileCode = strings[6];
                if (!pileCode.isEmpty() && !"*".equals(pileCode)) {
                    // The field receives the pile number from [1]; the local holding [6] only
                    // decides this branch.
                    this.pileCode = pileNumber;
                    showBindDialog(true, true);
                    return;
                }
            }
            checkPile(pileNumber, factoryCode, moduleCode, pileModel);
        } else {
            // Fewer than six fields: the whole text is the pile code.
            pileModel = "";
            checkPile(scanResult, "", "", "");
        }
    }

    /**
     * onStop cancels and clears this timer when one is set.
     */
    public CountDownTimer countDownTimer = null;

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        // binding is non-null only between this call and destoryBinding, so initListener and
        // initPage must run in that window.
        binding = BindPrivatePileBinding.inflate(inflater);
        return binding.getRoot();
    }


    @Override
    public void destoryBinding() {
        binding = null;
    }

    @Override
    public void initListener() {
        // The test button leaves for home rather than popping.
        binding.testButton.setOnClickListener(v -> {
            onCloseClick(v);
        });
    }


    @Override
    public void initPage(Bundle savedInstanceState) {
        // Set on each page init; only a successful bind clears it.
        SPUtils.getInstance().put("private_check", true);

        binding.light.setOnClickListener(this);
        binding.confirmButton.setOnClickListener(this);
        binding.toolbar.setNavigationOnClickListener(v -> {
            onNavigateBack(v);
        });
        binding.tips.setOnClickListener(this);
        binding.cancelButton.setOnClickListener(this);

        // SpanUtils styles the last appended text, so only the second phrase gets the click span,
        // theme color and white background.
        SpanUtils sb = SpanUtils.with(binding.editCode);
        sb.append("请扫描二维码进行绑定，");
        sb.append("没有二维码怎么办");
        sb.setClickSpan(manualInputSpan);
        sb.setForegroundColor(getResources().getColor(R.color.theme_color));
        sb.setBackgroundColor(Color.WHITE);
        sb.create();
    }


    /**
     * Each check and bind error passes through here to the base class display.
     */
    public final void showError(Throwable error) {
        showErrorMsg(error);
    }

    @Override
    public void doBusiness() {
    }

    /**
     * Created once and reused; the listener is set again on every show.
     */
    public final void showNetFailedDialog() {
        if (netFailedDialog == null) {
            netFailedDialog = new CustomDialog(_mActivity, R.layout.net_failed, new int[]{R.id.tv_cancel, R.id.tv_commit}, false);
        }
        netFailedDialog.setCancelable(false);
        netFailedDialog.show();
        netFailedDialog.setListener((dialog, view) -> {
            onNetFailedDialogClick(dialog, view);
        });
    }

    /**
     * Confirm dialog, then camera permission, then ScanFragment with "from"="add" under request
     * code 112; onFragmentResult handles the scanned text.
     */
    public final void startScan() {
        CustomDialog scanDialog = new CustomDialog(_mActivity, R.layout.dialog_scan, new int[]{R.id.tv_cancel, R.id.tv_commit},
                false, false);
        scanDialog.show();
        scanDialog.setCancelable(false);
        scanDialog.setListener(new CustomDialog.OnButtonClickListener() {
            @Override
            public void onButtonClick(CustomDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.tv_cancel:
                        dialog.cancel();
                        break;

                    case R.id.tv_commit:
                        dialog.cancel();
                        PermissionUtils permissionHelper = PermissionUtils.permission("CAMERA");
                        permissionHelper.callback(new PermissionUtils.SimpleCallback() {
                            @Override
                            public void onGranted() {
                                ScanFragment fragment = new ScanFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("from", "add");
                                fragment.setArguments(bundle);
                                startForResult(fragment, 112);
                            }

                            @Override
                            public void onDenied() {
                                ToastUtil.showToast("拒绝权限会导致扫码功能无法使用,请开启!");
                            }
                        });
                        permissionHelper.rationale(new PermissionUtils.OnRationaleListener() {
                            @Override
                            public void rationale(UtilsTransActivity activity, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                                // again(false) cancels the request instead of asking again after
                                // the rationale.
                                shouldRequest.again(false);
                            }
                        });
                        permissionHelper.request();
                        break;
                }
            }
        });
    }

    /**
     * Created once and reused. Sure goes home and cancel pops, both via onBleDialogClick.
     */
    public final void showBleDialog() {
        if (bleDialog == null) {
            bleDialog = new CustomDialog(_mActivity, R.layout.choose_ble, new int[]{R.id.tv_sure, R.id.tv_cancel}, false);
        }
        bleDialog.setCancelable(false);
        bleDialog.show();
        bleDialog.setListener((dialog, view) -> {
            onBleDialogClick(dialog, view);
        });
    }

    /**
     * Built anew on each call with fixed text in tv_cause; either button only dismisses it.
     * parseScanResult reaches it for the four listed module codes.
     */
    public final void showUnbindSuccessDialog() {
        CustomDialog successDialog = new CustomDialog(_mActivity, R.layout.dialog_unbind_success, new int[]{R.id.tv_sure, R.id.close}, false);
        successDialog.show();
        TextView tvCause = (TextView) successDialog.findView(R.id.tv_cause);
        tvCause.setText("请下载示例app使用");

        successDialog.setListener(new CustomDialog.OnButtonClickListener() {
            @Override
            public void onButtonClick(CustomDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.close:
                    case R.id.tv_sure:
                        successDialog.dismiss();
                        break;

                }
            }
        });
    }



    /**
     * Closes this page, then opens home from the parent fragment when there is one, otherwise in
     * this page's place.
     */
    public final void backToHome() {
        // With a parent, this page pops and the parent starts home; without one, home replaces
        // this page.
        SupportFragment fragment = (SupportFragment) getParentFragment();
        if (fragment != null) { pop(); fragment.start(ChargePileFragment2.newInstance(false)); }
        else startWithPop(ChargePileFragment2.newInstance(false));
    }


    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Request 112 carries the scanner's "code" string, trimmed and parsed as scanner input; a
        // null result bundle is ignored.
        if (requestCode == 112 && data != null) {
            String scanResult = data.getString("code").trim();
            showLoading();
            parseScanResult(scanResult, 1);
        } else if (requestCode == 113) {
            pop();
        }
    }


    public final void showNameDialog(int auto, boolean isNew, boolean isBluetooth) {
        // Each call builds a new dialog and stores it in nameDialog, so the result callbacks that
        // dismiss nameDialog close the latest one.
        nameDialog = new WeakReference<>(new CustomDialog(_mActivity, R.layout.edit_name_success, new int[]{R.id.tv_sure, R.id.tv_cancel}, false)).get();
        nameDialog.setCancelable(false);
        nameDialog.show();
        EditText etPileName = (EditText) nameDialog.findViewById(R.id.et_pile_name);
        // auto 1 asks for a pile code or IMEI of up to 20 characters; any other value asks for a
        // pile name of up to 6.
        if (auto == 1) {
            etPileName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            etPileName.setHint("请输入桩编码或IMEI号");
        } else {
            etPileName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            etPileName.setHint("请输入桩名称");
        }

        nameDialog.setListener((dialog, view) -> {
            onNameDialogClick(etPileName, auto, isNew, isBluetooth, dialog, view);
        });
    }

    /**
     * Always the name mode (auto 0), so confirming sends a bind rather than a check.
     */
    public final void showBindDialog(boolean isNew, boolean isBlueTooth) {
        showNameDialog(0, isNew, isBlueTooth);
    }

    /**
     * tv_sure starts the scan flow, tv_tips shows a help dialog that closes on an outside touch,
     * and tv_no opens manual code entry.
     */
    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                startScan();
                break;

            case R.id.tv_tips:
                com.hss01248.dialog.material.MaterialDialog dialog = new com.hss01248.dialog.material.MaterialDialog(getContext());
                dialog.setContentView(R.layout.dialog_add_tips);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                break;
            case R.id.tv_no:
                showNameDialog(1, false, false);
                break;

        }
    }

    /**
     * The result goes to onCheckPileResult and errors go to showError; failCount is not touched on
     * this path.
     */
    public final void checkPile(String pileCode, String factoryCode, String msgCode, String pileModel) {
        ApiRequests.checkPileNew(SPUtils.getInstance().getString("key_phone"), pileCode, factoryCode, msgCode, pileModel)
                .to(RxLife.to(this))
                .subscribe(checkPileNew -> onCheckPileResult(checkPileNew), error -> showError(error));
    }

    /**
     * isExist "N" shows a not-found toast and stops. Otherwise the server's code replaces
     * pileCode; only a new pile keeps the server's Bluetooth flag. Example: isNew "N", isBluetooth
     * "Y" opens the name dialog as (false, false), so a successful bind pops.
     */
    private void onCheckPileResult(CheckPileNew aNew) {
        dismissLoading();
        if (nameDialog != null) {
            nameDialog.dismiss();
        }
        if (aNew.getIsExist().equals("N")) {
            ToastUtil.showToast("该充电桩不存在！");
            return;
        }
        boolean isNew = aNew.getIsNew().equals("Y");
        boolean isBluetooth = aNew.getIsBluetooth().equals("Y");
        pileCode = aNew.getCode();
        if (isNew) {
            showBindDialog(true, isBluetooth);
        } else {
            showBindDialog(false, false);
        }
    }

    private void onCloseClick(View v) {
        backToHome();
    }

    private void onNavigateBack(View v) {
        pop();
    }

    private void onBleDialogClick(CustomDialog dialog, View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                bleDialog.dismiss();
                backToHome();
                break;
            case R.id.tv_cancel:
                bleDialog.dismiss();
                pop();
                break;
        }
    }

    /**
     * Cancel closes only this dialog; commit also closes the name dialog and goes home.
     */
    private void onNetFailedDialogClick(CustomDialog dialog, View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                netFailedDialog.dismiss();
                break;
            case R.id.tv_commit:
                netFailedDialog.dismiss();
                nameDialog.dismiss();
                backToHome();
                break;
        }
    }

    /**
     * Static entry used by manualInputSpan, which runs inside an anonymous class.
     */
    public static void openNameDialog(PileBindFragment fragment, int auto, boolean isNew, boolean isBluetooth) {
        fragment.showNameDialog(auto, isNew, isBluetooth);
    }

    /**
     * Empty trimmed input shows a toast matching the mode and keeps the dialog open. Otherwise
     * loading starts and the dialog stays up until onCheckPileResult or onPrivateCheckResult
     * dismisses it.
     */
    private void onNameDialogClick(EditText etPileName, int auto, boolean isNew, boolean isBluetooth, CustomDialog dialog, View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                nameDialog.dismiss();
                break;
            case R.id.tv_sure:
                String trim = etPileName.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    ToastUtil.showToast(auto == 1 ? "请输入桩编码或IMEI号" : "请输入桩名称");
                } else {
                    showLoading();
                    if (auto == 1) {
                        parseScanResult(trim, 0);
                    } else {
                        bindPile(trim, isNew, isBluetooth);
                    }
                }
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling and nulling the timer lets a later start create a fresh one.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
