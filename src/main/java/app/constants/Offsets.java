/*
 * Holds four fixed int constants, 0, 7, 16 and 43, named as offsets.
 */
package app.constants;

public class Offsets {
    public static final int offsetZero= 0;
    public static final int offsetSeven = 7;
    public static final int offsetSixteen  = 16;
    public static final int offsetFortyThree = 43;
}
