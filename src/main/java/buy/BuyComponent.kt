/*
 * Registers two ComponentBus actions under the component name Buy. Each action opens
 * AcvatitionContainerActivity, tells it which page to show through the page extra, and reports
 * success once the start call returns.
 */
package buy

import android.content.Intent
import app.util.AppEnv
import com.zenmenix.android.component_buy.AcvatitionContainerActivity
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_component_bus_annotation.Action
import com.zenmenix.android.lib_component_bus_annotation.Component

@Component(componentName = "Buy")
object BuyComponent {

    /**
     * 显示兑换码开通页面
     */
    @Action(actionName = "showActivationCodePage")
    fun showActivationCodePage(params: Map<String?, Any?>): Result<Unit> {
        val intent = Intent(AppEnv.appContext, AcvatitionContainerActivity::class.java)
        // This flag is required because the start uses the application context, which has no
        // activity task to join.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("page", "ActivationCode")
        AppEnv.appContext.startActivity(intent)
        return Result.resultSuccess();
    }

    /**
     * 显示购买页面
     */
    @Action(actionName = "showBuyPage")
    fun showBuyPage(params: Map<String?, Any?>): Result<Unit> {
        val intent = Intent(AppEnv.appContext, AcvatitionContainerActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("page", "Buy")
        AppEnv.appContext.startActivity(intent)
        return Result.resultSuccess();
    }
}
