/*
 * Fourteen drawable ids: one per share platform, dark forms for Weibo and More, and a GENERATE_IMG
 * entry.
 */
package share;

/**
 * Aliases of generated resource ids (drawable): the share platforms' icons.
 */
public final class ShareIcons {
    public static final int FACEBOOK = R.drawable.share_platform_facebook;

    public static final int TWITTER = R.drawable.share_platform_twitter;

    public static final int WHATSAPP = R.drawable.share_platform_whatsapp;

    public static final int LINKEDIN = R.drawable.share_platform_linkedin;

    public static final int INSTAGRAM = R.drawable.share_platform_instagram;

    public static final int WECHAT = R.drawable.share_platform_wechat;

    public static final int WECHAT_MOMENT = R.drawable.share_platform_wechat_moment;

    public static final int WEIBO = R.drawable.share_platform_weibo;

    /**
     * WEIBO_DARK and MORE_DARK are the only dark forms. Every other platform has a single icon id.
     */
    public static final int WEIBO_DARK = R.drawable.share_platform_weibo_dark;

    public static final int QQ = R.drawable.share_platform_qq;

    public static final int EMAIL = R.drawable.share_platform_email;

    /**
     * MORE and MORE_DARK are separate drawables, so the caller picks one by theme.
     */
    public static final int MORE = R.drawable.share_platform_more;

    public static final int MORE_DARK = R.drawable.share_platform_more_dark;

    /**
     * GENERATE_IMG sits with the platform icons but names no platform.
     */
    public static final int GENERATE_IMG = R.drawable.share_platform_generate_img;
}
