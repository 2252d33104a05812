/*
 * Declares two consecutive fixed int identifiers as compile-time constants for other code.
 */
package app.attrs;

/**
 * 资源ID常量
 */
public final class StringIds {

    public static final int STRING_ONE = 2131755364;

    public static final int STRING_TWO = 2131755365;
}
