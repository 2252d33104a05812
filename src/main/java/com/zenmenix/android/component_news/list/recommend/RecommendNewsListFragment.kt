/*
 * Shows a recommended news feed in a RecyclerView with pull-to-refresh and load-more, adding a
 * sticky login header at the top while the user is not logged in. onCreateView inflates the
 * binding. onViewCreated then builds the adapter, wires the refresh layout and subscribes to the
 * view model, login state, message count and permission changes. Refresh and load-more go through
 * loadData(isFirst) to the view model, and its newsListData results come back to onArticlesResult.
 * That method fills the adapter and then places ad items at their requested positions. A shared
 * Ref.BooleanRef carries the login flag between the fragment and its header decoration, so both
 * read the same state.
 */
package com.zenmenix.android.component_news.list.recommend

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.FragmentRecommendNewsListBinding
import databinding.LoginHeaderBinding
import app.home.adapter.AdBinder
import app.home.adapter.AdVideoItemBinder
import app.home.adapter.ArticleInfoOptions
import app.home.adapter.AudiovisualBinder
import app.home.adapter.BannerBinder
import app.home.adapter.BigPicBinder
import app.home.adapter.CarouselBinder
import app.home.adapter.EditorChooseBinder
import app.home.adapter.EntranceBinder
import app.home.adapter.ExclusiveAdapter
import app.home.adapter.FmBinder
import app.home.adapter.MiniCardDelegate
import app.home.adapter.MultiPicBinder
import app.home.adapter.OnlyTextBinder
import app.home.adapter.PhotosBinder
import app.home.adapter.RightPicBinder
import app.home.adapter.SummaryDelegate
import app.home.adapter.VideoBinder
import app.home.adapter.ZlBinder
import app.res.ids.ItemLayouts
import app.util.DeviceInfo
import binding.adapter.ItemAdapter
import com.zenmenix.android.component_news.list.base.BaseNewsListFragment
import com.zenmenix.android.lib_component.refresh.NewsListRefreshFooter
import com.zenmenix.android.lib_component.refresh.NewsListRefreshHeader
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import news.list.recommend.RecommendNewsListViewModel
import app.decor.StickyHeaderDecoration

class RecommendNewsListFragment(sign: String = "") : BaseNewsListFragment(sign) {
    private lateinit var binding: FragmentRecommendNewsListBinding
    private lateinit var adapter: ItemAdapter<ArticleInfoOptions>
    /**
     * Random seed sent with each list request and each ad load; refreshSeed sets it before every
     * request.
     */
    private var seed = 0
    /**
     * Scoped to the fragment rather than its view, so loaded data outlives view recreation.
     */
    private val viewModel: RecommendNewsListViewModel by viewModels()

    /**
     * Draws the login prompt as a sticky header over adapter position 0, and only while the shared
     * isLogin flag is false.
     */
    private class LoginHeaderDecoration
        (private val isLogin: Ref.BooleanRef, private val fragment: RecommendNewsListFragment, view: RecyclerView) :
        StickyHeaderDecoration(view, false) {
        override fun onBindSection(location: Location, info: SectionInfo, position: Int) {
            // The clicks are wired here, not in onCreateSection, because the bound section view is
            // only reachable from the SectionInfo at this point.
            if (location === Location.Header && position == 0 && !isLogin.element) {
                val binding = DataBindingUtil.findBinding<LoginHeaderBinding>(info.view)
                if (binding != null) {
                    binding.root.setOnClickListener {
                        // 跳转登录页
                        showLoginPage(it)
                    }
                    binding.loginButton.setOnClickListener {
                        // Does not open login; it marks the shared flag as logged in, which clears
                        // the header without a real sign-in.
                        dismissLoginDecoration(fragment, it)
                    }
                    binding.executePendingBindings()
                }
            }
        }

        // Returning null for every other location or position means no section is drawn there.
        // Creation is serialized on the decoration instance.
        @Synchronized
        override fun onCreateSection(location: Location, position: Int): SectionInfo? {
            return if (location === Location.Header && position == 0 && !isLogin.element) {
                val view = LayoutInflater.from(fragment.context)
                    .inflate(ItemLayouts.loginHeader, fragment.binding.list, false)
                val binding: LoginHeaderBinding? = DataBindingUtil.bind(view)
                // The header layout binds against the fragment's view model, so it can show the
                // same state the list uses.
                binding?.viewModel = fragment.viewModel
                SectionInfo(view)
            } else {
                null
            }
        }

        private fun showLoginPage(view: View) {
            // Calls the Usercenter component synchronously through the bus; the clicked view is
            // not used.
            ComponentBus.with("Usercenter", "showLoginPage").callSync()
        }

        private fun dismissLoginDecoration(fragment: RecommendNewsListFragment, view: View) {
            fragment.onLoginStateChanged(isLogin, true)
        }
    }

    /**
     * Assigned in onViewCreated before the login LiveData is observed, because onLoginStateChanged
     * touches it on the logged-in path.
     */
    private lateinit var loginDecoration: LoginHeaderDecoration

    /**
     * The caller passes the same BooleanRef the decoration holds, so writing element here changes
     * what the decoration shows. Only the logged-in path clears the decoration. Both paths rebind
     * row 0 so the header is drawn again or dropped.
     */
    private fun onLoginStateChanged(isLogin: Ref.BooleanRef, isLoggedIn: Boolean) {
        if (isLoggedIn) {
            isLogin.element = true
            loginDecoration.clear()
        } else {
            isLogin.element = false
        }
        adapter.notifyItemChanged(0)
    }

    private fun onNotifyCountChanged(count: Int?) {
        // The view fades out whatever the new count is, including null.
        fadeOutView(binding.msgNotify)
    }

    private fun onPowerChanged(power: String?) {
        // Any permission change rebinds every row, since any item may depend on it.
        adapter.notifyDataSetChanged()
    }

    private fun refreshSeed() {
        // The first call after the field starts at 0 gives exactly 2000. Every later call draws a
        // value from DeviceInfo.randomInt with bounds 2000 and 999999.
        seed = if (seed != 0) DeviceInfo.randomInt(2000, 999999) else 2000
    }

    /**
     * Overrides the base hook by only scrolling to the top. The network request lives in the
     * private loadData(isFirst) overload.
     */
    override fun loadData() {
        binding.list.scrollToPosition(0)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            ItemLayouts.recommendNewsList,
            container,
            false
        )
        binding.fragment = this
        binding.viewModel = viewModel
        // Lets data-binding expressions observe LiveData on the fragment's lifecycle.
        binding.lifecycleOwner = this
        return binding.root
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // One delegate is registered per item layout kind; ItemAdapter picks among them for each
        // ArticleInfoOptions.
        adapter = ItemAdapter<ArticleInfoOptions>().apply {
            addItemDelegate(AdBinder(viewLifecycleOwner))

            addItemDelegate(AdVideoItemBinder(viewLifecycleOwner))
            addItemDelegate(AudiovisualBinder(viewLifecycleOwner))
            addItemDelegate(BannerBinder(viewLifecycleOwner))
            addItemDelegate(BigPicBinder(viewLifecycleOwner))
            addItemDelegate(EditorChooseBinder(viewLifecycleOwner))
            addItemDelegate(EntranceBinder(viewLifecycleOwner))
            addItemDelegate(FmBinder(viewLifecycleOwner))
            addItemDelegate(CarouselBinder(viewLifecycleOwner))
            addItemDelegate(ExclusiveAdapter(viewLifecycleOwner))
            addItemDelegate(MiniCardDelegate(viewLifecycleOwner))
            addItemDelegate(MultiPicBinder(viewLifecycleOwner))
            addItemDelegate(OnlyTextBinder(viewLifecycleOwner))
            addItemDelegate(PhotosBinder(viewLifecycleOwner))
            addItemDelegate(RightPicBinder(viewLifecycleOwner))
            addItemDelegate(SummaryDelegate(viewLifecycleOwner))
            addItemDelegate(VideoBinder(viewLifecycleOwner))
            addItemDelegate(ZlBinder(viewLifecycleOwner))
        }

        binding.list.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@RecommendNewsListFragment.adapter
        }

        binding.refreshLayout.apply {
            setRefreshHeader(NewsListRefreshHeader(context))
            setRefreshFooter(NewsListRefreshFooter(context))
            setEnableRefresh(true)
            setEnableLoadMore(true)
            setOnRefreshListener { refreshLayout -> onRefresh(refreshLayout) }
            setOnLoadMoreListener { refreshLayout -> onLoadMore(refreshLayout) }

            //第一次进入触发自动刷新
            if (this@RecommendNewsListFragment.viewModel.newsListData.value == null) {
                // No value yet means nothing has loaded. After the view is recreated, the retained
                // value is sent again by the observer below, so no second request is made.
                autoRefresh()
            }
        }

        addPagerScrollListener(binding.list, 1)
        // The loading layout stays up until the first result reaches onArticlesResult.
        showLoadingLayout()

        viewModel.newsListData.observe(viewLifecycleOwner, ::onArticlesResult)

        val isLogin = Ref.BooleanRef()
        isLogin.element =
            ComponentBus.with("Usercenter", "isLogin").callSync().data!! as Boolean
        loginDecoration = LoginHeaderDecoration(isLogin, this, binding.list)

        ComponentBus
            .with("Usercenter", "isLoginLiveData")
            .callSync()
            .apply {
                // Live login updates are only followed when the Usercenter call succeeds with
                // data; otherwise the flag keeps its initial value.
                if (isSuccessAndDataNotNull()) {
                    (data!! as LiveData<Boolean>).observe(viewLifecycleOwner) { isLoggedIn ->
                        onLoginStateChanged(isLogin, isLoggedIn)
                    }
                }
            }

        msgNotifyLiveData.observe(viewLifecycleOwner, ::onNotifyCountChanged)

        ComponentBus
            .with("Authority", "getPowerChangeLiveData")
            .callSync()
            .let {
                // A failed call or null data gives null, so the ?.observe below is skipped and
                // power changes are ignored.
                if (it.isSuccess) {
                    (it.data as LiveData<String>?)
                }else{
                    null
                }
            }?.observe(viewLifecycleOwner, ::onPowerChanged)

        // Ad info is requested once per view creation, separate from the article pages.
        viewModel.loadAdInfo()
    }

    private fun loadData(isFirst: Boolean) {
        refreshSeed()

        val topIds = StringBuilder()
        // Each loaded article id is appended followed by a backtick, so ids a and b become "a`b`";
        // an empty adapter sends "".
        if (adapter.data.isNotEmpty()) {
            for (data in adapter.data) {
                topIds.append(data.articleInfo.id + "`")
            }
        }
        viewModel.requestNewsList(
            viewLifecycleOwner,
            childFragmentManager,
            channelInfo,
            topIds.toString(),
            isFirst,
            seed
        )
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        if (view != null) {
            // Resetting the page to 0 makes the reply be handled as a first page, which ends the
            // refresh animation.
            viewModel.page = 0
            loadData(false)
        }
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        if (view != null) {
            loadData(false)
        }
    }

    /**
     * Every response ends the running refresh or load-more animation before its data is checked,
     * so a failed request never leaves the spinner running.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun onArticlesResult(articlesResult: ApiResult<List<ArticleInfoOptions>>) {
        removeLoadingView()
        // Page 0 or 1 is the first page of a fresh list; any other page is an appended batch.
        if (viewModel.page == 0 || viewModel.page == 1) {
            binding.refreshLayout.finishRefresh()
        } else {
            binding.refreshLayout.finishLoadMore()
        }

        if (articlesResult.isSuccess && articlesResult.data != null) {
            lifecycleScope.launch {
                if (articlesResult.data != null) {
                    // Only page 1 replaces the list; every other page, 0 included, is appended
                    // after the current items.
                    if (viewModel.page == 1) {
                        // The tip compares the new batch with the old items, so it must run before
                        // clearData.
                        val updateTip = getUpdateTip(articlesResult.data!!, adapter.data)
                        showMsgNotify(updateTip, binding.msgNotify)
                        adapter.clearData()
                        adapter.addData(articlesResult.data!!)
                        adapter.notifyDataSetChanged()
                    } else {
                        val preSize = adapter.itemCount
                        adapter.addData(articlesResult.data!!)
                        // Only the new range is announced, starting at the old count; for example,
                        // 20 items plus 10 new inserts positions 20 to 29.
                        adapter.notifyItemRangeInserted(preSize, articlesResult.data!!.size)
                    }
                }

                viewModel.articles.listIterator().apply {
                    while (hasNext()) {
                        val article = next()
                        // A missing position becomes -1 and is skipped. A value equal to itemCount
                        // appends at the end; a larger one stays in the list for a later batch.
                        val position = article.adBean?.ad_position?.toInt() ?: -1
                        if (position >= 0 && position <= adapter.itemCount) {
                            // Removing through the iterator takes the ad out of
                            // viewModel.articles, so it is placed only once even if loadAdData
                            // returns null.
                            remove()
                            val options = ArticleInfoOptions(
                                article, viewLifecycleOwner, childFragmentManager, channelInfo, "", listType = 1
                            )
                            options.loadAdData(seed)?.observe(options.lifecycleOwner) {
                                when (it.first) {
                                    "Success" -> {
                                        // The ad view arrives in the triple's third value. It is
                                        // inserted at the stored position when the result comes
                                        // in, which may be after more items have loaded.
                                        options.itemView = it.third
                                        adapter.addData(position, options)
                                        adapter.notifyDataSetChanged()
                                    }
                                    "Completion" -> {
                                    }
                                    "Click" -> {
                                        val url = it.second
                                        if (url is String) {

                                        }
                                    }
                                    "LoadFail" -> {
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Only a failed first page swaps in the error layout, whose retry reloads with isFirst
            // true. A failed later page only stops the load-more animation.
            if (viewModel.page == 0 || viewModel.page == 1) {
                showErrorLayout {
                    removeErrorView()
                    showLoadingLayout()
                    loadData(true)
                }
            }

        }
    }
}
