/*
 * Gives the content component's drawables local names. Each name matches its resource except
 * IC_LOADING_BG, which renames ic_loading_bg.
 */
package contentcomponent;

/**
 * Aliases of generated resource ids (drawable).
 */
public final class DrawableIds {
    public static final int IC_LOADING_BG = R.drawable.ic_loading_bg;

    public static final int activeDrawable = R.drawable.activeDrawable;

    public static final int audioCoverPlaceholder = R.drawable.audioCoverPlaceholder;

    public static final int errorImage = R.drawable.errorImage;

    public static final int image_placeholder = R.drawable.image_placeholder;

    public static final int inactiveDrawable = R.drawable.inactiveDrawable;

    public static final int loadingImage = R.drawable.loadingImage;
}
