/*
 * Gives static int names to drawable resource ids of the app's R class. Each constant is read from
 * the R field of the same name when the class initializes, so it always holds that field's id.
 */
package app.notify;

import com.velvaro.news.R;

/**
 * Aliases of generated resource ids (drawable).
 */
public final class DrawableIds {
    /**
     * avatarDefault and defaultAvatar name two different drawables, so their ids differ; choose by
     * the resource, not by how alike the names read.
     */
    public static final int avatarDefault = R.drawable.avatarDefault;

    public static final int avatarPlaceholder = R.drawable.avatarPlaceholder;

    public static final int closedAuthIcon = R.drawable.closedAuthIcon;

    public static final int defaultAvatar = R.drawable.defaultAvatar;

    /**
     * The download icons come as four ids: idle or active, each with a day and a night drawable.
     * Nothing here chooses between them, so callers pick one.
     */
    public static final int downloadActiveDay = R.drawable.downloadActiveDay;

    public static final int downloadActiveNight = R.drawable.downloadActiveNight;

    public static final int downloadIdleDay = R.drawable.downloadIdleDay;

    public static final int downloadIdleNight = R.drawable.downloadIdleNight;

    /**
     * The shortcut icons (first, second and third) each come as a day and a night pair.
     */
    public static final int firstShortcutDay = R.drawable.firstShortcutDay;

    public static final int firstShortcutNight = R.drawable.firstShortcutNight;

    public static final int memberBackground = R.drawable.memberBackground;

    /**
     * Background levels V1 to V4 are separate constants with no array, so code that picks one by
     * index must list them itself.
     */
    public static final int memberBackgroundV1 = R.drawable.memberBackgroundV1;

    public static final int memberBackgroundV2 = R.drawable.memberBackgroundV2;

    public static final int memberBackgroundV3 = R.drawable.memberBackgroundV3;

    public static final int memberBackgroundV4 = R.drawable.memberBackgroundV4;

    public static final int memberChargeBackground = R.drawable.memberChargeBackground;

    public static final int memberChargeDefault = R.drawable.memberChargeDefault;

    public static final int memberIconPlaceholder = R.drawable.memberIconPlaceholder;

    /**
     * memberLevelDefault stands beside V1 to V4 as a fifth id of the level set.
     */
    public static final int memberLevelDefault = R.drawable.memberLevelDefault;

    public static final int memberLevelV1 = R.drawable.memberLevelV1;

    public static final int memberLevelV2 = R.drawable.memberLevelV2;

    public static final int memberLevelV3 = R.drawable.memberLevelV3;

    public static final int memberLevelV4 = R.drawable.memberLevelV4;

    public static final int memberTitlePlaceholder = R.drawable.memberTitlePlaceholder;

    public static final int openAuthIcon = R.drawable.openAuthIcon;

    public static final int proClosedAuthIcon = R.drawable.proClosedAuthIcon;

    public static final int proOpenAuthIcon = R.drawable.proOpenAuthIcon;

    public static final int secondShortcutDay = R.drawable.secondShortcutDay;

    public static final int secondShortcutNight = R.drawable.secondShortcutNight;

    public static final int thirdShortcutDay = R.drawable.thirdShortcutDay;

    public static final int thirdShortcutNight = R.drawable.thirdShortcutNight;

    /**
     * Tool icons 1 to 3 each have a dark and a light drawable, six ids in all.
     */
    public static final int tool1IconDark = R.drawable.tool1IconDark;

    public static final int tool1IconLight = R.drawable.tool1IconLight;

    public static final int tool2IconDark = R.drawable.tool2IconDark;

    public static final int tool2IconLight = R.drawable.tool2IconLight;

    public static final int tool3IconDark = R.drawable.tool3IconDark;

    public static final int tool3IconLight = R.drawable.tool3IconLight;
}
