/*
 * Sets up WebViews that show the app's web pages and links the pages to native features. It
 * configures the WebView settings and user agent, writes cookies holding device, theme and cached
 * user fields, and injects scripts that pick a share image. It also offers to save long-pressed
 * images. A long press runs handleLongClick, which shows a bottom list dialog through the
 * component bus. Picking the save item runs downloadImage, then a storage permission request, then
 * saveImageToGallery and copyFile, and finally a media scan. deviceType is the only shared mutable
 * state, and both the user agent suffix and the SA_USER_DEVICE_TYPE cookie read it.
 */
package app.webjs

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.media.MediaScannerConnection
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.base.BaseBottomDialog
import com.zenmenix.android.lib_permission.PermissionState
import contentcomponent.ContentComponent
import contentcomponent.StringIds
import com.bumptech.glide.load.engine.GlideException
import http.NetworkLiveData
import app.util.AppEnv
import app.util.ChannelHolder
import app.util.DeviceInfo
import app.util.ToastUtils
import permission.PermissionRequest
import com.bumptech.glide.request.RequestListener
import theme.ThemeColors
import theme.ThemeObservable
import com.bumptech.glide.request.target.Target
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder

/**
 * Singleton with no per-WebView state, so every WebView configured here reads the same deviceType.
 */
object WebHelper {
    // Device type reported in the user agent and in cookies
    var deviceType = "2"

    /**
     * Appended to the existing user agent, e.g. " ZenmenixV5/<version>/deviceType/2" on a phone.
     */
    fun getUserAgentSuffix(): String {
        // Built on every call, so it reflects whatever value updateDeviceType last stored.
        return " ZenmenixV5/${DeviceInfo.appVersion}/deviceType/$deviceType"
    }

    /**
     * Tablets report "7" and everything else "2". Call this before configureWebSettings or
     * syncCookies so the user agent and the cookie carry the same value.
     */
    fun updateDeviceType(context: Activity){
        deviceType = if (DeviceInfo.isTablet(context)) "7" else "2"
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun configureWebSettings(mWebView: WebView) {
        mWebView.settings.apply {
            // Compatibility mode lets an HTTPS page load some HTTP subresources instead of
            // blocking all of them.
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            // Appends to the WebView's current user agent, so each call on the same WebView adds
            // one more suffix.
            userAgentString = this.userAgentString + getUserAgentSuffix()
            setRenderPriority(WebSettings.RenderPriority.HIGH)
            defaultFontSize = 15
            javaScriptEnabled = true
            loadWithOverviewMode = true
            builtInZoomControls = true
            domStorageEnabled = true
            allowFileAccess = true
            saveFormData = false
            savePassword = false
            setSupportZoom(false)
            loadWithOverviewMode = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
            // Every load goes to the network and ignores the HTTP cache.
            cacheMode = WebSettings.LOAD_NO_CACHE
        }
        // This is a process-wide switch, turned on only when AppEnv.debugMode is true.
        WebView.setWebContentsDebuggingEnabled(AppEnv.debugMode)

        mWebView.webChromeClient = WebChromeClient()
        // The cast requires AppEnv.appContext to be the Application instance, otherwise a
        // ClassCastException is thrown.
        val application = AppEnv.appContext as Application
        // Lets the page refresh itself whenever the hosting activity comes back to the foreground
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks{
            override fun onActivityPaused(activity: Activity) { }

            override fun onActivityStarted(activity: Activity) { }

            override fun onActivityDestroyed(activity: Activity) {
                // This is an identity check against the WebView's context, so it only matches when
                // that context is the activity itself.
                if (activity === mWebView.context) {
                    application.unregisterActivityLifecycleCallbacks(this)
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) { }

            override fun onActivityStopped(activity: Activity) { }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { }

            override fun onActivityResumed(activity: Activity) {
                // Matching is by class, not instance, so resuming any activity of the host's class
                // or a subclass triggers the refresh. The cast requires the WebView's context to
                // be an Activity.
                when( (mWebView.context as Activity).javaClass.isInstance(activity)) {
                    true -> {
                        // Runs the page's own cxRefresh function in the currently loaded page.
                        mWebView.loadUrl("javascript:cxRefresh()")
                    }
                    false -> {}
                }
            }
        })
    }

    /**
     * Writes a fixed set of cookies for the given url, always including device and theme values
     * and adding user fields when cached params exist.
     */
    fun syncCookies(url: String) {
        // createInstance must run before getInstance, which throws IllegalStateException if no
        // instance has been created.
        CookieSyncManager.createInstance(AppEnv.appContext)
        val cookieSyncManager = CookieSyncManager.getInstance()
        cookieSyncManager.startSync()
        // Every cookie gets these attributes. Max-Age 86400 seconds is one day, and hosts that
        // match neither domain fall back to .zenmenix.com.
        val domain = when {
            url.contains(".ccxe.com.cn") -> ";Max-Age=86400;Domain=.ccxe.com.cn;Path=/"
            url.contains(".caixinglobal.com") -> ";Max-Age=86400;Domain=.caixinglobal.com;Path=/"
            else -> ";Max-Age=86400;Domain=.zenmenix.com;Path=/"
        }
        val manager = CookieManager.getInstance()
        manager.setAcceptCookie(true)
        // Each cookie is one name=value pair followed by the shared attributes, e.g.
        // "COOKIE_VERSION=1;Max-Age=86400;Domain=.zenmenix.com;Path=/" when the url matches
        // neither domain.
        manager.setCookie(url, "android_app_version=${DeviceInfo.appVersion}$domain")
        manager.setCookie(url, "COOKIE_VERSION=1$domain")
        manager.setCookie(url, "appType=22$domain")
        manager.setCookie(url, "DEVICE_ID=${DeviceInfo.deviceId}$domain")
        manager.setCookie(url, "SA_USER_DEVICE_TYPE=$deviceType$domain")
        manager.setCookie(url, "SA_USER_UNIT=1$domain")
        manager.setCookie(url, "support_channel=${ChannelHolder.INSTANCE.getChannel()}$domain")
        // The value is 1 only when the current theme is Night, otherwise 0.
        val isNightTheme: Int = if (ThemeObservable.getValue() == ThemeColors.Night) 1 else 0
        manager.setCookie(url, "bisCode=1005$domain")
        manager.setCookie(url, "isNightMode=$isNightTheme$domain")
        manager.setCookie(url, "brand=${DeviceInfo.brand}$domain")
        manager.setCookie(url, "model=${DeviceInfo.model}$domain")
        manager.setCookie(url, "sysversion=${DeviceInfo.androidVersion}$domain")

        // Without cached params only the device cookies above are written. User cookies set by
        // earlier calls are not removed here.
        if (ContentComponent.hasCachedParams()) {
            val params = ContentComponent.cachedParams
            if (params != null) {
                // as? yields null both for a missing key and for a value that is not a String.
                val unionId = params["wxUnionId"] as? String
                val avatar = params["avatar"] as? String
                val gender = params["gender"] as? String
                val uid = params["uid"] as? String
                val code = params["code"] as? String
                val mobile = params["mobile"] as? String
                val email = params["email"] as? String
                val nickname = params["nickname"] as? String

                // Only unionid is skipped when null. The other user fields go through string
                // templates, so a null value is written as the text "null".
                if (unionId != null) {
                    manager.setCookie(url, "unionid=$unionId$domain")
                }
                manager.setCookie(url, "avatar=$avatar$domain")
                manager.setCookie(url, "gender=$gender$domain")
                manager.setCookie(url, "SA_USER_UID=$uid$domain")
                manager.setCookie(url, "USER_LOGIN_CODE=$code$domain")
                // Takes mobile unless it is null or empty, then falls back to email, which may
                // itself be null.
                val userName = if (TextUtils.isEmpty(mobile)) email else mobile
                // Only the nickname is URL-encoded, e.g. a space becomes "+". Every other value is
                // written raw.
                manager.setCookie(url, "SA_USER_NICK_NAME=${URLEncoder.encode(nickname ?: "", "utf-8")}$domain")
                manager.setCookie(url, "SA_USER_USER_NAME=$userName$domain")
                manager.setCookie(url, "UID=$uid$domain")
            }
        }
        // Flushes the cookies written above to persistent storage.
        cookieSyncManager.sync()
    }

    /**
     * Removes every WebView cookie, not only the ones syncCookies writes.
     */
    fun clearCookies() {
        CookieSyncManager.createInstance(AppEnv.appContext)
        val cookieSyncManager = CookieSyncManager.getInstance()
        cookieSyncManager.startSync()
        // Removes both session and persistent cookies for all hosts.
        CookieManager.getInstance().removeAllCookie()
        cookieSyncManager.sync()
    }

    /**
     * The scan runs once, one second after injection, so images added later are not seen. Calling
     * getShareImgUrl before a match exists reports null.
     */
    fun injectImgScript(mWebView: WebView) {
        // Defines shareImgSrc and getShareImgUrl in the page. The scan starts one second after
        // injection and takes the first image of at least 300×150. Already-loaded images win in
        // document order; otherwise the lowest-index image whose onload qualifies wins. Image
        // references are dropped after 20 seconds. Until a match is found, getShareImgUrl passes
        // null to zenmenix.getImgUrl and swallows any error.
        mWebView.loadUrl("javascript:var shareImgSrc = null;\n" +
                "setTimeout(getFirstBigImgUrl,1000);\n" +
                "function getFirstBigImgUrl(){\n" +
                "  var imgSrc = document.getElementsByTagName(\"img\");\n" +
                "  var imgSrcFirst = false;\n" +
                "  var img = [];\n" +
                "  var shareIndex = 9999;\n" +
                "  for(var i = 0; i < imgSrc.length; i++){\n" +
                "    if(imgSrcFirst){\n" +
                "      break;\n" +
                "    }\n" +
                "    img[i] = new Image();\n" +
                "    img[i].index = i;\n" +
                "    if(imgSrc[i].src != null){\n" +
                "      img[i].src = imgSrc[i].src;\n" +
                "      if(img[i].complete){\n" +
                "        if(img[i].width >= 300 && img[i].height >= 150){\n" +
                "          if(!imgSrcFirst){\n" +
                "            shareImgSrc = img[i].src;\n" +
                "            imgSrcFirst = true;\n" +
                "          }\n" +
                "        }\n" +
                "        img[i] = null;\n"+
                "      } else {\n" +
                "        img[i].onload = function(){\n" +
                "          if(this.width >= 300 && this.height >= 150){\n" +
                "            if(!imgSrcFirst){\n" +
                "              if(shareIndex > this.index){\n" +
                "                shareImgSrc = this.src;\n" +
                "                shareIndex = this.index;\n" +
                "              }\n" +
                "            }\n" +
                "          }\n" +
                "        }\n" +
                "      }\n" +
                "    }\n"+
                "  }\n"+
                "  setTimeout(function(){\n" +
                "    img = null;\n" +
                "  },20000);\n"+
                "}\n" +
                "function getShareImgUrl(){\n"+
                "  try {zenmenix.getImgUrl(shareImgSrc)} catch (e) {}\n"+
                "}")
    }

    /**
     * WeChat articles keep each picture's address in data-src until it scrolls into view, so the addresses are put
     * into src before the share-image script looks for the first big picture.
     */
    fun injectWeixinImgScript(mWebView: WebView) {
        // Runs immediately as an anonymous function and copies each non-empty data-src into src.
        mWebView.loadUrl("javascript:(function(){var imgs = document.getElementsByTagName(\"img\");" +
                "for(var i = 0; i < imgs.length; i++){var src = imgs[i].getAttribute(\"data-src\");" +
                "if(src){imgs[i].src = src;}}})()")
        // Injected right after the swap, so the one-second delay in the share script gives the new
        // src values time to start loading.
        injectImgScript(mWebView)
    }

    /**
     * Replaces any long-click listener already set on this WebView.
     */
    fun enableImageLongClick(context: FragmentActivity, webView: WebView, fragmentManager: FragmentManager) {
        webView.setOnLongClickListener { v ->
            handleLongClick(webView, fragmentManager, context, v)
        }
    }

    // Offers a save option for long-pressed images whose URL carries download=1
    private fun handleLongClick(webView: WebView, fragmentManager: FragmentManager, context: FragmentActivity, v: View): Boolean {
        // hitTestResult describes the element under the last touch. For both accepted types, extra
        // holds the URL.
        val result = webView.hitTestResult
        if (result.type == WebView.HitTestResult.IMAGE_TYPE ||
            result.type == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
            val extra = result.extra

            // For example, extra "a.jpg?download=1&w=2" yields "1" and shows the dialog, while
            // "download=10" yields "10" and does nothing.
            if ("1" == getUrlParam(extra, "download=")) {

                val componentBus = ComponentBus.with(
                    "Dialog",
                    "showBottomListDialog",
                )

                // The dialog has a single item, labelled with the saveImage string and paired with
                // the value 3.
                componentBus.params["itemList"] = listOf(Pair(AppEnv.appContext.resources.getString(StringIds.saveImage), 3))
                componentBus.params["canceledOnTouchOutside"] = true
                componentBus.params["itemClickCallback"] = { dialog: BaseBottomDialog,  name: String ->
                    if (name == AppEnv.appContext.resources.getString(StringIds.saveImage)) {
                        val dir = File(
                            Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_PICTURES
                            ), "Zenmenix"
                        )
                        if (!dir.exists()) {
                            // mkdir creates only the last directory level, and its result is not
                            // checked.
                            dir.mkdir()
                        }
                        // The millisecond timestamp gives each save a new file name.
                        val fileName = "download" + System.currentTimeMillis() + ".jpg"
                        val targetFilePath = dir.absolutePath + File.separator + fileName
                        downloadImage(context, extra, targetFilePath)
                        // The dialog is dismissed as soon as the download starts, without waiting
                        // for it to finish.
                        dialog.dismiss()
                    }
                }
                componentBus.params["fragmentManager"] = fragmentManager
                // Shows the dialog on the calling thread, using the params set above.
                componentBus.callSync()
            }
        }
        // Returning false leaves the WebView's default long-press handling in place for every
        // press, whether or not the dialog was shown.
        return false
    }

    fun saveImageToGallery(activity: FragmentActivity, extra: String?, targetFilePath: String) {
        // Shows a toast and stops when external storage is not mounted.
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            ToastUtils.show("外部存储不可用")
            return
        }
        // downloadOnly fetches the image into Glide's disk cache and passes that cached File to
        // the listener. submit starts the request without a view target.
        Glide.with(activity)
                .downloadOnly()
                .listener(object : RequestListener<File> {
                    override fun onResourceReady(
                        file: File,
                        model: Any,
                        target: Target<File>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        val targetFile = File(targetFilePath)
                        if (targetFile.exists()) {
                            // Deleting first means the copy always starts from an empty target.
                            targetFile.delete()
                        }
                        copyFile(file, targetFile)
                        // copyFile only prints its exceptions, so comparing existence and byte
                        // length is the only failure check. On failure it shows the same toast as
                        // onLoadFailed.
                        if (!targetFile.exists() || targetFile.length() != file.length()) {
                            ToastUtils.show("保存失败")
                            return false
                        }
                        // The scan adds the new file to the media store so gallery apps can list
                        // it.
                        MediaScannerConnection.scanFile(
                            activity,
                            arrayOf(targetFile.absolutePath),
                            null, null
                        )
                        ToastUtils.show("保存成功")
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<File>,
                        isFirstResource: Boolean
                    ): Boolean {
                        ToastUtils.show("保存失败")
                        return false
                    }
                })
                .load(extra).submit()
    }

    fun downloadImage(
        activity: FragmentActivity,
        extra: String?,
        targetFilePath: String
    ) {
        // Returns silently, with no toast, when offline or when there is no image URL.
        if (!NetworkLiveData.INSTANCE.isConnected() || extra.isNullOrEmpty())
            return

        // The callback gets a Result of permission entries and looks only at the first entry.
        PermissionRequest(activity) { result ->
            val permissions = result.getOrNull()
            if (result.isFailure || permissions == null) {
                ToastUtils.show(StringIds.permissionRequestFailed)
            } else if(permissions[0].name ==  Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                when(permissions[0].state) {
                    // Unhandled is treated like Granted and goes straight to saving.
                    PermissionState.Granted,
                    PermissionState.Unhandled -> {
                        saveImageToGallery(activity, extra, targetFilePath)
                    }
                    // Denied and every other state show different tip strings, each formatted with
                    // the storage permission name.
                    PermissionState.Denied -> {
                        ToastUtils.show(String.format(activity.getString(
                            StringIds.permissionDeniedTip),
                            activity.getString(StringIds.storagePermission)
                        ))
                    }
                    else -> {
                        ToastUtils.show(String.format(
                            activity.getString(StringIds.permissionRejectedTip),
                            activity.getString(StringIds.storagePermission)
                        ))
                    }
                }
            } else {
                ToastUtils.show(StringIds.permissionRequestFailed)
            }
        }.requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Returns the text after key up to the next & or ?, or "" when the decoded url is empty, fails
     * to decode or lacks key.
     */
    fun getUrlParam(url: String?, key: String): String {
        var param: String
        try {
            // The whole url is decoded first, so encoded separators such as %26 become & and also
            // end the value.
            param = URLDecoder.decode(url, "utf-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            param = ""
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            param = ""
        }
        // When key is missing, start is -1. That value is never used, because the check below
        // returns "" first.
        val start = param.indexOf(key)
        val end = start + key.length
        return if (TextUtils.isEmpty(param) || !param.contains(key)) {
            ""
        } else
            param.substring(end).split("[&]|[?]".toRegex()).toTypedArray()[0]
    }

    /**
     * Copies src into dst in 1 KB chunks. Errors are printed rather than thrown, so callers must
     * check the result themselves.
     */
    fun copyFile(src: File?, dst: File?) {
        var inputStream: FileInputStream? = null
        var outputStream: FileOutputStream? = null
        try {
            inputStream = FileInputStream(src)
            outputStream = FileOutputStream(dst)

            val tmp = ByteArray(1024)
            var length: Int
            // read returns -1 at end of stream, which ends the loop.
            while (inputStream.read(tmp).also { length = it } > 0) {
                outputStream.write(tmp, 0, length)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                // The input stream is closed before the output stream.
                inputStream!!.close()
                outputStream!!.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
