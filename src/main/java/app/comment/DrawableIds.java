package app.comment;

/**
 * Aliases of generated resource ids (drawable).
 */
public final class DrawableIds {
    public static final int avatarDefault = R.drawable.avatarDefault;

    public static final int avatarDefaultNight = R.drawable.avatarDefaultNight;
}
