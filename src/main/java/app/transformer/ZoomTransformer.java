/*
 * Shrinks pages toward min_scale and fades them toward min_alpha as they move off centre. It also
 * shifts them sideways so the smaller page sits nearer the centre. Pages outside the neighbouring
 * range are fully transparent.
 */
package app.transformer;

import android.view.View;

import androidx.core.view.ViewCompat;

public class ZoomTransformer extends PageTransformer {

    public float min_scale = 0.85f;
    public float min_alpha = 0.65f;

    public ZoomTransformer() {

    }

    @Override
    public void transformOutside(View page, float position) {
        ViewCompat.setAlpha(page,0);
    }

    @Override
    public void transformLeft(View page, float position) {
        // At position -0.1 the scale is 0.9, so alpha is 0.65 + (0.05 / 0.15) * 0.35 ≈ 0.767. From
        // -0.15 onward, scale and alpha stay at 0.85 and 0.65.
        float scale = Math.max(min_scale, 1 + position);

        // Shifts by half the width lost to scaling minus a quarter of the height lost. Both
        // branches give the same value at min_scale, the only scale where the first branch
        // applies.
        final float translation = scale <= min_scale ?
                (page.getWidth() * (1 - min_scale) / 2  - page.getHeight() * (1 - min_scale) / 2 / 2) :
                (page.getWidth() * (1 - scale) / 2 - page.getHeight() * (1 - scale) / 2 / 2);

        page.setTranslationX(translation);

        page.setScaleX(scale);
        page.setScaleY(scale);
        // Fade the page relative to its size.
        page.setAlpha(min_alpha + (scale - min_scale) / (1 - min_scale) * (1 - min_alpha));
    }

    @Override
    public void transformRight(View page, float position) {
        float scale = Math.max(min_scale, 1 - position);

        // Mirrors the left side with the signs flipped, moving the page leftward toward the
        // centre.
        final float translation = scale < min_scale ?
                (-page.getWidth() * (1 - min_scale) / 2 + page.getHeight() * (1 - min_scale) / 2 / 2) :
                (-page.getWidth() * (1 - scale) / 2 + page.getHeight() * (1 - scale) / 2 / 2);

        page.setTranslationX(translation);

        page.setScaleX(scale);
        page.setScaleY(scale);
        // Fade the page relative to its size.
        page.setAlpha(min_alpha + (scale - min_scale) / (1 - min_scale) * (1 - min_alpha));
    }
}
