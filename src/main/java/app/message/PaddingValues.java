/*
 * Groups four int padding constants, rising from 0 to 43.
 */
package app.message;

@SuppressWarnings("unused")
public class PaddingValues {
    public static final int startPadding = 0;

    public static final int smallPadding = 7;

    public static final int mediumPadding = 16;

    public static final int largePadding = 43;
}
