/*
 * Shows the downloaded articles of one magazine as a swipeable list, grouped under sticky category
 * headers. On each resume, and whenever the view model's loading flag turns true, it asks the view
 * model to query the magazine by id. The magazine observer flattens every category's article list
 * into the adapter. It also records, for each category that has a name and at least one article,
 * the flat index where that category starts and its title, in two parallel lists. The sticky
 * header decoration reads those two lists to decide which positions get a header and which title
 * to show, and a magazine left with no articles is deleted.
 */
package com.zenmenix.android.component_download.magazine

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenmenix.android.component_download.R
import com.zenmenix.android.component_download.database.info.ArticleDownloadInfo
import com.zenmenix.android.component_download.database.info.MagazineDownloadInfo
import com.zenmenix.android.component_download.delete.DeleteFragment
import com.zenmenix.android.lib_component.base.BaseFragmentExtend
import com.zenmenix.android.lib_component.recyclerview.RecyclerViewExtend
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_net.ConnectionState
import databinding.ArticleItemBinding
import databinding.HeaderItemBinding
import databinding.MagaIndexBinding
import util.dp
import download.manager.DownloadManager
import kotlinx.coroutines.launch
import binding.adapter.SimpleItemAdapter
import http.NetworkLiveData
import app.decor.StickyHeaderDecoration
import com.yanzhenjie.recyclerview.SwipeMenuItem
import theme.ThemeColors
import app.util.ToastUtils
import binding.adapter.BindingViewHolder
import magazine.download.MagaIndexFragmentViewModel

class MagaIndexFragment(val magazineInfo: MagazineDownloadInfo = MagazineDownloadInfo()) : BaseFragmentExtend() {

    private lateinit var mBinding: MagaIndexBinding

    private lateinit var adapter: SimpleItemAdapter<ArticleDownloadInfo>

    private val viewModel by viewModels<MagaIndexFragmentViewModel>()

    /**
     * Flat adapter indexes where a header appears; entry i pairs with sectionTitles[i], and the
     * magazine observer clears and refills both lists together on each update.
     */
    private val headerPositions = mutableListOf<Int>()
    private val sectionTitles = mutableListOf<String>()

    private inner class StickyHeaderHelper(recyclerView: RecyclerViewExtend) :
        StickyHeaderDecoration(
            recyclerView, true
        ) {
        /**
         * @brief 绑定section视图数据
         * @param location 描述可视范围发生变化的location(section头部出现在屏幕可视范围或屏幕可视范围离开)
         * @param info section相关信息
         * @param position 描述section view所填充适配内容索引
         */
        override fun onBindSection(
            location: Location,
            info: SectionInfo,
            position: Int
        ) {
            // Only header sections are bound. The position is expected to be one of
            // headerPositions, which onCreateSection ensures for the views it creates, so indexOf
            // gives the index of the matching title.
            if (location == Location.Header) {
                DataBindingUtil.findBinding<HeaderItemBinding>(info.view)?.apply {
                    this@MagaIndexFragment.viewModel.magazine.value?.list
                    val pIndex = headerPositions.indexOf(position)
                    title = sectionTitles[pIndex]
                    executePendingBindings()
                }
            }
        }

        // 填充
        @Synchronized
        override fun onCreateSection(
            location: Location,
            position: Int
        ): SectionInfo? {
            // No section is created until magazine data is loaded and has at least one category.
            val record = viewModel.magazine.value ?: return null
            if (record.list.isEmpty()) return null
            // Example: category A with 3 articles and category B with 2 give headerPositions [0,
            // 3], so only positions 0 and 3 get a header view.
            return if (location == Location.Header && headerPositions.contains(position)) {
                val headerView = LayoutInflater.from(context).inflate(
                    R.layout.layout_header_item,
                    mBinding.recyclerView,
                    false
                )
                DataBindingUtil.bind<HeaderItemBinding>(headerView)?.apply {
                    viewModel = this@MagaIndexFragment.viewModel
                    lifecycleOwner = this@MagaIndexFragment
                }
                SectionInfo(headerView)
            } else {
                null
            }
        }

        // Returning false leaves every touch to the list, so swipes and taps still reach the items
        // under a pinned header.
        override fun onInterceptTouchEvent(
            rv: RecyclerView,
            e: MotionEvent
        ): Boolean {
            return false
        }
    }

    /**
     * @brief 打开离线文章
     * @param article 离线文章信息
     */
    private fun itemClick(article: ArticleDownloadInfo) {
        // The offline article is opened inside lifecycleScope, so the call is tied to this
        // fragment's lifecycle.
        lifecycleScope.launch {
            DownloadManager.openOfflineArticle(article)
        }
    }

    fun goBack() {
        parentFragmentManager.popBackStack()
    }

    override fun onBackPressed() {
        goBack()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.maga_index, container, false)
        mBinding.fragment = this
        mBinding.viewModel = viewModel
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    override fun onResume() {
        super.onResume()
        // The magazine is queried again on every resume, so changes made while another screen was
        // on top appear when this one returns.
        viewModel.queryMagazineData(magazineInfo.magazineId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackPressCallback()
        initSwipeMenu()
        mBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = object : SimpleItemAdapter<ArticleDownloadInfo>(
            R.layout.layout_article_item,
            null
        ) {
            // The click listener is set once per holder. It reads the position at click time and
            // ignores clicks while the holder has no adapter position.
            override fun onCreateItem(holder: BindingViewHolder) {
                DataBindingUtil.bind<ArticleItemBinding>(holder.itemView)?.apply {
                    viewModel = this@MagaIndexFragment.viewModel
                    lifecycleOwner = this@MagaIndexFragment
                    root.setOnClickListener {
                        if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                        itemClick(getItem(holder.bindingAdapterPosition))
                    }
                }
            }

            override fun onBindItem(holder: BindingViewHolder, t: ArticleDownloadInfo, position: Int) {
                DataBindingUtil.findBinding<ArticleItemBinding>(holder.getView<View>(R.id.item_root))
                    ?.let {
                        it.item = t
                        it.executePendingBindings()
                        // The status view is hidden when DownloadManager.hasProductPower returns
                        // true for the article, and shown otherwise.
                        it.statusView.isInvisible = DownloadManager.hasProductPower(t)
                    }
            }
        }
        mBinding.recyclerView.adapter = adapter

        val params = mBinding.recyclerView.layoutParams as ConstraintLayout.LayoutParams
        // The list starts below the view model's header height plus 180dp.
        params.topMargin = (viewModel.headerHeight + 180.dp.toInt())
        mBinding.recyclerView.layoutParams = params

        val decoration = StickyHeaderHelper(mBinding.recyclerView)

        viewModel.magazine.observe(viewLifecycleOwner) {
            if (null != it) {
                viewModel.title.postValue(it.imageUrl)
                viewModel.subtitle.postValue(it.title)
                viewModel.totalSize.postValue(it.createTime)
                viewModel.dateText.postValue(it.stageNumber)

                headerPositions.clear()
                sectionTitles.clear()
                // This list is built only to track its running size, which gives each section's
                // start index. Example: A(2 articles), an unnamed category(1), B(0), C(3) give
                // headerPositions [0, 3] and titles [A, C]. The unnamed category and the empty B
                // get no header, but the unnamed category's article still advances the count.
                ArrayList<ArticleDownloadInfo>().apply {
                    for (i in it.list) {
                        if (i.categoryName.isNotEmpty() && i.articleList.isNotEmpty()) {
                            headerPositions.add(this.size)
                            sectionTitles.add(i.categoryName)
                        }
                        addAll(i.articleList)
                    }
                }

                decoration.clear()
                adapter.clearData()
                // The adapter is filled in the same category order as above, so the recorded
                // header indexes match adapter positions.
                ArrayList<ArticleDownloadInfo>().apply {
                    it.list.forEach {
                        this.addAll(it.articleList)
                    }
                    adapter.addData(this)
                }
                adapter.notifyDataSetChanged()

                // When no article is left across all categories, the magazine record itself is
                // deleted.
                if (adapter.itemCount == 0) {
                    // 杂志目录已为空,删除该目录
                    viewModel.deleteMagazineListData(listOf(magazineInfo))
                }
            }
        }

        // A true loading value triggers a fresh query of the same magazine id.
        viewModel.loading.observe(viewLifecycleOwner) {
            if (it) {
                viewModel.queryMagazineData(magazineInfo.magazineId)
            }
        }
    }

    private fun initSwipeMenu() {
        // Each item gets one right-side delete action. Its background is white under the Day theme
        // and light grey under any other theme.
        mBinding.recyclerView.setSwipeMenuCreator { _, rightMenu, _ ->
            rightMenu.addMenuItem(
                SwipeMenuItem(context)
                    .setTextColorResource(R.color.swipe_menu_text)
                    .setBackgroundColor(
                        Color.parseColor(if (viewModel.theme.value!! == ThemeColors.Day) "#FFFFFFFF" else "#FFF6F6F6")
                    )
                    .setText(getString(R.string.delete))
                    .setTextSize(16)
                    .setWidth(resources.getDimensionPixelSize(R.dimen.swipe_menu_width))
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            )
        }
        // Only the swiped item is deleted, so the hint is formatted with a count of 1. The list
        // refreshes through the magazine observer once the view model updates the magazine.
        mBinding.recyclerView.setOnItemMenuClickListener { iMenu, position ->
            // 关闭菜单
            iMenu.closeMenu()
            viewModel.deleteListData(listOf(adapter.getItem(position)))
            val str = String.format(
                getString(R.string.component_download_batch_delete_article_hint),
                1.toString()
            )
            ToastUtils.show(str)
        }
    }

    /**
     * @brief 打开目录
     */
    fun openWeeklyDetail() {
        // The weekly detail screen is opened only while the network state is Linked. The request
        // goes through ComponentBus by component and action name, runs synchronously, and passes
        // the activity, the magazine id and the catalogue flag.
        if (NetworkLiveData.INSTANCE.value == ConnectionState.Linked) {
            val request = ComponentBus.with("Weekly", "openWeeklyDetailActivity")
            request.params["context"] = requireActivity()
            request.params["magazineId"] = magazineInfo.magazineId
            request.params["isCatalogue"] = true
            request.callSync()
        } else {
            ToastUtils.show(getString(R.string.network_error_tip))
        }
    }

    /**
     * @brief 打开删除列表
     */
    fun openDeleteFragment() {
        // DeleteFragment replaces whatever fills the container that holds this fragment's root,
        // and it is added to the back stack so back returns here. It receives all articles
        // flattened across categories, so the magazine must already be loaded.
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.fragment_enter,
                R.anim.fragment_exit,
                R.anim.fragment_pop_enter,
                R.anim.fragment_pop_exit
            )
            .addToBackStack(DeleteFragment::class.java.simpleName)
            .replace(
                (mBinding.root.parent as View).id, DeleteFragment(
                    magazineInfo.title,
                    viewModel.magazine.value!!.list.let {
                        ArrayList<ArticleDownloadInfo>().apply {
                            for (i in it) {
                                addAll(i.articleList)
                            }
                        }
                    })
            )
            .commit()
    }

}
