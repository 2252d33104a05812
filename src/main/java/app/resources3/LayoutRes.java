/*
 * Aliases of five generated layout ids, some renamed in camel case and some kept as in R.layout.
 */
package app.resources3;

/**
 * Aliases of generated resource ids (layout).
 */
public final class LayoutRes {
    public static final int dialogInterest = R.layout.dialog_interest;

    public static final int fragmentRights = R.layout.fragment_rights;

    public static final int fragment_authority = R.layout.fragment_authority;

    public static final int itemInterest = R.layout.item_interest;

    public static final int item_goods_type = R.layout.item_goods_type;
}
