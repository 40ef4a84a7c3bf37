/*
 * Leaves the left page and outside pages untouched, and pins the incoming right page in place. The
 * right page is scaled about its centre by one minus its position.
 */
package app.transformer;

import android.view.View;

/**
 * The left page slides away normally; the right page stays under it, growing from nothing to full
 * size as it comes in.
 */
public class ZoomStackTransformer extends PageTransformer {

    public ZoomStackTransformer() {}

    @Override
    public void transformOutside(View page, float position) {
    }

    @Override
    public void transformLeft(View page, float position) {
    }

    @Override
    public void transformRight(View page, float position) {
        page.setTranslationX(-page.getWidth() * position);
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(page.getHeight() * 0.5f);
        // Position 0.5 gives a half-size page; alpha is never set, so the page stays opaque while
        // small.
        page.setScaleX(1 - position);
        page.setScaleY(1 - position);
    }
}
