/*
 * Wraps a platform Dialog. The constructor does all the window setup and show() only displays it;
 * dialog is public, so callers can dismiss or adjust it.
 */
package com.popup.dialog.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A content view shown as a dialog at the bottom of the screen, across its width.
 */
public class PopupDialog {

    public Dialog dialog;

    public PopupDialog(View content) {
        dialog = new Dialog(content.getContext());
        // The title feature has to be dropped before setContentView, or the platform throws, which
        // fixes this order.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        // A transparent background leaves only the content view's own drawing visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        // The window spans the full screen width and is only as tall as the content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void show() {
        dialog.show();
    }
}
