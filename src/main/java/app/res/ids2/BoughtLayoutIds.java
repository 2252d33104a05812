/*
 * Aliases of the bought component's layout ids. Two pairs point to the same resource, so the ids
 * in each pair are equal ints.
 */
package app.res.ids2;

import com.velvaro.news.R;

/**
 * Aliases of generated resource ids (layout).
 */
public final class BoughtLayoutIds {
    public static final int activityLayout = R.layout.component_bought_container_activity_layout;

    /**
     * Same layout as activityLayout; the two fields always compare equal.
     */
    public static final int containerActivityLayout = R.layout.component_bought_container_activity_layout;

    public static final int fragmentItemLayout = R.layout.component_bought_fragment_item_layout;

    public static final int fragmentLayout = R.layout.component_bought_fragment_layout;

    /**
     * Same layout as fragmentItemLayout; the two fields always compare equal.
     */
    public static final int itemLayout = R.layout.component_bought_fragment_item_layout;

    public static final int nextFragmentItemLayout = R.layout.component_bought_next_fragment_item_layout;

    public static final int nextFragmentLayout = R.layout.component_bought_next_fragment_layout;
}
