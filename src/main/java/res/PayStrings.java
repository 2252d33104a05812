package res;

/**
 * Aliases of generated resource ids (string).
 */
public final class PayStrings {
    public static final int pay_dialog_select_cancel = R.string.pay_dialog_select_cancel;

    public static final int pay_dialog_select_confirm = R.string.pay_dialog_select_confirm;
}
