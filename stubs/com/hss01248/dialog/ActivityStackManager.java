// Stand-in for hss01248 DialogUtil's ActivityStackManager: the stack of live activities dialogs can be shown on.
package com.hss01248.dialog;

import android.app.Activity;

import java.util.Stack;

public class ActivityStackManager {

    private static final ActivityStackManager sInstance = new ActivityStackManager();

    private final Stack<Activity> mActivities = new Stack<>();

    public static ActivityStackManager getInstance() {
        return sInstance;
    }

    public synchronized void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    public synchronized Activity getTopActivity() {
        return mActivities.isEmpty() ? null : mActivities.peek();
    }
}
