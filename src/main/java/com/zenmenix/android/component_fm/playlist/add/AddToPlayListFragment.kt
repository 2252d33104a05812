/*
 * Shows a selectable list of audio items to add to a play list. The list comes from the arguments:
 * an article id, whose articles are requested through the view model, or a JSON array of audio
 * items, or both. Before either source is shown, the common audio list is fetched synchronously
 * over the component bus and kept in audioMediaItems. The adapter uses that list to know which
 * items already exist and how many there are. Back navigation finishes the host activity on the
 * main dispatcher.
 */
package com.zenmenix.android.component_fm.playlist.add

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActivityNavigator
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.component_fm.home.info.ArticleInfo
import com.zenmenix.android.component_fm.info.AudioMediaItem
import com.zenmenix.android.lib_core.api.ApiResult
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import fm.AddToPlayListViewModel
import g8.LayoutIds
import g8.StringIds
import app.decoration.DividerDecoration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import m8.AddToPlayListBinding
import http.JsonUtil
import http.TypeToken
import theme.ThemeObservable
import theme.ThemeColors
import w8.AudioMediaAdapter

class AddToPlayListFragment() : BaseFragmentExtendStatus() {

    /**
     * The values are kept in the arguments, so the fragment that Android re-creates with the
     * activity reads them back.
     */
    constructor(articleId: String?, playListId: String?, audioJson: String?) : this() {
        arguments = bundleOf("articleId" to articleId, "playListId" to playListId, "audioJson" to audioJson)
    }

    /**
     * Each getter reads the arguments on every access, so it returns null when the no-argument
     * constructor was used and no arguments were set.
     */
    private val articleId: String? get() = arguments?.getString("articleId")
    private val playListId: String? get() = arguments?.getString("playListId")
    private val audioJson: String? get() = arguments?.getString("audioJson")

    private lateinit var binding: AddToPlayListBinding
    val viewModel: AddToPlayListViewModel by viewModels()
    private lateinit var adapter: AudioMediaAdapter
    /**
     * Common audio list from the bus, set in onViewCreated. It becomes an empty list when the bus
     * call does not succeed with data, and null when the type token or the parse yields null.
     */
    private var audioMediaItems: MutableList<AudioMediaItem>? = null

    override fun getContainerView(): ViewGroup = binding.statusContainer

    override fun onBackPressed() {
        clickBack()
    }

    fun clearAdapterData() {
        adapter.clearSelection()
    }

    fun updateSelectedItems() {
        audioMediaItems?.let { adapter.selectItems(it) }
    }

    fun clickBack() {
        // The pop animations are applied right after finish() so that they replace the default
        // exit transition of the finished activity.
        lifecycleScope.launch(Dispatchers.Main) {
            activity?.let {
                it.finish()
                ActivityNavigator.applyPopAnimationsToPendingTransition(it)
            }
        }
    }

    fun refreshAdapter() {
        adapter.refresh()
    }

    /**
     * Does nothing without an article id; otherwise clears any error view and shows loading before
     * re-requesting, which is why handleResult passes it as the retry action.
     */
    fun loadArticles() {
        articleId?.let {
            removeErrorView()
            showLoadingLayout()
            viewModel.requestArticleList(it)
        }
    }

    /**
     * A successful empty or null list shows the empty layout and posts nothing to dataLoaded. A
     * successful non-empty list is appended to the adapter, not swapped in, and the existing count
     * is set to the size of the common list.
     */
    private fun handleResult(result: ApiResult<MutableList<ArticleInfo>?>) {
        if (result.isSuccess) {
            removeLoadingView()
            val data = result.data
            if (data.isNullOrEmpty()) {
                showEmptyLayout(3, resources.getString(StringIds.emptyAudioList))
                return
            }
            viewModel.dataLoaded().postValue(true)
            adapter.addData(convertToAudioItems(data))
            adapter.notifyDataSetChanged()
            adapter.setExistingCount(audioMediaItems!!.size)
        } else {
            showErrorLayout { loadArticles() }
        }
    }

    /**
     * Maps each article field by field into an AudioMediaItem and returns an empty list for a null
     * or empty input.
     */
    fun convertToAudioItems(articleList: List<ArticleInfo>?): List<AudioMediaItem> {
        val audioItems = ArrayList<AudioMediaItem>()
        if (articleList.isNullOrEmpty()) {
            return audioItems
        }
        for (article in articleList) {
            // An article is selectable unless it is already in the common audio list
            val items = audioMediaItems
            // Example: with common ids {a, b} and articles a and c, a gets isValid false and c
            // gets true. With a null or empty common list every article is valid. Each article
            // scans the whole common list.
            val isValid = items.isNullOrEmpty() || items.none { it.id == article.id }
            val audioItem = AudioMediaItem(
                article.id,
                article.title,
                article.pics,
                article.source_id,
                "",
                article.web_url,
                article.aType.toInt(),
                article.category_id,
                article.audioIsCheckAuth,
                article.audios?.audio_url,
                article.product_code,
                article.category_id,
                time = article.time,
                isValid = isValid
            )
            audioItems.add(audioItem)
        }
        return audioItems
    }

    fun getPlayListIdValue(): String? = playListId

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AddToPlayListBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        binding.listener = this
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called synchronously before the adapter is built, so audioMediaItems is already set when
        // either source adds data.
        val result = ComponentBus.with("Audio", "getCommonAudioList").callSync()
        audioMediaItems = if (result.isSuccessAndDataNotNull()) {
            val json = result.data!! as String
            val type = object : TypeToken<MutableList<AudioMediaItem>>() {}.type
            if (type != null) JsonUtil.moshi.adapter<MutableList<AudioMediaItem>>(type).fromJson(json) else null
        } else {
            mutableListOf()
        }
        adapter = AudioMediaAdapter(LayoutIds.itemAudioMedia, null, viewModel, this)
        // The divider color is read from the theme once, at view creation, with one value for
        // Night and another for every other theme.
        val dividerColor = Color.parseColor(if (ThemeObservable.value == ThemeColors.Night) "#14F1F3FA" else "#1A000820")
        binding.recyclerView.addItemDecoration(DividerDecoration(1, dividerColor))
        binding.recyclerView.adapter = adapter
        // The observer for articleListResult is registered right after the first request, and
        // every later result goes through handleResult.
        if (!articleId.isNullOrEmpty()) {
            binding.titleText.text = getString(StringIds.chooseArticleAudioTitle)
            binding.articleLayout.visibility = View.VISIBLE
            adapter.setArticleMode(true)
            showLoadingLayout()
            viewModel.requestArticleList(articleId!!)
            viewModel.articleListResult().observe(getViewLifecycleOwner()) { handleResult(it) }
        }
        if (!audioJson.isNullOrEmpty()) {
            // If both arguments are set, this title replaces the article title because it is
            // assigned later.
            binding.titleText.text = getString(StringIds.addToPlayListTitle)
            binding.audioJsonLayout.visibility = View.VISIBLE
            val type = object : TypeToken<List<AudioMediaItem>>() {}.type
            val articles = if (type != null) JsonUtil.moshi.adapter<List<AudioMediaItem>>(type).fromJson(audioJson!!) else null
            if (!articles.isNullOrEmpty()) {
                adapter.addData(articles)
                adapter.notifyDataSetChanged()
                // Only this mode hands the common list to the adapter; article mode marks validity
                // itself in convertToAudioItems.
                adapter.setExistingItems(audioMediaItems)
                adapter.setExistingCount(audioMediaItems!!.size)
            }
        }
    }
}
