/*
 * Squeezes pages horizontally toward the edge they are leaving. A page moving left scales from its
 * right edge, and a page moving right scales from its left edge.
 */
package app.transformer;

import android.view.View;

public class AccordionTransformer extends PageTransformer {

    @Override
    public void transformOutside(View page, float position) {

    }

    @Override
    public void transformLeft(View page, float position) {
        page.setPivotX(page.getWidth());
        // At position -0.25 the width scale is 0.75; at -1 it reaches 0.
        page.setScaleX(1 + position);
    }

    @Override
    public void transformRight(View page, float position) {
        page.setPivotX(0);
        page.setScaleX(1 - position);
        page.setAlpha(1);
    }
}
