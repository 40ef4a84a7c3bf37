// Stand-in for Umeng analytics' MobclickAgent: a plain stand-in that records nothing; nothing reaches the network.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void setPageCollectionMode(PageMode mode) {
    }

    /**
     * Records nothing here, unlike Umeng, which logs the event.
     */
    public static void onEvent(Context context, String eventId) {
    }

    public enum PageMode {
        AUTO
    }
}
