/*
 * Keeps one shared MaterialDialog in a static field and drives it through a numeric status that
 * picks its title, content text and which extra views appear. show builds the dialog from the
 * dialog_ble layout, or, if one is already showing, only re-applies the status; updateStatus,
 * updateRemainder and setProgress then edit that same dialog's views. The field keeps the last
 * built dialog even after dismissDialog, so isDialogShowing decides whether show rebuilds.
 */
package ble.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.example.zdj.R;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.customview.DialogCustomViewExtKt;
import com.afollestad.materialdialogs.lifecycle.LifecycleExtKt;
import com.blankj.utilcode.util.ConvertUtils;

import java.lang.ref.WeakReference;

/**
 * 蓝牙连接状态弹窗
 */
public final class BleStatusDialog {
    /**
     * Null until show first runs; updateStatus and setProgress read it without a null check, so
     * they need show to have been called.
     */
    public static MaterialDialog dialog;
    public static final BleStatusDialog INSTANCE = new BleStatusDialog();

    /**
     * Closes the dialog only if it exists and is visible, ignoring any exception; the field is not
     * cleared, so a later show builds a new dialog.
     */
    public final void dismissDialog() {
        try {
            Dialog dialog1 = dialog;
            if (dialog1 != null) {
                if (dialog1.isShowing()) {
                    MaterialDialog dialog2 = dialog;
                    dialog2.dismiss();
                }
            }
        } catch (Exception e) {

        }
    }

    public final boolean isDialogShowing() {
        if (dialog == null) {
            return false;
        } else {
            Dialog dialog1 = dialog;
            if (dialog1.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param status 0表示关联中 1:校验中  2：刷卡中   3：绑定中 4：刷卡 5：连接中 6: 即插即充 7、8：设置中 9更新中
     */
    public final void updateStatus(final int status) {
        TextView tvDialogTitle = dialog.findViewById(R.id.tv_dialog_title);
        TextView tvDialogContent = dialog.findViewById(R.id.tv_dialog_content);
        TextView tvRemainder = dialog.findViewById(R.id.tv_remainder);
        TextView tvTip = dialog.findViewById(R.id.tv_tip);
        ConstraintLayout clProgressBar = dialog.findViewById(R.id.cl_progressBar);
        // The remainder and tip lines appear only for status 4 and the progress bar only for
        // status 9; every other status hides all three.
        tvRemainder.setVisibility(status == 4 ? View.VISIBLE : View.GONE);

        tvTip.setVisibility(status == 4 ? View.VISIBLE : View.GONE);

        clProgressBar.setVisibility(status == 9 ? View.VISIBLE : View.GONE);
        MaterialDialog dialog2 = dialog;
        // Non-cancelable by default; only status 5 turns cancelling back on below.
        dialog2.cancelable(false);
        // Defaults kept by cases that set just one string, e.g. status 5 keeps this title and
        // status 7 or 8 keeps this content.
        String statusTitle = "蓝牙连接中...";
        String statusContent = "预约充电设置中请稍等";
        switch (status) {
            case 0:
                statusTitle = "关联中...";
                statusContent = "正在关联中，请稍后";
                break;
            case 1:
                statusTitle = "校验中...";
                statusContent = "正在查询是否绑定该桩";
                break;
            // Falls through into case 2: status 4 gets its own title plus the card-swipe prompt,
            // while status 2 keeps the default connecting title with the same prompt.
            case 4:
                statusTitle = "刷卡授权中...";
            case 2:
                statusContent = "请在充电桩上刷卡以授权";
                break;
            case 3:
                statusTitle = "绑定中...";
                statusContent = "正在绑定中，请稍后";
                break;
            case 5:
                MaterialDialog dialog3 = dialog;
                dialog3.cancelable(true);
                statusContent = "蓝牙正在连接请稍等";
                break;
            // Falls through into 7 and 8: status 6 sets its own content and shares their settings
            // title.
            case 6:
                statusContent = "即插即充设置中请稍等";
            case 7:
            case 8:
                statusTitle = "设置中...";
                break;
            case 9:
                // Re-shows the tip line hidden above, now with the upgrade warning.
                tvTip.setText("提示：升级中请不要退出app");
                tvTip.setVisibility(View.VISIBLE);
                statusTitle = "固件升级中...";
                statusContent = "固件正在升级，请不要断开蓝牙且保持距离";
                break;
            default:
                statusTitle = "请求中...";
                statusContent = "正在加载中，请稍后";
                break;
        }
        tvDialogTitle.setText(statusTitle);
        tvDialogContent.setText(statusContent);
    }


    @SuppressLint("SetTextI18n")
    public final void updateRemainder(String time) {
        // Ignored unless a dialog is visible; the text is time prefixed with "0:", so "45" shows
        // as 0:45.
        if (!isDialogShowing()) {
            return;
        }
        Dialog dialog1 = dialog;
        TextView textView = dialog1.findViewById(R.id.tv_remainder);
        textView.setText("0:" + time);
    }

    /**
     * @param status 同 {@link #updateStatus(int)}
     */
    public final void show(Fragment fragment, int status) {
        // A visible dialog is reused: only its texts and views change, and fragment goes unused.
        if (isDialogShowing()) {
            updateStatus(status);
            return;
        }
        Context mContext = fragment.requireContext();

        MaterialDialog dialog2 = new MaterialDialog(mContext, MaterialDialog.getDEFAULT_BEHAVIOR());
        DialogCustomViewExtKt.customView(dialog2, R.layout.dialog_ble, null, false, true, false, false);
        // get() returns dialog2 here because the local still refers to it, so the field ends up
        // holding the new dialog directly.
        WeakReference<MaterialDialog> weakReference = new WeakReference<>(dialog2);
        dialog = weakReference.get();
        dialog.maxWidth(null, ConvertUtils.dp2px(300.0f));
        MaterialDialog dialog2_2 = dialog;
        dialog2_2.cancelable(false);

        updateStatus(status);
        MaterialDialog bottomDialog = dialog;
        LifecycleExtKt.lifecycleOwner(bottomDialog, fragment);

        // 检查页面状态（避免在Fragment被销毁时显示Dialog）
        if (!fragment.isDetached() && !fragment.isRemoving()) {
            dialog.show();
        }
    }

    /**
     * Needs a dialog built by show; the bar is only visible under status 9.
     */
    public final void setProgress(int currentProgress, int maxProgress) {
        Dialog dialog1 = dialog;
        ProgressBar progress = dialog1.findViewById(R.id.progress);
        progress.setProgress(currentProgress);
        progress.setMax(maxProgress);
    }
}
