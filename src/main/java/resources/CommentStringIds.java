package resources;

/**
 * Aliases of generated resource ids (string).
 */
public final class CommentStringIds {
    public static final int networkUnavailable = R.string.networkUnavailable;
}
