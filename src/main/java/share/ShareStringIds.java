/*
 * Holds one fixed int identifier as a compile-time constant.
 */
package share;

/**
 * 资源ID常量
 */
public final class ShareStringIds {

    public static final int SHARE_TITLE = 2131821291;
}
