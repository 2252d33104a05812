package resources;

/**
 * Aliases of generated resource ids (drawable).
 */
public final class CommentDrawables {
    public static final int avatarDay = R.drawable.avatarDay;

    public static final int avatarNight = R.drawable.avatarNight;
}
