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
    /** The poster dialog's binding variables (the module's BR ids): every field, the dialog, its state, the poster. */
    public static final int all = constantA;
    public static final int dialog = constantB;
    public static final int dialogState = constantC;
    public static final int posterItem = constantD;
}
