/*
 * Holds one fixed int identifier as a compile-time constant for callers to reference.
 */
package app.attrs;

/**
 * 资源ID常量
 */
public final class DrawableIds {

    public static final int DRAWABLE_MAIN = 2131296793;
}
