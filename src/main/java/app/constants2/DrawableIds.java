/*
 * Holds two drawable resource identifiers as compile-time int constants.
 */
package app.constants2;

public final class DrawableIds {
    public static final int drawableFirst = 2131099728;

    public static final int drawableSecond = 2131099729;
}
