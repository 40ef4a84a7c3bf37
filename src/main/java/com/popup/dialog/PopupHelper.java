/*
 * Only calls the PopupDialog constructor; the result is not shown until its show() is called.
 */
package com.popup.dialog;

import android.view.View;

import com.popup.dialog.view.PopupDialog;

public class PopupHelper {

    public static PopupDialog create(View content) {
        return new PopupDialog(content);
    }
}
