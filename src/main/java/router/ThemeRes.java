/*
 * Exposes one theme resource identifier as a public int constant.
 */
package router;

/**
 * 应用主题资源 ID。
 */
public final class ThemeRes {
    public static final int themeResId = 2131755793;
}
