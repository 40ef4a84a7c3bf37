/*
 * Click listener that drops repeat clicks on a view id within one second and passes accepted
 * clicks to the function set by onMultiClick. Times are kept per view id, so one shared instance
 * throttles each id separately.
 */
package com.ralvolor.mvp.util;

import android.util.SparseArray;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NoMultiClick implements View.OnClickListener {
    public static final Companion Companion = new Companion(null);

    private static final int MIN_CLICK_DELAY_TIME = 1000;


    private Function1<? super View, Unit> noMultiView;
    private final SparseArray<Long> lastClickViewArray;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // An id with no stored time yields -1, so its first click passes. For clicks at 5000 and
        // 5800 ms, the second differs by 800 ms, which is not above 1000, so it is dropped and the
        // stored time stays 5000. A third click at 6100 ms passes. Views without an id all share
        // the View.NO_ID slot.
        Long lastClickTime = lastClickViewArray.get(v.getId(), -1L);
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickViewArray.put(v.getId(), currentTime);
            if (noMultiView != null) {
                noMultiView.invoke(v);
            }
        }
    }

    public final void onMultiClick(Function1<? super View, Unit> method) {
        noMultiView = method;
    }

    public static final class Companion {
        private Companion() { }
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

    public NoMultiClick() {
        lastClickViewArray = new SparseArray<>();
    }
}
