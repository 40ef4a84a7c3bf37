/*
 * Sets up a text view for a marquee in its constructors and makes it always report focus.
 */
package com.ralvolor.mvp.ui.customView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line text that scrolls sideways without end when it is too long to fit, focused or not.
 */
public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(Context context) {
        // Chains to the two-argument form, so views built in code get the same setup.
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 is the repeat count the platform reads as forever.
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        // the marquee only runs on a focused view
        return true;
    }
}
