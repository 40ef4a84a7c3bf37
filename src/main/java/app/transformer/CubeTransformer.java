/*
 * Rotates the pages on either side of the current one like cube faces: a left page pivots on its
 * right edge and a right page on its left edge, both at half height; transformOutside changes
 * nothing.
 */
package app.transformer;

import android.view.View;

/**
 * Turns the pages like the faces of a cube: each page pivots on the edge it shares with its
 * neighbour and rotates about Y by up to 90 degrees.
 */
public class CubeTransformer extends PageTransformer {

    public float max_rotate = 90.0f;

    public CubeTransformer() {}

    @Override
    public void transformOutside(View page, float position) {
    }

    @Override
    public void transformLeft(View page, float position) {
        page.setPivotX(page.getWidth());
        page.setPivotY(page.getHeight() * 0.5f);
        // Rotation is linear in position; for example, position -0.5 gives -45 degrees, and -1
        // gives the full -90.
        page.setRotationY(max_rotate * position);
    }

    @Override
    public void transformRight(View page, float position) {
        page.setPivotX(0);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setRotationY(max_rotate * position);
    }
}
