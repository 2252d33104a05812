package app.util;

/**
 * 资源 ID
 *
 */
public final class ThemeAttrs {

    /**
     * 资源 ID
     */
    public static final int styleRes;

    static {
        // This is assigned once in the static initializer and never changes afterwards.
        styleRes = 2130772027;
    }

}
