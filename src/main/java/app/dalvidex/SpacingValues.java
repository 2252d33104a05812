/*
 * Holds four fixed int offsets, 0, 16, 36 and 42, set in the static block. No unit is attached to
 * them.
 */
package app.dalvidex;

public class SpacingValues {

    public static final int offsetZero;
    public static final int offsetSmall;
    public static final int offsetMedium;
    public static final int offsetLarge;

    static {
        offsetZero = 0;
        offsetSmall = 16;
        offsetMedium = 36;
        offsetLarge = 42;
    }
}
