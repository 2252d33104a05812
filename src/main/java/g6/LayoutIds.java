/*
 * Gives short constant names to the layout ids of the database-centre and product-card pages; each
 * field equals its R.layout id.
 */
package g6;

import com.velvaro.news.R;

/**
 * Aliases of generated resource ids (layout).
 */
public final class LayoutIds {
    public static final int activityDataBaseCenter = R.layout.activity_data_base_center;

    /**
     * Same value as R.layout.fragment_data_base_center.
     */
    public static final int fragmentDataBaseCenter = R.layout.fragment_data_base_center;

    public static final int fragmentProductCard = R.layout.fragment_product_card;

    public static final int itemDataBaseCenterInfo = R.layout.item_data_base_center_info;

    public static final int itemProduct = R.layout.item_product;
}
