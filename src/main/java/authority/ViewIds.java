/*
 * Each constant copies the R.id value of the view with the same name, so code in this package can
 * use these ids through ViewIds; layoutContainer maps to layout_container.
 */
package authority;

import com.velvaro.news.R;

/**
 * Aliases of generated resource ids (id).
 */
public final class ViewIds {
    public static final int image = R.id.image;

    public static final int list = R.id.list;

    public static final int buyButton = R.id.buyButton;

    public static final int categoryRecycler = R.id.categoryRecycler;

    public static final int pointer = R.id.pointer;

    public static final int rootLayout = R.id.rootLayout;

    public static final int viewPager = R.id.viewPager;

    public static final int layoutContainer = R.id.layout_container;

    public static final int title = R.id.title;

    public static final int desc = R.id.desc;
}
