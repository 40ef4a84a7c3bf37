/*
 * Draws its children rotated by 0°, 90°, 180° or 270° according to the public orientation field.
 * dispatchDraw transforms the canvas before the children draw, and onMeasure swaps measured width
 * and height for the quarter-turn cases so the parent lays the view out in its rotated shape.
 */
package com.ralvolor.mvp.clusterutil.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RotationLayout extends FrameLayout {
    // 旋转方向：0 不旋转，1 旋转90°，2 旋转180°，其他 旋转270°
    public int orientation;

    public RotationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Value 0 draws untransformed and 1 and 2 have their own cases. Every other value, 3
        // included, takes the 270° path, while onMeasure swaps dimensions only for 1 and 3.
        switch (orientation) {
            case 0:
                super.dispatchDraw(canvas);
                return;
            case 1:
                canvas.translate(getWidth(), 0);
                canvas.rotate(90, getWidth() / 2, 0);
                canvas.translate(getHeight() / 2, getWidth() / 2);
                break;
            case 2:
                canvas.rotate(180, getWidth() / 2, getHeight() / 2);
                break;
            default:
                canvas.translate(0, getHeight());
                canvas.rotate(270, getWidth() / 2, 0);
                canvas.translate(getHeight() / 2, -getWidth() / 2);
                break;
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        switch (orientation) {
            case 1:
            case 3:
                // 旋转90°或270°时交换宽高
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                // super.onMeasure must run first so the getMeasured values hold the unrotated
                // size; a layout measured at 200×100 is then reported as 100×200.
                setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
                break;
            default:
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                break;
        }
    }
}
