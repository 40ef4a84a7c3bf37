/*
 * Lists the page effects that PageTransformer.create turns into transformer instances.
 */
package app.transformer;

public enum TransformType {
    Default,
    Alpha,
    Rotate,
    Cube,
    Flip,
    Accordion,
    ZoomFade,
    ZoomCenter,
    ZoomStack,
    Stack,
    Depth,
    Zoom,
    Scale
}
