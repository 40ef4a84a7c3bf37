/*
 * Shows a message as a short toast through utilcode's ToastUtils.
 */
package com.ralvolor.mvp.util;

import com.blankj.utilcode.util.ToastUtils;

public class ToastUtil {

    public static void showToast(String msg) {
        ToastUtils.showShort(msg);
    }
}
