/*
 * Declares three consecutive fixed int identifiers as compile-time constants, inlined into any
 * code using them.
 */
package app.attrs;

/**
 * 资源ID常量
 */
public final class LayoutIds {

    public static final int LAYOUT_ONE = 2131493078;

    public static final int LAYOUT_TWO = 2131493079;

    public static final int LAYOUT_THREE = 2131493080;
}
