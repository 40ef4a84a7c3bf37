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
import h.n.a.a.a.a.d_2;
import h.n.a.a.a.a.e_2;
import h.n.a.a.a.a.f_2;
import h.n.a.a.a.b.c;

/**
 * Refresh header built like ClassicsFooter. Unlike the footer, it keeps the image visible when
 * finished.
 */
public class ClassicsHeader extends LinearLayout implements d_2 {
    public ImageView imageView;

    public ProgressDrawable progressDrawable = new ProgressDrawable();


    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        imageView.setImageDrawable(progressDrawable);
        progressDrawable.setColor(context.getResources().getColor(R.color.theme_color));
        addView(imageView, new LinearLayout.LayoutParams(h_2.a(32.0F), h_2.a(32.0F)));
        setMinimumHeight(h_2.a(60.0F));
    }


    @Override
    public View getView() {
        return this;
    }


    @Override
    public c getSpinnerStyle() {
        return c.d;
    }

    @Override
    public void p(@NonNull f_2 refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void f(float percent, int offset, int height) {
    }

    @Override
    public void a(@NonNull f_2 refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void j(@NonNull e_2 kernel, int height, int extendHeight) {
    }


    @Override
    public void i(boolean isDragging, float percent, int moveDistance, int height, int maxDragHeight) {

    }

    @Override
    public boolean k() {
        return false;

    }

    @Override
    public int h(@NonNull f_2 refreshLayout, boolean success) {
        progressDrawable.stop();
        imageView.setVisibility(VISIBLE);
        return 0;
    }

    @Override
    public void m(@NonNull f_2 refreshLayout, @NonNull h.n.a.a.a.b.b oldState, @NonNull h.n.a.a.a.b.b newState) {
        // None and PullDownToRefresh fall through into Refreshing: they start the animation and
        // then show the image. A break after start() would skip showing it for those states.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                progressDrawable.start();
            case Refreshing:
                imageView.setVisibility(View.VISIBLE);
                break;

        }
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

}
