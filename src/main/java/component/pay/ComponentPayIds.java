/*
 * Gives the pay component's layout resources the names used by other code. Several names point at
 * the same layout, so a rename or replacement must update every alias of it.
 */
package component.pay;

/**
 * Aliases of generated resource ids (layout).
 */
public final class ComponentPayIds {
    public static final int activityLayout = R.layout.component_pay_activity_layout;

    /**
     * Same layout as discount_select.
     */
    public static final int discountSelectFragmentLayout = R.layout.component_pay_fragment_discount_select_layout;

    /**
     * Same layout as itemDiscountSelectLayout.
     */
    public static final int discount_item = R.layout.component_pay_item_discount_select_layout;

    public static final int discount_select = R.layout.component_pay_fragment_discount_select_layout;

    /**
     * Same layout as input_password_fragment.
     */
    public static final int inputPasswordFragmentLayout = R.layout.component_pay_input_password_fragment_layout;

    public static final int input_password_fragment = R.layout.component_pay_input_password_fragment_layout;

    public static final int itemAmount = R.layout.component_pay_item_amount;

    public static final int itemDiscountSelectLayout = R.layout.component_pay_item_discount_select_layout;

    /**
     * Same layout as setPasswordFragmentLayout.
     */
    public static final int layoutPaySetPassword = R.layout.component_pay_set_password_fragment_layout;

    /**
     * Same layout as setPersonalDataFragmentLayout.
     */
    public static final int layoutPaySetPersonalData = R.layout.component_pay_set_personal_data_fragment_layout;

    /**
     * Same layout as productSelectOthergoodsItem.
     */
    public static final int linkGoodsLayout = R.layout.component_pay_product_select_othergoods_item;

    /**
     * Same layout as payFragment.
     */
    public static final int methodFragmentLayout = R.layout.component_pay_method_fragment_layout;

    /**
     * Same layout as payModeItem.
     */
    public static final int modeRecyclerItem = R.layout.component_pay_mode_recycler_item;

    public static final int payFragment = R.layout.component_pay_method_fragment_layout;

    public static final int payModeItem = R.layout.component_pay_mode_recycler_item;

    /**
     * Same layout as productSelectItemGoogle.
     */
    public static final int priceGoodsLayout = R.layout.component_pay_product_select_item_google;

    /**
     * Same layout as simpleGoodsLayout.
     */
    public static final int productSelectItem = R.layout.component_pay_product_select_item;

    public static final int productSelectItemGoogle = R.layout.component_pay_product_select_item_google;

    public static final int productSelectOthergoodsItem = R.layout.component_pay_product_select_othergoods_item;

    /**
     * Same layout as rewardLayout.
     */
    public static final int rewardActivityLayout = R.layout.component_pay_reward_activity_layout;

    public static final int rewardAmountFragment = R.layout.component_pay_reward_amount_fragment;

    public static final int rewardLayout = R.layout.component_pay_reward_activity_layout;

    public static final int selectProductLayout = R.layout.component_pay_select_product_layout;

    public static final int selectProductLayoutGoogle = R.layout.component_pay_select_product_layout_google;

    public static final int selectProductLayoutHw = R.layout.component_pay_select_product_layout_hw;

    public static final int setPasswordFragmentLayout = R.layout.component_pay_set_password_fragment_layout;

    public static final int setPersonalDataFragmentLayout = R.layout.component_pay_set_personal_data_fragment_layout;

    /**
     * The only layout here whose resource name lacks the component_pay_ prefix.
     */
    public static final int subscribeLayout = R.layout.subscribe;

    public static final int simpleGoodsLayout = R.layout.component_pay_product_select_item;
}
