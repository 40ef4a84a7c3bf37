/*
 * Splits ViewPager's transformPage callback into three hooks by page position: transformLeft for
 * -1 through 0, transformRight for above 0 through 1, and transformOutside for anything further
 * away. Subclasses implement only these hooks. create builds a new instance for each
 * TransformType.
 */
package app.transformer;

import android.view.View;

public abstract class PageTransformer implements androidx.viewpager.widget.ViewPager.PageTransformer {

    public abstract void transformOutside(View page, float position);

    public abstract void transformLeft(View page, float position);

    public abstract void transformRight(View page, float position);

    @Override
    public void transformPage(View page, float position) {
        // Position 0 is the centred page; -1 and 1 are one full page left and right. Exactly 0 and
        // exactly -1 go to transformLeft, and exactly 1 goes to transformRight.
        if (position < -1) {
            transformOutside(page, position);
        } else if (position <= 0) {
            transformLeft(page, position);
        } else if (position <= 1) {
            transformRight(page, position);
        } else {
            transformOutside(page, position);
        }
    }

    /**
     * Returns a new transformer on each call, falling back to DefaultTransformer. A null
     * transformType makes the switch throw NullPointerException.
     */
    public static PageTransformer create(TransformType transformType) {
        switch (transformType) {
            case Default:
                return new DefaultTransformer();
            case Alpha:
                return new AlphaTransformer();
            case Depth:
                return new DepthTransformer();
            case Rotate:
                return new RotateTransformer();
            case Cube:
                return new CubeTransformer();
            case Flip:
                return new FlipTransformer();
            case Accordion:
                return new AccordionTransformer();
            case Scale:
                return new ScaleTransformer();
            case Zoom:
                return new ZoomTransformer();
            case ZoomCenter:
                return new ZoomCenterTransformer();
            case ZoomFade:
                return new ZoomFadeTransformer();
            case ZoomStack:
                return new ZoomStackTransformer();
            case Stack:
                return new StackTransformer();
            default:
                return new DefaultTransformer();
        }
    }
}
