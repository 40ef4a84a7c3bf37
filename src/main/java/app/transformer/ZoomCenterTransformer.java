/*
 * Scales the pages on either side of the current one about their centre; transformOutside changes
 * nothing.
 */
package app.transformer;

import android.view.View;

/**
 * Shrinks pages about their centre as they move away, down to zero at ±1.
 */
public class ZoomCenterTransformer extends PageTransformer {

    public ZoomCenterTransformer() {}

    @Override
    public void transformOutside(View page, float position) {
    }

    @Override
    public void transformLeft(View page, float position) {
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(page.getHeight() * 0.5f);
        // The scale is 1 + position for a left page, so position -0.25 gives 0.75 and -1 gives
        // zero.
        page.setScaleX(1 + position);
        page.setScaleY(1 + position);
    }

    @Override
    public void transformRight(View page, float position) {
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(page.getHeight() * 0.5f);
        // The mirror of the left case: position 0.25 gives 0.75, and 1 gives zero.
        page.setScaleX(1 - position);
        page.setScaleY(1 - position);
    }
}
