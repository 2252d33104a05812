/*
 * Binds a weekly issue's article rows that have no leading picture, plus a per-row audio button.
 * An article is claimed when its pics field is null or its first '#'-separated entry is empty.
 * onBindViewHolder sets the title, the category header, the summary visibility and the read
 * colour, then hands the audio part to setAudioLayout. setAudioLayout keeps one play-state
 * observer per row binding in audioObservers. On click it builds a playlist of the audio-ready
 * articles in showList and asks the Audio component to start at the tapped one. The bind position
 * must index info.showList, since category checks, logging and playback all look the article up
 * there.
 */
package delegate

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.collection.ArrayMap
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.request.transition.BitmapTransitionFactory
import com.zenmenix.android.component_weekly.info.ArticleBean
import com.zenmenix.android.component_weekly.info.WeeklyDetailInfo
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component.utils.UtilsEventObserver
import com.zenmenix.android.lib_component_bus.ComponentBus
import app.util.ActivityTracker
import app.util.AppEnv
import app.util.DimensionUtils
import binding.adapter.ItemAdapter
import id.ComponentWeeklyItemWeeklyDetailOnlyTextBinding
import http.JsonUtil
import http.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import poster.adapters.addSpan
import ui.effects.GlideTransitionFactory
import weekly.AudioResources
import weekly.ComponentWeeklyLayoutIds
import weekly.buildArticleLogJson
import weekly.viewmodel.WeeklyDetailViewModel
import weekly.viewmodel.WeeklyViewModel
import binding.adapter.BindingViewHolder
import binding.adapter.ItemDelegate

/**
 * 周刊纯文本列表项
 */
class WeeklyDetailItemDelegateOnlyText(
    private val viewModel: WeeklyViewModel,
    private val info: WeeklyDetailInfo,
    private val lifecycleOwner: LifecycleOwner,
    private val callback: (Int) -> Unit
) : ItemDelegate<ArticleBean> {

    private val transitionOptions: BitmapTransitionOptions =
        BitmapTransitionOptions.with(BitmapTransitionFactory(GlideTransitionFactory()))

    // The play-state observer of each row, so a rebind replaces the previous item's.
    private val audioObservers = HashMap<ComponentWeeklyItemWeeklyDetailOnlyTextBinding, UtilsEventObserver<Pair<Int, Bundle?>>?>()

    override fun getItemLayoutId() = ComponentWeeklyLayoutIds.weeklyDetailOnlyText

    /**
     * The binding is attached to itemView once, here, so that getBinding in onBindViewHolder finds
     * it. Without this step getBinding returns null and the whole bind block is skipped.
     */
    override fun onViewHolderCreated(adapter: ItemAdapter<ArticleBean>, holder: BindingViewHolder) {
        DataBindingUtil.bind<ComponentWeeklyItemWeeklyDetailOnlyTextBinding>(holder.itemView)?.executePendingBindings()
    }

    /**
     * Width divided by height as a float, so a 40x20 drawable gives 2.0 rather than an integer
     * quotient.
     */
    fun getAspectRatio(drawable: Drawable) = drawable.intrinsicWidth / drawable.intrinsicHeight.toFloat()

    override fun isForItemType(item: ArticleBean, position: Int): Boolean {
        // split always returns at least one element, so get(0) cannot fail. Examples: null gives
        // true; "" gives [""], which is true; "#b.jpg" gives true; "a.jpg#b.jpg" gives "a.jpg",
        // which is false.
        return item.pics?.split("#")?.get(0)?.isEmpty() ?: true
    }

    override fun onBindViewHolder(
        adapter: ItemAdapter<ArticleBean>,
        holder: BindingViewHolder,
        item: ArticleBean,
        position: Int
    ) {
        DataBindingUtil.getBinding<ComponentWeeklyItemWeeklyDetailOnlyTextBinding>(holder.itemView)?.let { binding ->
            binding.viewModel = viewModel
            binding.item = item
            binding.executePendingBindings()
            //文章分类
            if (item.category_name.orEmpty().isNotEmpty()) {
                // The first row always shows its category header, in a distinct colour and without
                // the line and divider used further down.
                if (position == 0) {
                    binding.categoryLayout.visibility = View.VISIBLE
                    binding.categoryText.setTextColor(Color.parseColor("#ffffff"))
                    binding.categoryDivider.visibility = View.GONE
                    binding.categoryLine.visibility = View.GONE
                } else {
                    // A header is shown only where the category changes from the previous row. For
                    // category ids A, A, B, rows 0 and 2 show a header and row 1 hides it. A null
                    // category_id never matches, so such a row always shows its header.
                    if (item.category_id != null && item.category_id == info.showList[position - 1].category_id) {
                        binding.categoryLayout.visibility = View.GONE
                    } else {
                        binding.categoryLayout.visibility = View.VISIBLE
                        binding.categoryText.setTextColor(Color.parseColor("#f8ad18"))
                        binding.categoryText.setBackgroundColor(Color.parseColor("#00000000"))
                        binding.categoryLine.visibility = View.VISIBLE
                        binding.categoryDivider.visibility = View.VISIBLE
                    }
                }
            } else {
                binding.categoryLayout.visibility = View.GONE
            }

            //文章摘要
            if (!TextUtils.isEmpty(item.summary)) {
                // The summary view's visibility follows whether the summary is null or empty.
                binding.summaryText.visibility = View.VISIBLE
            } else {
                binding.summaryText.visibility = View.GONE
            }

            //标题
            binding.tvTitle.text = item.title

            //标题加icon
            ComponentBus.with("AddTitleIcon", "execute")
                .apply {
                    item.aType?.let {
                        params["aType"] = it.toInt()
                    }
                    // These params describe the article to the AddTitleIcon handler; aType and
                    // freeDuration are only sent when the article has them.
                    params["listType"] = 9
                    item.fee_duration?.let { params["freeDuration"] = it.toInt() }
                    params["isWeekly"] = true
                }.callSync().also {
                    // On success the returned data is used as a Drawable. The span is 18sp high
                    // and 18sp times the aspect ratio wide, both converted to pixels, so a 2.0
                    // ratio gives a 36sp-wide icon. The appended space separates the icon from the
                    // title.
                    if (it.isSuccess && it.data != null) {
                        binding.tvTitle.append(" ")
                        addSpan(
                            binding.tvTitle,
                            "clc",
                            null,
                            it.data!! as Drawable,
                            DimensionUtils.spToPx(18 * getAspectRatio(it.data!! as Drawable)).toInt(),
                            DimensionUtils.spToPx(18).toInt()
                        )
                    }
                }

            //是否已读
            val isRead = (ComponentBus.with("News", "getNewsListItemReadList").callSync().data!! as Iterable<*>)
                .contains(item.id)
            // A row counts as read when the News component's read list contains its id. The !!
            // makes a null result from that call throw during bind.
            binding.tvTitle.setTextColor(if (isRead) WeeklyDetailViewModel.tints.readColor() else WeeklyDetailViewModel.tints.unreadColor())

            //item click事件
            binding.root.setOnClickListener {
                // The statistics record is built and sent on the Default dispatcher, so the click
                // handler does not wait for it. It reads info.showList at the position captured at
                // bind time.
                viewModel.viewModelScope.launch(Dispatchers.Default) {
                    val logJson = buildArticleLogJson(
                        info.showList[position], info.magazine?.id.orEmpty(), 3, 0
                    )
                    ComponentBus.with("Statistics", "saveWeBankCensusSuspend").apply {
                        params["weBankBean"] = logJson
                    }.call()
                }

                // The article is marked read synchronously, before its title colour changes.
                ComponentBus.with("News", "addNewsListItemRead").apply {
                    params["id"] = item.id as String
                }.callSync()

                // The title is recoloured at once, so the row looks read without waiting for a
                // rebind.
                binding.tvTitle.setTextColor(WeeklyDetailViewModel.tints.readColor())

                // The adapter position is passed to the owner's callback last, after the read
                // state and logging have been started.
                callback(position)

            }

            //播音频相关
            setAudioLayout(binding, item, info.showList, position)

        }
    }

    /**
     * 音频相关
     */
    fun setAudioLayout(
        binding: ComponentWeeklyItemWeeklyDetailOnlyTextBinding,
        item: ArticleBean,
        showList: List<ArticleBean>,
        position: Int
    ) {
        // Only audioStatus "2" shows the audio button. Other statuses hide audioLayout and clear
        // its click listener.
        CxApplication.sessionState.launch(Dispatchers.Main) {
            val audioStatus = item.audioStatus
            if (audioStatus == "2") {
                binding.audioLayout.visibility = View.VISIBLE
                binding.audioIcon.setBackgroundResource(AudioResources.idleBackground)
                // The idle look is drawn first, so a recycled row does not keep the previous
                // item's playing icon until a play-state event arrives.
                Glide.with(AppEnv.appContext)
                    .asBitmap()
                    .load(AudioResources.idleIcon)
                    .into(binding.audioImage)
                (ComponentBus.with("Audio", "getPlayStateCallback")
                    .call()
                    .data as LiveData<Pair<Int, Bundle?>>?)?.let { liveData ->
                    audioObservers.remove(binding)?.let { liveData.removeObserver(it); lifecycleOwner.lifecycle.removeObserver(it) }
                    // The new observer is stored under this row's binding. The next bind of the
                    // same row removes it from both the LiveData and the lifecycle, so each row
                    // reacts only to its current item. If the LiveData is null, no observer is
                    // registered.
                    audioObservers[binding] = UtilsEventObserver.observe(liveData, lifecycleOwner) { pair ->
                        pair.second?.apply {
                            // 0、2、11 按当前播放条目和播放状态显示，4 显示为未播放
                            when (pair.first) {
                                // Events with a null Bundle, and event codes other than 0, 2, 11
                                // and 4, leave the row unchanged.
                                0, 2, 11 -> {
                                    // When another article is the current media, this row falls
                                    // back to idle and skips the playState check.
                                    if (item.id != this["currentMediaId"]) {
                                        binding.audioIcon
                                            .setBackgroundResource(AudioResources.idleBackground)
                                        Glide.with(AppEnv.appContext)
                                            .asBitmap()
                                            .load(AudioResources.idleIcon)
                                            .into(binding.audioImage)
                                        return@apply
                                    }
                                    // playState 0 shows idle. 1 shows the playing background with
                                    // an animated GIF. 2 shows the playing background with the
                                    // static idle icon. Any other value leaves the row unchanged.
                                    when (this["playState"]) {
                                        0 -> {
                                            binding.audioIcon
                                                .setBackgroundResource(AudioResources.idleBackground)
                                            Glide.with(AppEnv.appContext)
                                                .asBitmap()
                                                .load(AudioResources.idleIcon)
                                                .into(binding.audioImage)
                                        }
                                        1 -> {
                                            binding.audioIcon
                                                .setBackgroundResource(AudioResources.playingBackground)
                                            Glide.with(AppEnv.appContext)
                                                .asGif()
                                                .load(AudioResources.playingIcon)
                                                .into(binding.audioImage)
                                        }
                                        2 -> {
                                            binding.audioIcon
                                                .setBackgroundResource(AudioResources.playingBackground)
                                            Glide.with(AppEnv.appContext)
                                                .asBitmap()
                                                .load(AudioResources.idleIcon)
                                                .into(binding.audioImage)
                                        }
                                    }
                                }
                                4 -> {
                                    binding.audioIcon
                                        .setBackgroundResource(AudioResources.idleBackground)
                                    Glide.with(AppEnv.appContext)
                                        .asBitmap()
                                        .load(AudioResources.idleIcon)
                                        .into(binding.audioImage)
                                }
                            }
                        }
                    }
                }

                // Each tap rebuilds the playlist from showList, so it reflects the list passed at
                // the last bind.
                binding.audioLayout.setOnClickListener {
                    CxApplication.sessionState.launch {

                        var currentIndex = -1
                        val jsonList = ArrayList<ArrayMap<String, Any?>>()

                        showList.forEach {
                            // Only articles with a non-blank id and audioStatus "2" enter the
                            // playlist, so a playlist index can differ from a list position. For
                            // example, with showList [A (no audio), B, C] and a tap on C at
                            // position 2, jsonList is [B, C] and currentIndex becomes 1.
                            if (!it.id.isNullOrBlank() && it.audioStatus == "2") {
                                val arrayMap = ArrayMap<String, Any?>().apply {
                                    put("id", it.id)
                                    put("audio_title", it.title)
                                    put("audio_image_url", it.audio_image_url)
                                    put("source_id", it.source_id)
                                    put("web_url", it.web_url)
                                    put("aType", it.aType)
                                    // A null article_type makes !! throw. The exception is
                                    // swallowed, so that entry simply lacks the article_type key.
                                    try {
                                        put("article_type", it.article_type!!)
                                    } catch (e: Exception) {
                                    }
                                    put("audioIsCheckAuth", it.audioIsCheckAuth)
                                    put("productCodeList", it.product_code)
                                    put("categoryId", it.category_id)
                                }
                                jsonList.add(arrayMap)
                            }
                        }

                        val itr = jsonList.size
                        if (itr > 0) {
                            // The loop does not stop at the first match, so with duplicate ids the
                            // last matching index wins.
                            for (i in 0 until itr) {
                                if (jsonList[i]["id"] == showList[position].id) {
                                    currentIndex = i
                                }
                            }
                        }

                        // currentIndex stays -1 when the tapped article is not in the playlist,
                        // for example when its id is blank. In that case nothing is sent to the
                        // Audio component.
                        if (currentIndex != -1) {
                            ComponentBus.with("Audio", "playAudioList").apply {
                                params["index"] = currentIndex
                                params["listId"] = "周刊"
                                if (showList[position].category_id != null) {
                                    params["categoryId"] = showList[position].category_id as String
                                }
                                if (showList[position].category_name != null) {
                                    params["categoryName"] = showList[position].category_name as String
                                }
                                // The playlist maps are serialised as one JSON array through
                                // Moshi. If the type were null, the safe call would make toString
                                // produce the text "null".
                                val audioArray = jsonList.toArray()
                                val type = object : TypeToken<Array<Any?>>() {}.type
                                params["audioJson"] =
                                    type?.let { JsonUtil.moshi.adapter<Array<Any?>>(it).toJson(audioArray) }.toString()
                                // The cast throws if the current activity is null or is not a
                                // FragmentActivity.
                                val activity = ActivityTracker.instance.currentActivity.get() as FragmentActivity
                                val fragmentManager = activity.supportFragmentManager
                                params["fragmentManager"] = fragmentManager
                            }.call()
                        }
                    }
                }

            } else {
                //其他情况状态不用显示
                binding.audioLayout.visibility = View.GONE
                // The listener is cleared so that a recycled row which earlier showed audio does
                // not keep starting playback from a stale playlist.
                binding.audioLayout.setOnClickListener(null)
            }
        }
    }

}
