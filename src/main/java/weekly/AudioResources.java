/*
 * Holds four drawable resource ids as constants read from the package's generated R class: an idle
 * background and icon, and a playing background and icon.
 */
package weekly;

/**
 * Aliases of generated resource ids (drawable).
 */
public final class AudioResources {
    public static final int idleBackground = R.drawable.idleBackground;

    public static final int idleIcon = R.drawable.idleIcon;

    public static final int playingBackground = R.drawable.playingBackground;

    public static final int playingIcon = R.drawable.playingIcon;
}
