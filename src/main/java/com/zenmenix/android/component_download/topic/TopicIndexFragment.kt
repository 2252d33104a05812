/*
 * Shows the articles of one downloaded topic in a list, with a sticky category header above each
 * category's first article and a swipe menu to delete single articles. The flow is: each resume
 * asks the view model to query the topic by `info.topicId`. The `topicInfo` observer flattens the
 * categories into one article list for the adapter. While doing so it fills `headerPositions` and
 * `headerTitles`, which the header decoration then reads. When the query leaves no articles, the
 * topic itself is deleted, and a `loading` value of true triggers another query.
 */
package com.zenmenix.android.component_download.topic

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActivityNavigator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binding.adapter.SimpleItemAdapter
import com.zenmenix.android.component_download.R
import com.zenmenix.android.component_download.database.info.ArticleDownloadInfo
import com.zenmenix.android.component_download.database.info.TopicDownloadInfo
import com.zenmenix.android.component_download.delete.DeleteFragment
import com.zenmenix.android.lib_component.base.BaseFragmentExtend
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_net.ConnectionState
import databinding.TopicHeaderBinding
import databinding.TopicIndexBinding
import databinding.TopicItemBinding
import app.decor.StickyHeaderDecoration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import download.manager.DownloadManager
import http.NetworkLiveData
import com.yanzhenjie.recyclerview.SwipeMenuItem
import theme.ThemeColors
import app.util.ToastUtils
import util.dipToPx
import binding.adapter.BindingViewHolder
import app.topic.TopicIndexViewModel

class TopicIndexFragment(val info: TopicDownloadInfo = TopicDownloadInfo(), private val isPop: Boolean = false) :
    BaseFragmentExtend() {
    private lateinit var mBinding: TopicIndexBinding
    private val viewModel: TopicIndexViewModel by viewModels()

    internal lateinit var adapter: SimpleItemAdapter<ArticleDownloadInfo>
    /**
     * Adapter indexes of the first article of each category that has a non-empty name and at least
     * one article; `headerTitles` is filled in the same step, so the same index in both lists
     * refers to the same category.
     */
    private val headerPositions: MutableList<Int> = mutableListOf()
    private val headerTitles: MutableList<String> = mutableListOf()

    private fun openArticle(articleDownloadInfo: ArticleDownloadInfo) {
        lifecycleScope.launch { DownloadManager.openOfflineArticle(articleDownloadInfo) }
    }

    fun onClickBack() {
        // With `isPop` the fragment was pushed onto the parent back stack and is simply popped;
        // otherwise the hosting activity is finished and the navigation pop transition is applied
        // to it.
        if (isPop) parentFragmentManager.popBackStack() else lifecycleScope.launch(Dispatchers.Main) {
            activity?.apply {
                finish()
                ActivityNavigator.applyPopAnimationsToPendingTransition(this)
            }
        }
    }

    override fun onBackPressed() {
        onClickBack()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.topic_index, container, false)
        mBinding.view = this
        mBinding.viewModel = viewModel
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    override fun onResume() {
        super.onResume()
        // Querying on every resume reloads the list after returning from the delete screen or the
        // topic detail.
        viewModel.queryTopicData(info.topicId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackPressCallback()
        setupSwipeMenu()
        mBinding.recyclerview.layoutManager = LinearLayoutManager(context)
        adapter = object : SimpleItemAdapter<ArticleDownloadInfo>(R.layout.topic_item, null) {
            override fun onCreateItem(holder: BindingViewHolder) {
                DataBindingUtil.bind<TopicItemBinding>(holder.itemView)?.apply {
                    viewModel = this@TopicIndexFragment.viewModel
                    lifecycleOwner = this@TopicIndexFragment
                    root.setOnClickListener {
                        // The position is `NO_POSITION` while the holder is being removed or
                        // rebound, and `getItem` would then be called with an invalid index.
                        if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                        openArticle(getItem(holder.bindingAdapterPosition))
                    }
                }
            }

            override fun onBindItem(
                holder: BindingViewHolder, t: ArticleDownloadInfo, position: Int
            ) {
                DataBindingUtil.findBinding<TopicItemBinding>(holder.getView(R.id.first_view_id))
                    ?.apply {
                        item = t
                        executePendingBindings()
                        // The paid tag stays visible only for articles where `hasProductPower`
                        // returns false; `INVISIBLE` keeps its space in the layout.
                        paidTag.visibility = if (DownloadManager.hasProductPower(t)) View.INVISIBLE else View.VISIBLE
                    }
            }
        }
        mBinding.recyclerview.adapter = adapter
        mBinding.topBar.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener stays registered, and the margin is recomputed on every layout
                // pass, until both the title and the date text have arrived, because the top bar's
                // height can change when they fill in.
                if (!viewModel.titleText.value.isNullOrEmpty() && !viewModel.dateText.value.isNullOrEmpty()) mBinding.topBar.viewTreeObserver?.removeOnGlobalLayoutListener(
                    this
                )
                val layoutParams: ConstraintLayout.LayoutParams =
                    mBinding.recyclerview.layoutParams as ConstraintLayout.LayoutParams
                // For example, with `topOffset` 0, a top bar of 56 px, a bottom bar of 48 px and
                // `dipToPx(132)` giving 264 px at density 2, the list starts 368 px from the top.
                layoutParams.topMargin =
                    viewModel.topOffset + mBinding.topBar.height + mBinding.bottomBar.height + dipToPx(
                        132
                    ).toInt()

                mBinding.recyclerview.layoutParams = layoutParams
            }
        })
        // Sticky category headers above the first article of each category
        val section = object : StickyHeaderDecoration(mBinding.recyclerview, true) {
            // Sections are created from `topicInfo` and the header lists, which the observer
            // rewrites on the main thread; `@Synchronized` serialises calls into this method only.
            @Synchronized
            override fun onCreateSection(location: Location, position: Int): SectionInfo? {
                // Returns a header view only when topic data is loaded, its category list is not
                // empty, the location is a header and the position starts a category; every other
                // case returns null, so no section is drawn.
                viewModel.topicInfo.value?.run {
                    list.ifEmpty { return null }.run {
                        return if (location == Location.Header && position in headerPositions) SectionInfo(
                            LayoutInflater.from(this@TopicIndexFragment.context)
                                .inflate(R.layout.topic_header, mBinding.recyclerview, false)
                                .apply {
                                    DataBindingUtil.bind<TopicHeaderBinding>(this)?.apply {
                                        viewModel = this@TopicIndexFragment.viewModel
                                        lifecycleOwner = this@TopicIndexFragment
                                    }
                                }) else null
                    }
                }
                return null
            }

            override fun onBindSection(location: Location, sectionInfo: SectionInfo, position: Int) {
                if (location == Location.Header) {
                    DataBindingUtil.findBinding<TopicHeaderBinding>(sectionInfo.view)?.apply {
                        // `indexOf` maps the adapter position back to its category; it relies on
                        // the position being in `headerPositions`, which `onCreateSection` ensures
                        // before creating the section.
                        title = headerTitles[headerPositions.indexOf(position)]

                        executePendingBindings()
                    }
                }
            }

            // Returning false lets every touch pass through the header to the list items beneath
            // it.
            override fun onInterceptTouchEvent(view: RecyclerView, e: MotionEvent): Boolean {
                return false
            }
        }
        viewModel.topicInfo.observe(viewLifecycleOwner) { topicInfo ->
            topicInfo?.let {
                viewModel.dateText.postValue(it.title)
                viewModel.titleText.postValue(it.summary)
                // 更新 item 在列表中的位置
                headerPositions.clear()
                headerTitles.clear()
                val value = it.list
                val valueList = mutableListOf<ArticleDownloadInfo>()
                // Positions are the running count of articles before each category. For example,
                // categories A(2 articles), unnamed(3), B(0) and C(1) give positions [0, 5] and
                // titles [A, C]; the unnamed category and the empty category B get no header.
                for (item in value) {
                    if (item.categoryName.isNotEmpty() && (item.articleList.size > 0)) {
                        headerPositions.add(valueList.size)
                        headerTitles.add(item.categoryName)
                    }
                    valueList.addAll(item.articleList)

                }
                // Old sections are cleared before new data is loaded, so cached headers from the
                // previous positions are not reused.
                section.clear()
                adapter.clearData()
                val data = mutableListOf<ArticleDownloadInfo>()
                // The adapter gets the same flattened order that was used to count header
                // positions, so the headers line up with the articles.
                value.forEach { data.addAll(it.articleList) }
                adapter.addData(data)
                adapter.notifyDataSetChanged()
                // When every article of the topic is gone, the topic's own download record is
                // deleted too.
                if (adapter.itemCount == 0){
                    viewModel.deleteTopicListData(listOf(info))
                }
            }
        }
        // A `loading` value of true acts as a refresh request from the view model.
        viewModel.loading.observe(viewLifecycleOwner) {
            if (it) {
                viewModel.queryTopicData(info.topicId)
            }
        }
    }

    fun setupSwipeMenu() {
        // 设置菜单创建器。
        mBinding.recyclerview.setSwipeMenuCreator { swipeLeftMenu, swipeRightMenu, viewType ->
            val width = resources.getDimensionPixelSize(R.dimen.swipe_menu_width)
            // The theme value must already be set when the first swipe menu is built, or the `!!`
            // throws.
            val mode = viewModel.theme.value!!

            // 创建菜单项。
            SwipeMenuItem(context).apply {
                setBackground(R.color.swipe_menu_background)
                // This color, chosen by theme, overrides the background resource set just above.
                setBackgroundColor(Color.parseColor(if (mode == ThemeColors.Day) "#FFFFFFFF" else "#FFF6F6F6"))
                setText(getString(R.string.delete_label))
                setTextSize(16)
                setWidth(width)
                setTextColor(Color.WHITE)
            }.also { item ->
                swipeRightMenu.addMenuItem(item) // 添加一个按钮到右侧侧滑菜单。
            }
        }
        // 菜单点击监听。
        mBinding.recyclerview.setOnItemMenuClickListener { swipeMenuBridge, adapterPosition ->
            // 关闭右侧。
            swipeMenuBridge.closeMenu()
            // Headers are drawn by the decoration and are not adapter rows, so the menu's adapter
            // position indexes the article list directly.
            var articleDownloadInfo = adapter.getItem(adapterPosition)
            viewModel.deleteListData(listOf(articleDownloadInfo))
            // The swipe menu removes exactly one article, so the hint is formatted with the count
            // "1".
            var prefix = String.format(getString(R.string.delete_article_hint),"1")
            ToastUtils.show(prefix)
        }
    }

    fun openTopicDetail() {
        // The topic detail is requested through the component bus only while the network state is
        // `Linked`; otherwise only a toast is shown.
        if (NetworkLiveData.INSTANCE.value == ConnectionState.Linked)
            ComponentBus.with("Topic", "showTopicDetail").apply {
                params.put("topicId", info.topicId)
            }.callSync()
        else
            ToastUtils.show(getString(R.string.network_error_hint))
    }

    fun openDeleteFragment() {
        // This fragment's container, the parent of its root view, is replaced, and the transaction
        // goes on the back stack so that back returns here.
        parentFragmentManager.beginTransaction().setCustomAnimations(
            R.anim.anim_fragment_pop_enter,
            R.anim.anim_fragment_pop_exit,
            R.anim.anim_fragment_enter,
            R.anim.anim_fragment_exit
        ).addToBackStack(DeleteFragment::class.java.simpleName)
            .replace((mBinding.root.parent as View).id,
                DeleteFragment(info.title, viewModel.topicInfo.value!!.list.let {
                    // The delete screen receives every article of every category in adapter order;
                    // `topicInfo.value!!` requires the topic data to be loaded before this is
                    // called.
                    val content = mutableListOf<ArticleDownloadInfo>()
                    it.forEach { category ->
                        content.addAll(category.articleList)
                    }
                    return@let content
                }
            )).commit()
    }
}
