/*
 * Holds two adjacent fixed int identifiers as compile-time constants.
 */
package share;

/**
 * 资源ID常量
 */
public final class ShareIds {

    public static final int SHARE_ICON_ONE = 2131493176;

    public static final int SHARE_ICON_TWO = 2131493177;
}
