/*
 * Four layout ids: one large layout, a middle layout for news and one for products, and a small
 * product layout.
 */
package resources;

/**
 * Aliases of generated resource ids (layout).
 */
public final class WidgetLayouts {
    public static final int largeLayout = R.layout.large_layout;

    public static final int middleNewsLayout = R.layout.middle_news_layout;

    public static final int middleProductLayout = R.layout.middle_product_layout;

    public static final int smallProductLayout = R.layout.small_product_layout;
}
