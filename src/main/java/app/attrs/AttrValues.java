/*
 * Holds four named int constants, 0, 1, 7 and 43, with no behavior of their own.
 */
package app.attrs;

public class AttrValues {

    public static final int MODE_NONE = 0;

    public static final int MODE_ONE = 1;

    public static final int MODE_SEVEN = 7;

    public static final int MODE_FORTY_THREE = 43;
}
