package ble.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.zdj.R;

import h.a.a.k.a;

import java.lang.ref.WeakReference;

public final class OfflineTipDialog {

    public static h.a.a.d_2 dialog;
    public static final OfflineTipDialog INSTANCE = new OfflineTipDialog();

    public final void showOfflineTip(Fragment fragment) {
        // Every call builds a new dialog and replaces the static field; an earlier one is not
        // dismissed here.
        Context mContext = fragment.requireContext();

        h.a.a.d_2 dialog2 = new h.a.a.d_2(mContext, null, 2, null);
        a.b(dialog2, R.layout.dialog_offline_tip, null, false, true, false, false, 54, null);
        WeakReference<h.a.a.d_2> weakReference = new WeakReference<>(dialog2);
        dialog = weakReference.get();
        dialog.b(true);
        h.a.a.d_2 bottomDialog = dialog;
        // Bound to the fragment even when the check below skips showing it.
        h.a.a.m.a.a(bottomDialog, fragment);

        // 检查页面状态（避免在Fragment被销毁时显示Dialog）
        if (!fragment.isDetached() && !fragment.isRemoving()) {
            Dialog dialog1 = dialog;
            Window window = dialog1.getWindow();
            // 0 turns off dimming of the screen behind the dialog.
            window.setDimAmount(0.0f);
            h.a.a.d_2 offlineDialog = dialog;
            TextView tvCommit = offlineDialog.findViewById(R.id.tv_commit);
            // The commit button only dismisses; it has no other action.
            tvCommit.setOnClickListener((V) -> {
                offlineDialog.dismiss();
            });
            offlineDialog.show();
        }
    }
}
