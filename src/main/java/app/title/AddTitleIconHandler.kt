package app.title

import android.graphics.drawable.Drawable
import app.util.AppEnv
import com.bumptech.glide.Glide
import com.zenmenix.android.component_add_title_icon.NewslistIconConfigInfo
import com.zenmenix.android.lib_component.init.LibInitializer
import com.zenmenix.android.lib_component_bus.Result
import http.JsonUtil
import theme.ThemeColors
import theme.ThemeObservable
import java.util.concurrent.ConcurrentHashMap
import kotlin.concurrent.thread

/**
 * Backs the AddTitleIcon component: the icon put after news titles (每日金句), configured in the
 * app info under "newslistIconConfig" (day and night icon urls by aType, channels that hide it).
 */
class AddTitleIconHandler {

    private var config: NewslistIconConfigInfo? = null
    private val icons = ConcurrentHashMap<String, Drawable>()

    /** Reads the config from the app info and loads its icons in the background. */
    fun <T> initTitleIcon(params: Map<String, Any?>): Result<T> {
        val json = LibInitializer.appInfo?.optString("newslistIconConfig", "").orEmpty()
        config = if (json.isEmpty()) null else try {
            JsonUtil.moshi.adapter(NewslistIconConfigInfo::class.java).fromJson(json)
        } catch (e: Exception) {
            null
        }
        val urls = config?.let { it.ligIconUrlMap.orEmpty().values + it.nigIconUrlMap.orEmpty().values }.orEmpty()
        val context = AppEnv.appContext ?: return Result.resultSuccess()
        thread {
            for (url in urls.distinct()) {
                try {
                    icons[url] = Glide.with(context).asDrawable().load(url).submit().get()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return Result.resultSuccess()
    }

    /** params: aType, listType, freeDuration, channelId, isWeekly; data = the icon Drawable or null. */
    fun <T> executeTitleIcon(params: Map<String, Any?>): Result<T> {
        val info = config ?: return Result.resultSuccess()
        if (info.weekIconIsShow != true) return Result.resultSuccess()
        val channelId = params["channelId"] as String?
        if (channelId != null && info.hideIconChannelIdList?.contains(channelId) == true) return Result.resultSuccess()
        val aType = params["aType"] as Int? ?: return Result.resultSuccess()
        val urls = if (ThemeObservable.getValue() == ThemeColors.Night) info.nigIconUrlMap else info.ligIconUrlMap
        @Suppress("UNCHECKED_CAST")
        return Result.resultSuccess(urls?.get(aType.toString())?.let { icons[it] }?.constantState?.newDrawable() as T?)
    }

    companion object {
        val instance: AddTitleIconHandler by lazy { AddTitleIconHandler() }
    }
}
