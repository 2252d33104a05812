/*
 * Twelve drawable ids. Mini, pro, pro_lite and qzsf each have a background and a member image, and
 * open_auth comes in a plain and a pro form, each with an active variant.
 */
package resources;

/**
 * Aliases of generated resource ids (drawable).
 */
public final class MineDrawables {
    public static final int BG_MINI = R.drawable.bg_mini;

    public static final int BG_PRO = R.drawable.bg_pro;

    /**
     * BG_PRO_LITE and BG_PRO are distinct ids, as are the two member images, despite the shared
     * prefix.
     */
    public static final int BG_PRO_LITE = R.drawable.bg_pro_lite;

    public static final int BG_QZSF = R.drawable.bg_qzsf;

    public static final int MEMBER_IMAGE_MINI = R.drawable.member_image_mini;

    public static final int MEMBER_IMAGE_PRO = R.drawable.member_image_pro;

    public static final int MEMBER_IMAGE_PRO_LITE = R.drawable.member_image_pro_lite;

    public static final int MEMBER_IMAGE_QZSF = R.drawable.member_image_qzsf;

    public static final int OPEN_AUTH = R.drawable.open_auth;

    public static final int OPEN_AUTH_ACTIVE = R.drawable.open_auth_active;

    public static final int OPEN_AUTH_PRO = R.drawable.open_auth_pro;

    public static final int OPEN_AUTH_PRO_ACTIVE = R.drawable.open_auth_pro_active;
}
