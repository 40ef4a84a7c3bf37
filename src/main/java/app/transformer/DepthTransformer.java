/*
 * Keeps the left-moving page at normal size while the page to its right is held in place, fades
 * and shrinks toward min_scale. Pages further than one page away are made fully transparent.
 */
package app.transformer;

import android.view.View;

import androidx.core.view.ViewCompat;

public class DepthTransformer extends PageTransformer {

    public float min_scale = 0.8f;

    public DepthTransformer() {

    }

    @Override
    public void transformOutside(View page, float position) {
        ViewCompat.setAlpha(page,0);
    }

    @Override
    public void transformLeft(View page, float position) {
        // Resets every property the right branch changes, because the same view can move from the
        // right region into the left.
        page.setAlpha( 1 );
        page.setTranslationX(0);
        page.setScaleX(1);
        page.setScaleY(1);
    }

    @Override
    public void transformRight(View page, float position) {
        // At position 0.5 alpha is 0.5 and scale is 0.8 + 0.2 * 0.5 = 0.9.
        page.setAlpha(1 - position);

        // Counteract the default slide transition
        page.setTranslationX(page.getWidth() * position * -1);

        // Scale the page down (between min_scale and 1)
        float scaleFactor = min_scale + (1 - min_scale) * (1 - position);
        page.setScaleX(scaleFactor);
        page.setScaleY(scaleFactor);
    }
}
