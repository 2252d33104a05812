/*
 * Runs the search screen: a keyword box, tags built from the view model's hot-keyword result, tags
 * built from stored search history, and a list of hot news. Hot keywords go into historyTagLayout
 * and stored history into hotTagLayout. onCreateView must set mBinding first; onViewCreated then
 * wires listeners, creates the news adapter and only afterwards starts loading and shows history.
 * Every search (IME search key, hot tag, history tag) goes through performSearch, which saves the
 * keyword and either hands it to the static listener or adds a SearchResultFragment child.
 * Emptying the box calls resetToHistory, which removes that child and reloads history; the
 * shouldRefresh flag gates this.
 */
package com.zenmenix.android.component_search.search

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActivityNavigator
import androidx.recyclerview.widget.LinearLayoutManager
import app.article.binding.SearchBinding
import binding.TagItemBinding
import app.search.SearchHistory
import app.search.adapter.HotNewsAdapter
import app.search.adapter.SearchHotViewModel
import app.util.ToastUtils
import app.util.DeviceInfo
import com.zenmenix.android.component_search.search.service.HotNewsInfo
import com.zenmenix.android.component_search.search.service.SearchHotInfo
import com.zenmenix.android.component_search.view.FlowLayout
import com.zenmenix.android.component_search.view.TagAdapter
import com.zenmenix.android.lib_component.base.BaseFragmentExtend
import com.zenmenix.android.lib_component_bus.ComponentBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import search2.R

class SearchFragment() :
    BaseFragmentExtend() {
    /**
     * The values go into the arguments bundle rather than fields, so the hotData and isFormMini
     * getters read the same values after the system re-creates the fragment.
     */
    constructor(hotData: String?, isFormMini: Boolean) : this() {
        arguments = bundleOf("HOTKEY" to hotData, "SEARCH_MINI" to isFormMini)
    }
    // Read from the arguments, so a fragment re-created through the no-arg constructor keeps them.
    private val hotData get() = arguments?.getString("HOTKEY")
    /**
     * The elvis covers null arguments; getBoolean itself gives false when the key is missing.
     */
    private val isFormMini get() = arguments?.getBoolean("SEARCH_MINI") ?: false
    private val viewModel: SearchHotViewModel by viewModels()
    /**
     * Inflated in onCreateView, so any use before the view exists throws.
     */
    private lateinit var mBinding: SearchBinding

    /**
     * Null until history has entries, and reset to null by clearHistory so resetToHistory rebuilds
     * it through showHistoryTags.
     */
    private var historyAdapter: TagAdapter<String>? = null

    /**
     * Must be assigned in onViewCreated before observeSearchResults runs, because the observer
     * fills it.
     */
    private lateinit var mRecommendAdapter: HotNewsAdapter

    /**
     * The loading dialog closes on every emission, success or not; a failed or empty result only
     * closes it and shows nothing else.
     */
    private fun observeSearchResults() {
        showLoadingDialog()
        viewModel.loadHotAndRecommend()
        viewModel.hotData.observe(viewLifecycleOwner) { result ->
            dismissLoadingDialog()
            if (result.isSuccess && result.data != null) {
                // 处理后端返回的热点词列表
                val hotSearchInfo = result.data as SearchHotInfo
                showHotKeywords(hotSearchInfo.keys)
                // 频道热点新闻列表数据
                if (!hotSearchInfo.hot_news.isEmpty()) {
                    // cancelVisible is raised only when news exists, and the list is replaced
                    // wholesale rather than appended to.
                    viewModel.cancelVisible.postValue(true)
                    mRecommendAdapter.clearData()
                    mRecommendAdapter.addData(hotSearchInfo.hot_news)
                    mRecommendAdapter.notifyDataSetChanged()
                }
                // The page-view event is sent on each successful emission, even when both lists
                // are empty.
                ComponentBus.with("Statistics", "event").apply {
                    params["eventId"] = "searchFrontPageView"
                }.callSync()
            }
        }
    }

    /**
     * An empty list leaves the layout and clearVisible untouched; otherwise every keyword gets a
     * tag_item view bound to the shared view model.
     */
    private fun showHotKeywords(keywordsJsonString: List<String>) {
        if (keywordsJsonString.isNotEmpty()) {
            viewModel.clearVisible.postValue(true)
            val adapter = object : TagAdapter<String>(keywordsJsonString) {
                override fun getView(parent: FlowLayout, position: Int, s: String?): View {
                    val view = LayoutInflater.from(activity).inflate(
                        R.layout.tag_item, mBinding.historyTagLayout, false
                    )
                    val dataBinding =
                        DataBindingUtil.bind<TagItemBinding>(view)!!.apply {
                            viewModel = this@SearchFragment.viewModel
                            lifecycleOwner = this@SearchFragment
                            // Only the shortened text is displayed; a tap reads the full keyword
                            // from adapter.getItem.
                            tagText.text = s?.let { this@SearchFragment.viewModel.shortenText(it) }
                        }
                    return dataBinding.root
                }
            }
            mBinding.historyTagLayout.adapter = adapter
            mBinding.historyTagLayout.setOnTagClickListener { view, position, parent ->
                adapter.getItem(position)?.apply {
                    if (this.isNotEmpty()) {
                        //埋点
                        trackHotWordClick(this)
                        mBinding.searchEdit.setText(this)
                        performSearch()
                    }
                }
                false
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackPressCallback()
        // hotData becomes the box hint and, in performSearch, the keyword used when the box is
        // left empty.
        if (!hotData.isNullOrEmpty()) {
            viewModel.hintText.postValue(hotData!!)
        }
        viewModel.historyVisible.postValue(isFormMini)
        // The keyboard is shown 500 ms later, once the view has been laid out.
        mBinding.searchEdit.postDelayed({ showKeyboard() }, 500L)
        mBinding.resultList.layoutManager = LinearLayoutManager(context)
        // A news tap is tracked first, then the router call is made inside a lifecycleScope
        // coroutine with the article's id, url, type and isHttp flag.
        mRecommendAdapter =
            HotNewsAdapter(R.layout.hot_news_item, null, viewModel, this) { info ->
                //埋点
                trackHotNewsClick(info)
                lifecycleScope.launch {
                    ComponentBus.with("Router", "startPage").apply {
                        params["activity"] = this@SearchFragment.activity as Activity
                        params["id"] = info.id
                        params["url"] = info.web_url
                        params["article_type"] = info.article_type
                        params["isHttp"] = info.isHttp
                    }.call()
                }
            }
        mBinding.resultList.adapter = mRecommendAdapter
        mBinding.searchEdit.setOnEditorActionListener { v, actionId, event ->
            onEditorAction(v, actionId, event)
        }
        mBinding.searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.loadingFlag.postValue(s.toString().isNotEmpty())
            }

            // Example: typing "abc" sets shouldRefresh; deleting it all runs resetToHistory, which
            // clears the flag, so the empty setText it posts later does not run the reset a second
            // time.
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isEmpty()) {
                    resetToHistory()
                } else {
                    shouldRefresh = true
                }
            }
        })
        // History starts at one line, which onClickExpand toggles between 1 and 3; hot keywords
        // stay at 2.
        mBinding.hotTagLayout.maxLine = 1
        mBinding.historyTagLayout.maxLine = 2
        // Called last so mRecommendAdapter already exists when data arrives.
        observeSearchResults()
        showHistoryTags()
    }

    override fun onBackPressed() {
        onClickBack()
    }

    /**
     * Returning true consumes only the search action; any other action is passed back to the
     * default handling.
     */
    private fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean  {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            performSearch()
            return true
        }
        return false
    }

    /**
     * Example: box "  " with hotData "news" trims to "", so "news" is searched and written into
     * the box; with no hotData, a blank keyword shows the searchEmpty toast instead.
     */
    private fun performSearch() {
        var keyword = mBinding.searchEdit.text.toString().trim()
        if (keyword.isEmpty() && !hotData.isNullOrEmpty()) {
            keyword = hotData!!
            mBinding.searchEdit.setText(hotData)
        }
        if (!viewModel.isBlank(keyword)) {
            SearchHotViewModel.recordSearch(keyword)
            // A resumed result fragment receives the keyword through the static listener instead
            // of a new fragment being added; history is saved in both cases.
            if (SearchResultFragment.isResumed()) {
                searchListener?.invoke(keyword)
            }
            SearchHistory.INSTANCE.addHistory(keyword, isFormMini)
            // Puts the cursor after the keyword, since setText may have just replaced the text.
            mBinding.searchEdit.setSelection(keyword.length)
            activity?.apply {
                DeviceInfo.hideSoftInput(this)
            }
            mBinding.searchEdit.clearFocus()
            if (!SearchResultFragment.isResumed()) {
                viewModel.hintVisible.postValue(true)
                // Arms resetToHistory, so clearing the box later removes the result fragment just
                // added.
                shouldRefresh = true
                // The "search_result_tag" tag is what resetToHistory looks up; the transaction is
                // also put on the child back stack.
                childFragmentManager.beginTransaction().addToBackStack(SearchFragment::class.java.simpleName)
                    .add(
                        R.id.fragment_container,
                        SearchResultFragment(keyword, isFormMini),
                        "search_result_tag"
                    )
                    .commit()
            }
        } else {
            ToastUtils.show(getString(R.string.searchEmpty))
        }
    }
    /**
     * recommendVisible follows whether history exists; with none, historyAdapter stays as it was
     * and no click listener is set.
     */
    private fun showHistoryTags() {
        val history = SearchHistory.INSTANCE.getHistory(isFormMini)
        viewModel.recommendVisible.postValue(history.isNotEmpty())
        if (history.isNotEmpty()) {
            historyAdapter = object : TagAdapter<String>(history) {
                override fun getView(parent: FlowLayout, position: Int, keyword: String?): View {
                    val view = LayoutInflater.from(activity).inflate(
                        R.layout.tag_item,
                        mBinding.hotTagLayout,
                        false
                    )
                    val dataBinding =
                        DataBindingUtil.bind<TagItemBinding>(view)!!.apply {
                            viewModel = this@SearchFragment.viewModel
                            lifecycleOwner = this@SearchFragment
                            tagText.text = keyword?.let { this@SearchFragment.viewModel.shortenText(it) }
                        }
                    return dataBinding.root
                }
            }
            mBinding.hotTagLayout.adapter = historyAdapter
            mBinding.hotTagLayout.setOnTagClickListener { view, position, parent ->
                historyAdapter?.getItem(position)?.apply {
                    if (this.isNotEmpty()) {
                        trackHistoryClick(this)
                        // setText fires the text watcher, which sets shouldRefresh before the
                        // search runs.
                        mBinding.searchEdit.setText(this)
                        performSearch()
                    }
                }
                false
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Sets the fragment and view model as layout variables; lifecycleOwner lets LiveData-bound
        // views update.
        mBinding =   DataBindingUtil.inflate<SearchBinding>(
                inflater,
                R.layout.search_fragment, container, false
            ).apply {
                fragment = this@SearchFragment
                viewModel = this@SearchFragment.viewModel
                lifecycleOwner = this@SearchFragment
            }
        return mBinding.root
    }

    /**
     * Checked and cleared by resetToHistory; set again by non-empty text and by each new result
     * page.
     */
    private var shouldRefresh = true

    /**
     * The result fragment is removed with a plain transaction rather than a back-stack pop, and
     * the history list is refreshed in place when an adapter already exists.
     */
    fun resetToHistory() {
        if (shouldRefresh) {
            // 退出結果頁面
            val searchTag = "search_result_tag"
            val fragment = childFragmentManager.findFragmentByTag(searchTag)
            if (fragment != null) {
                childFragmentManager.beginTransaction()
                    .remove(fragment)
                    .commit()
            }
            // 清空輸入框 並恢復搜索歷史佈局
            mBinding.searchEdit.post {
                // Posted so the setText runs after the current text-change callback returns
                // instead of re-entering it.
                clearInput()
            }
            // 重置scroll的捲軸位置
            mBinding.scrollContainer.scrollTo(0, 0)

            // 重新載入搜索歷史
            val newHistory = SearchHistory.INSTANCE.getHistory(isFormMini)
            historyAdapter?.let { adapter ->
                adapter.data?.clear()
                adapter.data?.addAll(newHistory)
                adapter.notifyDataChanged()
            } ?: run {
                showHistoryTags()
            }
            shouldRefresh = false
        }
    }

    // 展开或收起标签行数
    fun onClickExpand() {
        // A null tagsExpanded counts as collapsed, so the first tap expands to three lines.
        if (viewModel.tagsExpanded.value == true) {
            mBinding.hotTagLayout.maxLine = 1
        } else {
            mBinding.hotTagLayout.maxLine = 3
        }
        mBinding.hotTagLayout.requestLayout()
        // The flip is based on the value read now; postValue applies the new value later on the
        // main thread.
        viewModel.tagsExpanded.postValue(!viewModel.tagsExpanded.value!!)
    }

    private fun clearInput() {
        mBinding.searchEdit.setText("")
    }

    private fun showKeyboard() {
        DeviceInfo.showSoftInput(mBinding.searchEdit, false)
    }

    fun onClickBack() {
        // The pop animation is applied right after finish so the closing transition uses it.
        lifecycleScope.launch(Dispatchers.Main) {
            activity?.apply {
                finish()
                ActivityNavigator.applyPopAnimationsToPendingTransition(this)
            }
        }
    }

    /**
     * Dropping the adapter makes the next resetToHistory rebuild through showHistoryTags, which
     * hides the section while the store is empty.
     */
    fun clearHistory() {
        historyAdapter = null
        viewModel.recommendVisible.postValue(false)
        SearchHistory.INSTANCE.clear(isFormMini)
    }

    companion object {
        /**
         * Delegates to assignListener; both set the one listener shared by every instance.
         */
        fun setListener(listener: (String) -> Unit) {
            assignListener(listener)
        }

        fun assignListener(l: (String) -> Unit) {
            searchListener = l
        }

        /**
         * Held in the companion, so it outlives any single fragment and is called only while
         * SearchResultFragment reports resumed.
         */
        private var searchListener: ((String) -> Unit)? = null
    }

    /**
     * Function:热门词点击次数统计
     */
    private fun trackHotWordClick(keyWord: String) {
        // Each tracker sends two events: a "umEvent" with only the id, then an "event" carrying
        // the clicked keyword.
        ComponentBus.with("Statistics", "umEvent").apply {
            params["eventId"] = "HotWordClick"
        }.callSync()
        ComponentBus.with("Statistics", "event").apply {
            params["eventId"] = "searchHotWordsClick"
            params["map"] = mutableMapOf("searchContent_var" to keyWord)
        }.callSync()
    }

    /**
     * Function:搜索历史点击次数统计
     */
    private fun trackHistoryClick(keyWord: String) {
        ComponentBus.with("Statistics", "umEvent").apply {
            params["eventId"] = "HistorySearchClick"
        }.callSync()
        ComponentBus.with("Statistics", "event").apply {
            params["eventId"] = "searchHistoryClick"
            params["map"] = mutableMapOf("searchContent_var" to keyWord)
        }.callSync()
    }

    /**
     * Function:热门新闻点击次数统计
     */
    private fun trackHotNewsClick(hotNewsInfo: HotNewsInfo) {
        ComponentBus.with("Statistics", "umEvent").apply {
            params["eventId"] = "HotNewsClick"
        }.callSync()
        ComponentBus.with("Statistics", "event").apply {
            params["eventId"] = "searchTopNewsClick"
            // News clicks carry the article id and title instead of a keyword.
            params["map"] = mutableMapOf(
                "articleId_var" to hotNewsInfo.id,
                "articleTitle_var" to hotNewsInfo.title
            )
        }.callSync()
    }
}
