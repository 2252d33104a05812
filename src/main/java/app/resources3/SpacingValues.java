/*
 * Holds the same four values as PaddingValues, under spacing names.
 */
package app.resources3;

@SuppressWarnings("unused")
public class SpacingValues {
    public static final int startOffset = 0;

    public static final int smallGap = 7;

    public static final int mediumGap = 16;

    public static final int largeGap = 43;
}
