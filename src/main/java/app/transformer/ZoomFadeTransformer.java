/*
 * Zooms and fades pages while holding them in place. Each transform shifts the page by the
 * opposite of its position in page widths and scales it about its centre. Scale and alpha fall
 * linearly from 1 as the page moves away, using 1 + position on the left and 1 - position on the
 * right.
 */
package app.transformer;

import android.view.View;

/**
 * Keeps the pages in place, shrinking and fading the one that leaves while the next grows in.
 */
public class ZoomFadeTransformer extends PageTransformer {

    public ZoomFadeTransformer() {}

    @Override
    public void transformOutside(View page, float position) {
    }

    @Override
    public void transformLeft(View page, float position) {
        page.setTranslationX(-page.getWidth() * position);
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setScaleX(1 + position);
        page.setScaleY(1 + position);
        // With position -0.25 the scale and alpha both become 0.75; at -1 the page is zero-sized
        // and fully transparent.
        page.setAlpha(1 + position);
    }

    @Override
    public void transformRight(View page, float position) {
        page.setTranslationX(-page.getWidth() * position);
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setScaleX(1 - position);
        page.setScaleY(1 - position);
        page.setAlpha(1 - position);
    }
}
