/*
 * Wraps one ArticleInfo as the view model of a news-list row. bindItemsSuspend checks the
 * article's type flags and fills picture URLs, an HTML meta line, audio and recommend flags,
 * banner sub-items or summary texts, which the row's views read as fields or observe as LiveData.
 * The title colour is a MediatorLiveData fed by the theme and by the read state, so posting to
 * isCollected from clickItem or updateCollectedState recolours the row. Login state, ad loading,
 * audio playback, statistics, routing and title icons are all requested through ComponentBus calls
 * keyed by component and action names. Views should read firstPic, pic1 to pic3 and summarySpanned
 * only after bindItemsSuspend has run, since they stay null until then.
 */
package app.home.adapter

import android.app.Activity
import androidx.lifecycle.map
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.collection.ArrayMap
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.liveData

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import com.zenmenix.android.component_news.channel.ChannelNewsActivity
import com.zenmenix.android.component_news.info.ArticleInfo
import com.zenmenix.android.component_news.pager.info.ChannelInfo
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component.utils.UtilsEventObserver
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_component_bus.Result

import app.res.ids.NewsComponent
import app.res.ids.ResDrawable
import app.res.ids.ResourceIds

import app.timeutil.AppUtilsKt.formatPublishTime
import app.timeutil.AppUtilsKt.formatRecentTime
import app.timeutil.AppUtilsKt.isGoogleMarket

import app.util.ActionUtils
import app.util.ActivityTracker
import app.util.AppEnv
import app.util.ChannelHolder
import app.util.DeviceInfo
import app.util.DimensionUtils
import app.util.TimeHelper
import app.util.ToastUtils

import binding.adapter.ItemAdapter

import component.news.utils.buildArticleLog
import component.news.utils.buildListParamsJson

import http.JsonUtil
import http.NetworkLiveData
import http.TypeToken

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

import poster.adapters.addSpan

import theme.ThemeColors
import theme.ThemeObservable

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * One instance backs one list row. LiveData observers and coroutines are tied to lifecycleOwner,
 * and banner rows hold further instances of this class in subItems.
 */
class ArticleInfoOptions(
    val articleInfo: ArticleInfo, //基本的文章信息
    val lifecycleOwner: LifecycleOwner, //用于绑定LiveData的生命周期
    private val fragmentManager: FragmentManager?,  //播放音频需要传入
    val channelInfo: ChannelInfo? = null,    //传入栏目信息用于统计和播放音频
    private val expName: String = "",
    /**
     * 为 true 时不监听已读状态，主题固定为夜间模式
     */
    private val isFreeChannel: Boolean = false,
    /**
     * 列表类型：为 2 时使用 article_id 作为文章标识
     */
    private val listType: Int,
) {
    /**
     * The liveData builder runs only while observed. A failed bus call emits false once. A
     * successful call whose data is null emits nothing, so value stays null, and clickSummary
     * treats that null as logged out.
     */
    val isLoginLiveData: LiveData<Boolean> = liveData {
        val request = ComponentBus.with("Usercenter", "isLoginLiveData")
        val result = request.call() as Result
        if (!result.isSuccess) {
            emit(false)
        } else {
            (result.data as LiveData<Boolean>?)?.let {
                // emitSource forwards every later login change, not only the current state.
                emitSource(it)
            }
        }
    }

    /**
     * 是否已阅读
     */
    private val isCollected = MutableLiveData(false)

    //颜色控制部分 begin
    /**
     * 主题模式
     */
    var themeMode: LiveData<ThemeColors> = ThemeObservable
        /**
         * The setter is private because the themeColor initialiser below replaces this source for
         * free channels.
         */
        private set

    /**
     * 标题颜色，随主题与已读状态变化
     */
    val themeColor = MediatorLiveData<Int>().apply {
        if (isFreeChannel) {
            themeMode = liveData {
                emit(ThemeColors.Night)
            }
        } else {
            // Only non-free rows react to read-state changes. A free row's colour ignores clicks.
            addSource(isCollected) {
                updateThemeColor()
            }
        }
        // MediatorLiveData forwards sources only while themeColor itself has an active observer,
        // so updateThemeColor runs only for rows being observed.
        addSource(themeMode) {
            updateThemeColor()
        }
    }
    //颜色控制部分 end

    /**
     * 标签图标
     */
    val iconDrawable = MutableLiveData<Drawable>()

    /**
     * 是否有标签图标
     */
    val hasImageLiveData = liveData {
        // Maps the posted drawable to a flag. bindIconDrawable posts null for unknown tags, which
        // makes this false.
        val hasImg = iconDrawable.map {
            it != null
        }
        emitSource(hasImg)
    }

    /**
     * 是否显示分割线
     */
    val showDividerLiveData = MutableLiveData(false)

    /**
     * banner 子项
     */
    val subItems = mutableListOf<ArticleInfoOptions>()

    /**
     * 富文本标题
     */
    private val contentBuilder = MutableLiveData<SpannableStringBuilder>()

    /**
     * 标题行数，小于 0 表示尚未计算
     */
    var titleLineCount = -1

    /**
     * 是否显示摘要
     */
    val showSummaryLiveData = MutableLiveData(false)

    /**
     * 是否显示摘要提示语
     */
    val showCarefullyLiveData = MutableLiveData(false)

    /**
     * 摘要提示语
     */
    val summaryTextLiveData = MutableLiveData<String>()

    /**
     * Title-icon visibility, driven by pic_num in updateTitleIcons.
     */
    val showTitleIconLiveData = MutableLiveData(false)

    /**
     * The status and hint flags are chosen by updateTitleIcons from the read value modulo 3.
     */
    val showStatusLiveData = MutableLiveData(false)

    val showHintLiveData = MutableLiveData(false)

    /**
     * LiveData hands its current value to a new observer, so resetAudio runs once on subscription
     * and again on each theme change while the owner is active.
     */
    init {
        lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            ThemeObservable.observe(lifecycleOwner) {
                resetAudio()
            }
        }
    }

    /**
     * 根据 icon_tag 设置标签图标
     */
    fun bindIconDrawable(articleInfo: ArticleInfo) {
        // icon_tag is compared as a string. "1" and "2" pick the two tag drawables, and any other
        // value, including empty, posts null. postValue delivers on the main thread later, so
        // iconDrawable.value is not updated yet when this returns.
        when (articleInfo.icon_tag) {
            "1" -> {
                iconDrawable.postValue(
                    AppCompatResources.getDrawable(
                        AppEnv.appContext,
                        ResDrawable.iconTagOne
                    )
                )
            }
            "2" -> {
                iconDrawable.postValue(
                    AppCompatResources.getDrawable(
                        AppEnv.appContext,
                        ResDrawable.iconTagTwo
                    )
                )
            }
            else -> {
                iconDrawable.postValue(null)
            }
        }
    }

    fun bindAudio(articleInfo: ArticleInfo) {
        // audioStatus "2" marks a playable article. clickAudio uses the same test to choose
        // playlist entries.
        isAudio = articleInfo.audioStatus == "2"
    }

    fun bindAuthorImg(articleInfo: ArticleInfo) {
        authorImg = articleInfo.author_img
    }

    fun bindAll() {}

    fun bindDefault() {}

    fun bindFirstPic() {
        // pics is '#'-separated. split never returns an empty list, so an empty pics string gives
        // firstPic "" rather than null.
        val pics = articleInfo.pics.split("#")
        firstPic = if (pics.isNotEmpty()) pics[0] else null
    }

    fun bindRecommend(channelInfo: ChannelInfo?) {
        // No channel means not a recommend page.
        isRecommendPage = channelInfo != null && channelInfo.isRecommendPage
    }

    /**
     * Each banner entry becomes its own options object that shares lifecycle, fragmentManager,
     * channel, expName and listType, while isFreeChannel stays at its default. Ads are awaited one
     * at a time, so each later entry waits until the previous ad succeeds or fails. subItems is
     * appended to, not cleared.
     */
    private suspend fun loadBannerSuspend(slot: Int) {
        val ads = articleInfo.bannerList ?: return
        for (ad in ads) {
            val bannerItem = ArticleInfoOptions(
                ad, lifecycleOwner, fragmentManager, channelInfo, expName, listType = listType
            )
            //bannerAd
            if (bannerItem.articleInfo.isAd) {
                val result = awaitBannerAd(bannerItem, slot)
                // The index was clamped to 0..subItems.size when the ad resolved, and nothing else
                // is added while awaiting, so add(index, …) stays in range.
                result?.let { (_, processedBanner) ->
                    subItems.add(result.first, processedBanner)
                }
                
                // Ad entries skip the picture binding that plain banner entries get.
                continue
            }

            bannerItem.bindDefault()
            bannerItem.bindFirstPic()
            subItems.add(bannerItem)

        }
    }

    /**
     * 按文章类型准备展示所需数据
     */
    suspend fun bindItemsSuspend(slot: Int): ArticleInfoOptions {
        // The first matching flag wins, so the order of these branches decides the case for an
        // article that carries several flags. Every branch returns this instance, and unlisted
        // types fall to else, which builds the meta line, audio and recommend flags but no
        // picture.
        return when {
            articleInfo.isAd -> {
                // Ad rows are filled elsewhere, through loadAdData.
                return this
            }
            articleInfo.isAdVideo -> {
                resetAudio()
                bindFirstPic()
                return this
            }
            articleInfo.isAudiovisual -> {
                resetAudio()
                buildTitleSpan()
                bindFirstPic()
                return this
            }
            articleInfo.isBanner -> {
                // Suspends until every ad entry in the banner has resolved.
                loadBannerSuspend(slot)
                return this
            }
            articleInfo.isBigPic -> {
                resetAudio()
                buildTitleSpan()
                bindFirstPic()
                bindAudio(articleInfo)
                bindRecommend(channelInfo)
                return this
            }
            articleInfo.isEditorChoose -> {
                // 编辑精选
                bindFirstPic()
                return this
            }
            articleInfo.isEntrance -> {
                return this
            }
            articleInfo.isFM -> {
                return this
            }
            articleInfo.isFocus -> {
                return this
            }
            articleInfo.isIndexData -> {
                return this
            }
            articleInfo.isMultiPic -> {
                //3图
                resetAudio()
                buildTitleSpan()
                bindThreePics()
                bindAudio(articleInfo)
                bindRecommend(channelInfo)
                return this
            }
            articleInfo.isPhotos -> {
                //套图
                resetAudio()
                // Picture and meta-line binding don't depend on each other, so their order here
                // doesn't matter.
                bindThreePics()
                buildTitleSpan()
                bindAudio(articleInfo)
                return this
            }
            articleInfo.isRightPic -> {
                //1图
                resetAudio()
                buildTitleSpan()
                bindFirstPic()
                bindIconDrawable(articleInfo)
                bindAudio(articleInfo)
                bindRecommend(channelInfo)
                return this
            }
            articleInfo.isSummary -> {
                // Summary rows get no meta line or picture. All their text comes from bindSummary.
                bindSummary()
                return this
            }
            articleInfo.isVideo -> {
                resetAudio()
                buildTitleSpan()
                bindFirstPic()
                bindAudio(articleInfo)
                bindRecommend(channelInfo)
                return this
            }
            articleInfo.isZL -> {
                resetAudio()
                buildTitleSpan()
                bindAuthorImg(articleInfo)
                bindAudio(articleInfo)
                bindRecommend(channelInfo)
                return this
            }
            articleInfo.isRelatedTopic -> {
                resetAudio()
                return this
            }
            articleInfo.isPerson -> {
                return this
            }
            articleInfo.isCompanyPerson -> {
                return this
            }
            articleInfo.isCompany -> {
                return this
            }
            else -> {
                resetAudio()
                buildTitleSpan()
                bindAudio(articleInfo)
                bindRecommend(channelInfo)
                return this
            }
        }
    }

    /**
     * A synchronous bus request for the ad view stream. Height follows the ad's proportion: a
     * 1080px screen with proportion "0.5" asks for 540px. Non-ad rows and rows without adBean get
     * null. The activity is sent only when the tracker holds one.
     */
    fun loadAdData(slot: Int): LiveData<Triple<String, Any, View>>? {
        return if (articleInfo.isAd && articleInfo.adBean != null) {
            return ComponentBus.with("Ad", "loadAdForId").apply {
                (ActivityTracker.currentActivity.get() as Activity?)?.let {
                    params["activity"] = it
                }
                val screenWidth = DeviceInfo.screenWidth
                params["width"] = screenWidth
                params["height"] = (screenWidth * articleInfo.adBean!!.proportion.toDouble()).toInt()
                params["id"] = articleInfo.adBean!!.ad_id
                params["slot"] = slot
            }.callSync().data as LiveData<Triple<String, Any, View>>?
        } else {
            null
        }
    }

    companion object {
        /**
         * Computed once when the companion object is first used. Example at density 3 on a 1080px
         * screen: 610dp is 1830px, which is not exceeded, so the width is (1080 − 108) / 3 =
         * 324px. Screens wider than 610dp get a fixed 126dp.
         */
        val imageWidth =
            (if (DeviceInfo.screenWidth > DimensionUtils.dipToPx(610)) {
                DimensionUtils.dipToPx(126)
            } else {
                (DeviceInfo.screenWidth - DimensionUtils.dipToPx(36)) / 3
            }).toInt()
        /**
         * 16:9 height of the screen width minus 30dp, truncated: (1080 − 90) × 9 / 16 = 556.875,
         * which becomes 556px.
         */
        val imageHeight = (((DeviceInfo.screenWidth - DimensionUtils.dipToPx(30)) * 9) / 16).toInt()

        /** Glide options of the list's pictures and of its video covers */
        val pictureOptions: RequestOptions = RequestOptions.centerCropTransform()
        /**
         * Both are centre-crop transforms, kept as separate objects for pictures and video covers.
         */
        val videoOptions: RequestOptions = RequestOptions.centerCropTransform()
    }

    /**
     * Set by bindFirstPic and read by the row's picture view.
     */
    var firstPic: String? = null
        private set

    var authorImg: String? = null
        private set


    /**
     * pic1 always takes the first element. pic2 and pic3 are set only when there are at least
     * three: "a#b" sets pic1 to "a" and leaves pic2 and pic3 as they were. Earlier values are
     * never cleared.
     */
    fun bindThreePics() {
        val pics = articleInfo.pics.split("#")
        pics.let {
            if (it.isNotEmpty()) {
                pic1 = it[0]
                if (it.size >= 3) {
                    pic2 = it[1]
                    pic3 = it[2]
                }
            }
        }
    }

    /**
     * pic3 also gates the hint and status icons in updateTitleIcons.
     */
    var pic1: String? = null
    var pic2: String? = null
    var pic3: String? = null

    /**
     * State 1 shows the playing animation, 0 idle and 2 paused. Any other value leaves the icon
     * unchanged. The cast needs the playing resource to be an AnimationDrawable, and start() must
     * follow setImageResource, because the drawable only exists after the resource is set.
     */
    private fun loadPlayIcon(state: Int, ivAudio: ImageView) {
        if (state == 1) {
            ivAudio.setImageResource(ResDrawable.audioPlayingAnim)
            (ivAudio.drawable as AnimationDrawable).start()
        } else if (state == 0) {
            Glide.with(AppEnv.appContext).asDrawable().load(ResDrawable.audioIdle).into(ivAudio)
        } else if (state == 2) {
            Glide.with(AppEnv.appContext).asDrawable().load(ResDrawable.audioPaused).into(ivAudio)
        }
    }

    /**
     * Holds the parsed HTML meta line built by buildTitleSpan.
     */
    var summarySpanned: Spanned? = null
        private set
    var isAudio = false
        private set
    var isRecommendPage = false
        private set

    /**
     * Assembles the meta line in a fixed order: ZL author, coloured tag, channel name, comment
     * count, time. Html.fromHtml then parses it, so the font tag becomes a colour span.
     */
    fun buildTitleSpan() {
        val sb = StringBuilder()
        if (articleInfo.isZL) {
            // On home, recommend and editor-choice pages, the ZL author name is prefixed with the
            // channel name.
            val name = if (channelInfo?.isHomePage == true || channelInfo?.isRecommendPage == true || channelInfo?.isEditorChoicePage == true) {
                "${articleInfo.channel_name}${articleInfo.author_name}"
            } else {
                articleInfo.author_name
            }
            if (name.isNotEmpty()) {
                sb.append(name)
                sb.append("")
            }
        }

        if (articleInfo.tag_name.isNotEmpty()) {
            sb.append(
                String.format(
                    "<font color=\"#2C9EFF\">%s</font>",
                    articleInfo.tag_name
                )
            )
            sb.append("")
        }
        // The channel name is shown only on these page kinds, and never for ZL rows, which already
        // carry it in the author part.
        if (channelInfo?.isHomePage == true || channelInfo?.isRecommendPage == true || channelInfo?.isEditorChoicePage == true || channelInfo?.isFreePage == true) {
            if (articleInfo.channel_name.isNotEmpty() && !articleInfo.isZL) {
                sb.append(articleInfo.channel_name)
                sb.append("")
            }
        }

        // The comment count shows only when it is non-empty, above zero, and the build is not a
        // Google-market one. It is capped at "999+": "1500" shows as "999+", and "999" shows as
        // is.
        if (articleInfo.comment_num.isNotEmpty() && articleInfo.comment_num.toInt() > 0 && !isGoogleMarket(
                ChannelHolder.INSTANCE
            )
        ) {
            val commentNum =
                if (articleInfo.comment_num.toInt() > 999) "999+" else articleInfo.comment_num
            sb.append(commentNum)
            sb.append("")
            sb.append("")
        }

        // Time is left out on the home page and for related topics. Recommend, free and
        // editor-choice pages use the recent-time format, and every other page uses the
        // publish-time format.
        if (channelInfo?.isHomePage != true && !articleInfo.isRelatedTopic) {
            sb.append(
                if (channelInfo?.isRecommendPage == true || channelInfo?.isFreePage == true || channelInfo?.isEditorChoicePage == true) {
                    formatRecentTime(TimeHelper, articleInfo.time.toLong())
                } else {
                    formatPublishTime(TimeHelper, articleInfo.time.toLong())
                }
            )
        }
        summarySpanned = Html.fromHtml(sb.toString())
    }

    /**
     * 摘要，根据是否登录决定展示 carefully、carefullylater 等文案
     */

    var carefullyLaterText: CharSequence? = null
    private val showLaterLiveData = MutableLiveData<Boolean>()
    /**
     * Launched on the app-wide scope on Main, because observe must be called on the main thread.
     * Each login change re-runs the block. Logged in hides the summary and shows the hint, and
     * editorChoosePower then picks the text. Logged out hides the hint and shows the summary only
     * when carefullylater is non-empty. Each call adds another observer.
     */
    fun bindSummary() {
        CxApplication.appScope.launch(Dispatchers.Main) {
            // Posted before login is known, so the hint text is ready whichever branch runs.
            summaryTextLiveData.postValue(articleInfo.freeChannelDocBean?.carefully ?: "")
            isLoginLiveData.observe(lifecycleOwner) {
                if (it == true) {
                    showCarefullyLiveData.postValue(true)
                    showSummaryLiveData.postValue(false)
                    when (articleInfo.editorChoosePower) {
                        0 -> {
                            // Power 0 shows carefullylater as the logged-in summary text.
                            summaryText = articleInfo.freeChannelDocBean?.carefullylater
                        }
                        1 -> {
                            // Power 1 hides the hint even though the user is logged in.
                            showCarefullyLiveData.postValue(false)
                        }
                        2 -> {
                            val bottomTag = articleInfo.freeChannelDocBean?.bottomtag
                            if (bottomTag.isNullOrBlank()) {
                                // A blank bottomtag falls back to the string resource, formatted
                                // with remainingDays.
                                summaryText = String.format(
                                    AppEnv.appContext.getString(ResourceIds.summaryDesPermission),
                                    articleInfo.remainingDays
                                )
                            } else {
                                // start is taken before replacement, so it marks where the day
                                // value lands. "Left XX days" with 7 days gives start 5 and the
                                // text "Left 7 days", and only the "7" is styled. With several XX,
                                // only the first is styled.
                                val start = bottomTag.indexOf("XX")
                                val day = articleInfo.remainingDays.toString()
                                val bottomTag = bottomTag.replace("XX", day)
                                summaryText = SpannableString(bottomTag).apply {
                                    // A tag without the XX placeholder shows as it is, unstyled.
                                    if (start < 0) return@apply
                                    // true makes the size 18dp, not 18px. Both spans cover only
                                    // the day digits.
                                    setSpan(
                                        AbsoluteSizeSpan(18, true),
                                        start,
                                        start + day.length,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                    setSpan(
                                        StyleSpan(Typeface.BOLD),
                                        start,
                                        start + day.length,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                }
                            }
                        }
                    }
                } else {
                    showCarefullyLiveData.postValue(false)
                    val later = articleInfo.freeChannelDocBean?.carefullylater
                    if (later.isNullOrEmpty()) {
                        showSummaryLiveData.postValue(false)
                    } else {
                        // Logged-out rows read carefullyLaterText, and logged-in rows read
                        // summaryText.
                        this@ArticleInfoOptions.carefullyLaterText =
                            articleInfo.freeChannelDocBean?.carefullylater
                        showSummaryLiveData.postValue(true)
                    }

                }
            }
        }


    }

    /**
     * Set only for editorChoosePower 0 and 2, and otherwise kept from before, null at first. It is
     * a plain field, so views must read it after the login observer has run.
     */
    var summaryText: CharSequence? = null

    fun computeLocation(itemView: View) {
        if (channelInfo?.isRecommendPage == true) {
            val location = IntArray(2)
            itemView.getLocationOnScreen(location)
            itemView.width
            itemView.height
            val itemY = location[1]
            val screenHeight = DeviceInfo.screenHeight
            val halfHeight = screenHeight / 2
        }
    }

    /**
     * For banner ad sub-items, this holds the ad view delivered by awaitBannerAd.
     */
    var itemView: View? = null

    /**
     * The divider shows unless the next row is a banner, focus, index, entrance or mini row. The
     * last row never shows one: with 5 items, position 4 gives 5 < 5, so the divider is hidden.
     */
    fun bindNextDivider(adapter: ItemAdapter<ArticleInfoOptions>, position: Int) {
        if (position + 1 < adapter.itemCount) {
            val next = adapter.getItem(position + 1)
            showDividerLiveData.postValue(
                !(next.articleInfo.isBanner
                        || next.articleInfo.isFocus
                        || next.articleInfo.isIndexData
                        || next.articleInfo.isEntrance
                        || next.articleInfo.isMini)
            )
        } else {
            showDividerLiveData.postValue(false)
        }
    }

    private fun resetAudio() {

    }

    /** Resets the row before its ad video plays. */
    fun onRecycled() = resetAudio()

    /**
     * Subclassing the token keeps the Array<Any?> element type available at runtime for the Moshi
     * adapter lookup.
     */
    private object ObjectArrayTypeToken : TypeToken<Array<Any?>>()

    /**
     * The list must hold only ArticleInfoOptions, because the unchecked casts fail on any other
     * element. The playlist keeps only rows with a non-blank id and audioStatus "2".
     */
    fun clickAudio(list: ArrayList<*>, position: Int) {
        if (list is List<*>) {
            lifecycleOwner.lifecycleScope.launch() {
                var currentAudioIndex = -1
                val audioList = mutableListOf<ArrayMap<String, Any?>>()
                for (item in list as List<ArticleInfoOptions>) {
                    if (!item.articleInfo.id.isBlank() && item.articleInfo.audioStatus == "2") {
                        val audio = ArrayMap<String, Any?>()
                        audio["id"] = item.articleInfo.id
                        audio["audio_title"] = item.articleInfo.title
                        audio["audio_image_url"] = item.articleInfo.audio_image_url
                        audio["source_id"] = item.articleInfo.source_id
                        audio["web_url"] = item.articleInfo.web_url
                        // A non-numeric article_type just leaves the key out of that entry.
                        try {
                            audio["article_type"] = item.articleInfo.article_type.toInt()
                        } catch (e: Exception) {
                        }
                        audio["audioIsCheckAuth"] = item.articleInfo.audioIsCheckAuth
                        audio["productCodeList"] = item.articleInfo.product_code
                        audio["aType"] = item.articleInfo.aType
                        audioList.add(audio)
                    }
                }

                val size = audioList.size
                if (size > 0) {
                    // Finds the tapped row inside the filtered playlist. With rows [A audio, B
                    // none, C audio], tapping C at position 2 gives playlist [A, C] and index 1.
                    // The loop doesn't break, so with duplicate ids the last match wins.
                    for (index in 0 until size) {
                        if (audioList[index]["id"] == (list as List<ArticleInfoOptions>)[position].articleInfo.id) currentAudioIndex =
                            index
                    }
                }

                // A tapped row that isn't in the playlist leaves the index at −1, and nothing is
                // played.
                if (currentAudioIndex != -1) {
                    ComponentBus.with("Audio", "playAudioList").apply {
                        val data = (list as List<ArticleInfoOptions>)[position]
                        params["index"] = currentAudioIndex
                        if (channelInfo != null) {
                            params["listId"] = channelInfo.id
                        }
                        params["categoryId"] = data.articleInfo.category_id
                        params["categoryName"] = data.articleInfo.category_name
                        val type = ObjectArrayTypeToken.type
                        // With a null type, toString turns the null into the text "null".
                        params["audioJson"] = (if (type == null) {
                            null
                        } else {
                            JsonUtil.moshi.adapter<Any>(type).toJson(audioList.toTypedArray())
                        }).toString()
                        fragmentManager?.let {
                            params["fragmentManager"] = it
                        }
                    }.call()
                }
            }
        }
    }

    /**
     * Logged in only when the value is exactly true, so a null value counts as logged out. Logged
     * in opens the channel activity with a channel built here. Otherwise a flag marks the login as
     * coming from the free channel before the login page is shown. The statistics event is sent
     * either way.
     */
    fun clickSummary() {
        if (isLoginLiveData.value == true) {
            val channel = ChannelInfo()
            channel.id = "1111"
            channel.ui_type = 2
            channel.data_url =
                "https://gateway.example/api/app-api/channelList/recommendNewsFreeChannel"
            channel.name = (AppEnv.appContext.getString(ResourceIds.editorChoose))
            val intent = Intent(AppEnv.appContext, ChannelNewsActivity::class.java)
            intent.putExtra("channel", channel)
            // NEW_TASK is needed because the activity is started from the application context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            AppEnv.appContext.startActivity(intent)
        } else {
            ActionUtils.instance.putBoolean("switch_login_from_free_channel", true)
            lifecycleOwner.lifecycleScope.launch {
                ComponentBus.with(
                    "Usercenter",
                    "showLoginPage"
                ).call()
            }
        }
        ComponentBus.with("Statistics", "gioEvent").apply {
            params["eventId"] = "bjjxDetail"
        }.callSync()
    }

    /**
     * Asks the Mini component to show its page, then logs a miniCardClick statistics event.
     */
    fun openDalviDex() {
        ComponentBus.with("Mini", "showDalviDex").callSync()
        ComponentBus.with("Statistics", "gioEvent").apply {
            params["eventId"] = "miniCardClick"
        }.callSync()
    }

    fun openFmPage() {
        ComponentBus.with("Fm", "openFMPage").callSync()
    }

    /**
     * Offline, the user only gets a toast: no read mark, logging or navigation. Online, the row is
     * marked read and recoloured first, then the statistics calls run, and the router opens the
     * article last. With listType 2, the read set, content statistics and routing use article_id,
     * while the census log and the title-click event use id.
     */
    fun clickItem() {
        val connected = NetworkLiveData.INSTANCE.isConnected()
        if (!connected) {
            ToastUtils.show(AppEnv.appContext.getString(ResourceIds.netFail))
        } else {
            //已读优先更新
            NewsComponent.getReadItems().add(if (listType == 2) articleInfo.article_id else articleInfo.id)
            isCollected.postValue(true)
            val id = articleInfo.id
            if (!id.isBlank()) {
                // The census log is built and sent off the main thread, and navigation doesn't
                // wait for it.
                lifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
                    val weBankBean =
                        buildArticleLog(articleInfo, channelInfo?.id ?: "", 3, 0)
                    ComponentBus.with("Statistics", "saveWeBankCensusSuspend").apply {
                        params["weBankBean"] = weBankBean
                    }.call()
                }
            }
            val articleId = articleInfo.id
            if (!articleId.isBlank()) {
                val openArticleProperties = JSONObject()
                val title =
                    if (articleInfo.titleGroup.length > 0 && articleInfo.titleGroup == "") {
                        if (articleInfo.operate_title.length > 0) {
                            articleInfo.operate_title
                        } else {
                            articleInfo.title
                        }
                    } else {
                        articleInfo.title
                    }
                openArticleProperties.put("articleId", articleInfo.id)
                openArticleProperties.put("articleTitle", title)
                ComponentBus.with("AbTest", "sendHuoShanData").apply {
                    params["event"] = "article_title_click"
                    params["json"] = openArticleProperties
                }.callSync()
            }

            ComponentBus.with("Content", "addContentTongJiInfo").apply {
                // Type "6" articles with a web_url report that URL as their id.
                params["articleId"] = if ("6" == articleInfo.article_type && articleInfo.web_url != null) {
                    articleInfo.web_url!!
                } else {
                    if (listType == 2) {
                        articleInfo.article_id
                    } else {
                        articleInfo.id
                    }
                }
                params["json"] = buildListParamsJson(
                    articleInfo.record_id ?: "",
                    articleInfo.index,
                    channelInfo?.id ?: "",
                    channelInfo?.name ?: "",
                    listType == 1,
                    if (listType == 2) {
                        articleInfo.article_id
                    } else {
                        articleInfo.id
                    }
                )
            }.callSync()

            ComponentBus.with("Router", "startPage").apply {
                // Requires a tracked activity, because the non-null cast throws when the tracker
                // holds none.
                params["activity"] = ActivityTracker.currentActivity.get() as Activity
                params["id"] = if (listType == 2) {
                    articleInfo.article_id
                } else {
                    articleInfo.id
                }
                params["url"] = articleInfo.web_url ?: ""
                // isHttp and article_type are sent only when non-empty, as they are parsed to Int.
                if (articleInfo.isHttp.isNotEmpty()) params["isHttp"] = articleInfo.isHttp.toInt()
                if (articleInfo.article_type.isNotEmpty()) {
                    params["article_type"] = articleInfo.article_type.toInt()
                }
                params["tooltip"] = articleInfo.tooltip
                params["recordId"] = articleInfo.record_id ?: ""
                params["index"] = articleInfo.index
            }.callSync()
        }
    }

    /**
     * 设置音频图标，并随播放状态更新
     */
    fun setAudioIcon(ivAudio: ImageView) {
        // The idle icon shows straight away, before the play-state stream arrives. Only events
        // with codes 0, 2, 4 or 11 that carry a bundle change the icon. The matching media id gets
        // the icon for its playState, and every other row resets to idle. Each call adds another
        // observer.
        Glide.with(AppEnv.appContext).asDrawable().load(ResDrawable.audioIdle).into(ivAudio)
        lifecycleOwner.lifecycleScope.launch() {
            val result = ComponentBus.with("Audio", "getPlayStateCallback").call() as Result
            (result.data as LiveData<Pair<Int, Bundle?>>?)?.let { data ->
                UtilsEventObserver.observe(data, lifecycleOwner) { playState ->
                    val bundle = playState.second
                    if (bundle != null) {
                        val i = playState.first
                        if (i == 0 || i == 2 || i == 4 || i == 11) {
                            if (articleInfo.id == bundle["currentMediaId"]) {
                                loadPlayIcon(bundle.getInt("playState"), ivAudio)
                            } else {
                                Glide.with(AppEnv.appContext).asDrawable().load(ResDrawable.audioIdle)
                                    .into(ivAudio)
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Picks among four colour strings by theme and read state. It reads ThemeObservable.value
     * directly, not themeMode, but !isFreeChannel still sends free rows to the second branch.
     * postValue lets it be called from any thread.
     */
    fun updateThemeColor() {
        themeColor.postValue(
            Color.parseColor(
                if (ThemeObservable.value != ThemeColors.Night && !isFreeChannel) {
                    if (isCollected.value == true) {
                        ""
                    } else {
                        ""
                    }
                } else {
                    if (isCollected.value == true) {
                        ""
                    } else {
                        ""
                    }
                }
            )
        )
    }

    /**
     * The text is cleared first, so re-binding a recycled view doesn't stack titles. Type "5"
     * articles get a leading type icon. A drawable returned by AddTitleIcon is appended 18sp tall,
     * with its width scaled by its aspect ratio: a 36×12 drawable becomes 54sp wide.
     */
    fun bindTitleWithTag(titleTv: TextView) {
        titleTv.text = ""

        if ("5" == articleInfo.article_type) {
            addSpan(titleTv, "", ResDrawable.articleTypeIcon)
            titleTv.append(" ")
        }

        val title =
            if (articleInfo.titleGroup.length > 0 && articleInfo.titleGroup == "") {
                if (articleInfo.operate_title.length > 0) {
                    articleInfo.operate_title
                } else {
                    articleInfo.title
                }
            } else {
                articleInfo.title
            }
        titleTv.append(title)
        val request = ComponentBus.with("AddTitleIcon", "execute")
        if (articleInfo.aType.isNotEmpty()) request.params["aType"] = articleInfo.aType.toInt()
        request.params["listType"] = listType
        request.params["freeDuration"] = articleInfo.fee_duration
        channelInfo?.let {
            request.params["channelId"] = it.id
        }
        // A synchronous call, so the icon is known before this method returns.
        val result = request.callSync()
        if (result.isSuccess && result.data != null) {
            titleTv.append(" ")
            val drawable = result.data as Drawable
            addSpan(
                titleTv,
                "",
                null,
                drawable,
                DimensionUtils.spToPx(18 * iconRatio((result.data as Drawable))).toInt(),
                DimensionUtils.spToPx(18).toInt()
            )
        }
    }

    /**
     * Same as bindTitleWithTag, but without the type-"5" prefix, and the title replaces the text
     * instead of being appended.
     */
    fun bindTitleWithIcon(titleTv: TextView) {
        titleTv.text =
            if (articleInfo.titleGroup.length > 0 && articleInfo.titleGroup == "") {
                if (articleInfo.operate_title.length > 0) {
                    articleInfo.operate_title
                } else {
                    articleInfo.title
                }
            } else {
                articleInfo.title
            }
        val request = ComponentBus.with("AddTitleIcon", "execute")
        if (articleInfo.aType.isNotEmpty()) request.params["aType"] = articleInfo.aType.toInt()
        request.params["listType"] = listType
        request.params["freeDuration"] = articleInfo.fee_duration
        channelInfo?.let {
            request.params["channelId"] = it.id
        }
        val result = request.callSync()
        if (result.isSuccess && result.data != null) {
            titleTv.append(" ")
            val drawable = result.data as Drawable
            addSpan(
                titleTv,
                "",
                null,
                drawable,
                DimensionUtils.spToPx(18 * iconRatio((result.data as Drawable))).toInt(),
                DimensionUtils.spToPx(18).toInt()
            )
        }
    }

    /**
     * On the first bind, the line count is estimated from measured width to place the delete icon,
     * and after layout the real lineCount is cached. A second layout happens only when the real
     * count is 3 and the estimate wasn't: an estimate of 2 that turns out as 3 moves the icon to
     * the three-line position. Later binds use the cache.
     */
    fun layoutItem(titleTv: TextView, tvSummary: TextView, ivDel: ImageView) {
        if (titleLineCount < 0) {
            val lines = countTitleLines(
                titleTv,
                (DeviceInfo.screenWidth - DimensionUtils.dipToPx(45)) - ArticleInfoOptions.imageWidth
            )
            layoutTitleAndDelete(tvSummary, ivDel, lines, ArticleInfoOptions.imageWidth)
            titleTv.post {
                titleLineCount = titleTv.lineCount
                if (titleTv.lineCount == 3 && lines != 3) {
                    layoutTitleAndDelete(tvSummary, ivDel, titleTv.lineCount, ArticleInfoOptions.imageWidth)
                }
            }
        } else {
            layoutTitleAndDelete(tvSummary, ivDel, titleLineCount, ArticleInfoOptions.imageWidth)
        }
    }

    /**
     * Rounds the width ratio up, except for fractions under 0.001: 2.01 becomes 3.009, then 3, and
     * 2.0005 becomes 2.9995, then 2.
     */
    fun countTitleLines(titleTv: TextView, layoutWidth: Float): Int {
        val floatWidth = titleTv.paint.measureText(contentBuilder.value.toString()) / layoutWidth
        return (floatWidth + 0.999).toInt()
    }

    /**
     * Under three lines, the delete icon sits one picture width from the end, beside the picture.
     * At three or more, it gets a negative 15dp end margin. requestLayout is needed because the
     * margins were changed on the existing params.
     */
    fun layoutTitleAndDelete(
        tvSummary: TextView,
        ivDel: ImageView,
        lines: Int,
        imgMargin: Int
    ) {
        val lpSummary = tvSummary.layoutParams as RelativeLayout.LayoutParams
        val lpDel = ivDel.layoutParams as RelativeLayout.LayoutParams
        if (lines < 3) {
            lpDel.setMarginEnd(imgMargin)
        } else {
            lpDel.setMarginEnd(-DimensionUtils.dipToPx(15).toInt())
        }
        tvSummary.requestLayout()
        ivDel.requestLayout()
    }

    /**
     * Float division, so a zero-height drawable gives infinity or NaN rather than throwing.
     */
    fun iconRatio(drawable: Drawable): Float {
        return drawable.intrinsicWidth / drawable.intrinsicHeight.toFloat()
    }

    /**
     * isRead modulo 3 picks the icon: 0 shows none, 1 the hint, 2 the status. For example, 4 gives
     * 1 and shows the hint. A negative isRead leaves a negative remainder, matching no branch. A
     * blank pic3 then forces both off, and since postValue delivers only the last pending value,
     * that override wins.
     */
    fun updateTitleIcons(isRead: Int) {
        when (isRead % 3) {
            0 -> {
                showHintLiveData.postValue(false)
                showStatusLiveData.postValue(false)
            }
            1 -> {
                showHintLiveData.postValue(true)
                showStatusLiveData.postValue(false)
            }
            2 -> {
                showHintLiveData.postValue(false)
                showStatusLiveData.postValue(true)
            }
        }
        if (pic3.isNullOrBlank()) {
            showHintLiveData.postValue(false)
            showStatusLiveData.postValue(false)
        }
        showTitleIconLiveData.postValue(articleInfo.pic_num != "0")
    }

    /**
     * Turns the ad's callback-style LiveData into one suspended result: the insertion index and
     * item on success, null otherwise. If the stream never emits "Success" or "Failed", the caller
     * stays suspended, and so does the banner's bindItemsSuspend.
     */
    suspend fun awaitBannerAd(
        bannerItem: ArticleInfoOptions,
        slot: Int
    ): Pair<Int, ArticleInfoOptions>? =
        suspendCoroutine { cont ->
            //bannerAd
                lifecycleOwner.lifecycleScope.launch {
                    if (!bannerItem.articleInfo.isAd || bannerItem.articleInfo.adBean == null) {
                        cont.resume(null)
                        return@launch
                    }
                    val request = ComponentBus.with("Ad", "loadAdForId")
                    (ActivityTracker.currentActivity.get() as Activity?)?.let {
                        request.params["activity"] = it
                    }
                    // Banner ads are 56dp narrower than the screen, with height following the ad's
                    // proportion.
                    val width = (DeviceInfo.screenWidth - DimensionUtils.dipToPx(56)).toInt()
                    request.params["width"] = width
                    request.params["height"] =
                        (width * bannerItem.articleInfo.adBean!!.proportion.toDouble()).toInt()
                    request.params["id"] =
                        bannerItem.articleInfo.adBean!!.ad_id
                    request.params["slot"] = slot
                    val adResult = request.call() as Result
                    if (adResult.isSuccessAndDataNotNull) {
                        (adResult.data as LiveData<Triple<String, Any, View>>).observe(
                            lifecycleOwner
                        ) { result ->
                            when (result.first) {
                                "Success" -> {
                                    bannerItem.itemView = result.third
                                    val pos =
                                        if (!bannerItem.articleInfo.adBean?.ad_position.isNullOrEmpty()) {
                                            val parsePos =
                                                bannerItem.articleInfo.adBean!!.ad_position.toInt()
                                            // Out-of-range positions go to the end: with 2
                                            // sub-items, an ad_position of "5" gives 2, while "1"
                                            // gives 1.
                                            if (parsePos > subItems.size || parsePos < 0) {
                                                subItems.size
                                            } else {
                                                parsePos
                                            }
                                        } else {
                                            //默认追加
                                            subItems.size
                                        }
                                    cont.resume(pos to bannerItem)
                                }
                                "Click" -> {
                                    val clickData = result.second
                                    if (clickData is String) {
                                        val clickText: String = clickData
                                    }
                                }
                                "Failed" -> {
                                    cont.resume(null)
                                }
                            }
                        }
                    } else {
                        cont.resume(null)
                    }
                }
        }

    /**
     * Re-reads the shared read set with the same id rule as clickItem. Non-free rows recolour
     * through the themeColor mediator.
     */
    fun updateCollectedState() {
        isCollected.postValue(NewsComponent.getReadItems().contains(if (listType == 2) articleInfo.article_id else articleInfo.id))
    }

}
