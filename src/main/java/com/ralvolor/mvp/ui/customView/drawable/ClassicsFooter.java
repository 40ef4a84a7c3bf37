package com.ralvolor.mvp.ui.customView.drawable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.charging.app.ui.widget.drawable.ProgressDrawable;
import com.example.zdj.R;

import h.e.a.b.h_2;
import h.n.a.a.a.a.c;
import h.n.a.a.a.a.e_2;
import h.n.a.a.a.a.f_2;

/**
 * Load-more footer: a ProgressDrawable in the theme colour, h_2.a(32) square, centred in a row at
 * least h_2.a(60) high.
 */
public class ClassicsFooter extends LinearLayout implements c {

    public ImageView imageView;
    public ProgressDrawable progressDrawable = new ProgressDrawable();

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        imageView.setImageDrawable(progressDrawable);
        progressDrawable.setColor(context.getResources().getColor(R.color.theme_color));
        addView(imageView, new LinearLayout.LayoutParams(h_2.a(32.0F), h_2.a(32.0F)));
        setMinimumHeight(h_2.a(60.0F));
    }

    @NonNull
    public View getView() {
        return this;
    }

    @Override
    public h.n.a.a.a.b.c getSpinnerStyle() {
        return h.n.a.a.a.b.c.d;
    }

    @Override
    public void p(@NonNull f_2 refreshLayout, int height, int maxDragHeight) {
        // The animation starts here as well as on PullUpToLoad, so the Loading state only needs to
        // show the image.
        progressDrawable.start();
    }

    @Override
    public void f(float percent, int offset, int height) {}

    @Override
    public void a(@NonNull f_2 refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void j(@NonNull e_2 kernel, int height, int extendHeight) {}

    @Override
    public void i(boolean isDragging, float percent, int moveDistance, int height, int maxDragHeight) {}

    // stops the animation and hides the indicator once loading is finished
    @Override
    public int h(@NonNull f_2 layout, boolean success) {
        progressDrawable.stop();
        imageView.setVisibility(GONE);
        return 0;
    }

    @Override
    public boolean k() {
        return false;

    }

    @Override
    public boolean e(boolean noMoreData) {
        return false;
    }

    @Override
    public void m(@NonNull f_2 refreshLayout, @NonNull h.n.a.a.a.b.b oldState, @NonNull h.n.a.a.a.b.b newState) {
        // PullUpToLoad shows the image and starts the animation. Loading only shows it, relying on
        // the earlier start. Other states leave the indicator unchanged.
        switch (newState) {
            case PullUpToLoad:
                imageView.setVisibility(View.VISIBLE);
                progressDrawable.start();
                break;
            case Loading:
                imageView.setVisibility(View.VISIBLE);
                break;

        }
    }

    @Override
    public void setPrimaryColors(int... colors) {}

}
