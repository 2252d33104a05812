/*
 * Maps names to layout resource ids from the package's generated R class. The first block uses
 * each resource's own name. The later block adds shorter names, and nine of them are second names
 * for a layout already listed above, so both constants hold the same id. Only the ids are stored
 * here, so renaming a layout file means changing every constant that points at it.
 */
package weekly;

/**
 * Aliases of generated resource ids (layout).
 */
public final class ComponentWeeklyLayoutIds {
    public static final int component_weekly_activity = R.layout.component_weekly_activity;

    public static final int component_weekly_activity_weekly_detail = R.layout.component_weekly_activity_weekly_detail;

    public static final int component_weekly_dialog_guide_weekly_detail = R.layout.component_weekly_dialog_guide_weekly_detail;

    public static final int component_weekly_dialog_guide_weekly_more = R.layout.component_weekly_dialog_guide_weekly_more;

    public static final int component_weekly_fragment_detail_cover = R.layout.component_weekly_fragment_detail_cover;

    public static final int component_weekly_fragment_detail_index = R.layout.component_weekly_fragment_detail_index;

    public static final int component_weekly_fragment_weekly_cover = R.layout.component_weekly_fragment_weekly_cover;

    public static final int component_weekly_fragment_weekly_detail = R.layout.component_weekly_fragment_weekly_detail;

    public static final int component_weekly_fragment_weekly_shelf = R.layout.component_weekly_fragment_weekly_shelf;

    public static final int component_weekly_item_search_select = R.layout.component_weekly_item_search_select;

    public static final int component_weekly_item_search_select_2 = R.layout.component_weekly_item_search_select_2;

    public static final int component_weekly_item_weekly_detail = R.layout.component_weekly_item_weekly_detail;

    public static final int component_weekly_item_weekly_detail_only_text = R.layout.component_weekly_item_weekly_detail_only_text;

    public static final int component_weekly_item_weekly_shelf = R.layout.component_weekly_item_weekly_shelf;

    public static final int component_weekly_pager_fragment_layout = R.layout.component_weekly_pager_fragment_layout;

    public static final int component_weekly_pager_item_menu_layout = R.layout.component_weekly_pager_item_menu_layout;

    public static final int component_weekly_popwindow_select = R.layout.component_weekly_popwindow_select;

    /**
     * Unlike the entries above it, this layout's name has no component_weekly_ prefix.
     */
    public static final int dialog_download = R.layout.dialog_download;

    /**
     * This holds the same id as component_weekly_fragment_weekly_shelf, so either name gives the
     * same layout.
     */
    public static final int fragmentWeeklyShelf = R.layout.component_weekly_fragment_weekly_shelf;

    /**
     * This holds the same id as component_weekly_fragment_weekly_detail.
     */
    public static final int fragment_weekly_detail = R.layout.component_weekly_fragment_weekly_detail;

    /**
     * This holds the same id as component_weekly_item_weekly_shelf.
     */
    public static final int item_weekly_shelf = R.layout.component_weekly_item_weekly_shelf;

    /**
     * The layouts named by this constant, topRightMenuItem, weeklyLoadingDialog and the two year
     * item constants have no prefixed counterpart in this class.
     */
    public static final int popupYear = R.layout.popup_year;

    public static final int topRightMenuItem = R.layout.top_right_menu_item;

    /**
     * This holds the same id as component_weekly_fragment_detail_index, and the next two repeat
     * the only-text item layout and the pager fragment layout.
     */
    public static final int weeklyDetailIndex = R.layout.component_weekly_fragment_detail_index;

    public static final int weeklyDetailOnlyText = R.layout.component_weekly_item_weekly_detail_only_text;

    public static final int weeklyFragment = R.layout.component_weekly_pager_fragment_layout;

    public static final int weeklyLoadingDialog = R.layout.weekly_loading_dialog;

    /**
     * This constant and the next two repeat the activity, cover fragment and detail activity
     * layouts listed at the top.
     */
    public static final int weekly_activity = R.layout.component_weekly_activity;

    public static final int weekly_cover_fragment = R.layout.component_weekly_fragment_weekly_cover;

    public static final int weekly_detail_activity = R.layout.component_weekly_activity_weekly_detail;

    public static final int yearItemLayout = R.layout.year_item_layout;

    public static final int yearTextItemLayout = R.layout.year_text_item_layout;
}
