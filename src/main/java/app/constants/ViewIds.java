/*
 * Holds four fixed integer constants, named as view ids, for other code to reference.
 */
package app.constants;

public final class ViewIds {

    public static final int firstViewId = 2131296869;

    public static final int secondViewId = 2131297027;

    public static final int thirdViewId = 2131297420;

    public static final int fourthViewId = 2131297662;
}
