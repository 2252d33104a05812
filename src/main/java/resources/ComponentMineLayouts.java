/*
 * Twenty-four layout ids, each copied from this package's R class under the resource's own name.
 * Twelve form the dorbevik family, and the rest cover integral, member level, operation, setting
 * and tab fragment layouts.
 */
package resources;

/**
 * Aliases of generated resource ids (layout).
 */
public final class ComponentMineLayouts {
    /**
     * The dorbevik layouts come in pairs: each ..._layout has a matching ..._item_layout, for
     * card, grid, list, weekly, mall and text. The two members of a pair are distinct ids, so
     * passing the item id where the container is meant inflates the other file.
     */
    public static final int component_mine_dorbevik_image_text_card_item_layout = R.layout.component_mine_dorbevik_image_text_card_item_layout;

    public static final int component_mine_dorbevik_image_text_card_layout = R.layout.component_mine_dorbevik_image_text_card_layout;

    public static final int component_mine_dorbevik_image_text_grid_item_layout = R.layout.component_mine_dorbevik_image_text_grid_item_layout;

    public static final int component_mine_dorbevik_image_text_grid_layout = R.layout.component_mine_dorbevik_image_text_grid_layout;

    public static final int component_mine_dorbevik_image_text_list_item_layout = R.layout.component_mine_dorbevik_image_text_list_item_layout;

    public static final int component_mine_dorbevik_image_text_list_layout = R.layout.component_mine_dorbevik_image_text_list_layout;

    public static final int component_mine_dorbevik_image_text_weekly_item_layout = R.layout.component_mine_dorbevik_image_text_weekly_item_layout;

    public static final int component_mine_dorbevik_image_text_weekly_layout = R.layout.component_mine_dorbevik_image_text_weekly_layout;

    public static final int component_mine_dorbevik_mall_item_layout = R.layout.component_mine_dorbevik_mall_item_layout;

    public static final int component_mine_dorbevik_mall_layout = R.layout.component_mine_dorbevik_mall_layout;

    public static final int component_mine_dorbevik_text_item_layout = R.layout.component_mine_dorbevik_text_item_layout;

    public static final int component_mine_dorbevik_text_layout = R.layout.component_mine_dorbevik_text_layout;

    /**
     * integral_item and operation_item carry no _layout suffix, unlike their neighbours. The
     * constant names copy the resource names either way.
     */
    public static final int component_mine_integral_item = R.layout.component_mine_integral_item;

    public static final int component_mine_member_level_item_layout = R.layout.component_mine_member_level_item_layout;

    public static final int component_mine_operation_item = R.layout.component_mine_operation_item;

    public static final int component_mine_setting_container_layout = R.layout.component_mine_setting_container_layout;

    public static final int component_mine_setting_layout = R.layout.component_mine_setting_layout;

    /**
     * component_mine_setting_operation_* and component_mine_tab_fragment_setting_operation_* are
     * separate resources with separate ids. Choosing the wrong prefix inflates a different file
     * without any compile error.
     */
    public static final int component_mine_setting_operation_item_layout = R.layout.component_mine_setting_operation_item_layout;

    public static final int component_mine_setting_operation_layout = R.layout.component_mine_setting_operation_layout;

    public static final int component_mine_tab_fargment_layout = R.layout.component_mine_tab_fargment_layout;

    public static final int component_mine_tab_fragment_setting_operation_item_layout = R.layout.component_mine_tab_fragment_setting_operation_item_layout;

    public static final int component_mine_tab_fragment_setting_operation_layout = R.layout.component_mine_tab_fragment_setting_operation_layout;

    /**
     * top_right_button_alpha_layout and top_right_button_layout are two distinct layouts, and each
     * id inflates its own file.
     */
    public static final int component_mine_tab_fragment_top_right_button_alpha_layout = R.layout.component_mine_tab_fragment_top_right_button_alpha_layout;

    public static final int component_mine_tab_fragment_top_right_button_layout = R.layout.component_mine_tab_fragment_top_right_button_layout;
}
