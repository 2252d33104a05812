/*
 * Static int aliases of the app's R.color ids named for pay and voucher text. Each holds a
 * resource id, not a colour, so resolve it with ContextCompat.getColor before use.
 */
package qb;

import com.velvaro.news.R;

/**
 * Aliases of generated resource ids (color).
 */
public final class ComponentPayColor {
    public static final int component_pay_price_selected = R.color.component_pay_price_selected;

    public static final int component_pay_text_day = R.color.component_pay_text_day;

    public static final int component_pay_text_night = R.color.component_pay_text_night;

    public static final int voucher_text_day = R.color.voucher_text_day;

    public static final int voucher_text_night = R.color.voucher_text_night;

    public static final int voucher_text_selected = R.color.voucher_text_selected;
}
