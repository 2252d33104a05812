/*
 * Shows one paginated list loaded from the "url" argument, in topic mode or news mode as chosen by
 * the "isOther" argument. Each LiveData emission is flattened into rows tagged with their group's
 * category id and name, plus a ui_type "19" row for any non-empty otherList. The first load builds
 * the adapter and a sticky-group decoration; later pages append rows. Topic mode fills a local
 * ItemAdapter, while news mode gets and extends its adapter through the "News" ComponentBus target
 * and then copies that adapter's data back into articleList. The decorations draw a category
 * header on each group's first row and a "more" footer on its last.
 */
package com.zenmenix.android.component_related_topic.pager

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import http.JsonUtil
import http.NetworkLiveData
import app.databinding.RelatedTopicCategoryBinding
import app.databinding.PribeNoBinding
import app.databinding.RelatedTopicMoreBinding
import app.decoration.StickyGroupDecoration
import app.relatedtopic.LayoutIds
import app.relatedtopic.RelatedTopicViewModel
import app.relatedtopic.ResourceIds
import app.relatedtopic.TabResourceIds
import pribeno.PribeNoViewModel
import app.util.ToastUtils
import binding.adapter.ItemAdapter
import com.zenmenix.android.component_related_topic.RelatedTopicFragment
import com.zenmenix.android.component_related_topic.info.ArticleInfo
import com.zenmenix.android.component_related_topic.info.RelatedTopicItemInfo
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_net.ConnectionState
import kotlinx.coroutines.launch
import org.json.JSONObject
import related.topic.adapter.RelatedTopicCompanyItem
import related.topic.adapter.RelatedTopicGroupItem
import related.topic.adapter.RelatedTopicPersonItem
import theme.ThemeColors

class PribeNoFragment : BaseFragmentExtendStatus() {
    /**
     * Fragment-scoped view model that supplies the theme, nextPageUrl, firstLoad, showMoreMap and
     * the two list LiveData objects that the observers below read.
     */
    private val viewModel: PribeNoViewModel by viewModels()

    private lateinit var mBinding: PribeNoBinding

    /**
     * Built only in topic mode by setAdapter(null); it stays null in news mode, and the topic
     * decoration reads its data directly.
     */
    private var topicAdapter: ItemAdapter<RelatedTopicItemInfo>? = null
    /**
     * Star-projected because it comes untyped from the News component; it stays null until
     * getNewListAdapterSuspend succeeds, and addAdapterData and getAdapterData dereference it with
     * !!.
     */
    private var newsAdapter: ItemAdapter<*>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Setting lifecycleOwner lets LiveData expressions in the layout refresh on their own;
        // viewModel and fragment are exposed as layout variables.
        mBinding = PribeNoBinding.inflate(inflater, container, false).apply {
            viewModel = this@PribeNoFragment.viewModel
            fragment = this@PribeNoFragment
            lifecycleOwner = this@PribeNoFragment
        }
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.getString("tabId")
        // When url is absent, no load is started below and the list stays empty.
        val url = arguments?.getString("url")
        // The accent colour is read once from the current theme value; a later theme change does
        // not update the header.
        mBinding.header.setAccentColor(
            if (viewModel.theme.value == ThemeColors.Day) {
                Color.parseColor("#FF999999")
            } else Color.parseColor("#FF747474")
        )

        // Only load-more is enabled, and only when the content overflows the screen, so paging is
        // driven entirely by nextPageUrl.
        mBinding.refreshLayout.apply {
            setEnableRefresh(false)
            setEnableOverScrollDrag(false)
            setEnableLoadMoreWhenContentNotFull(false)
            setOnLoadMoreListener {
                // When offline, a toast is shown and load-more is finished at once so the footer
                // spinner does not hang.
                val value = NetworkLiveData.INSTANCE.value
                if (value == ConnectionState.Disconnected) {
                    ToastUtils.show(getString(TabResourceIds.component_related_topic_net_fail))
                    finishLoadMore()
                } else {
                    // An empty nextPageUrl means the last page has arrived; otherwise the next
                    // page is requested with firstLoad = false, and the observer ends the
                    // load-more state when the data lands.
                    if (viewModel.nextPageUrl.isEmpty()) {
                        finishLoadMoreWithNoMoreData()
                    } else {
                        lifecycleScope.launch {
                            viewModel.loadListData(viewModel.nextPageUrl, firstLoad = false)
                        }
                    }
                }
            }
        }

        // The !! requires the arguments bundle to exist; a missing "isOther" key reads as false,
        // which selects news mode.
        if (arguments?.getBoolean("isOther")!!) {
            // Each emission first clears the loading view and sets the footer to "no more data" or
            // "finished" from nextPageUrl, then rebuilds the rows.
            viewModel.topicListLiveData.observe(viewLifecycleOwner) { result ->
                removeLoadingView()
                if (viewModel.nextPageUrl.isEmpty()) {
                    mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    mBinding.refreshLayout.finishLoadMore()
                }
                lifecycleScope.launch {
                    val list = mutableListOf<RelatedTopicItemInfo>()
                    // groupList must be non-null. For example, group id "5" named "A" with
                    // mainList [p, q] and otherList [r] yields rows p, q, then one ui_type "19"
                    // row holding [r]. Because each group's rows stay contiguous, the decoration's
                    // first-index and last-index searches by category find that group's edges.
                    result.data?.groupList!!.forEach { group ->
                        group.mainList.forEach {
                            it.category_id = group.id
                            it.category_name = group.name
                            list.add(it)
                        }
                        if (!group.otherList.isNullOrEmpty()) {
                            list.add(RelatedTopicItemInfo().apply {
                                category_id = group.id
                                category_name = group.name
                                ui_type = "19"
                                // toMutableList gives the synthetic row a list of its own rather
                                // than the group's list.
                                otherList = group.otherList.toMutableList()
                            })
                        }
                    }
                    // On the first load the adapter and decoration are rebuilt and the data
                    // replaced; on later pages rows are appended and only the new range is
                    // announced. For example, 10 existing items plus 4 new rows notify positions
                    // 10 to 13.
                    if (viewModel.firstLoad) {
                        // In topic mode the list argument is ignored; this only creates the
                        // adapter, which is filled on the next lines.
                        setAdapter(null)
                        setTopicDecoration()
                        topicAdapter?.clearData()
                        topicAdapter?.addData(list)
                        topicAdapter?.notifyDataSetChanged()
                    } else {
                        topicAdapter?.apply {
                            val start = itemCount
                            addData(list)
                            notifyItemRangeInserted(start, list.size)
                        }
                    }
                }
            }
        } else {
            viewModel.newsListLiveData.observe(viewLifecycleOwner) { result ->
                removeLoadingView()
                if (viewModel.nextPageUrl.isNullOrEmpty()) {
                    mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    mBinding.refreshLayout.finishLoadMore()
                }
                lifecycleScope.launch {
                    val list = mutableListOf<ArticleInfo>() // 新闻
                    result.data?.groupList!!.forEach { group ->
                        group.mainList.forEach {
                            it.category_id = group.id
                            it.category_name = group.name
                            it.uiTypeTransform()
                            list.add(it)
                        }
                        if (!group.otherList.isNullOrEmpty()) {
                            list.add(ArticleInfo().apply {
                                category_id = group.id
                                category_name = group.name
                                ui_type = "19"
                                otherList = group.otherList
                            })
                        }
                    }
                    // The decoration is installed before the adapter exists; until getAdapterData
                    // fills articleList, isGroupStart and isGroupEnd see an empty list and return
                    // false.
                    if (viewModel.firstLoad) {
                        setNewsDecoration()
                        setAdapter(list)
                    } else {
                        // Passes the index of the current last item as the position for the News
                        // component's insert.
                        newsAdapter?.let { addAdapterData(list, it.itemCount - 1) }
                    }
                }
            }
        }

        url?.let {
            // The second argument marks this as the first load, which is the one that builds the
            // adapter in the observers.
            viewModel.loadListData(it, true)
        }
    }

    /**
     * Serialises the new page to a JSON array and asks the News component to add it to newsAdapter
     * at position; on success it re-reads the adapter's data so that articleList indices again
     * match the adapter positions used by the decoration.
     */
    private fun addAdapterData(list: MutableList<ArticleInfo>, position: Int) {
        lifecycleScope.launch {
            val result = ComponentBus.with("News", "addAdapterDataSuspend").run {
                params["adapter"] = newsAdapter!!
                params["viewLifecycleOwner"] = viewLifecycleOwner
                params["fragmentManager"] = childFragmentManager
                val type = ArticleListTypeToken().type
                params["data"] =
                    (if (type == null) null else JsonUtil.moshi.adapter<List<ArticleInfo>>(type).toJson(list))!!
                // Channel info is a JSON string whose only key is "id", set to a fixed label;
                // setAdapter sends the same value.
                params["channelInfo"] = JSONObject().put(
                    "id",
                    "话题列表(非专题)"
                ).toString()
                // listType 6 is passed unchanged to the News component, as in setAdapter.
                params["listType"] = 6
                params["position"] = position
                call() as Result
            }
            if (result.isSuccess) {
                getAdapterData()
            }
        }
    }

    /**
     * Snapshot of the news adapter's items; it is replaced wholesale by getAdapterData and is the
     * only data source for the news decoration.
     */
    var articleList = listOf<ArticleInfo>()

    /**
     * Fetches the adapter's current items as a JSON string and parses them into ArticleInfo; null
     * data, a null parse or a failed call leave the previous articleList untouched.
     */
    private suspend fun getAdapterData() {
        val result = ComponentBus.with("News", "getAdapterData").run {
            params["adapter"] = newsAdapter!!
            call() as Result
        }
        if (result.isSuccess) {
            val str =
                result.data as String? ?: return
            val articleInfo = JsonUtil.fromJson<List<ArticleInfo>>(
                JsonUtil.newParameterizedType(List::class.java,ArticleInfo::class.java), str
            ) ?: return
            articleList = articleInfo
        }
    }

    /**
     * Has no bounds check, so callers must keep index below articleList.size or the list access
     * throws.
     */
    private fun getArticleAt(index: Int): ArticleInfo {
        val channelArticles = articleList
        return channelArticles[index]
    }

    /**
     * News mode serialises each article into a JSONObject and hands the batch to the News
     * component, which returns the adapter; list must be non-null there. Topic mode builds a local
     * adapter with three row delegates.
     */
    private fun setAdapter(list: MutableList<ArticleInfo>?) {
        if (!arguments?.getBoolean("isOther")!!) {
            val articlesData = mutableListOf<JSONObject>()
            list!!.forEach {
                val type = ArticleTypeToken().type
                articlesData.add(
                    JSONObject(
                        if (type == null) null else JsonUtil.moshi.adapter<ArticleInfo>(type).toJson(it)
                    )
                )
            }
            lifecycleScope.launch {
                val result = ComponentBus.with("News", "getNewListAdapterSuspend").run {
                    params["viewLifecycleOwner"] = viewLifecycleOwner
                    params["fragmentManager"] = childFragmentManager
                    params["data"] = articlesData
                    params["channelInfo"] = JSONObject().put(
                        "id",
                        "话题列表(非专题)"
                    ).toString()
                    params["listType"] = 6
                    call() as Result
                }
                if (result.isSuccess) {
                    newsAdapter = result.data!! as ItemAdapter<*>
                    // Awaiting the data copy before attaching the adapter means articleList is
                    // filled by the time the RecyclerView lays out and the decoration queries
                    // positions.
                    getAdapterData()
                }
                // These lines run even when the call fails, in which case the RecyclerView gets
                // whatever newsAdapter already holds, possibly null.
                mBinding.playedRv.layoutManager = LinearLayoutManager(mBinding.playedRv.context)
                mBinding.playedRv.adapter = newsAdapter
            }
        } else {
            val topicViewModel =
                ViewModelProvider(requireActivity()).get<RelatedTopicViewModel>(RelatedTopicViewModel::class.java)
            val adapter = ItemAdapter<RelatedTopicItemInfo>()
            adapter.addItemDelegate(RelatedTopicGroupItem(viewLifecycleOwner, topicViewModel))
            adapter.addItemDelegate(RelatedTopicCompanyItem(viewLifecycleOwner, topicViewModel))
            adapter.addItemDelegate(RelatedTopicPersonItem(viewLifecycleOwner, topicViewModel))
            topicAdapter = adapter
            mBinding.playedRv.layoutManager = LinearLayoutManager(mBinding.playedRv.context)
            mBinding.playedRv.adapter = topicAdapter
        }
    }

    private fun setNewsDecoration() {
        // In this decoration a group is the run of rows sharing a category_id in articleList.
        object : StickyGroupDecoration(mBinding.playedRv, true) {
            /**
             * Walks backward from the end; after previous(), nextIndex() is the index of the
             * element just returned. With ids [1, 1, 2, 2, 2], pos 1 returns 1 and pos 2 returns
             * 4; a negative pos returns -1.
             */
            override fun getGroupEndPosition(pos: Int): Int {
                if (pos >= 0) {
                    val prevItemInfo = getArticleAt(pos)
                    val articles = articleList
                    val newsIterator = articles.listIterator(articles.size)
                    while (newsIterator.hasPrevious()) {
                        val itemInfo = newsIterator.previous()
                        if (itemInfo.category_id == prevItemInfo.category_id) {
                            return newsIterator.nextIndex()
                        }
                    }
                }
                return -1
            }

            /**
             * Bounds are checked against articleList, which is where the lookups go.
             */
            override fun isGroupEnd(pos: Int): Boolean {

                // True only when pos is the last index of its category: with ids [1, 1, 2, 2, 2],
                // positions 1 and 4 are ends and position 3 is not.
                if (pos < articleList.size && pos >= 0) {
                    //取出此position上的item
                    val curItemInfo = getArticleAt(pos)
                    //找到与此item的category_id相同的最后一个item的position
                    val articles = articleList
                    val newsIterator = articles.listIterator(articles.size)
                    var nextIndex = -1
                    while (newsIterator.hasPrevious()) {
                        val itemInfo = newsIterator.previous()
                        if (itemInfo.category_id == curItemInfo.category_id) {
                            nextIndex = newsIterator.nextIndex()
                            break
                        }
                    }
                    return nextIndex == pos

                }
                return false
            }

            override fun isGroupStart(pos: Int): Boolean {
                // True when pos is the first index of its category and that row has a non-empty
                // category_name; with ids [1, 1, 2, 2, 2], positions 0 and 2 qualify.
                if (pos < articleList.size && pos >= 0) {
                    //取出此position上的item
                    val curItemInfo = getArticleAt(pos)
                    //找到与此item的category_id相同的第一个item的position
                    val articles = articleList
                    val newsIterator = articles.iterator()
                    var nextIndex = -1
                    var i = 0
                    while (newsIterator.hasNext()) {
                        val itemInfo = newsIterator.next()
                        if (itemInfo.category_id == curItemInfo.category_id) {
                            nextIndex = i
                            break
                        }
                        i++
                    }
                    return nextIndex == pos && articles.get(nextIndex).category_name.isNotEmpty()
                }
                return false
            }

            /**
             * For pos >= 0 this inflates the "more" footer; its overlay shows only when
             * showMoreMap marks the category. A negative pos gets the empty no-decor view.
             */
            override fun getFooterView(pos: Int): View {
                if (pos >= 0) {
                    val view = LayoutInflater.from(context)
                        .inflate(LayoutIds.related_topic_foot_more, mBinding.playedRv, false)
                    DataBindingUtil.bind<RelatedTopicMoreBinding>(view)?.apply {
                        vm = viewModel
                    }
                    val frontGround = view.findViewById<View>(ResourceIds.front_ground)
                    val moreText = view.findViewById<TextView>(ResourceIds.more)
                    val more = view.findViewById<View>(ResourceIds.root)

                    //设置主题
                    viewModel.theme.observe(viewLifecycleOwner, Observer {
                        more.background =
                            ColorDrawable(Color.parseColor(if (it == ThemeColors.Night) "#FF121212" else "#FFF5F6F8"))
                        moreText.setTextColor(Color.parseColor(if (it == ThemeColors.Night) "#FFE0E0E0" else "#FF181818"))
                    })
                    //获取当前item
                    val info = getArticleAt(pos)
                    //判断前景是否显示
                    if (viewModel.showMoreMap[info.category_id] == true) {
                        frontGround.visibility = View.VISIBLE
                        // The click always logs the statistics event, but it switches tabs only
                        // when the parent is a RelatedTopicFragment, passing this category's id.
                        frontGround.setOnClickListener { v ->
                            ComponentBus.with("Statistics", "event").run {
                                params["eventId"] = "SubjectShowMoreClick"
                                callSync()
                            }
                            if (parentFragment is RelatedTopicFragment) {
                                val relatedTopicFragment = parentFragment as RelatedTopicFragment
                                relatedTopicFragment.selectTab(info.category_id)
                            }
                        }
                    } else {
                        frontGround.visibility = View.GONE
                    }
                    return view
                }
                //position为-1, 返回默认的item
                return LayoutInflater.from(context)
                    .inflate(LayoutIds.related_topic_no_decor, mBinding.playedRv, false)
            }

            /**
             * A header is drawn only for a row that is not a banner, whose category_id is not "0"
             * and which starts its group; isBanner must be non-null because of the !!. Every other
             * row gets the empty view.
             */
            override fun getHeaderView(pos: Int): View {
                if (pos >= 0) {
                    //获取当前item
                    val itemInfo = getArticleAt(pos)
                    if (!itemInfo.isBanner!! && itemInfo.category_id != "0" && isGroupStart(pos)) {
                        //inflate head view
                        val view = LayoutInflater.from(context)
                            .inflate(LayoutIds.related_topic_head_view, mBinding.playedRv, false)
                        //databinding对head的view进行绑定
                        DataBindingUtil.bind<RelatedTopicCategoryBinding>(view)?.apply {
                            vm = viewModel
                        }
                        val tvTitle = view.findViewById<TextView>(ResourceIds.item_title)
                        val line = view.findViewById<View>(ResourceIds.front_line)
                        val rootView = view.findViewById<RelativeLayout>(ResourceIds.root_view)
                        //设置不同主题下的文字颜色和背景
                        viewModel.theme.observe(viewLifecycleOwner, Observer {
                            rootView.background =
                                ColorDrawable(Color.parseColor(if (it == ThemeColors.Night) "#FF1F1F1F" else "#FFFFFFFF"))
                            tvTitle.setTextColor(Color.parseColor(if (it == ThemeColors.Night) "#FFE0E0E0" else "#FF181818"))
                            line.background =
                                ColorDrawable(Color.parseColor(if (it == ThemeColors.Night) "#2D2D30" else "#FFF1F3FA"))
                        })

                        //设置head中title文字
                        tvTitle.text = itemInfo.category_name
                        return view
                    }
                }
                return LayoutInflater.from(context)
                    .inflate(LayoutIds.related_topic_no_decor, mBinding.playedRv, false)
            }
        }
    }

    private fun setTopicDecoration() {
        // Same layout as the news decoration, but groups are runs of equal category_name and the
        // rows come from topicAdapter.data instead of articleList.
        object : StickyGroupDecoration(mBinding.playedRv, true) {
            override fun getGroupEndPosition(pos: Int): Int {
                // Returns the last index whose category_name matches the row at pos, or -1 when
                // pos is negative or the adapter has no data.
                if (pos >= 0) {
                    //取出此position上的item
                    val curItemInfo = topicAdapter?.getItem(pos)
                    //找到与此item的category_name相同的最后一个item的position
                    val nextIndex = topicAdapter?.data
                        ?.run {
                            val iterator = this.listIterator(this.size)
                            var index = -1
                            while (iterator.hasPrevious()) {
                                val itemInfo = iterator.previous()
                                if (itemInfo.category_name == curItemInfo?.category_name) {
                                    index = iterator.nextIndex()
                                    break
                                }
                            }
                            index
                        } ?: -1
                    return nextIndex
                }
                return -1
            }

            override fun isGroupEnd(pos: Int): Boolean {
                // Bounds come from the adapter's itemCount, and topicAdapter must be non-null here
                // because of the !!.
                if (pos < topicAdapter!!.itemCount && pos >= 0) {
                    //取出此position上的item
                    val curItemInfo = topicAdapter?.getItem(pos)
                    //找到与此item的category_name相同的最后一个item的position
                    val nextIndex = topicAdapter?.data?.run {
                        val iterator = this.listIterator(this.size)
                        var index = -1
                        while (iterator.hasPrevious()) {
                            val itemInfo = iterator.previous()
                            if (itemInfo.category_name == curItemInfo?.category_name) {
                                index = iterator.nextIndex()
                                break
                            }
                        }
                        return@run index
                    }
                    // A null result, meaning there is no adapter data, counts as not a group end.
                    return nextIndex != null && pos == nextIndex
                }
                return false
            }

            override fun isGroupStart(pos: Int): Boolean {
                if (pos < topicAdapter!!.itemCount && pos >= 0) {
                    //取出此position上的item
                    val curItemInfo = topicAdapter?.getItem(pos)
                    //找到与此item的category_name相同的第一个item的position
                    val nextIndex = topicAdapter?.data
                        ?.run {
                            var index = -1
                            for ((i, item) in this.withIndex()) {
                                if (item.category_name == curItemInfo?.category_name) {
                                    index = i
                                    break
                                }
                            }
                            return@run index
                        }
                    // A row starts a group when it is the first with its category_name and that
                    // name is non-empty; the name check repeats on the matched row.
                    return nextIndex == pos && topicAdapter?.data?.get(nextIndex!!)?.category_name?.isNotEmpty() == true
                }
                return false
            }

            override fun getFooterView(pos: Int): View {
                if (pos >= 0) {
                    val view = LayoutInflater.from(context)
                        .inflate(LayoutIds.related_topic_foot_more, mBinding.playedRv, false)
                    DataBindingUtil.bind<RelatedTopicMoreBinding>(view)?.apply {
                        vm = viewModel
                    }
                    val frontGround = view.findViewById<View>(ResourceIds.front_ground)
                    val more = view.findViewById<TextView>(ResourceIds.more)
                    val root = view.findViewById<View>(ResourceIds.root)

                    //设置主题
                    viewModel.theme.observe(viewLifecycleOwner, Observer {
                        root.background =
                            ColorDrawable(Color.parseColor(if (it == ThemeColors.Night) "#FF121212" else "#FFF5F6F8"))
                        more.setTextColor(Color.parseColor(if (it == ThemeColors.Night) "#FFE0E0E0" else "#FF181818"))
                    })

                    //获取当前item
                    val info = topicAdapter?.getItem(pos)

                    //判断前景是否显示
                    if (viewModel.showMoreMap[info?.category_id] == true) {
                        frontGround.visibility = View.VISIBLE
                        frontGround.setOnClickListener { v ->
                            ComponentBus.with("Statistics", "event").run {
                                params["eventId"] = "SubjectShowMoreClick"
                                callSync()
                            }
                            if (parentFragment is RelatedTopicFragment) {
                                val relatedTopicFragment = parentFragment as RelatedTopicFragment
                                relatedTopicFragment.selectTab(info!!.category_id)
                            }
                        }
                    } else {
                        frontGround.visibility = View.GONE
                    }
                    return view
                }

                return LayoutInflater.from(context)
                    .inflate(LayoutIds.related_topic_no_decor, mBinding.playedRv, false)
            }

            override fun getHeaderView(pos: Int): View {
                if (pos >= 0) {
                    //获取当前item
                    val itemInfo = topicAdapter?.getItem(pos)
                    // Unlike the news header, there is no banner or "0" id check here; any row
                    // with a non-empty name that starts its group gets a header.
                    if (itemInfo?.category_name?.isNotEmpty() == true && isGroupStart(pos)) {
                        //inflate head view
                        val view = LayoutInflater.from(context)
                            .inflate(LayoutIds.related_topic_head_view, mBinding.playedRv, false)
                        //databinding对head的view进行绑定
                        DataBindingUtil.bind<RelatedTopicCategoryBinding>(view)?.apply {
                            vm = viewModel
                        }
                        val itemTitle = view.findViewById<TextView>(ResourceIds.item_title)
                        val line = view.findViewById<View>(ResourceIds.front_line)
                        val rootView = view.findViewById<RelativeLayout>(ResourceIds.root_view)

                        //设置不同主题下的文字颜色和背景
                        viewModel.theme.observe(viewLifecycleOwner, Observer {
                            rootView.background =
                                ColorDrawable(Color.parseColor(if (it == ThemeColors.Night) "#FF1F1F1F" else "#FFFFFFFF"))
                            itemTitle.setTextColor(Color.parseColor(if (it == ThemeColors.Night) "#FFE0E0E0" else "#FF181818"))
                            line.background =
                                ColorDrawable(Color.parseColor(if (it == ThemeColors.Night) "#2D2D30" else "#FFF1F3FA"))
                        })

                        //设置head中title文字
                        itemTitle.text = itemInfo.category_name
                        return view
                    }
                }
                return LayoutInflater.from(context)
                    .inflate(LayoutIds.related_topic_no_decor, mBinding.playedRv, false)
            }
        }
    }

}
