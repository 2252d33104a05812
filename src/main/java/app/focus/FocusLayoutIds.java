/*
 * Gives the focus screens their layout ids under two sets of names: descriptive ones, and ordinal
 * ones from first to seventh.
 */
package app.focus;

import com.velvaro.news.R;

/**
 * Aliases of generated resource ids (layout).
 */
public final class FocusLayoutIds {
    public static final int activityLayout = R.layout.component_focus_container_activity_layout;

    public static final int fifthLayoutId = R.layout.component_focus_tab_item_layout;

    /**
     * firstLayoutId equals activityLayout. Likewise second is fragmentLayout, third is
     * itemFocusAuthor, fourth is fragmentFocusList, fifth is itemLayout, sixth is itemFocusTopic
     * and seventh is fragmentFocusTopic. Pointing a layout elsewhere therefore means editing both
     * of its names.
     */
    public static final int firstLayoutId = R.layout.component_focus_container_activity_layout;

    public static final int fourthLayoutId = R.layout.component_focus_list_fragment_layout;

    public static final int fragmentFocusList = R.layout.component_focus_list_fragment_layout;

    public static final int fragmentFocusTopic = R.layout.component_focus_topic_fragment_layout;

    public static final int fragmentLayout = R.layout.component_focus_fragment_layout;

    public static final int itemFocusAuthor = R.layout.component_focus_list_fragment_item_layout;

    public static final int itemFocusTopic = R.layout.component_focus_topic_fragment_item_layout;

    public static final int itemLayout = R.layout.component_focus_tab_item_layout;

    public static final int secondLayoutId = R.layout.component_focus_fragment_layout;

    public static final int seventhLayoutId = R.layout.component_focus_topic_fragment_layout;

    public static final int sixthLayoutId = R.layout.component_focus_topic_fragment_item_layout;

    public static final int thirdLayoutId = R.layout.component_focus_list_fragment_item_layout;
}
