/*
 * Bridges a WebView page to native code: page script calls the JavascriptInterface methods, either
 * to push values into jsParams or to trigger native actions. Plain value setters write straight
 * into the map on the calling thread. Methods that touch views, the activity or fragment fields
 * launch on fragment.lifecycleScope with Dispatchers.Main first. Most actions take effect only
 * when the fragment is an AdOutLineFragment and are otherwise ignored. Login is reached through
 * ComponentBus calls to "Usercenter", either from showLoginAlert or after a token arrives.
 */
package app.webjs

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.text.ClipboardManager
import android.text.TextUtils
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.lifecycle.lifecycleScope
import com.zenmenix.android.component_content.ContentContainerActivity
import com.zenmenix.android.component_content.outline.AdOutLineFragment
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.base.BaseFragment
import com.growingio.android.sdk.autoburry.VdsAgent
import contentcomponent.ContentComponent
import app.environment.ApiConfig
import app.util.DeviceInfo
import app.util.Logger2
import app.util.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * WebView的与JS交互接口，添加该注解才与js相互调用
 */
/**
 *文件名：OutLineWebJsInterface
 *文件描述：文章页相关接口
 */
open class OutLineWebJsInterface  /**
 * 构造方法
 *
 * @param fragment  fragment/activity
 * @param webView 用此WebView引用加载数据
 */
(fragment: BaseFragment, webView: WebView) : WebJsInterface(fragment, webView) {
    // Values pushed by the page, keyed shareText, shareImageUrl, htmlTitle, firstBigImgUrl,
    // shareWXThumbUrl, shareWXTitle, shareWXText, shareWXUrl and hasTopbar; a later call for the
    // same key replaces the earlier value; the map is created in the init block.
    val jsParams: HashMap<String, Any>

    // Must run on the main thread because it builds and shows a dialog; getInvitationCode calls it
    // from its Main coroutine; requireActivity throws if the fragment is no longer attached.
    fun showLoginAlert() {
        val builder = AlertDialog.Builder(fragment.requireActivity())
        builder.setTitle("用户登录提示")
        builder.setMessage("您还没有登录,请先登录帐号再分享")
        builder.setPositiveButton("以后再说") { dlg, which ->
            VdsAgent.lambdaOnDialogClick(dlg, which)
            dlg.cancel()
        }
        builder.setNegativeButton("马上登录") { dlg, which ->
            VdsAgent.lambdaOnDialogClick(dlg, which)
            // The keyboard is hidden before the login page is requested synchronously, and only
            // then is the dialog cancelled.
            val activity = fragment.requireActivity()
            DeviceInfo.hideSoftInput(activity)
            ComponentBus.with("Usercenter", "showLoginPage").callSync()
            dlg.cancel()
        }
        val dialog = builder.show()
        // Called after show() because it takes both the builder and the dialog that show()
        // returned.
        VdsAgent.showAlertDialogBuilder(builder, dialog)
    }

    // Despite the get prefix, these methods receive values from the page and store them; they do
    // not return anything to script.
    @JavascriptInterface
    fun getShareText(_shareText: String) {
        jsParams["shareText"] = _shareText
        Logger2.i(_shareText, "webJs")
    }

    @JavascriptInterface
    fun getShareImageUrl(_shareImageUrl: String) {
        jsParams["shareImageUrl"] = _shareImageUrl
        Logger2.i(_shareImageUrl, "webJs")
    }

    /**
     * 记录页面标题，"undefined" 记为空；外链广告页尚无标题时用它作标题
     *
     * @param _htmlTitle html页面的title
     */
    @JavascriptInterface
    fun getHtmlTitle(_htmlTitle: String) {
        // A script value that arrives as the text "undefined" is stored as empty: "undefined"
        // gives "", "News" gives "News".
        jsParams["htmlTitle"] = if (_htmlTitle == "undefined") "" else _htmlTitle;
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            // Only the first title reaches the view model: once title holds a value, later calls
            // update jsParams only.
            if (fragment is AdOutLineFragment && fragment.viewModel.title.getValue()==null) {
                fragment.viewModel.title.postValue(if (_htmlTitle == "undefined") "" else _htmlTitle)
            }
        }
    }

    @JavascriptInterface
    fun getImgUrl(image_url: String) {
        jsParams["firstBigImgUrl"] = image_url
        Logger2.i(image_url, "webJs")
    }

    /**
     * 获取分享到微信界面的图片地址
     *
     * @param _shareWXThumbUrl 分享到微信界面的图片地址
     */
    @JavascriptInterface
    fun getShareWXThumbUrl(_shareWXThumbUrl: String) {
        jsParams["shareWXThumbUrl"] = _shareWXThumbUrl
        Logger2.i(_shareWXThumbUrl, "webJs")
    }

    /**
     * 分享到微信界面的标题
     *
     * @param _shareWXTitle 分享到微信界面的标题
     */
    @JavascriptInterface
    fun getShareWXTitle(_shareWXTitle: String) {
        jsParams["shareWXTitle"] = _shareWXTitle
        Logger2.i(_shareWXTitle, "webJs")
    }

    /**
     * 分享到微信界面的内容
     *
     * @param _shareWXText 分享到微信界面的内容
     */
    @JavascriptInterface
    fun getShareWXText(_shareWXText: String) {
        jsParams["shareWXText"] = _shareWXText
        Logger2.i(_shareWXText, "webJs")
    }

    /**
     * 分享到微信url
     *
     * @param _shareWXUrl 分享到微信url
     */
    @JavascriptInterface
    fun getShareWXUrl(_shareWXUrl: String) {
        jsParams["shareWXUrl"] = _shareWXUrl
        Logger2.i(_shareWXUrl, "webJs")
    }

    /**
     * 是否有topBar bar为undefined或为空白时 hasTopbar为false 反之为true
     *
     * @param _topbar TopBar
     */
    @JavascriptInterface
    fun getTopbar(_topbar: String) {
        // "undefined" or blank means no top bar: "undefined" gives false, "  " gives false, "bar"
        // gives true.
        val hasTopBar = !(_topbar == "undefined" || _topbar.isBlank())
        jsParams["hasTopbar"] = hasTopBar
    }

    /**
     * H5登录成功后回传token，更新全局token；外链广告页带token返回结果并关闭
     */
    @JavascriptInterface
    fun caixingloablAuthInfoSuccess(token: String) {
        // The token update call runs first in the coroutine; the activity result and finish follow
        // only for AdOutLineFragment.
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            ComponentBus.with("Usercenter", "updateGlobalTokenSuspend")
                .apply { params["token"] = token }
                .call()

            if (fragment is AdOutLineFragment) {
                val activity = fragment.requireActivity()
                val intent = Intent()
                intent.putExtra("token", token)
                // Result code 13 carries the token in the "token" extra, so the screen that
                // started this activity must check that code to read it.
                activity.setResult(13, intent)
                activity.finish()
            }
        }
    }

    /**
     * 文章分享按钮，使用原生分享
     */
    @JavascriptInterface
    fun shareWebContent() {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            if (fragment is AdOutLineFragment) {
                fragment.shareArticle()
            }
        }
    }

    /**
     * 根据uid获取邀请码链接的邀请码，未登录时提示登录
     */
    @JavascriptInterface
    fun getInvitationCode(invitationCode: String?) {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            // Having cached params is treated as being logged in; if they exist but the map is
            // null, nothing happens.
            if (ContentComponent.hasCachedParams()) {
                val map = ContentComponent.cachedParams
                if (map != null) {
                    if (fragment is AdOutLineFragment) {
                        // Loads a URL built from the cached uid and device id, for example
                        // user_id=42 gives
                        // ".../api.php?m=api_user&a=getpromotion_code&mobile_type=android&user_id=42&imei="
                        // followed by the device id.
                        fragment.mBinding.web.loadUrl(
                            ApiConfig.mapiBaseUrl
                                    + "/api.php?m=api_user&a=getpromotion_code&mobile_type=android" + "&user_id="
                                    + map["uid"] + "&imei=" + DeviceInfo.deviceId
                        );
                    }
                }
            } else {
                showLoginAlert()
            }
        }
    }

    /**
     * 分享（按钮）邀请码, 有些邀请码在h5页面中，需要分享出去
     */
    @JavascriptInterface
    fun shareInvitationCode(code: String?, other: String?) {
        // A null or empty code does nothing; the second argument is not read.
        if (code != null && code.length != 0) {
            if (fragment is AdOutLineFragment) {
                fragment.shareArticle()
            }
        }
    }

    /**
     * 复制邀请码
     */
    @JavascriptInterface
    fun copyInvitationCode(invitationCode: String?) {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            // The toast is shown before the text is written to the clipboard.
            ToastUtils.show("已复制至剪贴板")
            val cmb =
                fragment.requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cmb.text = invitationCode
        }
    }

    /**
     * 使用外部浏览器打开，当前为空实现
     */
    @JavascriptInterface
    fun gotoBrowser(value: String?) {
    }

    /**
     * 记录页面标题（非空时）
     */
    @JavascriptInterface
    fun cxChangeWebTitle(_htmlTitle: String) {
        // Unlike getHtmlTitle, this leaves the "undefined" text as it is and never touches the
        // view model; an empty title keeps the previous entry.
        if (!TextUtils.isEmpty(_htmlTitle)) {
            jsParams["htmlTitle"] = _htmlTitle
        }
    }

    /**
     * 设置是否显示更多按钮
     */
    @JavascriptInterface
    fun enableMoreAction(action: Int) {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            if (fragment is AdOutLineFragment) {
                Logger2.i("action : $action", "enableMoreAction")
                // Only action 1 shows the button, and any other value hides it; the field and the
                // LiveData are set together so both hold the same flag.
                fragment.showMore = action == 1
                fragment.viewModel.showMore
                    .postValue(fragment.showMore)
            }
        }
    }

    /**
     * 设置是否由网页拦截返回：status 为1时拦截，为0时不拦截
     */
    @JavascriptInterface
    fun cxForbidden(status: Int) {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            if (fragment is AdOutLineFragment) {
                // Only status 1 enables web back handling; 0 and every other value disable it.
                fragment.useWebBack = status == 1
            }
        }
    }

    @JavascriptInterface
    fun cxDataShowAuthority() {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            // The container activity is finished before the settings page is opened.
            val activity = fragment.activity
            if(activity is ContentContainerActivity){
                activity.finish()
            }
            // Finishing the activity destroys the fragment and cancels lifecycleScope;
            // NonCancellable keeps the 100 ms delay and the settings call from being cancelled
            // with it.
            withContext(NonCancellable) {
                delay(100)
                ComponentBus.with("Setting", "openSettingPageSuspend").call()
            }
        }
    }

    init {
        // Runs after the property declarations, so jsParams exists before any page script can call
        // in.
        jsParams = HashMap()
    }
}
