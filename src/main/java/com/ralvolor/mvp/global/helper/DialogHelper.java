package com.ralvolor.mvp.global.helper;

import android.app.Activity;
import android.content.DialogInterface;

import e.b.a.c;

import h.e.a.b.a;
import h.e.a.b.s;

public class DialogHelper
{
    public static void showRationaleDialog(final s.d_2.a shouldRequest)
    {

        // With no activity, shouldRequest is never called, so the caller gets no answer.
        Activity act = a.c();
        if(act == null) {
            return;
        }
        c.a builder1 = new c.a(act);
        builder1.q(android.R.string.dialog_alert_title);
        builder1.g("拒绝授权将导致某些功能无法正常使用,请同意");

        // Each button reports through shouldRequest exactly once: ok with true, cancel with false.
        builder1.m(android.R.string.ok, new DialogInterface.OnClickListener()
        {

            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                shouldRequest.a(true);
            }
        });
        builder1.i(android.R.string.cancel, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                shouldRequest.a(false);
            }
        });
        builder1.d(false);
        c m_Dialog = builder1.a();
        m_Dialog.show();
    }
}
