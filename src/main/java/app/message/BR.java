package app.message;

/** Data-binding variable ids of this package: _all is 0, the rest follow in alphabetical order. */
public class BR {
    public static final int _all = 0;
    public static final int largePadding = 1;
    public static final int mediumPadding = 2;
    public static final int smallPadding = 3;
    public static final int startPadding = 4;
}
