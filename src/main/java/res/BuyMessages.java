package res;

import com.velvaro.news.R;

/**
 * Aliases of generated resource ids (string) of the redeem-code page.
 */
public final class BuyMessages {
    public static final int codeLengthInvalid = R.string.buy_code_length_invalid;

    public static final int activating = R.string.buy_activating;

    public static final int activationSuccess = R.string.buy_activation_success;

    public static final int activationFailed = R.string.buy_activation_failed;
}
