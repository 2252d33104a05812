/*
 * Exposes Android string resource ids under identically named public static final int fields, each
 * copying the id of the matching R.string entry, with no other state or logic.
 */
package component.pay;

/**
 * Aliases of generated resource ids (string).
 */
public final class StringRes2 {
    /**
     * Each value is an id, not text; turning it into a displayable string needs a resource lookup
     * such as Context.getString.
     */
    public static final int cancelOrderTitle = R.string.cancelOrderTitle;

    public static final int comeFromRes = R.string.comeFromRes;

    public static final int currencySymbol = R.string.currencySymbol;

    public static final int dialogHuaweiConfirm = R.string.dialogHuaweiConfirm;

    public static final int dialogHuaweiConfirmAgain = R.string.dialogHuaweiConfirmAgain;

    public static final int dialogSelectCancel = R.string.dialogSelectCancel;

    public static final int dialogSelectConfirm = R.string.dialogSelectConfirm;

    public static final int goodsListError = R.string.goodsListError;

    public static final int huaweiPaySyncTip = R.string.huaweiPaySyncTip;

    public static final int loading = R.string.loading;

    public static final int loadingMessage = R.string.loadingMessage;

    public static final int orderError = R.string.orderError;

    public static final int payCancelled = R.string.payCancelled;

    public static final int payDialogHwConfirm = R.string.payDialogHwConfirm;

    public static final int payDialogHwMsg = R.string.payDialogHwMsg;

    public static final int payDialogHwTitle = R.string.payDialogHwTitle;

    public static final int payDialogPaySuccess = R.string.payDialogPaySuccess;

    /**
     * The camelCase payFailed and the underscored pay_failed further down name two separate
     * resources, so they carry different ids; changing one name here does not affect the other.
     */
    public static final int payFailed = R.string.payFailed;

    public static final int payProcessing = R.string.payProcessing;

    public static final int payQueryResultTitle = R.string.payQueryResultTitle;

    public static final int payResultFailed = R.string.payResultFailed;

    public static final int payResultPwdError = R.string.payResultPwdError;

    public static final int payResultSuccess = R.string.payResultSuccess;

    public static final int payXiaomiLoginFailed = R.string.payXiaomiLoginFailed;

    /**
     * Underscored names sit beside camelCase ones; each field must keep the exact spelling of its
     * R.string entry, or the initializer no longer compiles.
     */
    public static final int pay_cancel = R.string.pay_cancel;

    public static final int pay_failed = R.string.pay_failed;

    public static final int pay_success = R.string.pay_success;

    public static final int pay_wx_data_missing = R.string.pay_wx_data_missing;

    public static final int priceUnit = R.string.priceUnit;

    public static final int resultCanceled = R.string.resultCanceled;

    public static final int resultFailed = R.string.resultFailed;

    public static final int resultSuccess = R.string.resultSuccess;

    public static final int selectBuy = R.string.selectBuy;

    public static final int selectCancel = R.string.selectCancel;

    /**
     * Being final, these fields are set once when the class is initialized and cannot be
     * reassigned afterwards.
     */
    public static final int sign_cancel = R.string.sign_cancel;

    public static final int sign_failed = R.string.sign_failed;

    public static final int sign_success = R.string.sign_success;

    public static final int textRes = R.string.textRes;

    public static final int toastNetFail = R.string.toastNetFail;

    /**
     * Like the rest, this is only an alias; adding a new string means declaring it as a resource
     * first, then adding a field that points at its R.string id.
     */
    public static final int userComeFromPrefix = R.string.userComeFromPrefix;
}
