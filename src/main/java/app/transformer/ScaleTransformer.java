/*
 * Shrinks page height with distance from the centre, with a floor of 0.9; pages outside stay at
 * 0.9.
 */
package app.transformer;

import android.view.View;

public class ScaleTransformer extends PageTransformer {

    public ScaleTransformer(){}

    @Override
    public void transformOutside(View page, float position) {
        page.setScaleY(0.9f);
    }

    @Override
    public void transformLeft(View page, float position) {
        // At position -0.05 the scale is 0.95; from 0.1 away onward the 0.9 floor applies.
        float scale = 1 - Math.abs(position);
        scale = Math.max(0.9f, scale) ;
        page.setScaleY(scale);
    }

    @Override
    public void transformRight(View page, float position) {
        final float scale = 1 - Math.abs(position);
        page.setScaleY(Math.max(0.9f, scale));
    }
}
