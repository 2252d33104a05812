/*
 * Names the collect page's three layouts: the container activity, the list item and the fragment.
 */
package collect;

/**
 * Aliases of generated resource ids (layout).
 */
public final class CollectLayoutIds {
    public static final int containerActivityLayout = R.layout.component_collect_container_activity_layout;

    public static final int fragmentItem = R.layout.component_collect_fragment_item;

    public static final int fragmentLayout = R.layout.component_collect_fragment_layout;
}
