/*
 * Shows banners from a BannerController one at a time in a vertical strip that scrolls upward. At
 * most two child views exist at once: each slide moves both up by slideDistance, then rebinds the
 * one that left the top to the next banner (index modulo count) and moves it to the bottom.
 * AutoScroller triggers a slide every 4000 ms while running is set. The adapter's callbacks
 * trigger an extra slide on remove and hide the view when empty. Height is slideDistance, 50dp by
 * default, under wrap_content; otherwise slideDistance follows the measured height.
 */
package com.ralvolor.mvp.ui.customView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import app.adapter.BannerController;

public class JDAdverView extends LinearLayout {

    public View secondView;
    public View firstView;
    public BannerController adapter;
    /**
     * This is both the distance each slide moves and the height given to each child.
     */
    public float slideDistance = 0;
    public Paint paint ;
    public AutoScroller autoScroller = new AutoScroller() ;
    /**
     * This prevents posting the scroller twice. Only stopAutoScroll clears it.
     */
    public boolean running;
    /**
     * Index of the banner most recently bound. It only grows, and the banner is picked as index %
     * count.
     */
    public int index ;

    public void startAutoScroll(){
        this.setVisibility(VISIBLE);
        // An adapter must already be set. With fewer than two banners, only the visibility
        // changes. The first slide comes after 4000 ms.
        if(!running && adapter.getCount()>1) {
            running = true;
            postDelayed(autoScroller, 1000*4);
        }
    }

    public void stopAutoScroll(){
        // This cancels only the pending post. An animation that has already started still runs to
        // its end.
        removeCallbacks(autoScroller);
        running = false;
    }

    public JDAdverView(Context context, AttributeSet attrs) {
        this(context, attrs ,0);
    }

    public JDAdverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context,attrs,defStyleAttr);
    }

    public final void initAttributes(Context context, AttributeSet attrs,int defStyleAttr){
        setOrientation(VERTICAL);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        TypedArray array = context.obtainStyledAttributes(attrs, com.ralvolor.mvp.R.styleable.JDAdverView);
        // 50dp converted to pixels, e.g. 150 px at density 3. onMeasure may replace it.
        slideDistance = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                50,
                getResources().getDisplayMetrics());
        array.getInteger(1, 1000 * 4);
        array.getInteger(0, 1000);
        array.recycle();
    }

    public final synchronized void slideToNext() {
        if(adapter.getCount() == 0){ //nothing to slide when there are no banners
            return;
        }

        // Both children move up by slideDistance together over 1000 ms. Since each child is
        // slideDistance tall, the first leaves the top while the second takes its place.
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(
                firstView,
                "translationY", firstView.getTranslationY()-slideDistance);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(
                secondView,
                "translationY", secondView.getTranslationY()-slideDistance);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(objectAnimator1, objectAnimator2);
        set.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                // The offsets are reset because reordering the children below gives the same final
                // positions.
                firstView.setTranslationY(0);
                secondView.setTranslationY(0);
                // Child 0 is the view that just scrolled out of the top.
                View view = getChildAt(0);
                index++;
                // Count is read again because a remove callback can shrink the adapter while the
                // animation runs. Trace with three banners after resetViews: index 1→2, and the
                // top view, which showed banner 0, is rebound to banner 2; next time 3 % 3 brings
                // banner 0 back.
                int count = adapter.getCount();
                if(count != 0){
                    adapter.bindView(view, adapter.getBanner(index % count), (index % count));
                }else{
                    removeView(view);
                    return;
                }
                removeView(view);
                if(count >=2) //move the rebound view to the bottom
                  addView(view, 1);
                else if(count == 1){
                    // With only one banner left, a single view for banner 0 is rebuilt and
                    // scrolling stops.
                    resetViews();
                    stopAutoScroll();
                }

            }


        });
        set.setDuration(1000);
        set.start();
    }

    public final void resetViews(){
        // Two or more banners give two views bound to banners 0 and 1, with index 1, so the next
        // rebind shows banner 2 % count. Zero banners leave the strip empty.
        removeAllViews();

        if(adapter.getCount() == 1) {   //only one view
            firstView = adapter.createView(this);
            adapter.bindView(firstView, adapter.getBanner(0),0);
            addView(firstView);
        }else if(adapter.getCount() > 1) {
            firstView = adapter.createView(this);
            secondView = adapter.createView(this);
            adapter.bindView(firstView, adapter.getBanner(0),0);
            adapter.bindView(secondView, adapter.getBanner(1),1);
            addView(firstView);
            addView(secondView);
            index = 1;
            stopAutoScroll();
        }
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(0xffffffff);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                20, getResources().getDisplayMetrics()));
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawText("", 20, getHeight()*2/3, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT. The height written here takes effect in a
        // later layout pass.
        if(-2 == getLayoutParams().height){ //wrap_content: use the default slide distance as height
            getLayoutParams().height = (int) slideDistance;
        }else{
            // getHeight returns the size from the previous layout, so slideDistance lags a size
            // change by one measure.
            slideDistance = getHeight(); //use the current height as slide distance
        }

        if(firstView != null){
            firstView.getLayoutParams().height = (int) slideDistance;
        }
        if(secondView != null){ //set secondView's height to be same with firstView's height
            secondView.getLayoutParams().height = (int) slideDistance;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the runnable from reposting itself once the view has left the window.
        stopAutoScroll();
    }

    public void setAdapter(BannerController adapter) {
        this.adapter = adapter;
        if(adapter != null){
            // A remove at any position simply slides to the next banner. Empty data stops
            // scrolling and hides the strip.
            adapter.setAdapter(new AdverListener() {
                @Override
                public void remove(int position) {
                    slideToNext();
                }

                @Override
                public void onEmpty() {
                    stopAutoScroll();
                    setVisibility(GONE);
                }

            });
        }
        // For two or more banners, the rebuild also stops auto-scroll, so startAutoScroll must be
        // called after setAdapter.
        resetViews();
    }

    public interface AdverListener{
        void remove(int position);
        void onEmpty();

    }

    public class AutoScroller implements Runnable{

        @Override
        public void run() {
            // Each run does one slide and then reschedules itself, until stopAutoScroll removes
            // it.
            slideToNext();
            postDelayed(this, 1000*4);
        }
    }
}
