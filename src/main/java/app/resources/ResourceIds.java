/*
 * Holds two fixed integer identifiers as public constants.
 */
package app.resources;

public final class ResourceIds {
    public static final int FIRST_ID = 2131099695;
    public static final int SECOND_ID = 2131099696;
}
