/*
 * Declares two adjacent fixed int identifiers as compile-time constants for other code.
 */
package app.attrs;

/**
 * 资源ID常量
 */
public final class StyleIds {

    public static final int STYLE_ONE = 2131821297;

    public static final int STYLE_TWO = 2131821298;
}
