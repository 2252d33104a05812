package dorbevik.bus;

import com.velvaro.news.R;

/**
 * Aliases of generated resource ids (layout).
 */
public final class Layouts {
    public static final int goodsItemLayout = R.layout.goods_item_layout;

    public static final int purchasedProductLayout = R.layout.purchased_product_layout;
}
