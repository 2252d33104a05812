/*
 * Exposes four theme attribute ids from R under ordinal names, usable for resolving values from
 * the current theme.
 */
package app.message;

@SuppressWarnings("unused")
public final class StyleAttrs {
    public static final int firstAttr = R.attr.im_24_color;

    public static final int secondAttr = R.attr.im_26_color;

    public static final int thirdAttr = R.attr.im_28_color;

    public static final int fourthAttr = R.attr.im_30_color;
}
