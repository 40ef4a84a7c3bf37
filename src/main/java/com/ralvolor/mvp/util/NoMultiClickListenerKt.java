/*
 * Helpers that take the view as their first parameter. Each one creates a listener, runs init to
 * configure it, and only then attaches it to the view, so everything init sets is in place before
 * the first event.
 */
package com.ralvolor.mvp.util;

import android.view.View;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NoMultiClickListenerKt {
    public static final void addTextChangedListenerDsl(TextView $this$addTextChangedListenerDsl, Function1<? super TextChangedListenerDsl, Unit> init) {
        TextChangedListenerDsl listener = new TextChangedListenerDsl();
        init.invoke(listener);
        $this$addTextChangedListenerDsl.addTextChangedListener(listener);
    }

    public static final void setOnNoMultiClick(View $this$setOnNoMultiClick, Function1<? super NoMultiClick, Unit> init) {
        NoMultiClick listener = new NoMultiClick();
        init.invoke(listener);
        $this$setOnNoMultiClick.setOnClickListener(listener);
    }
}
