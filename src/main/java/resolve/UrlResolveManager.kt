package resolve

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.zenmenix.android.component_content.resolve.PageInfo
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component_bus.ComponentBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * url解析管理类
 */
object UrlResolveManager {
    /**
     * These type tags travel in PageInfo, and HTTP also serves as the replacement prefix for link
     * URLs.
     */
    private const val OUTLINE = "outline"
    private const val VIDEO = "video"
    private const val CONTENT = "content"
    private const val AUDIO_CONTENT = "audioContent"
    private const val SLIDEOUT = "slideout"
    private const val RETURN = "return"
    private const val HTTP = "http"

    /**
     * 添加参数
     */
    fun appendParams(str: String?, params: Map<String, Any>): String? {
        // toHttpUrlOrNull accepts only http and https URLs, so any other scheme, or null, yields
        // null.
        if (str?.toHttpUrlOrNull() == null) return null
        val httpUrl = str.toHttpUrlOrNull()!!
        val builder = httpUrl.newBuilder()
        if (params.isNotEmpty()) {
            for (key in params.keys) {
                var value = ""
                try {
                    value = params[key] as String
                } catch (e: Exception) {
                }
                if (!value.isBlank()) {
                    builder.addQueryParameter(key, value)
                }
            }
        }
        return builder.build().toString()
    }

    /**
     * 调用外部浏览器打开网页
     */
    fun openInBrowser(url: String, activity: Activity) {
        val intent = Intent()
        intent.action = "android.intent.action.VIEW"
        intent.data = Uri.parse(url)
        // Without this check, startActivity would throw ActivityNotFoundException when no app
        // handles the URL; here that case does nothing.
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(Intent.createChooser(intent, "请选择浏览器"))
        }
    }

    /**
     * 内部跳转H5页面
     */
    fun overrideUrl(fragment: Fragment, url: String, listener: (PageInfo) -> Unit) {
        // Video patterns are checked first, so a link URL that contains .mp4 still opens as video.
        if (url.startsWith("byteVideo://player") || url.contains("https://live.byteoc.com") || url.contains(
                ".mp4"
            )
            || url.contains(".MP4") || url.contains(".Mp4") || url.contains(".rtmp") || url.contains(
                "rtmp://"
            )
            || url.contains(".m3u8") || url.contains(".flv")
        ) {
            //跳转视频详情内部页面
            listener(PageInfo(VIDEO, url = url))
        } else if (url.startsWith("link")) {
            if (url.contains("display=slideout")) {
                //区块内部右侧滑出H5页面
                listener(PageInfo(SLIDEOUT, url = url))
            } else {
                //区块H5内部跳转内部界面
                CxApplication.sessionState.launch {
                    // The listener is not called on this path. requireActivity runs inside the
                    // coroutine and throws if the fragment is no longer attached by then.
                    val request = ComponentBus.with("Router", "urlResolve")
                    request.params["activity"] = fragment.requireActivity()
                    request.params["url"] = url
                    request.call()
                }
            }
        } else if (url.startsWith("return://")) {
            //返回上一页
            listener(PageInfo(RETURN))
        } else {
            CxApplication.sessionState.launch {
                val request = ComponentBus.with("Router", "urlResolve")
                request.params["activity"] = fragment.requireActivity()
                request.params["url"] = url
                request.call()
            }
        }
    }

    /**
     * 解析下划线后台返回地址
     */
    fun resolveUnderLine(fragment: Fragment, url: String, listener: (String) -> Unit) {
        // lifecycleScope cancels the request when the fragment is destroyed, and the listener runs
        // on the main thread.
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            val underLineResult = ResolveService().underLineInfo(url)
            if (underLineResult.isSuccess) {
                // If the call succeeds but data is null, the listener is never called.
                underLineResult.data?.let {
                    if (TextUtils.isEmpty(it.link)) listener(
                        Regex("^link").replace(url, httpType)
                    ) else listener(it.link)
                }
            } else {
                listener(Regex("^link").replace(url, httpType))
            }

        }
    }

    /**
     * url类型是内容片
     */
    val contentType: String
        get() = CONTENT

    /**
     * url类型是音频
     */
    val audioContentType: String
        get() = AUDIO_CONTENT



    /**
     * url类型是返回
     */
    val returnType: String
        get() = RETURN

    /**
     * url类型是H5
     */
    val httpType: String
        get() = HTTP

    /**
     * url类型是大纲
     */
    val outlineType: String
        get() = OUTLINE

    /**
     * url类型是右侧滑出
     */
    val slideoutType: String
        get() = SLIDEOUT

    /**
     * url类型是视频
     */
    val videoType: String
        get() = VIDEO


}
