/*
 * Shows the permission rationale prompt on the current top activity and forwards the user's choice
 * to the PermissionUtils request. OK continues the request and cancel abandons it.
 */
package com.ralvolor.mvp.global.helper;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;

public class DialogHelper
{
    public static void showRationaleDialog(final PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest)
    {

        Activity act = ActivityUtils.getTopActivity();
        // With no activity in front, no dialog appears and shouldRequest is never called, so the
        // pending request gets no answer.
        if(act == null) {
            return;
        }
        AlertDialog.Builder builder1 = new AlertDialog.Builder(act);
        builder1.setTitle(android.R.string.dialog_alert_title);
        builder1.setMessage("拒绝授权将导致某些功能无法正常使用,请同意");

        builder1.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
        {

            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                shouldRequest.again(true);
            }
        });
        builder1.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                shouldRequest.again(false);
            }
        });
        // The dialog can't be dismissed with back or an outside touch, so the only way out is a
        // button, and each button calls again exactly once.
        builder1.setCancelable(false);
        AlertDialog m_Dialog = builder1.create();
        m_Dialog.show();
    }
}
