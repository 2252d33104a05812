/*
 * Groups three public int constants that callers read as compile-time values.
 */
package app.constants2;

public class IntConstants {
    public static final int defaultValue = 0;
    public static final int flagBits = 16;
    public static final int maxLength = 43;
}
