/*
 * Applies no transform in any region, leaving the pager's default slide unchanged.
 */
package app.transformer;

import android.view.View;

public class DefaultTransformer extends PageTransformer {

    public DefaultTransformer() {

    }

    @Override
    public void transformOutside(View page, float position) {
    }

    @Override
    public void transformLeft(View page, float position) {

    }

    @Override
    public void transformRight(View page, float position) {

    }

}
