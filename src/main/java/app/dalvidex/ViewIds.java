/*
 * Re-exports seven view ids of this package's R class under the same names, so callers can refer
 * to them through one class.
 */
package app.dalvidex;

/**
 * Aliases of generated resource ids (id).
 */
public final class ViewIds {
    public static final int container = R.id.container;

    public static final int icon = R.id.icon;

    public static final int moreIcon = R.id.moreIcon;

    public static final int tabIcon = R.id.tabIcon;

    public static final int tabLayout = R.id.tabLayout;

    public static final int toolbar = R.id.toolbar;

    public static final int viewPager = R.id.viewPager;
}
