/*
 * Each field is read once from R.string when this class is first loaded, under the string's own
 * name, so every field here points at a different string. Several texts are kept twice under names
 * that differ only in style or prefix. Such a pair holds two separate resources, so editing or
 * translating one text leaves the other as it was. A screen shows whichever of the pair its code
 * names.
 */
package usercenter;

/**
 * Aliases of generated resource ids (string).
 */
public final class StringIds {
    public static final int accountAlreadyExistsConfirm = R.string.accountAlreadyExistsConfirm;

    public static final int accountAlreadyExistsMsg = R.string.accountAlreadyExistsMsg;

    public static final int accountAlreadyExistsTitle = R.string.accountAlreadyExistsTitle;

    /**
     * app_login_error_cancel and login_third_auth_cancel, further down, are two separate strings.
     */
    public static final int app_login_error_cancel = R.string.app_login_error_cancel;

    /**
     * app_login_error_uninstalled, error_third_login_uninstalled and login_third_auth_uninstalled
     * are three separate strings. A wording change has to be made in each one a screen uses.
     */
    public static final int app_login_error_uninstalled = R.string.app_login_error_uninstalled;

    public static final int bindFailed = R.string.bindFailed;

    public static final int bindSuccess = R.string.bindSuccess;

    public static final int cameraPermissionError = R.string.cameraPermissionError;

    /**
     * cameraPermissionName is apart from lib_permission_camera, and storagePermissionName is apart
     * from lib_permission_read_storage. Likewise cameraPermissionError and storagePermissionError
     * are their own strings.
     */
    public static final int cameraPermissionName = R.string.cameraPermissionName;

    /**
     * captchaButtonFinished, captchaButtonInitial, getCaptcha and resendCaptcha are four separate
     * strings. None of them is derived from another.
     */
    public static final int captchaButtonFinished = R.string.captchaButtonFinished;

    public static final int captchaButtonInitial = R.string.captchaButtonInitial;

    public static final int captchaCountdown = R.string.captchaCountdown;

    public static final int checkTermsAndProtocol = R.string.checkTermsAndProtocol;

    /**
     * The comeFrom group has six strings: Global, Huawei, Other, Qq, Wechat and Weibo. None of
     * them is named for Xiaomi.
     */
    public static final int comeFromGlobal = R.string.comeFromGlobal;

    public static final int comeFromHuawei = R.string.comeFromHuawei;

    public static final int comeFromOther = R.string.comeFromOther;

    public static final int comeFromQq = R.string.comeFromQq;

    public static final int comeFromWechat = R.string.comeFromWechat;

    public static final int comeFromWeibo = R.string.comeFromWeibo;

    public static final int deniedMessage = R.string.deniedMessage;

    public static final int deniedNoPromptMessage = R.string.deniedNoPromptMessage;

    public static final int error_bind = R.string.error_bind;

    public static final int error_net_work = R.string.error_net_work;

    public static final int error_third_login_auth_rejected = R.string.error_third_login_auth_rejected;

    public static final int error_third_login_uninstalled = R.string.error_third_login_uninstalled;

    public static final int genderFemale = R.string.genderFemale;

    public static final int genderMale = R.string.genderMale;

    public static final int getCaptcha = R.string.getCaptcha;

    public static final int lib_permission_camera = R.string.lib_permission_camera;

    public static final int lib_permission_read_storage = R.string.lib_permission_read_storage;

    public static final int location_load_failed = R.string.location_load_failed;

    public static final int location_save_failed = R.string.location_save_failed;

    public static final int location_save_success = R.string.location_save_success;

    /**
     * loginSuccess and user_login_success are two separate strings.
     */
    public static final int loginSuccess = R.string.loginSuccess;

    public static final int login_third_auth_cancel = R.string.login_third_auth_cancel;

    public static final int login_third_auth_uninstalled = R.string.login_third_auth_uninstalled;

    public static final int nicknameLengthInvalid = R.string.nicknameLengthInvalid;

    public static final int nicknameUpdateFailed = R.string.nicknameUpdateFailed;

    public static final int nicknameUpdated = R.string.nicknameUpdated;

    public static final int permission_denied_tip = R.string.permission_denied_tip;

    public static final int phoneDialogLoginButtonEnd = R.string.phoneDialogLoginButtonEnd;

    public static final int phoneDialogLoginButtonStart = R.string.phoneDialogLoginButtonStart;

    public static final int phoneDialogLoginTitle = R.string.phoneDialogLoginTitle;

    /**
     * phoneGetVoice and usercenter_phone_get_voice are two separate strings, apart again from the
     * voice_verify group below.
     */
    public static final int phoneGetVoice = R.string.phoneGetVoice;

    public static final int pickAlbumItem = R.string.pickAlbumItem;

    public static final int picture_select_failed = R.string.picture_select_failed;

    public static final int registerPhoneDialogButtonEnd = R.string.registerPhoneDialogButtonEnd;

    public static final int registerPhoneDialogButtonStart = R.string.registerPhoneDialogButtonStart;

    public static final int registerPhoneDialogTitle = R.string.registerPhoneDialogTitle;

    public static final int registerSuccess = R.string.registerSuccess;

    public static final int requestError = R.string.requestError;

    public static final int resendCaptcha = R.string.resendCaptcha;

    public static final int reset_failed = R.string.reset_failed;

    public static final int reset_success = R.string.reset_success;

    public static final int storagePermissionError = R.string.storagePermissionError;

    public static final int storagePermissionName = R.string.storagePermissionName;

    public static final int submitFailed = R.string.submitFailed;

    public static final int submitSuccess = R.string.submitSuccess;

    public static final int takePhotoItem = R.string.takePhotoItem;

    /**
     * updateFailed, updateSucceeded, update_failed and update_success are four separate strings.
     * They form two pairs that differ only in naming style.
     */
    public static final int updateFailed = R.string.updateFailed;

    public static final int updateSucceeded = R.string.updateSucceeded;

    public static final int update_failed = R.string.update_failed;

    public static final int update_success = R.string.update_success;

    public static final int user_login_success = R.string.user_login_success;

    public static final int usercenter_phone_get_voice = R.string.usercenter_phone_get_voice;

    /**
     * voice_verify, voice_verify_retry and voice_verify_wait are three separate strings. None of
     * them refers to another.
     */
    public static final int voice_verify = R.string.voice_verify;

    public static final int voice_verify_retry = R.string.voice_verify_retry;

    public static final int voice_verify_wait = R.string.voice_verify_wait;
}
