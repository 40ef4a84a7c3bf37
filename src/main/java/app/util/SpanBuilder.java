package app.util;

/**
 * The same builder as lib.common.util.tools.SpanBuilder.
 */
public class SpanBuilder extends lib.common.util.tools.SpanBuilder {
}
