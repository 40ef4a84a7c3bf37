/*
 * Holds each page in place and rotates it around its vertical axis. The page is hidden once it
 * turns past 90 degrees.
 */
package app.transformer;

import android.view.View;

public class FlipTransformer extends PageTransformer {

    public FlipTransformer(){}

    @Override
    public void transformOutside(View page, float position) {

    }

    @Override
    public void transformLeft(View page, float position) {
        // The translation cancels the slide. At -0.5 the page stands at -90 degrees and is
        // invisible from there on.
        page.setTranslationX(page.getWidth() * -position);
        page.setRotationY(180.0f * position);
        page.setVisibility(position > -0.5 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void transformRight(View page, float position) {
        page.setTranslationX(page.getWidth() * -position);
        page.setRotationY(180.0f * position);
        page.setVisibility(position < 0.5 ? View.VISIBLE : View.INVISIBLE);
    }
}
