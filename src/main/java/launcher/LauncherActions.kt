/*
 * Exposes launcher state and entry points to other components through annotated actions, backed by
 * values persisted in ActionUtils. Privacy consent and guide state are each tied to a stored
 * version number: consent is cleared whenever the stored version differs, and the guide counts as
 * needed until markGuideShown stores its version.
 */
package launcher

import android.content.Intent
import app.util.ActionUtils
import app.util.AppEnv
import com.zenmenix.android.component_launcher.LauncherContainerActivity
import com.zenmenix.android.component_launcher.guide.GuideFragment
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_component_bus_annotation.Action
import com.zenmenix.android.lib_component_bus_annotation.Component

@Component(componentName = "Launcher")
object LauncherActions {

    @Action(actionName = "isConsentToPrivacyAgreement")
    fun queryConsentToPrivacyAgreement(params: Map<String, Any?>): Result<Boolean> {
        return Result.resultSuccess(consentToPrivacyAgreement);
    }

    // 是否同意隐私协议
    val consentToPrivacyAgreement: Boolean
        get() {
            // Reading this property writes: on a version mismatch it stamps the version and resets
            // consent, so consent set by acceptPrivacyAgreement before the first read is cleared
            // by that read.
            if (!ActionUtils.instance
                    .getLong("consentToPrivacyAgreementVersionKey", 0L)
                    .equals(795.toLong())
            ) {
                // 第一次安装或更新版本, 清除隐私协议的值
                ActionUtils.instance
                    .putLong("consentToPrivacyAgreementVersionKey", 795)
                ActionUtils.instance
                    .putBoolean("consentToPrivacyAgreementKey", false)
            }
            return ActionUtils.instance
                .getBoolean("consentToPrivacyAgreementKey", false)
        }

    val isGuideNeeded: Boolean
        get() = !ActionUtils.instance
            .getLong("isGoToGuideByVersion", 0).equals(780L)


    @Action(actionName = "isGoToGuideByVersion")
    fun queryGuideNeeded(params: Map<String, Any?>): Result<Boolean> = Result.resultSuccess(isGuideNeeded)

    @Action(actionName = "getGuideFragment")
    fun guideFragment(params: Map<String, Any?>): Result<GuideFragment> = Result.resultSuccess(GuideFragment())

    fun acceptPrivacyAgreement() {
        ActionUtils.instance
            .putBoolean("consentToPrivacyAgreementKey", true)
    }

    fun markGuideShown() {
        ActionUtils.instance
            .putLong("isGoToGuideByVersion", 780)
    }

    @Action(actionName = "showLauncher")
    fun openLauncher(params: Map<String, Any?>): Result<Unit> {
        val intent = Intent(AppEnv.appContext, LauncherContainerActivity::class.java)
        // Needed because the activity is started from the application context rather than from an
        // activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("showLauncherKey", true)
        AppEnv.appContext.startActivity(intent)
        return Result.resultSuccess()
    }
}
