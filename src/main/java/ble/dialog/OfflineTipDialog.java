/*
 * Builds and shows a new cancelable offline notice from the dialog_offline_tip layout, tied to the
 * fragment's lifecycle, on each showOfflineTip call. The static field points at the latest dialog
 * and is reset to null when it is dismissed.
 */
package ble.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.zdj.R;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.customview.DialogCustomViewExtKt;
import com.afollestad.materialdialogs.lifecycle.LifecycleExtKt;

import java.lang.ref.WeakReference;

public final class OfflineTipDialog {

    public static MaterialDialog dialog;
    public static final OfflineTipDialog INSTANCE = new OfflineTipDialog();

    public final void showOfflineTip(Fragment fragment) {
        Context mContext = fragment.requireContext();

        MaterialDialog dialog2 = new MaterialDialog(mContext, MaterialDialog.getDEFAULT_BEHAVIOR());
        DialogCustomViewExtKt.customView(dialog2, R.layout.dialog_offline_tip, null, false, true, false, false);
        WeakReference<MaterialDialog> weakReference = new WeakReference<>(dialog2);
        dialog = weakReference.get();
        dialog.cancelable(true);
        // Clearing on dismiss keeps the field null while no notice is open.
        dialog.setOnDismissListener(d -> dialog = null);
        MaterialDialog bottomDialog = dialog;
        LifecycleExtKt.lifecycleOwner(bottomDialog, fragment);

        // 检查页面状态（避免在Fragment被销毁时显示Dialog）
        if (!fragment.isDetached() && !fragment.isRemoving()) {
            // Window setup and the button listener apply only when the dialog will actually be
            // shown.
            Dialog dialog1 = dialog;
            Window window = dialog1.getWindow();
            // Leaves the screen behind the notice undimmed.
            window.setDimAmount(0.0f);
            MaterialDialog offlineDialog = dialog;
            // Uses the local reference, since the field becomes null after dismissal.
            TextView tvCommit = offlineDialog.findViewById(R.id.tv_commit);
            tvCommit.setOnClickListener((V) -> {
                offlineDialog.dismiss();
            });
            offlineDialog.show();
        }
    }
}
