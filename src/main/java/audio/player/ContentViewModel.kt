/*
 * Holds the state of a content reading and listening screen as LiveData flags that layouts bind
 * to, and loads content, image, tag, audio subject and blog data through ContentService. Each
 * fetch method launches a coroutine in viewModelScope and posts the ApiResult to its own LiveData,
 * and the work stops when the ViewModel is cleared. The formatting helpers turn play state,
 * progress, counts and timestamps into text and theme colors. The color and drawable helpers read
 * the inherited theme value and throw if it has not been set yet. updateRedPacketGuide and
 * updateArticleType switch groups of visibility flags together with postValue, so observers see
 * those flags change on a later main-thread pass rather than at once.
 */
package audio.player

import android.content.res.Configuration
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.BindingAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import app.timeutil.AppUtilsKt.isGoogleMarket
import app.util.AppEnv
import app.util.ChannelHolder
import app.util.DimensionUtils

import com.bumptech.glide.Glide
import com.zenmenix.android.component_content.content.info.ArticleTagInfo
import com.zenmenix.android.component_content.content.info.AudioInfo
import com.zenmenix.android.component_content.content.info.AudioSubjectInfo
import com.zenmenix.android.component_content.content.info.BlogInfo
import com.zenmenix.android.component_content.content.info.ContentInfo
import com.zenmenix.android.component_content.content.info.GroupImageInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult

import contentcomponent.DrawableIds
import contentcomponent.StringIds

import content.service.ContentService

import core.viewmodel.BaseViewModel

import kotlinx.coroutines.launch

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ContentViewModel : BaseViewModel() {
    companion object {
        /**
         * Data binding calls this only when a view sets both ImageRes and ImageAnim. With isAnim
         * true the drawable must be an AnimationDrawable, or the cast on the next step throws.
         * Otherwise Glide loads the drawable into the view, and no animation is started.
         */
        @JvmStatic
        @BindingAdapter(value = ["ImageRes", "ImageAnim"])
        fun bindImage(view: ImageView, drawable: Drawable, isAnim: Boolean) {
            if (isAnim) {
                view.setImageDrawable(drawable)
                (view.drawable as AnimationDrawable).start()
            } else Glide.with(view.context).load(drawable).into(view)
        }
    }

    /**
     * These two hold the View.GONE and View.INVISIBLE constants, so a layout can bind a visibility
     * to them directly; nothing in this class changes them.
     */
    val goneVisibility = MutableLiveData(View.GONE)
    val invisibleVisibility = MutableLiveData(View.INVISIBLE)
    val fontSize = MutableLiveData(0)
    val fontSizeLevel = MutableLiveData(0)


    val loginGuideVisible = MutableLiveData(false)
    val redPacketGuideVisible = MutableLiveData(false)
    val guideIntroVisible = MutableLiveData(false)
    val cardVisible = MutableLiveData(false)
    val bannerVisible = MutableLiveData(false)
    val tipVisible = MutableLiveData(false)
    val shareVisible = MutableLiveData(false)
    val closeVisible = MutableLiveData(false)
    val guideIconVisible = MutableLiveData(false)
    val adBarVisible = MutableLiveData(false)
    val maskVisible = MutableLiveData(false)
    val titleBarVisible = MutableLiveData(false)
    val authorVisible = MutableLiveData(false)
    val footerVisible = MutableLiveData(false)
    val progressVisible = MutableLiveData(false)
    val pageVisible = MutableLiveData(false)
    val menuVisible = MutableLiveData(false)
    val likeVisible = MutableLiveData(false)
    val commentVisible = MutableLiveData(false)
    val playVisible = MutableLiveData(true)
    val audioVisible = MutableLiveData(false)
    val sliderVisible = MutableLiveData(false)
    val listenerVisible = MutableLiveData(false)
    val fontPanelVisible = MutableLiveData(false)
    val subjectVisible = MutableLiveData(false)
    val shareBarVisible = MutableLiveData(false)
    val readerVisible = MutableLiveData(false)
    val imageVisible = MutableLiveData(false)
    val hintVisible = MutableLiveData(false)
    val bottomBarVisible = MutableLiveData(false)
    val topBarVisible = MutableLiveData(false)
    val pickerVisible = MutableLiveData(false)
    val dialogVisible = MutableLiveData(false)
    val tabVisible = MutableLiveData(false)
    /**
     * Mirrors FontSizeManager.fontSizeLiveData through emitSource, but only while this LiveData
     * has an active observer, because the liveData builder runs its block only then.
     */
    val fontSizeLive = liveData {
        emitSource(FontSizeManager.fontSizeLiveData)
    }
    var fullScreenFlag = MutableLiveData(false)
    var fullScreenVisible = MutableLiveData(false)
    var vipVisible = MutableLiveData(false)
    /**
     * Asks the component bus for the user center's login LiveData and mirrors it. If the call
     * fails or returns null data, this LiveData never emits, so observers keep their own default.
     * The cast is unchecked, so a wrong data type fails only when a value is read as Boolean.
     */
    val loginState = liveData {
        val result = ComponentBus.with(
            "Usercenter",
            "isLoginLiveData"
        ).call()
        if (result.isSuccess()) {
            val data = result.data as LiveData<Boolean>?
            if (data != null) emitSource(data)
        }
    }
    var textLevel = MutableLiveData(0)
    val sideVisible = MutableLiveData(false)
    val sharingVisible = MutableLiveData(false)
    val contentVisible = MutableLiveData(false)
    var navVisible = MutableLiveData(false)
    var scrollVisible = MutableLiveData(false)
    var title = MutableLiveData("")
    var swipeVisible = MutableLiveData(true)
    val pageIndex = MutableLiveData(2)
    var loadingVisible = MutableLiveData(false)
    var guideLoaded = MutableLiveData(true)
    var hideVisible = MutableLiveData(true)
    var watchVisible = MutableLiveData(false)
    var replyVisible = MutableLiveData(true)
    var statusVisible = MutableLiveData(false)
    /**
     * These are plain properties, not LiveData, so bound views are not told when they change and
     * must read them again themselves.
     */
    var displayMode = 1
    var readMode = 0
    var isMarked = false
    val loadingFlag = MutableLiveData(false)

    // The gallery page (ImageFragment) and its pages: what shows over the pictures, the collect state and the
    // screen's orientation.
    val fullDescriptionShown = MutableLiveData(false)
    val panelVisible = MutableLiveData(false)
    val descriptionVisible = MutableLiveData(true)
    val redPacketVisible = MutableLiveData(false)
    val collected = MutableLiveData(false)
    val toolbarVisible = MutableLiveData(true)
    val textVisible = MutableLiveData(true)
    val copyrightVisible = MutableLiveData(false)
    /**
     * This starts with no value, unlike the flags around it, so its observers get nothing until
     * something sets it.
     */
    val commentTips = MutableLiveData<Int>()
    var isStoryMode = false
    var orientation = Configuration.ORIENTATION_PORTRAIT
    var expanded = false

    // The article page: what its script reports (ads, scrolling, download and audio icons), the audio subject
    // block and the related audios.
    val isShowPosterShare = MutableLiveData(true)
    val relationAudios = MutableLiveData<List<AudioInfo>>()
    val adVisible = MutableLiveData(false)
    /**
     * Neither this nor downloadSuspendState has a starting value, so their observers first fire on
     * the first post.
     */
    val scrollOffset = MutableLiveData<Int>()
    val downloadIconVisible = MutableLiveData(false)
    val downloadSuspendState = MutableLiveData<Any?>()
    val audioIconVisible = MutableLiveData(false)
    val bottomAudioState = MutableLiveData(0)
    val showAudioSubject = MutableLiveData(false)

    fun formatAudioCount(total: String): String? = getAudioSubjectNumText(total)


    private val repository: ContentService = ContentService()
    val contentInfoResult = MutableLiveData<ApiResult<ContentInfo>>()
    val groupImageResult = MutableLiveData<ApiResult<GroupImageInfo>>()
    val articleTagsResult = MutableLiveData<ApiResult<List<ArticleTagInfo>>>()
    val audioSubjectResult = MutableLiveData<ApiResult<AudioSubjectInfo>>()
    val blogInfoResult = MutableLiveData<ApiResult<BlogInfo>>()

    /**
     * Emits once, the first time the LiveData becomes active, and never changes after that.
     */
    val googleChannel = liveData {
        emit(isGoogleMarket(ChannelHolder.INSTANCE))
    }
    /**
     * Both times are in milliseconds, and diff is in whole seconds. Under 60 s, 3600 s and 86400 s
     * give a fixed label, a count of minutes and a count of hours. Between one and two days, the
     * label for yesterday is used only if the hours left after taking away today's elapsed hours
     * are under 24. For example, at 10:00 something 30 hours old gives 30 - 10 = 20, so it is
     * labelled yesterday. Something 40 hours old gives 30, so its date is shown instead. A future
     * time gives a negative diff and also falls through to the date.
     */
    fun formatPublishTime(lastModifyTime: Long): String {
        val diff = (System.currentTimeMillis() - lastModifyTime) / 1000
        if (diff >= 0) {
            if (diff < 60) return "刚刚"
            if (diff < 3600) return (diff / 60).toString() + "分钟前"
            if (diff < 86400) return (diff / 60 / 60).toString() + "小时前"
            if (diff < 172800) {
                val hour = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
                if (diff / 60 / 60 - hour < 24) return "昨天"
            }
        }
        return SimpleDateFormat("yyyy/M/d", Locale.CHINA).format(lastModifyTime)
    }

    /**
     * Each fetch method posts its result whether it succeeded or failed, so observers must check
     * the ApiResult. If a method is called again before the first call finishes, the result that
     * finishes last is the one kept.
     */
    fun fetchValidateImageInfo(articleId: String, url: String?) {
        viewModelScope.launch {
            groupImageResult.postValue(repository.getValidateImageInfo(articleId, url))
        }
    }

    fun fetchArticleTagInfo(articleId: String) {
        viewModelScope.launch {
            articleTagsResult.postValue(repository.getArticleTagInfo(articleId))
        }
    }

    fun fetchAudioSubject(articleId: String) {
        viewModelScope.launch {
            audioSubjectResult.postValue(repository.getAudioSubjectInfo(articleId))
        }
    }

    fun fetchBlogInfo(url: String) {
        viewModelScope.launch {
            blogInfoResult.postValue(repository.getBlog(url))
        }
    }

    /**
     * A null lastModifyTime is sent as an empty string, while contentId and column are passed on
     * as they are, null included.
     */
    fun fetchContentInfo(contentId: String?, column: String?, lastModifyTime: String?) {
        viewModelScope.launch {
            contentInfoResult.postValue(repository.getContentInfo(contentId, column, lastModifyTime.orEmpty()))
        }
    }

    fun getThemeDrawable(isActive: Boolean): Drawable {
        // The !! throws if theme has no value yet or getDrawable returns null.
        return (if (isActive) theme.value?.getDrawable(
            DrawableIds.activeDrawable,
            DrawableIds.activeDrawable
        ) else theme.value?.getDrawable(
            DrawableIds.inactiveDrawable,
            DrawableIds.inactiveDrawable
        ))!!
    }

    /**
     * Picks the first color pair only when playState is 0 and there is no cover, or progress is
     * below 1 or 99 and above. For example, playState 0 with a cover at progress 50 gets the
     * second pair, and at progress 99 the first. Any other playState always gets the second pair.
     * The !! throws if theme has no value.
     */
    fun getProgressColor(playState: Int, coverAvailable: Boolean, progress: Int): Int {
        return if (playState == 0 && (!coverAvailable || progress < 1 || progress >= 99)) theme
            .value!!.getColor("FF999999", "FF747474") else theme
            .value!!.getColor("#FF173FD7", "#FF1C369C")
    }

    /**
     * Any playState other than 0 gives listeningText. For playState 0 with a cover, progress 1 to
     * 98 fills the percent template and appends "%", so progress 42 passes "42" and then adds "%".
     * A progress of 99 or more gives listenedText. No cover, or a progress below 1, gives
     * notListenedText.
     */
    fun getListenStatusText(playState: Int, coverAvailable: Boolean, progress: Int): String {
        return if (playState == 0) {
            if (coverAvailable && progress >= 1) {
                if (progress < 99) String.format(
                    AppEnv.appContext.resources.getString(StringIds.listenedPercentText),
                    progress.toString()
                ) + "%"
                else AppEnv.appContext.resources.getString(StringIds.listenedText)
            } else {
                AppEnv.appContext.resources.getString(StringIds.notListenedText)
            }
        } else AppEnv.appContext.resources.getString(StringIds.listeningText)
    }

    /**
     * For playState 0 the pair depends only on coverAvailable. Any other playState uses the same
     * pair that getProgressColor gives outside its first case.
     */
    fun getTitleColor(playState: Int, coverAvailable: Boolean): Int {
        return if (playState == 0) theme.value!!.getColor(
            if (coverAvailable) "FF999999" else "#FF181818", if (coverAvailable) "FF747474" else "#FFE0E0E0"
        ) else theme.value!!.getColor("#FF173FD7", "#FF1C369C")
    }

    /**
     * Both numbers go into the imageSum template exactly as given, so the caller decides whether
     * imageIndex counts from 0 or from 1.
     */
    fun getImageSummary(imageIndex: Int, imageTotal: Int): String? {
        return String.format(
                AppEnv.appContext.resources.getString(StringIds.imageSum),
                imageIndex,
                imageTotal
            )
    }

    fun setMuted(isMuted: Boolean) {}
    /**
     * formatAudioCount delegates here. sum is put into the subjectAudioNum template as a string,
     * unchanged.
     */
    fun getAudioSubjectNumText(sum: String): String? {
        return String.format(AppEnv.appContext.resources.getString(StringIds.subjectAudioNum), sum)
    }
    /**
     * playVisible becomes false only when article_type is exactly "9". fullScreenVisible simply
     * follows hasImageInfo.
     */
    fun updateArticleType(article_type: String, hasImageInfo: Boolean) {
        playVisible.postValue("9" != article_type)
        fullScreenVisible.postValue(hasImageInfo)
    }

    fun updateRedPacketGuide(
        visible: Boolean,
        displayMode: Boolean,
        extra: String?,
        ivRedPacketGuide: ImageView
    ) {
        // Showing turns on eight flags. A non-empty extra also turns on share, close and author
        // and moves the guide image. Hiding turns off twelve flags but leaves authorVisible and
        // footerVisible as they were. This means a footer or author shown here stays visible until
        // something else clears it.
        if (visible) {
            cardVisible.postValue(visible)
            bannerVisible.postValue(visible)
            loginGuideVisible.postValue(visible)
            redPacketGuideVisible.postValue(visible)
            maskVisible.postValue(visible)
            titleBarVisible.postValue(visible)
            guideIconVisible.postValue(visible)
            adBarVisible.postValue(visible)
            if (!extra.isNullOrEmpty()) {
                shareVisible.postValue(visible)
                closeVisible.postValue(visible)
                authorVisible.postValue(visible)
                var layoutParams: ViewGroup.MarginLayoutParams? = null
                // The guide image may sit in either a CoordinatorLayout or a ConstraintLayout
                layoutParams = try {
                    // If the first cast throws, the second one is tried. If the parent is neither
                    // layout type, that second cast throws out of the method, after some flags
                    // have already been posted.
                    ivRedPacketGuide.layoutParams as CoordinatorLayout.LayoutParams
                } catch (e: Exception) {
                    ivRedPacketGuide.layoutParams as ConstraintLayout.LayoutParams
                }
                // The margin is applied to the view at once, while the posted flags take effect
                // later. This makes the layout change visible before the visibility changes
                // arrive.
                layoutParams?.marginEnd = DimensionUtils.dipToPx(85f).toInt()
                ivRedPacketGuide.layoutParams = layoutParams
            }
            // When displayMode is true only the footer is shown, and the intro and tip keep their
            // current values. When it is false the intro and tip are hidden and the footer is left
            // as it is.
            if (displayMode) footerVisible.postValue(displayMode)
            else {
                guideIntroVisible.postValue(displayMode)
                tipVisible.postValue(displayMode)
            }
        } else {
            loginGuideVisible.postValue(visible)
            redPacketGuideVisible.postValue(visible)
            guideIntroVisible.postValue(visible)
            cardVisible.postValue(visible)
            bannerVisible.postValue(visible)
            tipVisible.postValue(visible)
            shareVisible.postValue(visible)
            closeVisible.postValue(visible)
            maskVisible.postValue(visible)
            titleBarVisible.postValue(visible)
            guideIconVisible.postValue(visible)
            adBarVisible.postValue(visible)
        }
    }
}
