/*
 * Builds the rows of the account-binding list and runs bind and unbind requests for third-party
 * and Global accounts. loadAccountTypes takes a UserInfo snapshot and builds rows in one of two
 * ways: a fixed three-row default, or an order read from the "loginAndBind" array in the app
 * config. It then posts the rows to accountTypesLive. Rows for unbound accounts call
 * buildBindTipText, which reads bindTipsList, so reward text shows only once loadBindInfoTips has
 * filled that list. Each bind or unbind method launches in viewModelScope and posts the repository
 * result to its own LiveData.
 */
package account.viewmodel

import android.text.SpannableString
import androidx.lifecycle.map
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.arch.core.util.Function
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import http.JsonUtil
import http.NetworkLiveData
import http.TypeToken
import app.location.UserInfoService
import app.span.SpanHelper
import app.timeutil.DeviceRomDetector
import app.timeutil.AppUtilsKt.isHuaWeiStore
import app.timeutil.AppUtilsKt.isXiaomi
import app.util.AppEnv
import app.util.ChannelHolder
import account.AccountManagerService
import com.zenmenix.android.component_usercenter.account.service.AccountTypeInfo
import com.zenmenix.android.component_usercenter.login.service.LoginType
import com.zenmenix.android.component_usercenter.login.service.UserInfo
import com.zenmenix.android.component_usercenter.userinfo.service.BindTipsInfo
import com.zenmenix.android.lib_component.init.LibInitializer
import com.zenmenix.android.lib_core.api.ApiResult
import core.viewmodel.BaseViewModel
import kotlinx.coroutines.launch
import org.json.JSONObject
import usercenter.R
import usercenter.UsercenterComponent

/**
 * Shared state is accountTypeList, bindTipsList and one result LiveData per action. Both row
 * builders only append to accountTypeList, and only loadAccountTypes clears it.
 */
class AccountManagerViewModel : BaseViewModel() {

    /**
     * Only the bind and unbind methods use this service; row building works from the passed
     * UserInfo and the app config.
     */
    private val repository = AccountManagerService()

    //全局的用户名，绑定/解绑 Global 账号时使用
    val userNameLive = UsercenterComponent.globalTokenLiveData

    //用户信息，可监听 LiveData 变化
    val userInfoLive = UsercenterComponent.userInfoLiveData

    //判断是否设置过密码 true设置过 false未设置
    val hasPasswordLive = userInfoLive.map(Function<UserInfo?, Boolean> { it -> //有密码hasPassword=0，否hasPassword=1
        it?.hasPassword == "0"
    }::apply)

    //登录方式匹配时更新：手机登录为 true，其他方式为是否已绑定手机
    val loginTypeMatchLive = MutableLiveData(false)

    //判断是否为华为或小米渠道设备
    val pushAvailableLive = MutableLiveData(
        (DeviceRomDetector.isEmui() && isHuaWeiStore(ChannelHolder.INSTANCE))
                || (DeviceRomDetector.isMiui() && isXiaomi(ChannelHolder.INSTANCE))
    )

    //非华为、小米渠道且 comeFrom 不为 4 时为 true，未绑定微信时决定微信项的展示
    val isShowWechatLive = MutableLiveData(pushAvailableLive.value == false && userInfoLive.value?.comeFrom != 4)

    /**
     * TypeToken subclass for List<String>. Its type is handed to the Moshi adapter that parses the
     * "loginAndBind" config string.
     */
    private class StringListType : TypeToken<List<String>>()

    companion object

    /**
     * Each finished build posts accountTypeList itself, so observers receive the same list
     * instance that the next call clears and refills.
     */
    val accountTypesLive = MutableLiveData<List<AccountTypeInfo>>()
    /**
     * Filled in display order. The phone row is at index 0 on every path that builds rows.
     */
    val accountTypeList = mutableListOf<AccountTypeInfo>()

    /**
     * Returns the value text for an unbound row: either the plain unbind string or a reward line
     * whose number is colored red.
     */
    private fun buildBindTipText(type: String): SpannableString {
        // Maps a row key to a tip code, and any other key yields an empty list and so the plain
        // text. bindTipsList stays empty until loadBindInfoTips succeeds.
        val tips = when (type) {
            "email" -> bindTipsList.filter { it.code == "cxBindEmail" }
            "phone" -> bindTipsList.filter { it.code == "cxBindMobile" }
            "wechat" -> bindTipsList.filter { it.code == "cxBindWechat" }
            "sinaWeibo" -> bindTipsList.filter { it.code == "cxBindWeibo" }
            "QQ" -> bindTipsList.filter { it.code == "cxBindQQ" }
            else -> emptyList()
        }
        // Only the first matching tip is checked, and it must have trigusernum 0 and status 1.
        // Later tips with the same code are ignored.
        val isHasInteraction = tips.isNotEmpty() && tips[0].trigusernum == 0 && tips[0].status == 1
        // An empty number selects the plain unbind text below.
        val number: String = if (isHasInteraction) "${tips[0].integral}" else ""
        return if (number.isEmpty()) {
            SpannableString(AppEnv.appContext.getString(R.string.usercenter_account_unbind))
        } else {
            // Example: integral 50 gives "绑定得50积分". The span runs from "绑定得".length = 3 to
            // indexOf("积分") = 5, so only "50" is red. With exclusive-exclusive, text inserted at
            // either edge does not take the color.
            SpannableString("绑定得${number}积分").apply {
                setSpan(
                    ForegroundColorSpan(0xFFFF0000.toInt()),
                    "绑定得".length,
                    indexOf("积分"),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    /**
     * Returns the nickname of the first thirds entry whose fromid equals fromId, or the "thenbind"
     * string when that nickname is null or empty. Callers check thirds with any first; without a
     * match, the !! on null thirds or [0] on an empty list would throw.
     */
    private fun getThirdNickname(info: UserInfo, fromId: String): String {
        val nickname = info.thirds!!.filter {
            it.fromid == fromId
        }[0].nickname
        return if (!nickname.isNullOrEmpty()) {
            // Runs the same filter again, so it reads the same first entry whose nickname was just
            // checked.
            info.thirds!!.filter {
                it.fromid == fromId
            }[0].nickname!!
        } else {
            AppEnv.appContext.getString(R.string.usercenter_account_thenbind)
        }
    }

    /**
     * Builds the fallback rows: phone, email and wechat, always in that order. Unlike the config
     * path, unbound rows here show the plain unbind string and never a reward tip. The wechat
     * row's last argument is true only when thirds has no WX entry and isShowWechatLive is true.
     * isShowWechatLive was set once at construction, so later user changes do not alter it.
     */
    private fun buildDefaultAccountTypes(userInfo: UserInfo) {
        //手机
        accountTypeList.add(
            AccountTypeInfo(
                "phone",
                if (userInfo.comeFrom != LoginType.PHONE.id.toInt()) {
                    SpannableString(AppEnv.appContext.getString(R.string.usercenter_accountitem_phone))
                } else {
                    // For a phone-login user the match flag is always true. Every other login type
                    // posts whether a mobile number exists.
                    loginTypeMatchLive.postValue(true)
                    SpanHelper.createSpannable("${AppEnv.appContext.getString(R.string.usercenter_accountitem_phone)}${AppEnv.appContext.getString(
                        R.string.usercenter_accountitem_default)}")
                },
                userInfo.mobile ?: AppEnv.appContext.getString(R.string.usercenter_account_unbind),
                userInfo.comeFrom != LoginType.PHONE.id.toInt()
            )
        )
        //邮箱
        accountTypeList.add(
            AccountTypeInfo(
                "email",
                if (userInfo.comeFrom != LoginType.EMAIL.id.toInt()) {
                    SpannableString(AppEnv.appContext.getString(R.string.usercenter_accountitem_mail))
                } else {
                    // If comeFrom matches no row built here, loginTypeMatchLive is not posted and
                    // keeps its previous value.
                    loginTypeMatchLive.postValue(userInfo.mobile != null)
                    SpanHelper.createSpannable("${AppEnv.appContext.getString(R.string.usercenter_accountitem_mail)}${AppEnv.appContext.getString(
                        R.string.usercenter_accountitem_default)}")
                },
                userInfo.email ?: AppEnv.appContext.getString(R.string.usercenter_account_unbind),
                userInfo.comeFrom != LoginType.EMAIL.id.toInt()
            )
        )
        //微信
        accountTypeList.add(
            AccountTypeInfo(
                "wechat",
                if (userInfo.comeFrom != LoginType.WX.id.toInt()) {
                    SpannableString(AppEnv.appContext.getString(R.string.usercenter_accountitem_wechat))
                } else {
                    loginTypeMatchLive.postValue(userInfo.mobile != null)
                    SpanHelper.createSpannable("${AppEnv.appContext.getString(R.string.usercenter_accountitem_wechat)}${AppEnv.appContext.getString(
                        R.string.usercenter_accountitem_default)}")
                },
                if (userInfo.thirds?.any { it.fromid == LoginType.WX.id } == true) {
                    // Reached only when any found a WX entry, so the filter is non-empty. A null
                    // nickname falls back to "thenbind", but an empty one is shown as is.
                    userInfo.thirds?.filter { it.fromid == LoginType.WX.id }!![0].nickname
                        ?: AppEnv.appContext.getString(R.string.usercenter_account_thenbind)
                } else {
                    AppEnv.appContext.getString(R.string.usercenter_account_unbind)
                },
                userInfo.comeFrom != LoginType.WX.id.toInt(),
                (userInfo.thirds?.any { it.fromid == LoginType.WX.id } ?: false)
                        .let { if (!it) isShowWechatLive.value!! else false }
            )
        )
    }

    /**
     * Rebuilds accountTypeList from scratch. Offline, a missing or empty "loginAndBind" value, or
     * an array that parses to null or empty all lead to the default rows. A null app config
     * returns without posting anything.
     */
    fun loadAccountTypes(userInfo: UserInfo) {
        // Needed because both builders only append; without it a second call would duplicate every
        // row.
        accountTypeList.clear()
        // Offline users get the defaults without the config being read.
        if (!NetworkLiveData.INSTANCE.isConnected()) {
            buildDefaultAccountTypes(userInfo)
            accountTypesLive.postValue(accountTypeList)
            return
        }
        // 没有应用配置时不更新列表
        val appInfo: JSONObject = LibInitializer.appInfo ?: return
        val loginAndBind = appInfo.optString("loginAndBind", "")
        if (!loginAndBind.isNullOrEmpty()) {
            // A null type from the token, a null parse result or an empty array all fall back to
            // the defaults. Malformed JSON is not caught here, so Moshi's exception reaches the
            // caller.
            val loginAndBindList: List<String>? = StringListType().type?.let {
                JsonUtil.moshi.adapter<List<String>>(it).fromJson(loginAndBind)
            }
            if (loginAndBindList.isNullOrEmpty()) {
                buildDefaultAccountTypes(userInfo)
                accountTypesLive.postValue(accountTypeList)
                return
            }
            //手机始终排在第一位
            accountTypeList.add(
                AccountTypeInfo(
                    "phone",
                        if (userInfo.comeFrom != LoginType.PHONE.id.toInt()) {
                            // Phone is added before the loop and the when has no "phone" branch,
                            // so a "phone" entry in the config adds nothing. An unbound phone
                            // shows the bind tip, not the plain text.
                            SpannableString(AppEnv.appContext.getString(R.string.usercenter_accountitem_phone))
                        } else {
                            loginTypeMatchLive.postValue(true)
                            SpanHelper.createSpannable("${AppEnv.appContext.getString(R.string.usercenter_accountitem_phone)}${AppEnv.appContext.getString(
                                R.string.usercenter_accountitem_default)}")
                        },
                    userInfo.mobile ?: buildBindTipText("phone"),
                    userInfo.comeFrom != LoginType.PHONE.id.toInt()
                )
            )
            // Rows follow the config order. Unknown keys are skipped, and a key listed twice adds
            // two rows.
            for (item in loginAndBindList) {
                when (item) {
                    "email" -> accountTypeList.add(
                        AccountTypeInfo(
                            "email",
                                if (userInfo.comeFrom != LoginType.EMAIL.id.toInt()) {
                                    SpannableString(AppEnv.appContext.getString(R.string.usercenter_accountitem_mail))
                                } else {
                                    loginTypeMatchLive.postValue(userInfo.mobile != null)
                                    SpanHelper.createSpannable("${AppEnv.appContext.getString(R.string.usercenter_accountitem_mail)}${AppEnv.appContext.getString(
                                        R.string.usercenter_accountitem_default)}")
                                },
                            userInfo.email ?: buildBindTipText(item),
                            userInfo.comeFrom != LoginType.EMAIL.id.toInt()
                        )
                    )
                    "wechat" -> accountTypeList.add(
                        AccountTypeInfo(
                            "wechat",
                                if (userInfo.comeFrom != LoginType.WX.id.toInt()) {
                                    SpannableString(AppEnv.appContext.getString(R.string.usercenter_accountitem_wechat))
                                } else {
                                    loginTypeMatchLive.postValue(userInfo.mobile != null)
                                    SpanHelper.createSpannable("${AppEnv.appContext.getString(R.string.usercenter_accountitem_wechat)}${AppEnv.appContext.getString(
                                        R.string.usercenter_accountitem_default)}")
                                },
                            if (userInfo.thirds?.any { it.fromid == LoginType.WX.id } == true) {
                                // Reached only after any confirmed a WX entry, which
                                // getThirdNickname requires.
                                getThirdNickname(userInfo, LoginType.WX.id)
                            } else {
                                // Unbound email, wechat, QQ and Weibo rows go through
                                // buildBindTipText and may show a reward.
                                buildBindTipText(item)
                            },
                            userInfo.comeFrom != LoginType.WX.id.toInt(),
                            (userInfo.thirds?.any { it.fromid == LoginType.WX.id } ?: false)
                                    .let { if (!it) isShowWechatLive.value!! else false }
                        )
                    )
                    "QQ" -> accountTypeList.add(
                        AccountTypeInfo(
                            "QQ",
                                if (userInfo.comeFrom != LoginType.QQ.id.toInt()) {
                                    SpannableString(AppEnv.appContext.getString(R.string.usercenter_accountitem_qq))
                                } else {
                                    loginTypeMatchLive.postValue(userInfo.mobile != null)
                                    SpanHelper.createSpannable("${AppEnv.appContext.getString(R.string.usercenter_accountitem_qq)}${AppEnv.appContext.getString(
                                        R.string.usercenter_accountitem_default)}")
                                },
                            if (userInfo.thirds?.any { it.fromid == LoginType.QQ.id } == true) {
                                // The QQ and Weibo rows pass four arguments, so AccountTypeInfo's
                                // own default applies to the fifth.
                                getThirdNickname(userInfo, LoginType.QQ.id)
                            } else {
                                buildBindTipText(item)
                            },
                            userInfo.comeFrom != LoginType.QQ.id.toInt()
                        )
                    )
                    "sinaWeibo" -> accountTypeList.add(
                        AccountTypeInfo(
                            "sinaWeibo",
                                if (userInfo.comeFrom != LoginType.WB.id.toInt()) {
                                    SpannableString(AppEnv.appContext.getString(R.string.usercenter_accountitem_weibo))
                                } else {
                                    loginTypeMatchLive.postValue(userInfo.mobile != null)
                                    SpanHelper.createSpannable("${AppEnv.appContext.getString(R.string.usercenter_accountitem_weibo)}${AppEnv.appContext.getString(
                                        R.string.usercenter_accountitem_default)}")
                                },
                            if (userInfo.thirds?.any { it.fromid == LoginType.WB.id } == true) {
                                getThirdNickname(userInfo, LoginType.WB.id)
                            } else {
                                buildBindTipText(item)
                            },
                            userInfo.comeFrom != LoginType.WB.id.toInt()
                        )
                    )
                    "huawei" -> {
                        // "huawei" adds a row only on an EMUI ROM with a channel accepted by
                        // isHuaWeiStore, the same test pushAvailableLive uses. Elsewhere the entry
                        // is dropped.
                        if (DeviceRomDetector.isEmui() && isHuaWeiStore(ChannelHolder.INSTANCE)) {
                            accountTypeList.add(
                                AccountTypeInfo(
                                    "huawei",
                                        if (userInfo.comeFrom != LoginType.HW.id.toInt()) {
                                            SpannableString(AppEnv.appContext.getString(R.string.usercenter_accountitem_huawei))
                                        } else {
                                            loginTypeMatchLive.postValue(userInfo.mobile != null)
                                            SpanHelper.createSpannable("${AppEnv.appContext.getString(R.string.usercenter_accountitem_huawei)}${AppEnv.appContext.getString(
                                                R.string.usercenter_accountitem_default)}")
                                        },
                                    if (userInfo.thirds?.any { it.fromid == LoginType.HW.id } == true) {
                                        getThirdNickname(userInfo, LoginType.HW.id)
                                    } else {
                                        // HW, XM and Global unbound rows use plain unbind text,
                                        // since buildBindTipText has no tip codes for them.
                                        AppEnv.appContext.getString(R.string.usercenter_account_unbind)
                                    },
                                    userInfo.comeFrom != LoginType.HW.id.toInt()
                                )
                            )
                        }
                    }
                    "xiaomi" -> {
                        // The same gate for "xiaomi", using isMiui and isXiaomi on the channel.
                        if (DeviceRomDetector.isMiui() && isXiaomi(ChannelHolder.INSTANCE)) {
                            accountTypeList.add(
                                AccountTypeInfo(
                                    "xiaomi",
                                        if (userInfo.comeFrom != LoginType.XM.id.toInt()) {
                                            SpannableString(AppEnv.appContext.getString(R.string.usercenter_accountitem_xiaomi))
                                        } else {
                                            loginTypeMatchLive.postValue(userInfo.mobile != null)
                                            SpanHelper.createSpannable("${AppEnv.appContext.getString(R.string.usercenter_accountitem_xiaomi)}${AppEnv.appContext.getString(
                                                R.string.usercenter_accountitem_default)}")
                                        },
                                    if (userInfo.thirds?.any { it.fromid == LoginType.XM.id } == true) {
                                        getThirdNickname(userInfo, LoginType.XM.id)
                                    } else {
                                        AppEnv.appContext.getString(R.string.usercenter_account_unbind)
                                    },
                                    userInfo.comeFrom != LoginType.XM.id.toInt()
                                )
                            )
                        }
                    }
                    "zenmenixGlobal" -> accountTypeList.add(
                        AccountTypeInfo(
                            "zenmenixGlobal",
                                if (userInfo.comeFrom != LoginType.GLOBAL.id.toInt()) {
                                    SpannableString(AppEnv.appContext.getString(R.string.usercenter_accountitem_globalid))
                                } else {
                                    loginTypeMatchLive.postValue(userInfo.mobile != null)
                                    SpanHelper.createSpannable("${AppEnv.appContext.getString(R.string.usercenter_accountitem_globalid)}${AppEnv.appContext.getString(
                                        R.string.usercenter_accountitem_default)}")
                                },
                            if (userInfo.thirds?.any { it.fromid == LoginType.GLOBAL.id } == true) {
                                // The Global nickname is read from thirds like the other
                                // providers, not from userNameLive.
                                getThirdNickname(userInfo, LoginType.GLOBAL.id)
                            } else {
                                AppEnv.appContext.getString(R.string.usercenter_account_unbind)
                            },
                            userInfo.comeFrom != LoginType.GLOBAL.id.toInt()
                        )
                    )
                }
            }
        } else {
            // A blank "loginAndBind" value uses the defaults, as the offline path does.
            buildDefaultAccountTypes(userInfo)
            accountTypesLive.postValue(accountTypeList)
            return
        }
        // Reached only after a configured build; every other path has already posted or returned.
        accountTypesLive.postValue(accountTypeList)
    }

    /**
     * Replaced whole, never appended. Until the first successful load every unbound row shows the
     * plain unbind text.
     */
    var bindTipsList: List<BindTipsInfo> = emptyList()

    /**
     * Both requests run in one coroutine, so the user-info refresh starts only after the tips
     * request returns and bindTipsList has been set.
     */
    fun loadBindInfoTips() {
        viewModelScope.launch {
            // A response whose data is null leaves the previous tips in place.
            UserInfoService().getBindInfoTips().also {
                it.data?.let { data ->
                    bindTipsList = data
                }
            }
            // 主动刷新用户信息
            UserInfoService().getUserInfo()
        }
    }

    /**
     * Each provider has its own bind and unbind LiveData. postValue delivers on the main thread,
     * and values posted before it runs collapse into the last one.
     */
    val bindWBResult = MutableLiveData<ApiResult<Any>>()
    val unbindWBResult = MutableLiveData<ApiResult<Any>>()
    /**
     * Running in viewModelScope, the request is cancelled if the ViewModel is cleared before it
     * returns, and then nothing is posted.
     */
    fun bindWB() {
        viewModelScope.launch {
            bindWBResult.postValue(repository.bindByThird(LoginType.WB))
        }
    }
    /**
     * Unbind uses unbindByThird with the same Weibo type and posts to a separate LiveData from
     * bind.
     */
    fun unbindWB() {
        viewModelScope.launch {
            unbindWBResult.postValue(repository.unbindByThird(LoginType.WB))
        }
    }

    val bindWXResult = MutableLiveData<ApiResult<Any>>()
    val unbindWXResult = MutableLiveData<ApiResult<Any>>()
    /**
     * The same pattern for the WX type.
     */
    fun bindWX() {
        viewModelScope.launch {
            bindWXResult.postValue(repository.bindByThird(LoginType.WX))
        }
    }
    fun unbindWX() {
        viewModelScope.launch {
            unbindWXResult.postValue(repository.unbindByThird(LoginType.WX))
        }
    }

    val bindHWResult = MutableLiveData<ApiResult<Any>>()
    val unbindHWResult = MutableLiveData<ApiResult<Any>>()
    /**
     * The same pattern for the HW type. No ROM or channel check is made here, unlike the row gate.
     */
    fun bindHW() {
        viewModelScope.launch {
            bindHWResult.postValue(repository.bindByThird(LoginType.HW))
        }
    }
    fun unbindHW() {
        viewModelScope.launch {
            unbindHWResult.postValue(repository.unbindByThird(LoginType.HW))
        }
    }

    val bindXMResult = MutableLiveData<ApiResult<Any>>()
    val unbindXMResult = MutableLiveData<ApiResult<Any>>()
    /**
     * The same pattern for the XM type, again with no ROM or channel check.
     */
    fun bindXM() {
        viewModelScope.launch {
            bindXMResult.postValue(repository.bindByThird(LoginType.XM))
        }
    }
    fun unbindXM() {
        viewModelScope.launch {
            unbindXMResult.postValue(repository.unbindByThird(LoginType.XM))
        }
    }

    val bindQQResult = MutableLiveData<ApiResult<Any>>()
    val unbindQQResult = MutableLiveData<ApiResult<Any>>()
    /**
     * The same pattern for the QQ type.
     */
    fun bindQQ() {
        viewModelScope.launch {
            bindQQResult.postValue(repository.bindByThird(LoginType.QQ))
        }
    }
    fun unbindQQ() {
        viewModelScope.launch {
            unbindQQResult.postValue(repository.unbindByThird(LoginType.QQ))
        }
    }

    val bindGlobalResult = MutableLiveData<ApiResult<Any>>()
    val unbindGlobalResult = MutableLiveData<ApiResult<Any>>()
    /**
     * Global uses bindByGlobal with true, passing the current userNameLive value, which is null
     * when no global token has been set.
     */
    fun bindGlobal() {
        viewModelScope.launch {
            bindGlobalResult.postValue(repository.bindByGlobal(true, userNameLive.value))
        }
    }
    /**
     * Unbinding also calls bindByGlobal, with the flag false; the result still goes to
     * unbindGlobalResult.
     */
    fun unbindGlobal() {
        viewModelScope.launch {
            unbindGlobalResult.postValue(repository.bindByGlobal(false, userNameLive.value))
        }
    }
}
