/*
 * Each field is read once from the R class of the same package when this class is first loaded,
 * and keeps the same name as its drawable. The values are plain resource ids, to be passed to a
 * resource lookup or an image setter, not drawables themselves.
 */
package usercenter;

/**
 * Aliases of generated resource ids (drawable).
 */
public final class DrawableIds {
    public static final int checkedIcon = R.drawable.checkedIcon;

    public static final int darkBg = R.drawable.darkBg;

    public static final int defaultAvatar = R.drawable.defaultAvatar;

    public static final int email = R.drawable.email;

    public static final int eyeClosedIcon = R.drawable.eyeClosedIcon;

    public static final int eyeOpenIcon = R.drawable.eyeOpenIcon;

    public static final int huawei = R.drawable.huawei;

    /**
     * ic_password_hide and ic_password_show are resources of their own, separate from
     * eyeClosedIcon and eyeOpenIcon, so a change to one image leaves the other pair as it is.
     */
    public static final int ic_password_hide = R.drawable.ic_password_hide;

    public static final int ic_password_show = R.drawable.ic_password_show;

    public static final int lightBg = R.drawable.lightBg;

    public static final int loginBg = R.drawable.loginBg;

    public static final int qq = R.drawable.qq;

    public static final int sinaWeibo = R.drawable.sinaWeibo;

    public static final int uncheckedIcon = R.drawable.uncheckedIcon;

    public static final int wechat = R.drawable.wechat;

    public static final int xiaomi = R.drawable.xiaomi;

    public static final int zenmenixGlobal = R.drawable.zenmenixGlobal;
}
