// Stand-in for hss01248 DialogUtil's material.MaterialDialog: a dialog showing a caller's layout.
package com.hss01248.dialog.material;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.hss01248.dialog.DialogsMaintainer;

public class MaterialDialog {

    private final Context mContext;
    private final Dialog mDialog;

    public MaterialDialog(Context context) {
        mContext = context;
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public MaterialDialog setContentView(int layoutResId) {
        mDialog.setContentView(layoutResId);
        return this;
    }

    public MaterialDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        mDialog.show();
        DialogsMaintainer.addWhenShow(mContext, mDialog);
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
