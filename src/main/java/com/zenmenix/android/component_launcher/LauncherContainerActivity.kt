/*
 * Hosts the launcher's loading screen and decides where the app goes after it. onCreate installs
 * the layout and shows the loading fragment on a fresh start. For a VIEW intent it hands the link
 * to the router component over ComponentBus. goMainPage later either just closes this screen or
 * asks the main component for its activity class and switches to it.
 */
package com.zenmenix.android.component_launcher

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import com.zenmenix.android.component_launcher.loading.LauncherLoadingFragment
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_component_bus.Result
import com.growingio.android.sdk.autoburry.VdsAgent
import core.viewmodel.BaseThemeActivity
import kotlinx.coroutines.launch
import launcher.R

class LauncherContainerActivity : BaseThemeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_launcher_container)
        // On recreation the fragment manager restores the earlier fragment, so adding another
        // would create a second copy.
        if (savedInstanceState == null) showLauncherFragment()
        intent.run {
            if (Intent.ACTION_VIEW == action) {
                this.data?.run {
                    lifecycleScope.launch {
                        val requestBean = ComponentBus.with("Router", "setDeeplinkData")
                        // The host is sent only when the URI has one, while path always carries
                        // the whole URI string, not just its path.
                        host?.let { requestBean.params["host"] = it }
                        requestBean.params["path"] = this@run.toString()
                        requestBean.call()
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // 禁用系统返回键
    }

    fun showLauncherFragment() {
        LauncherLoadingFragment().let {
            val transaction = supportFragmentManager.beginTransaction()
                .addToBackStack(LauncherLoadingFragment::class.java.simpleName)
            val replaced = transaction.replace(R.id.fragment_container, it)
            VdsAgent.onFragmentTransactionReplace(transaction, R.id.fragment_container, it, replaced)
            replaced.commit()
        }
    }

    fun goMainPage() {
        lifecycleScope.launch {
            // With showLauncherKey true, the screen just closes with a fade and the main component
            // is never asked.
            intent.getBooleanExtra("showLauncherKey", false).run {
                if (this) {
                    finish()
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                    return@launch
                }
            }
            val result: Result<Any?> =
                ComponentBus.with("Main", "getMainActivityClass").call()
            // If the call fails, nothing happens and this activity stays open.
            if (result.isSuccess) {
                //过场动画
                startActivity(Intent(this@LauncherContainerActivity, result.data as Class<*>))
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                finish()
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
        }
    }
}
