/*
 * Re-exports thirteen layout ids of the data component from this package's R class as constants,
 * one per layout, almost all under the layout's own name, so callers can reach every layout of the
 * component through one class.
 */
package app.data;

/**
 * Aliases of generated resource ids (layout).
 */
public final class ComponentDataIds {
    public static final int component_data_layout = R.layout.component_data_layout;

    public static final int component_data_news_ad_layout = R.layout.component_data_news_ad_layout;

    public static final int component_data_pager_ad_item_layout = R.layout.component_data_pager_ad_item_layout;

    public static final int component_data_pager_choice_item_layout = R.layout.component_data_pager_choice_item_layout;

    public static final int component_data_pager_common_item_label_item_layout = R.layout.component_data_pager_common_item_label_item_layout;

    public static final int component_data_pager_common_item_layout = R.layout.component_data_pager_common_item_layout;

    public static final int component_data_pager_loading_item_layout = R.layout.component_data_pager_loading_item_layout;

    public static final int component_data_pager_oneline_item_layout = R.layout.component_data_pager_oneline_item_layout;

    public static final int component_data_pager_rz_item_layout = R.layout.component_data_pager_rz_item_layout;

    /**
     * This alias alone does not match its layout's name: component_data_product_card_item points
     * at item_dataproductlist, so searching the resources for the alias name will not find the
     * layout.
     */
    public static final int component_data_product_card_item = R.layout.item_dataproductlist;

    public static final int component_data_tab_item_layout = R.layout.component_data_tab_item_layout;

    public static final int component_data_tab_pager_news_layout = R.layout.component_data_tab_pager_news_layout;

    public static final int component_data_web_layout = R.layout.component_data_web_layout;
}
