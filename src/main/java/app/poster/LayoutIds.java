/*
 * Holds two fixed integer ids as public constants.
 */
package app.poster;

public final class LayoutIds {

    public static final int layoutFirst = 2131493146;

    public static final int layoutSecond = 2131493147;
}
