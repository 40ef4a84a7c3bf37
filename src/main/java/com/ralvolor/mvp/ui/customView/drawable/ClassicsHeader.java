/*
 * Pull-to-refresh header for a RefreshLayout, built like the load-more footer: a themed
 * ProgressDrawable centred in a row. onStateChanged starts the drawable for None and
 * PullDownToRefresh, and shows the image for those states and for Refreshing. onFinish stops the
 * drawable but leaves the image visible. The remaining RefreshHeader callbacks are empty, so drag
 * percentages and primary colours are ignored.
 */
package com.ralvolor.mvp.ui.customView.drawable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.scwang.smart.drawable.ProgressDrawable;
import com.example.zdj.R;

import com.blankj.utilcode.util.ConvertUtils;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class ClassicsHeader extends LinearLayout implements RefreshHeader {
    public ImageView imageView;

    public ProgressDrawable progressDrawable = new ProgressDrawable();


    /**
     * Sizes go through ConvertUtils.dp2px. On a density-3 screen the 32 dp image becomes 96 px
     * square and the 60 dp minimum height becomes 180 px.
     */
    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        imageView.setImageDrawable(progressDrawable);
        progressDrawable.setColor(context.getResources().getColor(R.color.theme_color));
        addView(imageView, new LinearLayout.LayoutParams(ConvertUtils.dp2px(32.0F), ConvertUtils.dp2px(32.0F)));
        setMinimumHeight(ConvertUtils.dp2px(60.0F));
    }


    @Override
    public View getView() {
        return this;
    }


    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.FixedFront;
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {
    }


    @Override
    public void onMoving(boolean isDragging, float percent, int moveDistance, int height, int maxDragHeight) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Unlike the footer, this keeps the image VISIBLE after finishing, so the stopped drawable
        // stays shown. Returning 0 requests no extra closing delay.
        progressDrawable.stop();
        imageView.setVisibility(VISIBLE);
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // None and PullDownToRefresh fall through into the Refreshing branch. All three make the
        // image visible, but only the first two call start().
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
