package contentcomponent;

/**
 * Aliases of generated resource ids (id).
 */
public final class ContentIds {
    public static final int navHostFragment = R.id.navHostFragment;
}
