/*
 * Holds two layout resource identifiers as compile-time int constants.
 */
package app.constants2;

public final class LayoutIds {
    public static final int layoutFirst = 2131493160;
    public static final int layoutSecond = 2131493161;
}
