package search2;

/**
 * Aliases of generated resource ids (string).
 */
public final class SearchStrings {
    public static final int allText = R.string.allText;

    public static final int hint = R.string.hint;
}
