/*
 * Exposes one layout resource id from R as a static constant.
 */
package app.resources2;

public final class LayoutIds {
    public static final int layoutId = R.layout.fragment_source_ad_layout;
}
