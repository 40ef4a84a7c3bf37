// Stand-in for hss01248 DialogUtil's DialogsMaintainer: tracks the dialogs shown on each activity.
package com.hss01248.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialogsMaintainer {

    private static final Map<Activity, List<Dialog>> sDialogs = new HashMap<>();

    public static synchronized void addWhenShow(Context context, Dialog dialog) {
        Activity activity = findActivity(context);
        if (activity != null) {
            List<Dialog> dialogs = sDialogs.get(activity);
            if (dialogs == null) {
                dialogs = new ArrayList<>();
                sDialogs.put(activity, dialogs);
            }
            dialogs.add(dialog);
        }
    }

    /** When the activity is going away its dialogs are dismissed, so none of them leaks its window. */
    public static synchronized void onPause(Activity activity) {
        if (!activity.isFinishing()) {
            return;
        }
        List<Dialog> dialogs = sDialogs.remove(activity);
        if (dialogs != null) {
            for (Dialog dialog : dialogs) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
