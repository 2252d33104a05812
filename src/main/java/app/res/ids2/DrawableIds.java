/*
 * Holds two drawable resource identifiers as fixed integer literals.
 */
package app.res.ids2;

public final class DrawableIds {
    public static final int firstDrawableId = 2131230843;
    public static final int secondDrawableId = 2131230844;
}
