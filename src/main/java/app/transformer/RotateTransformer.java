/*
 * Tilts pages around their bottom centre by up to max_rotate degrees, in proportion to their
 * offset. Pages outside the visible range are reset to no rotation.
 */
package app.transformer;

import android.view.View;

public class RotateTransformer extends PageTransformer {

    public float max_rotate = 15.0f;

    public RotateTransformer() { }

    @Override
    public void transformOutside(View page, float position) {
        page.setPivotX(page.getMeasuredWidth() * 0.5f);
        page.setPivotY(page.getMeasuredHeight());
        page.setRotation(0);
    }

    @Override
    public void transformLeft(View page, float position) {
        page.setPivotX(page.getMeasuredWidth() * 0.5f);
        page.setPivotY(page.getMeasuredHeight());
        page.setRotation(max_rotate * position);
    }

    @Override
    public void transformRight(View page, float position) {
        // The right side reuses the left formula, so positive positions give positive angles; at
        // 0.5 the page turns 7.5 degrees.
        transformLeft(page, position);
    }
}
