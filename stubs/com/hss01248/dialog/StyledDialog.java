// Stand-in for hss01248 DialogUtil's StyledDialog: the library's entry point; init keeps the application context.
package com.hss01248.dialog;

import android.content.Context;

public class StyledDialog {

    public static Context context;

    public static void init(Context context) {
        StyledDialog.context = context.getApplicationContext();
    }
}
