/*
 * Receives the app update check result. When the Intent carries an ApkUpgradeInfo, it shows the
 * update dialog on the given activity, forced when forceUpdate is set. It then logs the status,
 * fail cause and fail reason through the optional Auth log callback. The market and store error
 * callbacks do nothing.
 */
package cn.britelor.android.auth.hw

import android.app.Activity
import android.content.Intent
import com.zenmenix.android.lib_auth.Auth
import com.huawei.hms.jos.AppUpdateClient
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack

/**
 * 检查更新回调
 */
class OnActivityCreateUpdateCallback(
    private val client: AppUpdateClient,
    private val activity: Activity,
    private val forceUpdate: Boolean,
    private val authBuild: AuthBuildForHW
) : CheckUpdateCallBack {
    override fun onUpdateInfo(intent: Intent?) {
        // A null Intent is dropped without any dialog or log line.
        intent ?: return
        // 从检查更新返回的Intent中获取status，rtnCode，failReason和ApkUpgradeInfo实例
        val status = intent.getIntExtra("status", 1001001)
        val rtnCode = intent.getIntExtra("failcause", 1001001)
        val rtnMessage = intent.getStringExtra("failreason")
        val info = intent.getSerializableExtra("updatesdk_update_info")
        if (info is ApkUpgradeInfo) {
            // 检查到有新版本，弹出更新弹框
            client.showUpdateDialog(activity, info, forceUpdate)
        }
        // When Auth.logCallback is null, nothing is logged, but the dialog decision above has
        // already been made.
        Auth.logCallback?.invoke(
            "${authBuild.with}-onActivityCreate onUpdateInfo status: $status, rtnCode: $rtnCode, rtnMessage: $rtnMessage"
        )
    }

    override fun onMarketInstallInfo(p0: Intent?) {
    }

    override fun onMarketStoreError(p0: Int) {
    }

    override fun onUpdateStoreError(p0: Int) {
    }

}
