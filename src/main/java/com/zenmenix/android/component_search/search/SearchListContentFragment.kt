/*
 * Shows a paged list of search results for a category, filter and keyword read from the fragment
 * arguments, and appends each page the view model returns to a multi-delegate adapter.
 * onViewCreated reads the arguments and wires the adapter, divider, observers and load-more
 * listener. onResume runs after that, so the first request, guarded by needRefresh, always sees
 * the arguments. The searchResult observer appends items, ends paging, shows no-data or network
 * texts and reports statistics. search() restarts at page 1 for a new filter id, and item taps go
 * through the component bus to open a page and log a click.
 */
package com.zenmenix.android.component_search.search

import binding.adapter.ItemAdapter
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.zenmenix.android.component_search.search.service.Article
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_net.ConnectionState
import databinding.SearchListContentBinding
import decoration.OffsetDecoration
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.launch
import http.NetworkLiveData
import app.search.adapter.DefaultArticleDelegate
import app.search.adapter.GroupPictureDelegate
import app.search.adapter.SearchHotViewModel
import app.search.adapter.SearchListContentViewModel
import app.search.adapter.SearchResultViewModel
import app.search.adapter.TopicDelegate
import search2.R
import theme.ThemeColors
import app.util.DimensionUtils
import app.util.ToastUtils
import app.util.AppEnv

class SearchListContentFragment : BaseFragmentExtendStatus() {
    /**
     * These three are filled from the arguments in onViewCreated and passed into every
     * getResultData call; only filterId changes later, through search().
     */
    var categoryId: String? = ""
        private set
    var filterId: String? = ""
        private set
    var keyWord: String? = ""
        private set

    /**
     * Set in onViewCreated, like binding, so calling search() or searchIfLinked() before the view
     * exists throws UninitializedPropertyAccessException.
     */
    private lateinit var searchContentAdapter: ItemAdapter<Article>

    private lateinit var binding: SearchListContentBinding
    private val viewModel: SearchListContentViewModel by viewModels()


    /**
     * Number of the page most recently requested: onLoadMore raises it before requesting, search()
     * resets it to 1, and the observer reads it to tell the first page from later ones.
     */
    private var pageIndex = 1     // 翻页
    /**
     * Makes onResume load only once, so coming back from an opened article keeps the list and the
     * scroll position.
     */
    private var needRefresh = true

    /**
     * Null when the parent is not a SearchResultFragment; the safe call then skips addHistory.
     */
    private val parentSearchResult get() = parentFragment as? SearchResultFragment


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_list_content, container, false)
        binding.viewModel = viewModel
        // Lets binding expressions observe the view model's LiveData for as long as this fragment
        // lives.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        if (needRefresh) {
            showLoadingLayout()
            // Resets the shared static allText to the localized string; the observer later
            // compares the two to decide whether to add history.
            SearchResultViewModel.allText = AppEnv.appContext.getString(R.string.component_search_all_text)
            viewModel.getResultData(categoryId, filterId, keyWord, pageIndex)

            needRefresh = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        categoryId = arguments?.getString("categoryId")
        filterId = arguments?.getString("filterId")

        keyWord = arguments?.getString("keyWord")


        // All three delegates get the same startPage callback, so every item type opens and logs
        // in the same way.
        searchContentAdapter = ItemAdapter<Article>().also {
            it.addItemDelegate(DefaultArticleDelegate(this, viewModel) { startPage(it) })
                .addItemDelegate(TopicDelegate(this, viewModel) { startPage(it) })
        }
        searchContentAdapter.addItemDelegate(GroupPictureDelegate(this, viewModel) { startPage(it) })



        // Draws a divider below each row only; every other direction returns null, so it gets no
        // offset.
        binding.recyclerView.addItemDecoration(
            object: OffsetDecoration() {
                override fun onOffset(direction: OffsetDecoration.Direction, containerInfo: OffsetDecoration.OffsetInfo, position: Int) {
                    // do nothing
                }
                override fun getOffset(direction: OffsetDecoration.Direction, position: Int): OffsetDecoration.OffsetInfo? =
                    if(direction == OffsetDecoration.Direction.Bottom) {
                        OffsetDecoration.OffsetInfo().apply {
                            // The `!!` needs the theme LiveData to hold a value by the time the
                            // first row is laid out.
                            drawable = ColorDrawable(viewModel.theme.value!!.getColor("#1A000820", "#14F1F3FA"))
                            // Rounds the half-dip height up to whole pixels: 0.5dp at density 3 is
                            // 1.5px and becomes 2, at density 1 it is 0.5px and becomes 1, so any
                            // positive size gives at least 1px.
                            offset = BigDecimal(DimensionUtils.dipToPx(0.5f).toString()).setScale(0, RoundingMode.UP).toInt()
                            startMargin = DimensionUtils.dipToPx(15f).toInt()
                        }
                    } else null
            }
        )

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = searchContentAdapter

        // A true loading value hides loadingLayout and a false one shows it.
        viewModel.loading.observe(viewLifecycleOwner) {
            binding.loadingLayout.visibility = if (it) View.GONE else View.VISIBLE
        }

        // Runs for every response, first page or later, success or failure.
        viewModel.searchResult.observe(viewLifecycleOwner) { result ->
            removeLoadingView()
            // Stops the load-more spinner whatever the outcome.
            binding.refreshLayout.finishLoadMore()

            if (result.isSuccess && result.data != null) {
                // postValue applies these changes later on the main thread, not right away.
                viewModel.loading.postValue(false)
                viewModel.emptyState.postValue(false)

                val data = result.data!!
                val articleList = data.articleList
                if (articleList != null && articleList.isNotEmpty()) {
                    // addData appends to what is already there; only search() clears the list.
                    searchContentAdapter.addData(articleList)
                    searchContentAdapter.notifyDataSetChanged()
                    // A page with fewer than 20 items is treated as the last one and gets the same
                    // finishLoadMoreWithNoMoreData() call as an empty page.
                    if (articleList.size < 20) {
                        binding.refreshLayout.finishLoadMoreWithNoMoreData()
                    }
                } else {
                    // An empty page stops further paging; on the first page it also shows the
                    // no-data texts.
                    binding.refreshLayout.finishLoadMoreWithNoMoreData()
                    //没有数据
                    if (pageIndex == 1) {
                        viewModel.loading.postValue(true)
                        binding.noDataTv.text = getString(R.string.component_search_no_data)
                        binding.noDataTv2.text = getString(R.string.component_search_no_data_tip)
                    }
                }

                // A success is reported only for the first page, while a failure below is reported
                // with 0 on any page.
                if (pageIndex == 1) {
                    reportSearchResult(1)
                }

            } else {
                viewModel.loading.postValue(true)
                binding.noDataTv.text = getString(R.string.component_search_no_data)
                binding.noDataTv2.text = getString(R.string.component_search_no_data_tip)

                // With code 2 and a non-empty msg, the message is handed as HTML to the Web
                // component to fill noDataTv3, and emptyState becomes true.
                if (result.code == 2) {
                    if (!result.msg.isNullOrEmpty()) {
                        viewModel.emptyState.postValue(true)
                        lifecycleScope.launch {
                            ComponentBus.with("Web", "setHtml")
                                .params("tv", binding.noDataTv3)
                                .params("html", result.msg!!)
                                .call()
                        }
                    } else {
                        viewModel.emptyState.postValue(false)
                    }
                } else {
                    viewModel.emptyState.postValue(false)
                    // Offline on the first page, the texts are replaced and noDataTv2 is cleared
                    // to "", which searchIfLinked checks for; on a later page only a toast
                    // appears.
                    if (NetworkLiveData.INSTANCE.value == ConnectionState.Disconnected) {
                        if (pageIndex == 1) {
                            binding.noDataTv.text = getString(R.string.component_search_net_fail)
                            binding.noDataTv2.text = ""
                        } else {
                            ToastUtils.show(getString(R.string.component_search_net_fail))
                        }
                    }
                }

                // History is added only while allText still matches the localized string and the
                // network is linked.
                if (
                    getString(R.string.component_search_all_text) == SearchResultViewModel.allText
                    && NetworkLiveData.INSTANCE.value == ConnectionState.Linked) {
                    parentSearchResult?.addHistory(categoryId)
                }

                reportSearchResult(0)
            }

        }


        // Pull-to-refresh is off, so paging comes only from load-more, and only once the content
        // fills the screen.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        binding.refreshLayout.setEnableLoadMore(true)
        // The loading indicator gets one accent colour for the Day theme and another for all other
        // themes.
        binding.loadingLayout.setAccentColor(Color.parseColor(if(viewModel.theme.value == ThemeColors.Day)"#FF999999" else "#FF747474"))

        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
            }
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // When offline, the spinner ends at once and pageIndex stays the same, so the next
                // load-more asks for the same page again.
                if(!NetworkLiveData.INSTANCE.isConnected()) {
                    refreshLayout.finishLoadMore()
                    ToastUtils.show(getString(R.string.lib_status_no_network))
                    return
                }
                // The index rises before the request, so the observer sees the new page number
                // when the response arrives.
                pageIndex++
                viewModel.getResultData(categoryId, filterId, keyWord, pageIndex)
            }
        })
    }

    /**
     * Searches again only when linked and noDataTv2 is empty, which is the state a first-page
     * network failure leaves.
     */
    fun searchIfLinked(id: String) {
        if(NetworkLiveData.INSTANCE.value == ConnectionState.Linked) {
            if(binding.noDataTv2.text == "")search(id)
        }
    }

    /**
     * Clears the list and resets paging; resetNoMoreData turns load-more back on after an earlier
     * finishLoadMoreWithNoMoreData.
     */
    fun search(id: String) {
        searchContentAdapter.clearData()
        filterId = id
        pageIndex = 1
        showLoadingLayout()
        binding.refreshLayout.resetNoMoreData()

        viewModel.getResultData(categoryId, filterId, keyWord, 1)
    }


    /**
     * Sends a searchResultView event with a 1 or 0 flag and the static SearchHotViewModel fields;
     * LinkedHashMap keeps the keys in insertion order.
     */
    private fun reportSearchResult(ifHasSearchResult: Int) {
        val request = ComponentBus.with("Statistics", "event")
        val map = LinkedHashMap<String, String?>()
        map["ifHasSearchResult_var"] = ifHasSearchResult.toString()
        map["searchFactors_var"] = "按内容查找"
        map["searchContent_var"] = SearchHotViewModel.recommendSubtitle
        map["searchType_var"] = SearchHotViewModel.hotHeader
        map["searchOptions_var"] = SearchHotViewModel.searchTip
        request.params["map"] = map
        request.params["eventId"] = "searchResultView"
        request.callSync()
    }

    private fun startPage(article: Article) {
        // Nothing happens, not even logging, unless both the type and the url are non-empty.
        if(!article.appArticleType.isNullOrEmpty() && !article.url.isNullOrEmpty()){

            lifecycleScope.launch {
                val request = ComponentBus.with("Router", "startPage")
                // Each branch below sets a different id param, and url and article_type are added
                // afterwards for every type.
                request.params["activity"] = activity as Activity
                when(article.appArticleType!!.toInt()){
                    // type 9 opens by source id, the article id goes as one-line news code
                    9 -> {
                        article.source?.let {
                            request.params["id"] = it
                        }
                        article.articleId?.let {
                            request.params["oneLineNewsCode"] = it
                        }
                    }
                    else -> {
                        article.articleId?.let {
                            request.params["id"] = it
                        }
                    }
                }
                request.params["url"] = article.url!!
                request.params["article_type"] = article.appArticleType!!.toInt()
                request.call()
            }


            // Runs right away, without waiting for the router call started in the coroutine above.
            viewModel.clickItem(article.title, article.articleId)


            val request = ComponentBus.with("Statistics", "event")
            val map = LinkedHashMap<String, String?>()
            map["searchFactors_var"] = "按内容查找"
            map["searchContent_var"] = SearchHotViewModel.recommendSubtitle
            map["searchType_var"] = SearchHotViewModel.hotHeader
            map["searchOptions_var"] = SearchHotViewModel.searchTip
            // Title and id are added only when they are non-empty; the other keys are always sent.
            if (!article.titleNoFont.isNullOrEmpty()) {
                map["articleTitle_var"] = article.titleNoFont!!
            }
            if (!article.articleId.isNullOrEmpty()) {
                map["articleId_var"] = article.articleId!!
            }
            request.params["map"] = map
            request.params["eventId"] = "searchResultClick"
            request.callSync()
        }
    }
}
