package com.zenmenix.android.component_setting.setting

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.velvaro.news.R
import com.zenmenix.android.component_setting.option.OperationContainerActivity
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.base.BaseFragment
import kotlinx.coroutines.launch

/**
 * The settings centre: the reader's name (or the login entry) and the entries of the personal pages, each opened
 * through its component as the setting helpers of this package do.
 */
class SettingFragment : BaseFragment("Setting") {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.component_mine_setting_layout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val user = view.findViewById<TextView>(R.id.settingUser)
        (ComponentBus.with("Usercenter", "userInfoLiveData").callSync().data as? androidx.lifecycle.LiveData<Map<String, Any>?>)
            ?.observe(viewLifecycleOwner) { user.text = it?.get("nickname") as? String ?: getString(R.string.setting_login) }
        user.setOnClickListener { onUserClick() }
        mapOf(
            R.id.settingMessage to { ComponentBus.with("Message", "showMessagePage").callSync() },
            R.id.settingCollect to { lifecycleScope.launch { collectPageCoroutine() } },
            R.id.settingHistory to { lifecycleScope.launch { historyPageCoroutine() } },
            R.id.settingFocus to { ComponentBus.with("Focus", "showFocusPage").callSync() },
            R.id.settingComment to { lifecycleScope.launch { commentPageCoroutine() } },
            R.id.settingDownload to { lifecycleScope.launch { downloadPageCoroutine() } },
            R.id.settingBuy to { lifecycleScope.launch { buyPageCoroutine() } },
            R.id.settingFeedback to { ComponentBus.with("Feedback", "showFeedbackPage").callSync() },
            R.id.settingScan to { ComponentBus.with("Setting", "scanQrCode").params("activity", requireActivity()).callSync() },
            R.id.settingShare to { startActivity(Intent(context, OperationContainerActivity::class.java).putExtra("PageKey", "ShareSetting")) },
            R.id.settingOptions to { startActivity(Intent(context, OperationContainerActivity::class.java)) },
        ).forEach { (id, open) -> view.findViewById<View>(id).setOnClickListener { open() } }
        view.findViewById<View>(R.id.back).setOnClickListener { activity?.finish() }
    }

    /** The reader's profile when signed in, else the login page. */
    fun onUserClick() {
        lifecycleScope.launch {
            if (ComponentBus.with("Usercenter", "isLogin").callSync().data == true) showUserInfoCoroutine() else loginPageCoroutine()
        }
    }
}
