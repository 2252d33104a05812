/*
 * Static int aliases of the app's R.string ids, which let code in qb name a string through these
 * fields. The values are resource ids, not text, so pass them to getString or setText(int). In two
 * cases a pair of names maps to one id.
 */
package qb;

import com.velvaro.news.R;

/**
 * Aliases of generated resource ids (string).
 */
public final class ComponentPayString {
    public static final int agreement_checked = R.string.agreement_checked;

    public static final int agreement_unchecked = R.string.agreement_unchecked;

    /**
     * Camel-case twin of component_pay_tip_1 below. Both hold the same id, so an edit to that
     * string shows under either name.
     */
    public static final int componentPayTip1 = R.string.component_pay_tip_1;

    public static final int component_pay_dialog_honor_confirm = R.string.component_pay_dialog_honor_confirm;

    public static final int component_pay_dialog_honor_success = R.string.component_pay_dialog_honor_success;

    public static final int component_pay_dialog_huawei_confirm = R.string.component_pay_dialog_huawei_confirm;

    public static final int component_pay_dialog_huawei_success = R.string.component_pay_dialog_huawei_success;

    public static final int component_pay_honor_pay_sync_tip = R.string.component_pay_honor_pay_sync_tip;

    public static final int component_pay_huawei_pay_sync_tip = R.string.component_pay_huawei_pay_sync_tip;

    public static final int component_pay_message = R.string.component_pay_message;

    public static final int component_pay_popvoucher_end_button = R.string.component_pay_popvoucher_end_button;

    public static final int component_pay_popvoucher_start_button = R.string.component_pay_popvoucher_start_button;

    public static final int component_pay_popvoucher_title = R.string.component_pay_popvoucher_title;

    public static final int component_pay_privacy = R.string.component_pay_privacy;

    public static final int component_pay_result_canceled = R.string.component_pay_result_canceled;

    public static final int component_pay_result_failed = R.string.component_pay_result_failed;

    public static final int component_pay_result_failed_already_own = R.string.component_pay_result_failed_already_own;

    public static final int component_pay_result_success = R.string.component_pay_result_success;

    /**
     * Same id as componentPayTip1 above.
     */
    public static final int component_pay_tip_1 = R.string.component_pay_tip_1;

    public static final int component_pay_tip_suffix = R.string.component_pay_tip_suffix;

    public static final int component_pay_tip_unit = R.string.component_pay_tip_unit;

    public static final int cpt_been_base_fragment_loading = R.string.cpt_been_base_fragment_loading;

    public static final int cpt_been_yw_fragment_loading = R.string.cpt_been_yw_fragment_loading;

    public static final int cpt_error_no_network = R.string.cpt_error_no_network;

    public static final int discount_yuan = R.string.discount_yuan;

    public static final int google_confirm_again = R.string.google_confirm_again;

    /**
     * Holds the same id as the field above whose name adds the component_ prefix to this one, so
     * the two are interchangeable.
     */
    public static final int pay_dialog_honor_success = R.string.component_pay_dialog_honor_success;

    public static final int user_expired_prefix = R.string.user_expired_prefix;

    public static final int xiaomi_pay_sync_tip = R.string.xiaomi_pay_sync_tip;
}
