/*
 * Runs a settings screen that ties its switches and click handlers to app preferences, theme state
 * and other modules reached through ComponentBus. The data binding gets this fragment and the view
 * model as variables, so the layout can reach the onClick methods and view model state. Each time
 * the screen returns to the foreground, onResume re-reads the notification and one-line push
 * switches. The listeners installed in onViewCreated mostly act only on pressed buttons, so when
 * code sets isChecked, nothing is written back. Bus calls that open pages or dialogs run in
 * lifecycleScope coroutines.
 */
package com.zenmenix.android.component_setting.option

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.zenmenix.android.lib_component.base.BaseFragmentExtend
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.base.BaseBottomDialog
import databinding.FragmentOptionsBinding
import app.environment.ApiConfig
import app.notify.LayoutIds
import app.notify.NotificationHelper
import notify.StringIds
import setting.OptionsViewModel
import theme.ThemeColors
import theme.ThemeObservable
import app.util.ToastUtils
import app.util.AppEnv
import app.util.DeviceInfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OptionsFragment : BaseFragmentExtend() {

    private val viewModel: OptionsViewModel by viewModels()

    /**
     * Set in onCreateView. onViewCreated and onResume run after that, so they can use it, but any
     * earlier access throws UninitializedPropertyAccessException.
     */
    lateinit var mBinding: FragmentOptionsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(
            inflater,
            LayoutIds.optionsLayout, container, false
        )
        mBinding.setFragment(this)
        mBinding.setViewModel(viewModel)
        mBinding.setLifecycleOwner(this)
        return mBinding.root
    }

    override fun onResume() {
        super.onResume()
        // Reflects the real system notification state. The switch listener ignores this change
        // because the button is not pressed.
        mBinding.notificationSwitch.isChecked = NotificationHelper.INSTANCE.isNotificationEnabled()

        //每次恢复前台时，都获取一次设置一行
        val pushClient = ComponentBus.with("Push", "getPushOneLineFlag").callSync()
        if (pushClient.isSuccessAndDataNotNull()) {
            // Shown on only when the push module returns true and notifications are enabled; for
            // example, a stored true with notifications off shows unchecked. If the call fails or
            // returns null, the switch keeps its previous state.
            mBinding.pushOneLineSwitch.isChecked =
                pushClient.data as Boolean && mBinding.notificationSwitch.isChecked
        }

        // Disabled while notifications are off, so the flag cannot be changed from here then.
        mBinding.pushOneLineSwitch.isEnabled = mBinding.notificationSwitch.isChecked
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before the listener is attached, so this initial value is not written back through
        // setSystemThemeAvailable.
        mBinding.autoThemeSwitch.isChecked = ThemeObservable.isSystemThemeAvailable()
        // the automatic theme switch and the night mode switch exclude each other
        mBinding.autoThemeSwitch.setOnCheckedChangeListener { _, isChecked ->
            ThemeObservable.setSystemThemeAvailable(isChecked)
            if (isChecked) {
                mBinding.nightModeSwitch.isChecked = false
            }
        }
        // This listener acts only on real taps, so the auto-theme switch clearing it neither
        // applies a theme nor sends NightModeClick.
        mBinding.nightModeSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) return@setOnCheckedChangeListener
            ThemeObservable.changeTheme(if (isChecked) ThemeColors.Night else ThemeColors.Day)
            if (isChecked) {
                // The auto-theme listener has no isPressed check, so this also calls
                // setSystemThemeAvailable(false).
                mBinding.autoThemeSwitch.isChecked = false
            }
            ComponentBus.with("Statistics", "umEvent")
                .apply {
                    params["eventId"] = "NightModeClick"
                }.callSync()
        }
        mBinding.loadImageSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                viewModel.setLoadImage(isChecked)
            }
        }
        mBinding.notificationSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                // The switch flips visually while the system settings open. When the user comes
                // back, onResume resets it from the actual notification state.
                NotificationHelper.INSTANCE.openNotificationSettings()
            }
        }
        mBinding.pushOneLineSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                // Stores the tapped value directly. The next onResume still masks it with the
                // notification state.
                ComponentBus.with("Push", "setPushOneLineFlag")
                    .params("flag", isChecked).callSync()
            }
        }
        mBinding.wifiOnlySwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                viewModel.setWifiOnly(isChecked)
            }
        }
    }

    fun onClickPrivate() {
        // Runs in lifecycleScope, so the coroutine is cancelled when the fragment's lifecycle is
        // destroyed.
        lifecycleScope.launch {
            ComponentBus.with("Content", "showContent").apply {
                params["activity"] = requireActivity()
                params["target"] = "outline"
                params["url"] = "https://corp.example/priv-andriod/"
                params["isShowMoreAction"] = false
                params["isCanGoBack"] = false
            }.call()
        }
    }

    fun onClickAbout() {
        lifecycleScope.launch {
            ComponentBus.with("Content", "showContent").apply {
                params["activity"] = requireActivity()
                params["target"] = "outline"
                params["url"] =
                    "${ApiConfig.mapiBaseUrl}android/views/about.html?v=${DeviceInfo.appVersion}"
                params["isShowMoreAction"] = false //是否显示文章更多按钮
                params["isCanGoBack"] = false
            }.call()
        }
    }

    fun onClickAccountManager() {
        lifecycleScope.launch {
            ComponentBus.with("Usercenter", "showAccountManagerPage").call()
        }
    }

    fun onClickBack() {
        activity?.onBackPressed()
    }

    fun onClickCache() {
        lifecycleScope.launch {
            showLoadingDialog()
            viewModel.clearAppCacheDirSize()
            // Keeps the loading dialog up for at least 200 ms after clearing, so it does not just
            // flash before the toast.
            delay(200)
            ToastUtils.show(StringIds.cacheCleared)
            dismissLoadingDialog()
        }
    }

    fun onClickRate() {
        try {
            // If no app handles the market scheme, startActivity throws and the catch shows a
            // toast instead.
            val uri = Uri.parse("market://details?id=${AppEnv.appContext.packageName}")
            val intent = Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (e: Exception) {
            ToastUtils.show(StringIds.marketOpenFailed)
        }
    }

    fun onClickLogout() {
        lifecycleScope.launch {
            ComponentBus.with("Dialog", "showBottomListDialog").apply {
                params["itemList"] = listOf(
                    Pair(getString(StringIds.dialogFirstItem), 4),
                    Pair(getString(StringIds.logoutItem), 3)
                )
                params["itemClickCallback"] = { bottomDialog: BaseBottomDialog, item: String ->
                    when (item) {
                        // Items are matched by their localized label. Tapping the first item
                        // matches no branch, so the dialog stays open.
                        getString(StringIds.logoutItem) -> {
                            // Logout runs in its own coroutine, and the dialog is dismissed right
                            // away without waiting for it.
                            lifecycleScope.launch {
                                ComponentBus.with("Usercenter", "logoutSuspend").call()
                                ToastUtils.show(StringIds.logoutDone)
                            }
                            bottomDialog.dismiss()
                        }
                    }
                }
                // Passes childFragmentManager, so the dialog is hosted by this fragment.
                params["fragmentManager"] = childFragmentManager
            }.call()
        }
    }


}
