/*
 * Aliases two attribute ids from R as named constants.
 */
package app.resources3;

@SuppressWarnings("unused")
public final class ColorAttrs {
    public static final int lightAttr = R.attr.im_light_color;

    public static final int darkAttr = R.attr.im_dark_color;
}
