package res;

/**
 * Aliases of generated resource ids (layout).
 */
public final class LayoutIds {
    public static final int fragment_recommend_card = R.layout.fragment_recommend_card;
}
