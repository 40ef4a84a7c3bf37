/*
 * Load-more footer for a RefreshLayout that shows a spinning ProgressDrawable while more items are
 * fetched. The refresh layout drives it: onStateChanged shows the image and starts the drawable on
 * PullUpToLoad, onStartAnimator starts the drawable, and onFinish stops it and hides the image.
 * Because visibility is set again on PullUpToLoad and Loading, the GONE from onFinish lasts only
 * until the next pull. The other RefreshFooter callbacks are empty, so drag offsets and primary
 * colours passed by the layout have no effect.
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
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

/**
 * Load-more footer: a ProgressDrawable in the theme colour, ConvertUtils.dp2px(32) square, centred in a row at
 * least ConvertUtils.dp2px(60) high.
 */
public class ClassicsFooter extends LinearLayout implements RefreshFooter {

    public ImageView imageView;
    /**
     * Built with the field, so the constructor can colour it and attach it to imageView before any
     * callback calls start or stop.
     */
    public ProgressDrawable progressDrawable = new ProgressDrawable();

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        imageView.setImageDrawable(progressDrawable);
        // The colour is read once at construction, so the drawable keeps it until the view is
        // recreated.
        progressDrawable.setColor(context.getResources().getColor(R.color.theme_color));
        addView(imageView, new LinearLayout.LayoutParams(ConvertUtils.dp2px(32.0F), ConvertUtils.dp2px(32.0F)));
        setMinimumHeight(ConvertUtils.dp2px(60.0F));
    }

    @NonNull
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.FixedFront;
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        progressDrawable.start();
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {}

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {}

    @Override
    public void onMoving(boolean isDragging, float percent, int moveDistance, int height, int maxDragHeight) {}

    // stops the animation and hides the indicator once loading is finished
    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        progressDrawable.stop();
        imageView.setVisibility(GONE);
        // Returning 0 asks the refresh layout for no extra delay before it closes the footer.
        return 0;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;

    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Returning false means the no-more-data flag is not handled here, and the indicator is
        // left as it is.
        return false;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Other states leave visibility and animation unchanged. Loading only re-shows the image
        // and relies on the drawable started on PullUpToLoad or in onStartAnimator.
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
