/*
 * Shows one topic. It loads the topic through the view model when the device is online, draws a
 * header image and tag chips, flattens the topic's categories into one article list with ad rows
 * placed between them, and asks the News component (through ComponentBus) to build the list
 * adapter. A sticky-header decoration adds a header at the first row and a footer at the last row
 * of each category run, and a footer's "show more" asks for the next page of that category. The
 * shared state is articleList, which is read back from the adapter after every set or insert. Tag
 * clicks and the decoration treat its indexes as adapter positions, so it must be refreshed before
 * the list is used.
 */
package com.zenmenix.android.component_topic

import binding.adapter.ItemAdapter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActivityNavigator
import androidx.recyclerview.widget.LinearLayoutManager
import appbar.AppBarStateChangeListener
import appbar.AppBarStateChangeListener.State
import app.timeutil.AppUtilsKt.isGoogleMarket
import com.bumptech.glide.Glide
import com.zenmenix.android.component_topic.info.AdInfo
import com.zenmenix.android.component_topic.info.ArticleInfo
import com.zenmenix.android.component_topic.info.TopicInfo
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import com.zenmenix.android.lib_net.ConnectionState
import com.google.android.material.appbar.AppBarLayout
import http.JsonUtil
import http.NetworkLiveData
import http.TypeToken
import databinding.TopicCategoryFooterBinding
import databinding.TopicCategoryHeaderBinding
import databinding.TopicDetailBinding
import databinding.TopicTagItemBinding
import app.decor.StickyHeaderDecoration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import theme.ThemeColors
import theme.ThemeObservable
import topicdetail.R
import app.resources.TopicDetailViewModel
import app.util.AppEnv
import app.util.ChannelHolder
import app.util.DeviceInfo
import app.util.Logger2
import app.util.ToastUtils
import app.util.DimensionUtils.dipToPx
import java.util.Locale

class TopicDetailFragment : BaseFragmentExtendStatus() {

    /**
     * viewModels() scopes the view model to this fragment, so topicListResult keeps its last value
     * when only the view is recreated.
     */
    private val viewModel by viewModels<TopicDetailViewModel>()

    /**
     * Assigned only when the News component succeeds in setAdapter. addAdapterData, getAdapterData
     * and the decoration's isGroupFirst/isGroupLast all read it, so they depend on that
     * assignment.
     */
    private lateinit var mAdapter: ItemAdapter<*>

    private lateinit var mBinding: TopicDetailBinding

    /**
     * Read from the arguments in onViewCreated; while it is null no topic is requested and "show
     * more" clicks do nothing.
     */
    private var topicId: String? = null

    /**
     * Only changes the statistics fields sent after a share: a channel_id and a different
     * entity_type.
     */
    private var isFromRecommend = false

    /**
     * Copy of the adapter's rows parsed back from the News component. Its indexes are used as
     * RecyclerView positions, so it must be replaced after every change to the adapter.
     */
    var articleList: List<ArticleInfo> = listOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Records the "SubjectClick" event synchronously each time the view is inflated, so a
        // recreated view counts again.
        ComponentBus.with("Statistics", "event").apply {
            params["eventId"] = "SubjectClick"
        }.callSync()

        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_topic_detail,
            container,
            false
        )

        mBinding.fragment = this
        mBinding.viewModel = viewModel
        // Needed so the LiveData used in the layout's binding expressions updates while the
        // fragment is alive.
        mBinding.lifecycleOwner = this

        // The collapse listener is only attached when the fragment is already attached to an
        // activity.
        activity?.also {
            mBinding.fragmentTopicDetailAppBar
                .addOnOffsetChangedListener(object : AppBarStateChangeListener() {
                    // The theme is read on every state change, so after a theme switch the icons
                    // keep their old tint until the app bar next changes state.
                    override fun onStateChanged(appBarLayout: AppBarLayout?, state: State) {
                        val themeColor = ThemeObservable.value
                        val isNight = themeColor == ThemeColors.Night
                        val title = mBinding.fragmentTopicDetailTitleText
                        val backImage = mBinding.fragmentTopicDetailBackIcon
                        val shareImage = mBinding.fragmentTopicDetailShareIcon
                        val collapsedShareImage = mBinding.fragmentTopicDetailCollapsedIcon

                        // Expanded uses topic_icon_dark at night and topic_icon_light by day,
                        // collapsed swaps the two, and the title text is visible only while
                        // collapsed.
                        when (state) {
                            State.EXPANDED -> {
                                title.visibility = View.GONE
                                backImage.setColorFilter(
                                    resources.getColor(
                                        if (isNight) R.color.topic_icon_dark else R.color.topic_icon_light
                                    )
                                )
                                shareImage.setColorFilter(
                                    resources.getColor(
                                        if (isNight) R.color.topic_icon_dark else R.color.topic_icon_light
                                    )
                                )
                                collapsedShareImage.setColorFilter(
                                    resources.getColor(
                                        if (isNight) R.color.topic_icon_dark else R.color.topic_icon_light
                                    )
                                )
                            }

                            State.COLLAPSED -> {
                                title.visibility = View.VISIBLE
                                backImage.setColorFilter(
                                    resources.getColor(
                                        if (isNight) R.color.topic_icon_light else R.color.topic_icon_dark
                                    )
                                )
                                shareImage.setColorFilter(
                                    resources.getColor(
                                        if (isNight) R.color.topic_icon_light else R.color.topic_icon_dark
                                    )
                                )
                                collapsedShareImage.setColorFilter(
                                    resources.getColor(
                                        if (isNight) R.color.topic_icon_light else R.color.topic_icon_dark
                                    )
                                )
                            }

                            else -> {
                                // do nothing
                            }
                        }
                    }
                })
        }

        return mBinding.root
    }

    override fun onResume() {
        super.onResume()

        // The spinner appears only while no topic result exists yet; after returning to a fragment
        // whose view model already holds a result, the list is shown without it.
        if (viewModel.topicListResult.value == null) {
            showLoadingLayout()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = arguments
        topicId = bundle?.getString("topicId")
        val fromRelation = bundle?.getString("is_from_relation")
        val isPushJ: Boolean = bundle?.getBoolean("is_from_push_j", false)!!
        val isPushMi: Boolean = bundle?.getBoolean("is_from_push_mi", false)!!
        // The key is read exactly as spelled here, so the sender must use the same spelling.
        isFromRecommend = bundle?.getBoolean("is_from_recommand", false)!!

        // 获取数据
        topicId?.also { loadTopic(topicId = it) }

        // Every result clears the loading view, and the header is bound whenever topic data is
        // present, even when isSuccess is false.
        viewModel.topicListResult.observe(viewLifecycleOwner) { result ->
            removeLoadingView()

            result.data?.topic?.also { bindTopicHeader(it) }

            if (result.isSuccess && result.data != null) {
                lifecycleScope.launch {
                    val list = mutableListOf<ArticleInfo>()

                    // Each category's news items get that category's id and name, then
                    // uiTypeTransform. After category i, the first ad whose ad_position equals i
                    // is added as a row with ui_type "8" and that category's id. Example: two
                    // categories of 3 and 2 articles with one ad at position 0 give A1 A2 A3 Ad B1
                    // B2, and the ad is grouped with the first category.
                    result.data?.list?.forEachIndexed { index, topicInfo ->
                        topicInfo.news_list?.forEach {
                            it.apply {
                                category_id = topicInfo.category_id
                                category_name = topicInfo.category_name
                                uiTypeTransform()
                            }
                            list.add(it)
                        }

                        result.data?.android_ad?.find { it.ad_position == index }?.also {
                            val articleInfo = ArticleInfo()
                            articleInfo.category_id = topicInfo.category_id
                            articleInfo.adBean = it
                            articleInfo.ui_type = "8"
                            list.add(articleInfo)
                        }
                    }

                    // The header ads use positions -1 and -2, which never match a category index
                    // because forEachIndexed starts at 0.
                    result.data?.android_ad?.also { showAds(it) }

                    // The decoration is attached before the adapter exists. It only reads mAdapter
                    // and articleList when it queries rows, and setAdapter fills both.
                    setupRecyclerView()

                    setAdapter(list)
                }
            }
        }

        // Each result is one more page for one category. Its rows are stamped with that category
        // and inserted after the category's last row in articleList. If the category is not in the
        // list (-1), the page is dropped. dismissLoadingDialog closes the dialog opened by a
        // footer's "show more".
        viewModel.categoryListResult.observe(viewLifecycleOwner) { result ->
            dismissLoadingDialog()
            removeLoadingView()
            if (result.isSuccess && result.data != null) {
                lifecycleScope.launch {
                    result.data?.also { topic ->
                        val index = articleList.indexOfLast { it.category_id == topic.category_id }

                        topic.news_list?.let { articles ->
                            val tmpList = articles.map { article ->
                                article.apply {
                                    category_id = topic.category_id
                                    category_name = topic.category_name
                                    uiTypeTransform()
                                }
                            }

                            if (index != -1) {
                                addAdapterData(tmpList, index)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * When offline, the error layout's retry calls this method again, so the connection is checked
     * again on every retry.
     */
    fun loadTopic(topicId: String) {
        if (NetworkLiveData.INSTANCE.value == ConnectionState.Disconnected) {
            showErrorLayout {
                removeErrorView()
                showLoadingLayout()
                loadTopic(topicId)
            }
        } else {
            viewModel.getTopic(topicId)
        }
    }

    /**
     * Does nothing until a topic has loaded. Type 2003 and the topic id are passed on to the
     * Download component.
     */
    fun onDownLoad() {
        val topic = viewModel.topicListResult.value?.data?.topic ?: return
        lifecycleScope.launch {
            ComponentBus.with("Download", "showChooseDownloadPageSuspend").apply {
                params["type"] = 2003
                params["id"] = topic.id
                params["activity"] = requireActivity()
            }.call()
        }
    }

    /**
     * Returns quietly if the topic is not loaded. On the Google Market channel the five extra
     * platforms come first, followed by the six that every build lists.
     */
    fun shareTopic() {
        val topic = viewModel.topicListResult.value?.data?.topic ?: return

        ComponentBus.with("Share", "showShareDialog").apply {
            val platform = arrayListOf<String>()
            if (isGoogleMarket(ChannelHolder.INSTANCE)) {
                platform.add("Twitter")
                platform.add("Facebook")
                platform.add("WhatsApp")
                platform.add("Instagram")
                platform.add("LinkedIn")
            }
            platform.add("Wechat")
            platform.add("WechatMoments")
            platform.add("SinaWeibo")
            platform.add("QQ")
            platform.add("Email")
            platform.add("More")

            params["platforms"] = platform

            // Called by the Share component after a share. It logs "TopicsShare" and then saves
            // one record. log_time is in seconds, for example 1234567 ms becomes "1234".
            // parent_entity_id holds the Boolean isFromRecommend.
            params["shareCallback"] = { apiResult: ApiResult<Unit>, platformName: String ->
                ComponentBus.with("Statistics", "event").apply {
                    params["eventId"] = "TopicsShare"
                }.callSync()


                val map = mutableMapOf<String, Any>()
                val entity_type: String

                if (isFromRecommend) {
                    map["channel_id"] = "134"
                    entity_type = "9"
                } else {
                    entity_type = "2"
                }

                map["entity_id"] = topic.id
                map["entity_title"] = topic.title
                map["entity_type"] = entity_type
                map["parent_entity_id"] = isFromRecommend
                map["visit_type"] = "4"
                map["log_time"] = "${System.currentTimeMillis() / 1000}"

                ComponentBus.with("Statistics", "saveCensusBean").apply {
                    // The map is turned into a JSON string with Moshi before it is handed to the
                    // Statistics component.
                    params["censusBean"] = object : TypeToken<Map<String, Any>>() {}.type
                        ?.let { JsonUtil.moshi.adapter<Map<String, Any>>(it).toJson(map) }
                        .toString()
                }.callSync()
            }

            // shareType 3 and redPacket 0 are fixed values for this page. The dialog is hosted by
            // the child fragment manager.
            params["id"] = topic.id
            params["shareType"] = 3
            params["fragmentManager"] = childFragmentManager
            params["redPacket"] = 0
        }.callSync()
    }

    /**
     * 展示广告
     */
    private fun showAds(list: List<AdInfo>) {
        // Slot -1 goes to the title bar container and slot -2 to the top container. A slot with no
        // matching ad stays as it is.
        loadAd(list, mBinding.fragmentTopicDetailTitleContainerAd, -1)
        loadAd(list, mBinding.fragmentTopicDetailAdTop, -2)
    }

    /**
     * Each article is serialized with Moshi into a JSONObject for the News component, which builds
     * the adapter for listType 8. On success articleList is refreshed before the adapter is
     * attached, so the decoration sees matching positions. On failure nothing is attached.
     */
    private suspend fun setAdapter(list: List<ArticleInfo>) {
        val jsonList: List<JSONObject> = list.map { article ->
            JSONObject(object : TypeToken<ArticleInfo>() {}.type
                ?.let { JsonUtil.moshi.adapter<ArticleInfo>(it).toJson(article) })
        }

        val result = ComponentBus.with("News", "getNewListAdapterSuspend").apply {
            params["viewLifecycleOwner"] = viewLifecycleOwner
            params["fragmentManager"] = childFragmentManager
            params["data"] = jsonList
            params["channelInfo"] = JSONObject().apply { put("id", "话题列表") }.toString()
            params["listType"] = 8
        }.call()

        if (result.isSuccess) {
            mAdapter = result.data!! as ItemAdapter<*>
            getAdapterData()

            mBinding.fragmentTopicDetailRv.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = mAdapter
            }
        }
    }

    private fun bindTopicHeader(topic: TopicInfo) {
        // The image is loaded as a GIF when the URL ends in ".gif" in any case, for example
        // "X.GIF", and as a bitmap otherwise. Loading with the application context ties Glide's
        // request to the app rather than to this fragment.
        if (topic.image_url.lowercase(Locale.ROOT).endsWith(".gif")) {
            Glide.with(AppEnv.appContext).asGif().load(topic.image_url).into(mBinding.fragmentTopicDetailHeaderImage)
        } else {
            Glide.with(AppEnv.appContext).asBitmap().load(topic.image_url).into(mBinding.fragmentTopicDetailHeaderImage)
        }
        // The header height is a third of the screen width, for example 1080 px wide gives 360 px.
        mBinding.fragmentTopicDetailHeaderImage.layoutParams =
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceInfo.screenWidth / 3)
        // The chips are cleared first so that a second result does not duplicate them.
        mBinding.fragmentTopicDetailTagLayout.removeAllViews()
        if (topic.tags.isNotEmpty()) {
            val size = topic.tags.size
            // Keys are category ids and values are chip labels. Each chip adds its own theme
            // observer bound to the view lifecycle.
            for (categoryId in topic.tags.keys) {
                val view = View.inflate(mBinding.root.context, R.layout.topic_tag_item, null)
                DataBindingUtil.bind<TopicTagItemBinding>(view)?.also { binding ->
                    binding.viewModel = viewModel
                    viewModel.theme.observe(viewLifecycleOwner) { currentTheme ->
                        val tagTextColor =
                            Color.parseColor(if (currentTheme == ThemeColors.Night) "#FF747474" else "#FF999999")
                        val tagBackgroundColor =
                            Color.parseColor(if (currentTheme == ThemeColors.Night) "#FF2F2F2F" else "#FFF0F0F0")
                        binding.tagText.setTextColor(tagTextColor)
                        binding.tagText.setBackgroundColor(tagBackgroundColor)
                    }
                }
                val tagText = view.findViewById<TextView>(R.id.tag_text)
                tagText.text = topic.tags[categoryId]
                // Jumps to the first row of that category in articleList. It collapses the app bar
                // and then places that row at the top of the list.
                tagText.setOnClickListener {
                    val index = articleList.indexOfFirst { article ->
                        article.category_id == categoryId
                    }
                    val linearLayoutManager =
                        (mBinding.fragmentTopicDetailRv.layoutManager as LinearLayoutManager)
                    mBinding.fragmentTopicDetailAppBar.setExpanded(false)
                    linearLayoutManager.scrollToPositionWithOffset(index, 0)
                }
                mBinding.fragmentTopicDetailTagLayout.addView(view)
            }

            mBinding.fragmentTopicDetailTagLayout.invalidate()
        }
    }

    private fun setupRecyclerView() {
        // Sticky category headers and "show more" footers for the article list
        object : StickyHeaderDecoration(mBinding.fragmentTopicDetailRv, true) {

            // A group (category) is known by its last row; it has a header on its first row and a footer on its last.
            override fun getSectionId(itemPosition: Int): Int = getGroupLastPosition(itemPosition)

            override fun hasHeader(section: Int): Boolean = isGroupFirst(section)

            override fun hasFooter(section: Int): Boolean = isGroupLast(section)

            /**
             * Finds the last index with the same category_id. With categories [a,a,b,b,b],
             * position 1 gives 1 and position 3 gives 4, so every row of a run shares one section
             * id.
             */
            fun getGroupLastPosition(position: Int): Int {
                var lastPosition = -1
                if (position >= 0) {
                    val info = getArticleAt(position)
                    lastPosition = articleList.indexOfLast { it.category_id == info?.category_id }
                }
                return lastPosition
            }

            /**
             * Bounds are checked against the adapter's count, but the lookup uses articleList.
             * With [a,a,b,b,b], only positions 1 and 4 are true.
             */
            fun isGroupLast(position: Int): Boolean {
                if (position < mAdapter.itemCount && position >= 0) {
                    val info = getArticleAt(position)
                    val lastPosition = articleList.indexOfLast { it.category_id == info?.category_id }
                    return position == lastPosition
                }
                return false
            }

            /**
             * With [a,a,b,b,b], only positions 0 and 2 are true, so these rows get headers.
             */
            fun isGroupFirst(position: Int): Boolean {
                if (position < mAdapter.itemCount && position >= 0) {
                    val info = getArticleAt(position)
                    val firstPosition = articleList.indexOfFirst { it.category_id == info?.category_id }
                    return firstPosition == position
                }
                return false
            }

            /**
             * "Show more" appears only when the category's page info has second == 1. Its first
             * value is the page to request next. A click logs an event, shows a toast when
             * offline, and otherwise opens the loading dialog and calls getMoreData. The page
             * comes back through categoryListResult.
             */
            override fun createFooterView(position: Int): View {
                if (position >= 0) {
                    val view = LayoutInflater.from(this@TopicDetailFragment.context).inflate(
                        R.layout.topic_category_footer,
                        mBinding.fragmentTopicDetailRv,
                        false
                    )
                    DataBindingUtil.bind<TopicCategoryFooterBinding>(view)?.also {
                        it.viewModel = viewModel
                    }
                    val showMore = view.findViewById<View>(R.id.footer_show_more)
                    val footerTitle = view.findViewById<TextView>(R.id.footer_title)
                    val footerLayout = view.findViewById<View>(R.id.footer_layout)
                    viewModel.theme.observe(viewLifecycleOwner) { currentTheme ->
                        footerLayout.background = ColorDrawable(
                            Color.parseColor(if (currentTheme == ThemeColors.Night) "#FF121212" else "#FFF5F6F8")
                        )
                        footerTitle.setTextColor(
                            Color.parseColor(if (currentTheme == ThemeColors.Night) "#FFE0E0E0" else "#FF181818")
                        )
                    }
                    val info = getArticleAt(position)
                    val pageInfo = viewModel.pageInfoMap[info?.category_id]
                    if (pageInfo != null && pageInfo.second == 1) {
                        showMore.visibility = View.VISIBLE
                        showMore.setOnClickListener {
                            ComponentBus.with("Statistics", "event").apply {
                                params["eventId"] = "SubjectShowMoreClick"
                            }.callSync()
                            // The topic and the page info are read again at click time, so the
                            // latest page number is used.
                            val currentTopicId = topicId ?: return@setOnClickListener
                            val currentPageInfo =
                                viewModel.pageInfoMap[info?.category_id] ?: return@setOnClickListener
                            val nextPage = currentPageInfo.first ?: return@setOnClickListener
                            if (info != null) {
                                if (NetworkLiveData.INSTANCE.value == ConnectionState.Disconnected) {
                                    ToastUtils.show(getString(R.string.component_topic_net_fail))
                                } else {
                                    showLoadingDialog()
                                    viewModel.getMoreData(
                                        currentTopicId,
                                        info.category_id,
                                        info.category_name,
                                        nextPage
                                    )
                                }
                            }
                        }
                    } else {
                        showMore.visibility = View.GONE
                    }
                    return view
                }
                // A negative position gets the empty category view instead of a footer.
                return LayoutInflater.from(this@TopicDetailFragment.context)
                    .inflate(R.layout.topic_category_empty, mBinding.fragmentTopicDetailRv, false)
            }

            override fun createHeaderView(position: Int): View {
                if (position >= 0) {
                    val info = getArticleAt(position)
                    // A header is built only for a non-banner row whose category_id is not "0" and
                    // which starts its run. Every other row gets the empty layout.
                    if (!info?.isBanner!! && info.category_id != "0" && isGroupFirst(position)) {
                        val view = LayoutInflater.from(this@TopicDetailFragment.context).inflate(
                            R.layout.topic_category_header,
                            mBinding.fragmentTopicDetailRv,
                            false
                        )
                        DataBindingUtil.bind<TopicCategoryHeaderBinding>(view)?.also {
                            it.viewModel = viewModel
                        }
                        val headerTitle = view.findViewById<TextView>(R.id.header_title)
                        val headerDivider = view.findViewById<View>(R.id.header_divider)
                        val headerLayout = view.findViewById<RelativeLayout>(R.id.header_layout)
                        // Each header view registers its own theme observer, bound to the view
                        // lifecycle.
                        viewModel.theme.observe(viewLifecycleOwner) { currentTheme ->
                            headerLayout.background = ColorDrawable(
                                Color.parseColor(if (currentTheme == ThemeColors.Night) "#FF1F1F1F" else "#FFFFFFFF")
                            )
                            headerTitle.setTextColor(
                                Color.parseColor(if (currentTheme == ThemeColors.Night) "#FFE0E0E0" else "#FF181818")
                            )
                            headerDivider.background = ColorDrawable(
                                Color.parseColor(if (currentTheme == ThemeColors.Night) "#2D2D30" else "#FFF1F3FA")
                            )
                        }
                        headerTitle.text = info.category_name
                        return view
                    }
                }
                return LayoutInflater.from(this@TopicDetailFragment.context)
                    .inflate(R.layout.topic_category_empty, mBinding.fragmentTopicDetailRv, false)
            }
        }
    }

    /**
     * Unlike setAdapter, the new rows are sent as one JSON string together with the insertion
     * position. articleList is then re-read so its indexes include the inserted rows.
     */
    private suspend fun addAdapterData(list: List<ArticleInfo>, index: Int) {
        val result = ComponentBus.with("News", "addAdapterDataSuspend").apply {
            params["adapter"] = mAdapter
            params["viewLifecycleOwner"] = viewLifecycleOwner
            params["fragmentManager"] = childFragmentManager
            params["data"] = object : TypeToken<List<ArticleInfo>>() {}.type
                ?.let { JsonUtil.moshi.adapter<List<ArticleInfo>>(it).toJson(list) }!!
            params["channelInfo"] = JSONObject().apply { put("id", "话题列表") }.toString()
            params["listType"] = 8
            params["position"] = index
        }.call()

        if (result.isSuccess) {
            getAdapterData() // 拿到数据业务自己存
        }
    }

    /**
     * The adapter's rows come back as one JSON string. articleList is replaced only when that
     * string parses into a non-null list, and the old list is kept otherwise.
     */
    private suspend fun getAdapterData() {
        val result = ComponentBus.with("News", "getAdapterData").apply {
            params["adapter"] = mAdapter
        }.call()

        if (result.isSuccess) {
            (result.data as String?)?.also {
                val list = JsonUtil.fromJson<List<ArticleInfo>>(
                    JsonUtil.newParameterizedType(List::class.java, ArticleInfo::class.java), it
                )

                if (list != null) {
                    this.articleList = list
                }
            }
        }
    }

    /**
     * Screens wider than 840 dp are capped at 840 dp. Screens wider than 610 dp use their full
     * width. In both cases the width is multiplied by 0.87 and 30 dp is subtracted. At density 2,
     * a 2000 px screen gives 1680*0.87-60 = 1401, a 1400 px screen gives 1158, and a 1080 px
     * screen returns 1080 unchanged.
     */
    private fun getContentWidth(): Int {
        val width: Double = if (DeviceInfo.screenWidth > dipToPx(840f)) {
            dipToPx(840f).toDouble()
        } else if (DeviceInfo.screenWidth > dipToPx(610f)) {
            DeviceInfo.screenWidth.toDouble()
        } else {
            return DeviceInfo.screenWidth
        }

        return (width * 0.87 - dipToPx(30f)).toInt()
    }

    /**
     * The position must lie inside articleList, because List indexing throws otherwise.
     */
    private fun getArticleAt(position: Int): ArticleInfo? {
        articleList[position]
        return articleList[position]
    }

    /**
     * Uses the first ad whose ad_position equals index, with height = width × proportion, for
     * example 1401 × 0.5 = 700. The component returns LiveData of (state, payload, view). On
     * "Success" the view is centered in the container and the container is shown, "Failed" is only
     * logged, and on "Click" a String payload is opened as a URL.
     */
    private fun loadAd(list: List<AdInfo>, layout: FrameLayout, index: Int) {
        val adBean = list.find { it.ad_position == index } ?: return
        lifecycleScope.launch {
            val result = ComponentBus.with("Ad", "loadAdForId").apply {
                params["activity"] = requireActivity()
                params["width"] = getContentWidth()
                params["height"] = (getContentWidth() * adBean.proportion.toDouble()).toInt()
                params["id"] = adBean.ad_id
            }.call()

            if (result.isSuccessAndDataNotNull()) {
                (result.data!! as LiveData<Triple<String, Any?, View>>).observe(viewLifecycleOwner) { adState ->
                    when (adState.first) {
                        "Success" -> {
                            val adView = adState.third
                            layout.addView(adView, FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT
                            ).apply {
                                gravity = Gravity.CENTER
                            })

                            layout.visibility = View.VISIBLE
                        }

                        "Failed" -> {
                            Logger2.i("content", "adFailed")
                        }

                        "Click" -> {
                            (adState.second as? String)?.also { openContentPage(it) }
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the URL as an ad page in the Content component, with back navigation and the
     * more-actions menu enabled.
     */
    private fun openContentPage(url: String) {
        ComponentBus.with("Content", "showContent").apply {
            params["activity"] = requireActivity()
            params["target"] = "outline"
            params["url"] = url
            params["isCanGoBack"] = true
            params["isAd"] = true
            params["isShowMoreAction"] = true
            params["isClose"] = false
        }.callSync()
    }

    /**
     * Finishes the host activity on the main thread and then applies the navigation pop animations
     * to that finish.
     */
    fun onClickBack() {
        lifecycleScope.launch(Dispatchers.Main) {
            activity?.also {
                it.finish()
                ActivityNavigator.applyPopAnimationsToPendingTransition(it)
            }
        }
    }
}
