/*
 * Holds four icon resource identifiers as fixed compile-time int constants.
 */
package app.constants2;

public final class ResourceIds {
    public static final int iconA = 2131231232;
    public static final int iconB = 2131231234;
    public static final int iconC = 2131231486;
    public static final int iconD = 2131231487;
}
