/*
 * Declares four fixed int identifiers as compile-time constants, inlined wherever other code
 * references them.
 */
package app.attrs;

/**
 * 资源ID常量
 */
public final class AttrIds {

    public static final int ATTR_ONE = 2130772032;

    public static final int ATTR_TWO = 2130772033;

    public static final int ATTR_THREE = 2130772034;

    public static final int ATTR_FOUR = 2130772035;
}
