/*
 * Names the fixed integers 43, 16 and 0 as public constants.
 */
package app.resources;

public class IntConstants {
    public static final int FORTY_THREE = 43;
    public static final int SIXTEEN = 16;
    public static final int ZERO = 0;
}
