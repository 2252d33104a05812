/*
 * Re-exports view ids of the com.velvaro.news R class as constants of this package, each holding
 * the same int as its R.id entry, so code here can name those views without importing that R.
 */
package dorbevik.bus;

import com.velvaro.news.R;

/**
 * Aliases of generated resource ids (id).
 */
public final class ViewIds {
    public static final int bannerView = R.id.bannerView;

    public static final int classicsHeader = R.id.classicsHeader;

    public static final int iconView = R.id.iconView;

    public static final int image = R.id.image;

    public static final int indicatorView = R.id.indicatorView;

    public static final int productImage = R.id.productImage;

    public static final int recyclerView = R.id.recyclerView;

    public static final int refreshLayout = R.id.refreshLayout;

    public static final int toolbar = R.id.toolbar;
}
