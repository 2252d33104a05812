/*
 * Holds a single fixed int identifier as a compile-time constant for callers.
 */
package app.ids;

/**
 * 资源ID常量
 */
public final class LayoutIds {

    public static final int ID_MAIN = 2131689472;
}
