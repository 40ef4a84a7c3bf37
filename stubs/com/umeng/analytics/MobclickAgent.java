// Stand-in for Umeng analytics' MobclickAgent: counts events locally; nothing reaches the network.
package com.umeng.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {

    private static final Map<String, Integer> sEventCounts = new HashMap<>();
    private static PageMode sPageMode = PageMode.AUTO;

    public static void setPageCollectionMode(PageMode mode) {
        sPageMode = mode;
    }

    public static void onEvent(Context context, String eventId) {
        synchronized (sEventCounts) {
            Integer count = sEventCounts.get(eventId);
            sEventCounts.put(eventId, count == null ? 1 : count + 1);
        }
    }

    /** How often an event was recorded in this process. */
    public static int getEventCount(String eventId) {
        synchronized (sEventCounts) {
            Integer count = sEventCounts.get(eventId);
            return count == null ? 0 : count;
        }
    }

    public enum PageMode {
        AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL
    }
}
