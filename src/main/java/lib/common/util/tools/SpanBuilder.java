/*
 * Wraps one SpanUtils instance in a fluent builder. Every method forwards to that instance and
 * returns this for chaining, and build() returns the result of SpanUtils.create().
 */
package lib.common.util.tools;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;

/**
 * Builds styled text on SpanUtils: each setter styles the text appended last. Built from
 * with(TextView), build() also puts the text on that view.
 */
public class SpanBuilder {

    private final SpanUtils span;

    public SpanBuilder() {
        span = new SpanUtils();
    }

    /**
     * This constructor is private, so a builder bound to a view comes only through with().
     */
    private SpanBuilder(TextView textView) {
        span = SpanUtils.with(textView);
    }

    public static SpanBuilder with(TextView textView) {
        return new SpanBuilder(textView);
    }

    public SpanBuilder append(CharSequence text) {
        span.append(text);
        return this;
    }

    public SpanBuilder setTextSize(int px) {
        span.setFontSize(px);
        return this;
    }

    /**
     * The colour and underline style the clickable text, and the listener runs when that text is
     * tapped.
     */
    public SpanBuilder setClickable(int color, boolean underline, View.OnClickListener listener) {
        span.setClickSpan(color, underline, listener);
        return this;
    }

    public CharSequence build() {
        return span.create();
    }
}
