/*
 * Starts a third-party login chosen by a numeric authType and sends its result back to the web
 * page. Codes 4, 2, 3 and 9 use the Auth library's WeChat, Weibo, QQ and Huawei logins. Each of
 * these logins gets a callback that passes the AuthResult and authType to webJs.sendAuthResult.
 * Code 13 opens a web login page in OutLineActivity instead.
 */
package app.webjs

import android.content.Intent
import com.zenmenix.android.component_content.outline.AdOutLineFragment
import com.zenmenix.android.component_content.outline.OutLineActivity
import com.zenmenix.android.lib_auth.Auth

/**
 * @description 获取第三方登录token
 */
internal fun getAuthInfoForThird(webJs: WebJsInterface, authType: Int) {
    // Any other authType matches no branch, so no login starts and no result is sent.
    when (authType) {
        4 -> Auth.withWX().run {
            login(WechatLoginCallback(webJs, authType))
        }

        2 -> Auth.withWB().run {
            login(WeiboLoginCallback(webJs, authType))
        }

        3 -> Auth.withQQ().run {
            login(QqLoginCallback(webJs, authType))
        }

        9 -> Auth.withHW().run {
            login(HuaweiLoginCallback(webJs, authType))
        }

        13 -> {
            // Web login page; the result comes back through onActivityResult with request code 13
            val intent = Intent(
                webJs.fragment.context,
                OutLineActivity::class.java
            )
            intent.putExtra(
                "url",
                "https://login.example/ext/login/net.html?app=1&backurl=https://user.example/user/third_party/loginCallback.html?state=eyJzdGF0ZSI6IlVTRVJfQ0VOVEVSXzU1RTM3OTgyODFBNTRENjA4NkJFQUYyNDhGNEU2MEY3In0%3D"
            )
            // These extras turn off ad mode and the more-actions menu for the login page.
            intent.putExtra("isAd", false)
            intent.putExtra("isShowMoreAction", false)
            (webJs.fragment as AdOutLineFragment).startActivityForResult(
                intent,
                13
            )
        }
    }
}
