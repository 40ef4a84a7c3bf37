/*
 * Pins the incoming right-hand page in place by cancelling its slide, while the left page moves
 * normally.
 */
package app.transformer;

import android.view.View;

public class StackTransformer extends PageTransformer {

    public StackTransformer() {
    }

    @Override
    public void transformOutside(View page, float position) {
    }

    @Override
    public void transformLeft(View page, float position) {
    }

    @Override
    public void transformRight(View page, float position) {
        // At 0.5 the page is shifted back by half its width, undoing the pager's offset exactly.
        page.setTranslationX(-page.getWidth() * position);
    }
}
