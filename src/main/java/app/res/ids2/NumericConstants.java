/*
 * Groups four plain int offsets, whose values are 0, 7, 16 and 43.
 */
package app.res.ids2;

public class NumericConstants {
    public static final int zeroOffset = 0;
    public static final int startOffset = 7;
    public static final int middleOffset = 16;
    public static final int endOffset = 43;
}
