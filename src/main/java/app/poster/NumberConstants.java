package app.poster;

/**
 * These are compile-time constants, so uses are inlined into callers, which need rebuilding after
 * a change.
 */
public class NumberConstants {
    public static final int constantA = 0;
    public static final int constantB = 12;
    public static final int constantC = 14;
    public static final int constantD = 43;
}
