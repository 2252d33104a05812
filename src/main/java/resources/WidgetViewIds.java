/*
 * Five view ids: news, product and search views, plus two empty views, one of them for search.
 */
package resources;

/**
 * Aliases of generated resource ids (id).
 */
public final class WidgetViewIds {
    public static final int emptyView = R.id.emptyView;

    public static final int newsView = R.id.newsView;

    public static final int productView = R.id.productView;

    public static final int searchEmptyView = R.id.searchEmptyView;

    public static final int searchView = R.id.searchView;
}
