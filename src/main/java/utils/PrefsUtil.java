/*
 * Hands callers utilcode's default SPUtils store under this package's name.
 */
package utils;

import com.blankj.utilcode.util.SPUtils;

/**
 * The app's preferences: the same store as SPUtils.getInstance(), used elsewhere.
 */
public class PrefsUtil {

    public static SPUtils getInstance() {
        return SPUtils.getInstance();
    }
}
