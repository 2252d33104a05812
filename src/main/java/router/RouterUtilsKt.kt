/*
 * Helpers for URLs and for other apps. They check whether any activity handles a scheme, test and
 * read query parameters, launch a scheme with a store-page fallback, and open a weekly magazine
 * page through ComponentBus. The intent helpers use AppEnv.appContext, so they need no Activity.
 */
@file:JvmName("RouterUtilsKt")

package router

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.util.AppEnv
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component_bus.ComponentBus
import java.net.URLDecoder
import kotlinx.coroutines.launch

@SuppressLint("QueryPermissionsNeeded")
fun isNoAppForScheme(scheme: String): Boolean {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(scheme))
    val packageManager = AppEnv.appContext.packageManager
    val componentList = packageManager.queryIntentActivities(intent, 0)
    // Returns true when no activity matches. On newer Android versions the result also depends on
    // package visibility, which is what the suppressed lint check concerns.
    return componentList.isEmpty()
}

/**
 * 解析URL判断是否在浏览器中打开
 * @param url URL
 * */
fun isAppUrlOpenBrowser(url: String): Boolean {
    return try {
        // This is true only when the cxOpenType query parameter equals the fixed marker. A missing
        // parameter yields null and so false, and any parse exception is logged and also gives
        // false.
        val uri = Uri.parse(url)
        "AndroidZenmenixAppUrlOpenBrowser" == uri.getQueryParameter("cxOpenType")
    } catch (ex: Exception) {
        ex.printStackTrace()
        false
    }
}

/**
 * 解析URL参数值
 * @param str URL
 * @param key 参数名称，将'?'或'&'去除
 * */
fun getQueryParam(str: String?, key: String): String {
    var str = str
    try {
        // The whole string is decoded before the key is searched for, so encoded keys and values
        // are matched in decoded form. A decoding failure, including a null input, leaves an empty
        // string, and the function returns "".
        str = URLDecoder.decode(str, "utf-8")
    } catch (e: Exception) {
        e.printStackTrace()
        str = ""
    }
    if (!str.isNullOrEmpty() && str.contains(key)) {
        // The key is matched at its first occurrence anywhere in the string. Example: with
        // "a?id=5&x=1" and key "id=", the text after the key is "5&x=1", and splitting on '&' or
        // '?' returns "5".
        val url = str.substring(str.indexOf(key) + key.length)
        val split = "[&]|[?]".toRegex().split(url)
        return split[0]
    }
    return ""
}


/**
 * 跳转App
 * @param scheme Scheme链接地址
 * */
@SuppressLint("QueryPermissionsNeeded")
fun openScheme(scheme: String) {
    AppEnv.appContext.run {
        var intent = Intent(Intent.ACTION_VIEW, Uri.parse(scheme))
        val packageManager = packageManager
        val componentList =
            packageManager.queryIntentActivities(intent, 0)
        // If no activity handles the scheme, a store details page for a fixed package id is opened
        // instead. If that intent has no handler either, startActivity throws
        // ActivityNotFoundException.
        if (componentList.isEmpty()) {
            intent =
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.example.data")
                )
        }
        // NEW_TASK is required because the application context, not an Activity, starts this
        // intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

}


/**
 * 目录or阅读
 * */
fun pageToWeeklyActivity(context: Context, magazineId: String, isCatalogue: Boolean) {
    // The request runs inside appScope, so this function returns before the page opens.
    // isCatalogue selects the catalogue view or the reading view.
    CxApplication.appScope.launch {
        val result = ComponentBus.with("Weekly", "openWeeklyDetailActivity")
        result.params["context"] = context
        result.params["magazineId"] = magazineId
        result.params["isCatalogue"] = isCatalogue
        result.call()
    }
}
