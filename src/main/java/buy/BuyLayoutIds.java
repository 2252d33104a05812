/*
 * Names the buy flow's layouts for this package's code. Each constant is the same int as the
 * matching R.layout field.
 */
package buy;

import com.velvaro.news.R;

/**
 * Aliases of generated resource ids (layout).
 */
public final class BuyLayoutIds {
    public static final int activationCodeFragment = R.layout.activation_code_fragment;

    public static final int activityLayout = R.layout.component_buy_activity_layout;

    public static final int fragmentCodeLayout = R.layout.component_buy_fragment_code_layout;

    public static final int fragmentGoogleLayout = R.layout.component_buy_fragment_google_layout;

    public static final int fragmentHwLayout = R.layout.component_buy_fragment_hw_layout;

    public static final int fragmentLayout = R.layout.component_buy_fragment_layout;

    /**
     * Same id as fragmentGoogleLayout: both names point to component_buy_fragment_google_layout.
     */
    public static final int fragment_buy_google = R.layout.component_buy_fragment_google_layout;
}
