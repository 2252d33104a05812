/*
 * Shows the signed-in user's linked account types as a list and lets the user bind, unbind or
 * change each one. When userInfoLive emits, the ViewModel rebuilds accountTypesLive, and that list
 * feeds the adapter. Row taps come back through the adapter's lambda as a channel string plus the
 * row's button label. The per-type handlers then call a ViewModel bind or unbind method, show a
 * confirm dialog through ComponentBus, or push a bind fragment onto the parent back stack. Every
 * bind and unbind result LiveData goes to one of two shared observers, which close the loading
 * dialog and show a toast chosen by result code. The GLOBAL type goes through a web login page
 * instead, and the pendingGlobalBind and pendingGlobalUnbind flags carry that intent until
 * userNameLive emits a name.
 */
package com.zenmenix.android.component_usercenter.account

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActivityNavigator
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenmenix.android.component_usercenter.R
import com.zenmenix.android.component_usercenter.bind.BindEmailFragment
import com.zenmenix.android.component_usercenter.bind.BindMobileFragment
import com.zenmenix.android.component_usercenter.login.service.LoginType
import com.zenmenix.android.component_usercenter.login.service.UserInfo
import com.zenmenix.android.component_usercenter.password.ModifyPasswordFragment
import com.zenmenix.android.lib_component.base.BaseFragmentExtend
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import com.zenmenix.android.lib_core.base.BaseDialog
import databinding.AccountManagerBinding
import decoration.OffsetDecoration
import decoration.OffsetDecoration.Direction
import decoration.OffsetDecoration.OffsetInfo
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.timeutil.DeviceRomDetector
import app.util.ToastUtils
import app.timeutil.AppUtilsKt.isHuaWeiStore
import app.timeutil.AppUtilsKt.isXiaomi
import usercenter.UsercenterComponent
import app.util.AppEnv
import app.util.ChannelHolder
import util.dipToPx
import account.viewmodel.AccountManagerViewModel
import viewmodel.AccountTypeAdapter

class AccountManagerFragment : BaseFragmentExtend("AccountManagerFragment") {

    /**
     * Back finishes the hosting activity with its pop animation instead of popping a fragment.
     */
    override fun onBackPressed() {
        finishActivity()
    }

    /**
     * Set in onCreateView. The fragment-replacing methods use the id of mBinding.root's parent as
     * their container, so they only work while this view is attached to that parent.
     */
    private lateinit var mBinding: AccountManagerBinding

    /**
     * Scoped to this fragment, so the bind and unbind result LiveData survive view recreation,
     * which is why onViewCreated resets them.
     */
    private val viewModel by viewModels<AccountManagerViewModel>()

    /**
     * Created in setupRecyclerView before the item decoration is added, because the decoration's
     * getOffset reads its itemCount.
     */
    private lateinit var accountManagerTypeAdapter: AccountTypeAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The view is inflated without attaching to the container. The fragment and the ViewModel
        // are handed to the layout as binding variables, and lifecycleOwner lets bound LiveData
        // expressions refresh the views.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.account_manager, container, false)
        mBinding.fragment = this
        mBinding.viewModel = this.viewModel
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing these flags means a recreated view starts with no loading dialog to restore and
        // no GLOBAL bind or unbind waiting.
        loadingPending = false
        pendingGlobalBind = false
        pendingGlobalUnbind = false
        UsercenterComponent.globalTokenLiveData.postValue("")
    }

    override fun onResume() {
        super.onResume()
        // loadingPending is still true when the screen comes back, for example after an
        // authorization screen was on top, so the dialog is shown again. The flag is cleared
        // first, so later resumes don't reshow it unless setLoading(true) runs again.
        if (loadingPending) {
            loadingPending = false
            showLoadingDialog()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackPressCallback()

        // Runs in the fragment's lifecycleScope, not the view's, so it is cancelled only when the
        // fragment itself is destroyed.
        lifecycleScope.launch {
            viewModel.loadBindInfoTips()
        }

        setupRecyclerView()

        // A null user finishes the activity, and a non-null user rebuilds the list through
        // loadAccountTypes.
        viewModel.userInfoLive.observe(viewLifecycleOwner, Observer(::onUserInfoChanged))

        // Each result LiveData is set to null before it is observed. A new observer would
        // otherwise receive the last stored result again and repeat its toast. With null,
        // onBindResult only schedules closing the loading dialog and returns.
        viewModel.bindWBResult.value = null
        viewModel.bindWXResult.value = null
        viewModel.bindHWResult.value = null
        viewModel.bindXMResult.value = null
        viewModel.bindQQResult.value = null
        viewModel.bindGlobalResult.value = null
        // One observer serves all six bind results, so the handler reacts to the code alone and
        // never knows which account type it belongs to.
        val bindObserver = Observer<ApiResult<*>>(::onBindResult)
        viewModel.bindWBResult.observe(viewLifecycleOwner, bindObserver)
        viewModel.bindWXResult.observe(viewLifecycleOwner, bindObserver)
        viewModel.bindHWResult.observe(viewLifecycleOwner, bindObserver)
        viewModel.bindXMResult.observe(viewLifecycleOwner, bindObserver)
        viewModel.bindQQResult.observe(viewLifecycleOwner, bindObserver)
        viewModel.bindGlobalResult.observe(viewLifecycleOwner, bindObserver)

        viewModel.unbindWBResult.value = null
        viewModel.unbindWXResult.value = null
        viewModel.unbindHWResult.value = null
        viewModel.unbindXMResult.value = null
        viewModel.unbindQQResult.value = null
        viewModel.unbindGlobalResult.value = null
        // Unbind results share one observer in the same way, with their own set of codes.
        val unbindObserver = Observer<ApiResult<*>>(::onUnbindResult)
        viewModel.unbindWBResult.observe(viewLifecycleOwner, unbindObserver)
        viewModel.unbindWXResult.observe(viewLifecycleOwner, unbindObserver)
        viewModel.unbindHWResult.observe(viewLifecycleOwner, unbindObserver)
        viewModel.unbindXMResult.observe(viewLifecycleOwner, unbindObserver)
        viewModel.unbindQQResult.observe(viewLifecycleOwner, unbindObserver)
        viewModel.unbindGlobalResult.observe(viewLifecycleOwner, unbindObserver)

        // A non-empty user name here is what lets a GLOBAL bind or unbind go ahead after the login
        // page.
        viewModel.userNameLive.observe(viewLifecycleOwner, Observer(::onThirdPartyResult))
    }

    /**
     * 国际版账号网页登录返回后，待执行绑定（pendingGlobalBind）或解绑（pendingGlobalUnbind）
     */
    var pendingGlobalBind = false
    /**
     * onClickZenmenixGlobal sets these two flags so that at most one is true. onThirdPartyResult
     * and onDestroyView clear both together.
     */
    var pendingGlobalUnbind = false

    fun openModifyPassword() {
        // Replaces this fragment inside its parent container and adds the change to the back stack
        // under the class's simple name, so Back returns here. The four animations are enter,
        // exit, popEnter and popExit, in that order.
        parentFragmentManager.beginTransaction().setCustomAnimations(
            R.anim.default_horizontal_right_enter,
            R.anim.default_horizontal_left_exit,
            R.anim.default_horizontal_left_enter,
            R.anim.default_horizontal_right_exit
        ).addToBackStack(ModifyPasswordFragment::class.java.simpleName).replace(
            (mBinding.root.parent as View).id, ModifyPasswordFragment()
        ).commit()
    }

    /**
     * Opens a page through the "Content" component asynchronously, with "LoginInterceptor" added
     * so the request passes that interceptor first. The page shows no more-actions menu and no
     * in-page back.
     */
    fun cancelAccount() {
        lifecycleScope.launch {
            ComponentBus.with("Content", "showContent").apply {
                interceptors.add("LoginInterceptor")
                params["activity"] = requireActivity()
                params["target"] = "outline"
                params["url"] = "http://user.example/user/cancellation.html"
                params["isShowMoreAction"] = false
                params["isCanGoBack"] = false
            }.call()
        }
    }

    /**
     * Opens the login page synchronously and with no interceptor. This fragment's part of the
     * GLOBAL flow resumes in onThirdPartyResult when userNameLive emits a non-empty name.
     */
    private fun openLoginPage() {
        ComponentBus.with("Content", "showContent").apply {
            params["activity"] = requireActivity()
            params["target"] = "outline"
            params["url"] =
                "https://global.example/ext/login/portal.html?app=1&backurl=https://user.example/user/third_party/loginCallback.html?state=eyJzdGF0ZSI6IlVTRVJfQ0VOVEVSXzU1RTM3OTgyODFBNTRENjA4NkJFQUYyNDhGNEU2MEY3In0%3D"
            params["isShowMoreAction"] = false
            params["isCanGoBack"] = false
        }.callSync()
    }

    /**
     * True while a loading dialog is wanted, so onResume can show it again after the screen was
     * covered.
     */
    private var loadingPending = false

    /**
     * The flag and the dialog are set together, so loading is always turned on or off through this
     * method.
     */
    private fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            loadingPending = true
            showLoadingDialog()
        } else {
            loadingPending = false
            dismissLoadingDialog()
        }
    }

    fun onClickPhone() {
        val userInfo = this.viewModel.userInfoLive.value
        // An account that was created by phone can't rebind its phone, so the tap does nothing.
        if (userInfo != null && userInfo.comeFrom == LoginType.PHONE.id.toInt()) {
            return
        }
        // loginTypeMatchLive being true means a phone is already bound, so a confirm dialog offers
        // to change it. False or null goes straight to BindMobileFragment.
        val phoneMatched = this.viewModel.loginTypeMatchLive.value ?: false
        if (phoneMatched) {
            lifecycleScope.launch {
                ComponentBus.with("Dialog", "showSelectDialog").apply {
                    // The title puts the current mobile between two localized strings.
                    params["title"] =
                        "${getString(R.string.bind_phone_content)}${this@AccountManagerFragment.viewModel.userInfoLive.value?.mobile}${
                            getString(
                                R.string.bind_end
                            )
                        }"
                    params["startButton"] = getString(R.string.bind_end_cancel)
                    params["endButton"] = getString(R.string.bind_end_modify)
                    // Start is the cancel button: it turns off loading and only closes the dialog.
                    params["startCallback"] = { dialog: BaseDialog ->
                        setLoading(false)
                        dialog.dismiss()
                    }
                    // End is the modify button: it closes the dialog, then opens
                    // BindMobileFragment with the same transition as the direct path.
                    params["endCallback"] = { dialog: BaseDialog ->
                        dialog.dismiss()
                        parentFragmentManager.beginTransaction().setCustomAnimations(
                            R.anim.default_horizontal_right_enter,
                            R.anim.default_horizontal_left_exit,
                            R.anim.default_horizontal_left_enter,
                            R.anim.default_horizontal_right_exit
                        ).addToBackStack(BindMobileFragment::class.java.simpleName).replace(
                            (mBinding.root.parent as View).id, BindMobileFragment()
                        ).commit()
                    }
                    // With validBackPressed false and the child fragment manager, the dialog
                    // belongs to this fragment.
                    params["validBackPressed"] = false
                    params["fragmentManager"] = this@AccountManagerFragment.childFragmentManager
                }.call()
            }

            // The change event is logged as soon as the dialog is requested, whatever the user
            // then picks.
            ComponentBus.with("Statistics", "umEvent").apply {
                params["eventId"] = "ChangeBindMobileClick"
            }.callSync()
        } else {
            ComponentBus.with("Statistics", "umEvent").apply {
                params["eventId"] = "BindMobileClick"
            }.callSync()

            parentFragmentManager.beginTransaction().setCustomAnimations(
                R.anim.default_horizontal_right_enter,
                R.anim.default_horizontal_left_exit,
                R.anim.default_horizontal_left_enter,
                R.anim.default_horizontal_right_exit
            ).addToBackStack(BindMobileFragment::class.java.simpleName).replace(
                (mBinding.root.parent as View).id, BindMobileFragment()
            ).commit()
        }
    }

    fun onClickEmail() {
        val userInfo = this.viewModel.userInfoLive.value
        // An account created by email can't rebind its email.
        if (userInfo != null && userInfo.comeFrom == LoginType.EMAIL.id.toInt()) {
            return
        }

        // Unlike the phone branch, a null user ends here, and the choice depends on whether an
        // email is stored, not on a match flag.
        val currentUserInfo = this.viewModel.userInfoLive.value ?: return
        val emailContent = currentUserInfo.email
        // A null or empty email goes straight to BindEmailFragment, and any stored email first
        // shows the change dialog.
        if (emailContent.isNullOrEmpty()) {
            ComponentBus.with("Statistics", "umEvent").apply {
                params["eventId"] = "BindMailClick"
            }.callSync()
            parentFragmentManager.beginTransaction().setCustomAnimations(
                R.anim.default_horizontal_right_enter,
                R.anim.default_horizontal_left_exit,
                R.anim.default_horizontal_left_enter,
                R.anim.default_horizontal_right_exit
            ).addToBackStack(BindEmailFragment::class.java.simpleName).replace(
                (mBinding.root.parent as View).id, BindEmailFragment()
            ).commit()
        } else {
            lifecycleScope.launch {
                ComponentBus.with("Dialog", "showSelectDialog").apply {
                    params["title"] =
                        "${getString(R.string.bind_mail_content)}${this@AccountManagerFragment.viewModel.userInfoLive.value?.email}${
                            getString(
                                R.string.bind_end
                            )
                        }"
                    params["startButton"] = getString(R.string.bind_end_cancel)
                    params["endButton"] = getString(R.string.bind_end_modify)
                    params["startCallback"] = { dialog: BaseDialog ->
                        setLoading(false)
                        dialog.dismiss()
                    }
                    params["endCallback"] = { dialog: BaseDialog ->
                        dialog.dismiss()
                        parentFragmentManager.beginTransaction().setCustomAnimations(
                            R.anim.default_horizontal_right_enter,
                            R.anim.default_horizontal_left_exit,
                            R.anim.default_horizontal_left_enter,
                            R.anim.default_horizontal_right_exit
                        ).addToBackStack(BindEmailFragment::class.java.simpleName).replace(
                            (mBinding.root.parent as View).id, BindEmailFragment()
                        ).commit()
                    }
                    params["validBackPressed"] = false
                    params["fragmentManager"] = this@AccountManagerFragment.childFragmentManager
                }.call()
            }
            ComponentBus.with("Statistics", "umEvent").apply {
                params["eventId"] = "ChangeBindMailClick"
            }.callSync()
        }
    }

    fun onClickWeibo(action: String) {
        val userInfo = this.viewModel.userInfoLive.value
        // The adapter lambda has already turned loading on, so every early return has to turn it
        // off again.
        if (userInfo != null && userInfo.comeFrom == LoginType.WB.id.toInt()) {
            setLoading(false)
            return
        }

        // action is the row's button label. The localized bind string, or any label containing 积分,
        // means bind, and every other label is treated as unbind.
        if (action == AppEnv.appContext.getString(R.string.bind) || action.contains("积分")) {
            viewModel.bindWB()
            ComponentBus.with("Statistics", "umEvent").apply {
                params["eventId"] = "BindWeiboClick"
            }.callSync()
        } else {
            showUnbindDialog(LoginType.WB)
            ComponentBus.with("Statistics", "umEvent").apply {
                params["eventId"] = "UnbindWeiboClick"
            }.callSync()
        }
    }

    fun onClickWechat(action: String) {
        val userInfo = this.viewModel.userInfoLive.value
        if (userInfo != null && userInfo.comeFrom == LoginType.WX.id.toInt()) {
            setLoading(false)
            return
        }

        if (action == getString(R.string.bind) || action.contains("积分")) {
            viewModel.bindWX()
            ComponentBus.with("Statistics", "umEvent").apply {
                params["eventId"] = "BindWechatClick"
            }.callSync()
        } else {
            showUnbindDialog(LoginType.WX)
            ComponentBus.with("Statistics", "umEvent").apply {
                params["eventId"] = "UnbindWechatClick"
            }.callSync()
        }
    }

    fun onClickHuawei(action: String) {
        val userInfo = this.viewModel.userInfoLive.value
        // Besides the created-by-HW check, the tap is ignored unless the ROM detector reports EMUI
        // and the channel passes isHuaWeiStore.
        if (userInfo != null && userInfo.comeFrom == LoginType.HW.id.toInt()
            || !(DeviceRomDetector.isEmui() && isHuaWeiStore(ChannelHolder.INSTANCE))) {
            setLoading(false)
            return
        }

        if (action == AppEnv.appContext.getString(R.string.bind) || action.contains("积分")) {
            if (DeviceRomDetector.isEmui() && isHuaWeiStore(ChannelHolder.INSTANCE)) {
                viewModel.bindHW()
                ComponentBus.with("Statistics", "umEvent").apply {
                    params["eventId"] = "BindHuaweiClick"
                }.callSync()
            }
        } else {
            if (DeviceRomDetector.isEmui() && isHuaWeiStore(ChannelHolder.INSTANCE)) {
                showUnbindDialog(LoginType.HW)
                ComponentBus.with("Statistics", "umEvent").apply {
                    params["eventId"] = "UnbindHuaweiClick"
                }.callSync()
            }
        }
    }

    fun onClickXiaomi(action: String) {
        val userInfo = this.viewModel.userInfoLive.value
        // Same gate as the HW handler, here for MIUI and a channel that passes isXiaomi.
        if (userInfo != null && userInfo.comeFrom == LoginType.XM.id.toInt()
            || !(DeviceRomDetector.isMiui() && isXiaomi(ChannelHolder.INSTANCE))) {
            setLoading(false)
            return
        }

        if (action == AppEnv.appContext.getString(R.string.bind) || action.contains("积分")) {
            if (DeviceRomDetector.isMiui() && isXiaomi(ChannelHolder.INSTANCE)) {
                viewModel.bindXM()
                // The chained params call builds the same single-parameter statistics request as
                // the apply blocks elsewhere.
                ComponentBus.with("Statistics", "umEvent")
                    .params("eventId", "BindXiaomiClick")
                    .callSync()
            }
        } else {
            if (DeviceRomDetector.isMiui() && isXiaomi(ChannelHolder.INSTANCE)) {
                showUnbindDialog(LoginType.XM)
                ComponentBus.with("Statistics", "umEvent")
                    .params("eventId", "UnbindXiaomiClick")
                    .callSync()
            }
        }
    }

    fun onClickQQ(action: String) {
        val userInfo = this.viewModel.userInfoLive.value
        // An account created by QQ can't be unbound from here, and the loading turned on by the
        // adapter is turned off again.
        if (userInfo != null && userInfo.comeFrom == LoginType.QQ.id.toInt()) {
            setLoading(false)
            return
        }

        if (action == getString(R.string.bind) || action.contains("积分")) {
            viewModel.bindQQ()
            ComponentBus.with("Statistics", "umEvent").apply {
                params["eventId"] = "BindQQClick"
            }.callSync()
        } else {
            showUnbindDialog(LoginType.QQ)
            ComponentBus.with("Statistics", "umEvent").apply {
                params["eventId"] = "UnbindQQClick"
            }.callSync()
        }
    }

    private fun onClickZenmenixGlobal(action: String) {
        val userInfo = this.viewModel.userInfoLive.value
        // No setLoading(false) is needed here, because the adapter turned loading off before
        // calling this handler.
        if (userInfo != null && userInfo.comeFrom == LoginType.GLOBAL.id.toInt()) {
            return
        }

        // Only the exact bind label counts as bind here; unlike the other types, a label
        // containing 积分 leads to unbind.
        if (action == getString(R.string.bind)) {
            // The flags are set before the login page opens, so they are ready when userNameLive
            // emits.
            pendingGlobalBind = true
            pendingGlobalUnbind = false
            openLoginPage()
            ComponentBus.with("Statistics", "umEvent")
                .params("eventId", "BindZenmenixGlobalClick")
                .callSync()
        } else {
            pendingGlobalBind = false
            // If the user cancels the unbind dialog, pendingGlobalUnbind stays true until the next
            // non-empty userName or until the view is destroyed.
            pendingGlobalUnbind = true
            showUnbindDialog(LoginType.GLOBAL)
            ComponentBus.with("Statistics", "umEvent")
                .params("eventId", "UnbindZenmenixGlobalClick")
                .callSync()
        }
    }

    /**
     * Cancel turns off loading. Confirm starts the type's unbind, whose result reaches
     * onUnbindResult through the unbind result LiveData.
     */
    private fun showUnbindDialog(type: LoginType) {
        lifecycleScope.launch {
            ComponentBus.with("Dialog", "showSelectDialog").apply {
                params["title"] = getString(R.string.dialog_unbind_account_tip)
                params["startButton"] = getString(R.string.bind_end_cancel)
                params["endButton"] = getString(R.string.bind_account_cancel)
                params["startCallback"] = { dialog: BaseDialog ->
                    setLoading(false)
                    dialog.dismiss()
                }
                params["endCallback"] = { dialog: BaseDialog ->
                    dialog.dismiss()
                    when (type) {
                        LoginType.WB -> viewModel.unbindWB()
                        LoginType.WX -> viewModel.unbindWX()
                        LoginType.HW -> viewModel.unbindHW()
                        LoginType.XM -> viewModel.unbindXM()
                        LoginType.QQ -> viewModel.unbindQQ()
                        // GLOBAL unbinding opens the login page, and the unbind call itself waits
                        // for onThirdPartyResult.
                        LoginType.GLOBAL -> openLoginPage()
                        else -> {
                        }
                    }
                }
                params["validBackPressed"] = false
                params["fragmentManager"] = this@AccountManagerFragment.childFragmentManager
            }.call()
        }
    }

    private fun onUserInfoChanged(userInfo: UserInfo?) {
        if (userInfo == null) {
            // With no user there is nothing to manage, so the activity is closed.
            finishActivity()
        } else {
            viewModel.loadAccountTypes(userInfo)
        }
    }

    private fun onBindResult(result: ApiResult<*>?) {
        // 延迟300ms后关闭加载对话框
        this.lifecycleScope.launchWhenResumed {
            delay(300)
            setLoading(false)
        }

        // null is the value onViewCreated resets to, so only the delayed close runs.
        if (result == null) {
            return
        }

        when {
            result.isSuccess() -> {
                ToastUtils.show(R.string.bind_successful)
            }
            // This check comes before the specific codes, so a code with an empty msg shows the
            // generic error. For example, code -1000 with msg "" shows bind_error, not
            // bind_account_exist.
            result.code == -1 || result.msg.isNullOrEmpty() -> {
                ToastUtils.show(getString(R.string.bind_error))
            }
            result.code == -1000 -> {
                ToastUtils.show(R.string.bind_account_exist)
            }
            result.code == -1001 -> {
                ToastUtils.show(R.string.bind_mobile_to_other_account)
            }
            // Code 10401 gets a dialog that must be acknowledged instead of a toast, and only when
            // msg is non-empty.
            result.code == 10401 -> {
                lifecycleScope.launch {
                    ComponentBus.with("Dialog", "showNotificationDialog").apply {
                        params["title"] = getString(R.string.notice)
                        params["content"] = getString(R.string.bind_account_exist_tip)
                        params["confirm"] = getString(R.string.known)
                        params["onComplete"] = { dialog: BaseDialog ->
                            dialog.dismiss()
                        }
                        params["fragmentManager"] = this@AccountManagerFragment.childFragmentManager
                    }.call()
                }
            }
            else -> {
                // Any other failure shows the server's msg, which is non-empty by this point.
                ToastUtils.show(result.msg)
            }
        }

    }

    private fun onUnbindResult(result: ApiResult<*>?) {
        // 延迟300ms后关闭加载对话框
        this.lifecycleScope.launchWhenResumed {
            delay(300)
            setLoading(false)
        }

        if (result == null) {
            return
        }

        when {
            result.isSuccess() -> {
                ToastUtils.show(R.string.unbind_successful)
            }
            // As in onBindResult, an empty msg wins over the specific codes below it.
            result.code == -1 || result.msg.isNullOrEmpty() -> {
                ToastUtils.show(getString(R.string.unbind_error))
            }
            result.code == -1000 -> {
                ToastUtils.show(R.string.unbind_has_one_account)
            }
            result.code == -1001 -> {
                ToastUtils.show(R.string.unbind_mobile_error)
            }
            else -> {
                ToastUtils.show(result.msg)
            }
        }

    }

    private fun onThirdPartyResult(userName: String?) {
        if (userName.isNullOrEmpty()) {
            return
        }

        // Acts only on a non-empty userName. The matching flag was set by onClickZenmenixGlobal
        // before the login page was opened.
        if (pendingGlobalBind) {
            // Loading is turned on here because the adapter turned it off before the login page
            // opened.
            setLoading(true)
            viewModel.bindGlobal()
        }

        if (pendingGlobalUnbind) {
            setLoading(true)
            viewModel.unbindGlobal()
        }

        // Both flags are cleared after use, so a later emission of the same or another name starts
        // nothing.
        pendingGlobalBind = false
        pendingGlobalUnbind = false
    }

    private fun setupRecyclerView() {
        mBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        // The adapter gets the row layout, no initial data, the ViewModel, this fragment and a
        // click lambda. The lambda passes the row's channel and its button label, which the
        // handlers compare with the bind string.
        accountManagerTypeAdapter = AccountTypeAdapter(
            R.layout.account_manager_item,
            null,
            viewModel,
            this
        ) { channel: String, name: CharSequence ->
            // 只有国际版、邮箱和手机不出现loading提示,其他可能有授权过程
            setLoading(true)
            // Channel strings must match exactly, including case, as with "QQ".
            when (channel) {
                "sinaWeibo" -> onClickWeibo(name.toString()) // 新浪微博
                "huawei" -> onClickHuawei(name.toString()) // 华为
                "wechat" -> onClickWechat(name.toString()) // 微信
                "xiaomi" -> onClickXiaomi(name.toString()) // 小米
                "zenmenixGlobal" -> {
                    setLoading(false)
                    onClickZenmenixGlobal(name.toString())
                }
                "QQ" -> onClickQQ(name.toString()) // QQ
                "email" -> {
                    setLoading(false)
                    onClickEmail() // 邮箱
                }
                "phone" -> {
                    setLoading(false)
                    onClickPhone() // 手机
                }
            }
        }
        // Only the Bottom direction gets a divider, and every row has one except the last. With
        // five rows, indices 0 to 3 get a divider and index 4 does not.
        mBinding.recyclerView.addItemDecoration(object : OffsetDecoration() {
            override fun onOffset(
                direction: Direction,
                info: OffsetInfo,
                position: Int
            ) {
            }

            override fun getOffset(direction: Direction, index: Int): OffsetInfo? {
                when (direction) {
                    Direction.Bottom -> {
                        if (index != accountManagerTypeAdapter.itemCount - 1) {
                            return OffsetInfo().apply {
                                // The color is chosen from two hex strings by the current theme.
                                // theme.value must be non-null by the time dividers are measured,
                                // or the !! throws.
                                drawable = ColorDrawable(
                                        viewModel.theme.value!!.getColor(
                                            "#1A000820",
                                            "#14F1F3FA"
                                        )
                                    )
                                // 0.5dp is turned into pixels and rounded up to a whole pixel, so
                                // the divider is never 0px. At density 3 it gives 1.5px and
                                // becomes 2, and at density 1 it gives 0.5 and becomes 1.
                                offset = BigDecimal(0.5f.dipToPx().toString())
                                    .setScale(0, RoundingMode.UP).toInt()
                                // The divider is inset 20dp from the start edge, with the fraction
                                // dropped by toInt.
                                startMargin = 20f.dipToPx().toInt()
                            }
                        }
                    }
                    else -> {
                    }
                }
                // Returning null gives no offset for this direction and index.
                return null
            }
        })

        mBinding.recyclerView.adapter = accountManagerTypeAdapter

        // Registered after the adapter is set, so a list already held by the ViewModel goes
        // straight into a ready adapter.
        viewModel.accountTypesLive.observe(
            viewLifecycleOwner,
            Observer<List<AccountTypeItem<in Any?>>?>(::updateAccountTypes)
        )
    }

    private fun updateAccountTypes(accountTypes: List<AccountTypeItem<in Any?>>?) {
        // A null or empty list is ignored, so the rows already shown stay in place.
        if (accountTypes == null || accountTypes.isEmpty()) {
            return
        }

        // The rows are replaced all at once and fully redrawn, with no item-level diffing.
        accountManagerTypeAdapter.apply {
            clearData()
            addData(accountTypes)
            notifyDataSetChanged()
        }
    }

    private fun finishActivity() {
        // Runs on Main through lifecycleScope. If the fragment is no longer attached, activity is
        // null and nothing happens.
        lifecycleScope.launch(Dispatchers.Main) {
            activity?.let { activity ->
                activity.finish()
                // Called right after finish() so that pop animations ActivityNavigator stored in
                // the activity's intent, if any, are applied.
                @Suppress("DEPRECATION")
                ActivityNavigator.applyPopAnimationsToPendingTransition(activity)
            }
        }
    }
}
