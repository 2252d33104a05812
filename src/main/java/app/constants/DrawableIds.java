/*
 * Holds four fixed integer constants, named as drawable ids, for other code to reference.
 */
package app.constants;

public final class DrawableIds {

    public static final int firstDrawableId = 2131231423;

    public static final int secondDrawableId = 2131231424;

    public static final int thirdDrawableId = 2131231492;

    public static final int fourthDrawableId = 2131231493;
}
