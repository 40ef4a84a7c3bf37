/*
 * Fades pages linearly, from full opacity at the centre to min_alpha one page away, and makes
 * pages further out fully transparent.
 */
package app.transformer;

import android.view.View;

import androidx.core.view.ViewCompat;

public class AlphaTransformer extends PageTransformer {

    public float min_alpha = 0.4f;

    public AlphaTransformer() {}

    @Override
    public void transformOutside(View page, float position) {
        ViewCompat.setAlpha(page,0);
    }

    @Override
    public void transformLeft(View page, float position) {
        // At position -0.5 alpha is 0.4 + 0.6 * 0.5 = 0.7; at -1 it reaches min_alpha.
        page.setAlpha(min_alpha + (1 - min_alpha) * (1 + position));
    }

    @Override
    public void transformRight(View page, float position) {
        page.setAlpha(min_alpha + (1 - min_alpha) * (1 - position));
    }
}
