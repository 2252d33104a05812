package contentcomponent;

/**
 * Aliases of generated resource ids (id).
 */
public final class ViewIds {
    public static final int fragmentContainer = R.id.fragmentContainer;

    public static final int image = R.id.image;
}
