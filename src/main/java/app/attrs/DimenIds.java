/*
 * Holds a single fixed int identifier, inlined by callers as a compile-time constant.
 */
package app.attrs;

/**
 * 资源ID常量
 */
public final class DimenIds {

    public static final int DIMEN_MAIN = 2131165294;
}
