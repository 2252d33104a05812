/*
 * Shows one news channel as a scrolling list inside a pull-to-refresh layout, with
 * CommonNewsListViewModel doing the loading. Pull-down, load-more, retry and permission changes
 * all call the view model's reload or loadPage. Results come back through articleResultLiveData.
 * Its observer ends the refresh or load-more state, then replaces or appends adapter items. It
 * then moves ad entries out of viewModel.articleList and inserts them once their ad content
 * arrives. A bottom bar, filled from newsListLiveData or editorChoiceLiveData, is either hidden or
 * opens login or product selection through ComponentBus, with buildProductJson building the
 * payload.
 */
package com.zenmenix.android.component_news.list.common

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenmenix.android.component_news.info.NewsListInfo
import com.zenmenix.android.component_news.list.base.BaseNewsListFragment
import com.zenmenix.android.lib_component.refresh.NewsListRefreshFooter
import com.zenmenix.android.lib_component.refresh.NewsListRefreshHeader
import com.zenmenix.android.lib_component_bus.ComponentBus
import app.binding2.NewsListBinding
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
import http.JsonUtil
import http.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import newslist.CommonNewsListViewModel
import binding.adapter.ItemAdapter
import app.res.ids.ItemLayouts
import app.res.ids.ResDrawable
import app.util.ActionUtils
import app.util.DeviceInfo
import util.dipToPx

/**
 * Feed page for the channel given by the base class's channelInfo; sign is passed straight to
 * BaseNewsListFragment.
 */
class CommonNewsListFragment(sign: String = "") : BaseNewsListFragment(sign) {
    /**
     * Scoped to this fragment, so it survives configuration changes while the view and adapter are
     * rebuilt.
     */
    private val viewModel by viewModels<CommonNewsListViewModel>()
    /**
     * Assigned in onCreateView; any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: NewsListBinding

    /**
     * Passed to reload, loadPage and loadAdData. It stays 0 until the first regenerateSeed call,
     * so a retry or permission reload before any pull sends 0.
     */
    private var refreshSeed = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(inflater, ItemLayouts.NEWS_LIST_LAYOUT, container, false)
        mBinding.fragment = this
        mBinding.viewModel = viewModel
        // Without a lifecycle owner, LiveData used in the layout's binding expressions would never
        // update the views.
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // onDestroy also runs on a configuration change, where the view model survives; clearing
        // here makes exposure tracking start empty for the recreated fragment.
        viewModel.exposedIndexes.clear()
        viewModel.lastVisibleIndexes.clear()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be set before autoRefresh below, because the refresh listener's reload reads it.
        viewModel.requestUrl = channelInfo.data_url

        //统计 免费频道 & 编辑精选
        if (channelInfo.isFreePage) {
            // Sent once per view creation, so recreating the view sends the event again.
            ComponentBus.with("Statistics", "gioEvent")
                .apply { params["eventId"] = "xianmianChannel" }.callSync()
        } else if (channelInfo.isEditorChoicePage) {
            ComponentBus.with("Statistics", "gioEvent")
                .apply { params["eventId"] = "bjjxChannel" }.callSync()
        }

        mBinding.refreshLayout.apply {
            setRefreshHeader(NewsListRefreshHeader(context))
            val refreshFooter = NewsListRefreshFooter(context)
            if (channelInfo.isFreePage || channelInfo.isEditorChoicePage) {
                // Only these two page kinds get 56dp of extra footer space.
                refreshFooter.setSpaceView(dipToPx(56).toInt())
            }
            setRefreshFooter(refreshFooter)
            // Refresh stays on: autoRefresh (here and in resetList) does nothing while it is off.
            setEnableRefresh(true)
            setEnableLoadMore(true)
            setOnRefreshListener {
                // viewLifecycleOwner throws when there is no view, so the request is skipped if
                // the view has already been torn down.
                this@CommonNewsListFragment.view?.let {
                    regenerateSeed()
                    viewModel.reload(viewLifecycleOwner, childFragmentManager, channelInfo, "", refreshSeed)
                }
            }
            setOnLoadMoreListener {
                val articleResult = viewModel.articleResultLiveData.value
                // When the last result carried code 111, load-more ends immediately without a new
                // request or a new seed.
                if (articleResult?.code == 111) {
                    finishLoadMoreWithNoMoreData()
                } else {
                    this@CommonNewsListFragment.view?.let {
                        regenerateSeed()
                        viewModel.loadPage(viewLifecycleOwner, childFragmentManager, channelInfo, "", refreshSeed)
                    }
                }
            }
            // If the view model already holds a result, as after a configuration change, no
            // refresh is started; LiveData redelivers that value to the observer below, which
            // fills the new adapter.
            if (viewModel.articleResultLiveData.value == null) {
                autoRefresh()
            }
        }
        // One binder per item kind. Each is built with the view's lifecycle owner, so the adapter
        // must be rebuilt with every new view, as happens here.
        val adapter = ItemAdapter<ArticleInfoOptions>().apply {
            addBinder(AdBinder(viewLifecycleOwner))
            addBinder(AdVideoItemBinder(viewLifecycleOwner))
            addBinder(AudiovisualBinder(viewLifecycleOwner))
            addBinder(BannerBinder(viewLifecycleOwner))
            addBinder(BigPicBinder(viewLifecycleOwner))
            addBinder(EditorChooseBinder(viewLifecycleOwner))
            addBinder(EntranceBinder(viewLifecycleOwner))
            addBinder(FmBinder(viewLifecycleOwner))
            addBinder(CarouselBinder(viewLifecycleOwner))
            addBinder(ExclusiveAdapter(viewLifecycleOwner))
            addBinder(MiniCardDelegate(viewLifecycleOwner))
            addBinder(MultiPicBinder(viewLifecycleOwner))
            addBinder(OnlyTextBinder(viewLifecycleOwner))
            addBinder(PhotosBinder(viewLifecycleOwner))
            addBinder(RightPicBinder(viewLifecycleOwner))
            addBinder(SummaryDelegate(viewLifecycleOwner))
            addBinder(VideoBinder(viewLifecycleOwner))
            addBinder(ZlBinder(viewLifecycleOwner))
        }
        mBinding.list.apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Exposure is reported only when scrolling stops. The count is last minus
                    // first plus one, so visible positions 3 to 7 report start 3 and count 5.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        viewModel.handleExposure(
                            adapter.data,
                            (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition(),
                            (layoutManager as LinearLayoutManager).findLastVisibleItemPosition() - (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() + 1,
                            channelInfo.id
                        )
                    }
                }
            })
        }
        addPagerScrollListener(mBinding.list, 1)

        // Stays up until the first articleResultLiveData emission; the observer removes it for
        // success and failure alike.
        showLoadingLayout()
        viewModel.articleResultLiveData.observe(viewLifecycleOwner) { result ->
            removeLoadingView()

            // Page 1 means the emission answers a refresh. Any other page answers a load-more, and
            // an empty nextPageUrl marks the list as ended.
            if (viewModel.currentPage == 1) {
                mBinding.refreshLayout.finishRefresh()
            } else {
                val nextPage = viewModel.nextPageUrl
                if (nextPage.isNullOrEmpty()) {
                    mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    mBinding.refreshLayout.finishLoadMore()
                }
            }
            if (result.isSuccess && result.data != null) {
                // Dispatchers.Main posts the block instead of running it inline, so the adapter
                // work runs after this observer call returns.
                lifecycleScope.launch(Dispatchers.Main) {
                    result.data?.let {
                        if (viewModel.currentPage == 1) {
                            // Must run before clearData, because it compares the new page with the
                            // items currently shown.
                            val updateTip = getUpdateTip(result.data!!, adapter.data)
                            showMsgNotify(updateTip, mBinding.msgNotify)

                            // A refresh replaces everything, so a full notify is used instead of a
                            // range update.
                            adapter.clearData()
                            adapter.addData(it)
                            adapter.notifyDataSetChanged()
                        } else {
                            // The item count is read before addData, so a list of 20 receiving 10
                            // items notifies positions 20 to 29.
                            val start = adapter.itemCount
                            adapter.addData(it)
                            adapter.notifyItemRangeInserted(start, it.size)
                        }
                    }
                    // Ad entries wait in articleList until the list is long enough for their
                    // position. With 20 items, an ad_position of "5" is taken now, while "25"
                    // stays for a later page. Entries without an ad position get -1 and are never
                    // taken.
                    viewModel.articleList.listIterator().apply {
                        while (hasNext()) {
                            // 将文章列表转变为广告列表
                            val articleInfo = next()
                            // 过滤广告
                            val pos = articleInfo.adBean?.ad_position?.let { Integer.parseInt(it) } ?: -1
                            if (pos in 0..adapter.itemCount) {
                                // Removing the entry first ensures the same ad is not loaded again
                                // on the next emission.
                                remove()
                                val options = ArticleInfoOptions(
                                    articleInfo,
                                    viewLifecycleOwner,
                                    childFragmentManager,
                                    channelInfo,
                                    "",
                                    listType = 1
                                )
                                // Each ad load emits (event, payload, view) triples. This observer
                                // lives as long as the owner stored in options, not just this
                                // emission.
                                options.loadAdData(refreshSeed)?.observe(options.lifecycleOwner) { ad ->
                                    when (ad.first) {
                                        "Success" -> {
                                            // The view is attached before insertion so the binder
                                            // can show it. Insertion requires itemCount of at
                                            // least pos, checked when the ad arrives, which may be
                                            // after a refresh has shrunk the list.
                                            options.itemView = ad.third
                                            if (adapter.itemCount > pos - 1) {
                                                adapter.addData(pos, options)
                                            }
                                            adapter.notifyDataSetChanged()
                                        }
                                        "Click" -> {
                                            (ad.second as? String)?.let { }
                                        }
                                        "Completion" -> {
                                            // For ad_type "8", the slot is removed once the ad
                                            // completes; other types keep their item.
                                            if (articleInfo.adBean?.ad_type == "8") {
                                                adapter.removeData(options)
                                                adapter.notifyDataSetChanged()
                                            } else if (articleInfo.adBean?.ad_type == "9") {
                                                // Type "9" hands the ad view to the Ad component at
                                                // full screen width and a quarter of that as height,
                                                // so a 1080px screen gives 1080 by 270.
                                                lifecycleScope.launch {
                                                    ComponentBus.with("Ad", "showAdImage").apply {
                                                        params["adView"] = ad.third
                                                        params["width"] = DeviceInfo.screenWidth
                                                        params["height"] = (DeviceInfo.screenWidth / 4)
                                                    }.call()
                                                    adapter.notifyDataSetChanged()
                                                }
                                            }
                                        }
                                        "LoadFail" -> {
                                            // Load failure is handled exactly like completion for
                                            // both ad types.
                                            if (articleInfo.adBean?.ad_type == "8") {
                                                adapter.removeData(options)
                                                adapter.notifyDataSetChanged()
                                            } else if (articleInfo.adBean?.ad_type == "9") {
                                                lifecycleScope.launch {
                                                    ComponentBus.with("Ad", "showAdImage").apply {
                                                        params["adView"] = ad.third
                                                        params["width"] = DeviceInfo.screenWidth
                                                        params["height"] = (DeviceInfo.screenWidth / 4)
                                                    }.call()
                                                    adapter.notifyDataSetChanged()
                                                }
                                            }
                                        }
                                        else -> {

                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Set only after the launched block finishes, so resetList skips its scroll
                    // while a successful result is still being applied.
                    viewModel.canLoad = true
                }
            } else {
                // The full-screen error with retry is shown only while currentPage is 0; on other
                // pages a failure with code 111 just ends load-more.
                if (viewModel.currentPage == 0) {
                    showErrorLayout {
                        removeErrorView()
                        showLoadingLayout()
                        // Retry reuses the current seed instead of generating a new one.
                        viewModel.reload(viewLifecycleOwner, childFragmentManager, channelInfo, "", refreshSeed)
                    }
                } else if (result.code == 111) {
                    mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                }
                viewModel.canLoad = true
            }
        }

        viewModel.newsListLiveData.observe(viewLifecycleOwner) { info ->
            if (info.auth.power == 1) {
                mBinding.bottomLayout.visibility = View.GONE
            } else {
                mBinding.bottomLayout.apply {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        // Login is shown only when the check succeeds and reports false; a failed
                        // check goes on to product selection.
                        val isLoginResult = ComponentBus.with("Usercenter", "isLogin").callSync()
                        if (isLoginResult.isSuccess && isLoginResult.data == false) {
                            // The flag is stored before the login page opens, so it is already set
                            // when login starts.
                            ActionUtils.instance.putBoolean("switch_login_from_free_channel", true)
                            ComponentBus.with("Usercenter", "showLoginPage").callSync()
                        } else {
                            var freeCodeList = ArrayList<String>()
                            // A code string such as "A,B" becomes the list [A, B]; a blank string
                            // leaves the list empty, and buildProductJson then omits it.
                            if (!info.txtgroup.bottombtncode.isBlank()) {
                                val productCodes = info.txtgroup.bottombtncode.split(",")
                                freeCodeList.addAll(productCodes)
                            }
                            val productInfo = buildProductJson(
                                freeCodeList,
                                info.txtgroup.bottombtnchannelsource,
                                info.txtgroup.bottombtnid,
                                info.txtgroup.bottombtnchannelid
                            )
                            // The Pay call runs in a coroutine, so the two statistics calls below
                            // run without waiting for it to finish.
                            lifecycleScope.launch {
                                val request = ComponentBus.with("Pay", "showProductSelect")
                                request.params["activity"] = activity as Activity
                                request.params["productInfo"] = productInfo!!
                                request.call()
                            }
                            ComponentBus.with("Statistics", "gioSubscriberEntry")
                                .apply { params["value"] = info.txtgroup.bottombtngiotext }
                                .callSync()
                            ComponentBus.with("Statistics", "gioEvent")
                                .apply { params["eventId"] = "btnXianmianSubscribe" }
                                .callSync()
                        }
                    }
                    // Texts are set when the data arrives, not on click, so each emission
                    // refreshes them.
                    mBinding.bottomText.text = info.txtgroup.bottomtext
                    mBinding.bottomButton.text = info.txtgroup.bottombtn
                }
            }
        }

        // This observer and the newsListLiveData observer both write bottomLayout, and whichever
        // emits last decides what the bar shows.
        viewModel.editorChoiceLiveData.observe(viewLifecycleOwner) {
            //编辑精选
            bindJxBar(it)
        }

        msgNotifyLiveData.observe(viewLifecycleOwner) {
            fadeOutView(mBinding.msgNotify)
        }
        // Only if the Authority component returns the LiveData successfully is the list reloaded
        // on every permission change, with the current seed.
        val powerResult = ComponentBus.with("Authority", "getPowerChangeLiveData").callSync()
        if (powerResult.isSuccess) {
            @Suppress("UNCHECKED_CAST")
            (powerResult.data as LiveData<String>?)?.observe(viewLifecycleOwner) {
                viewModel.reload(
                    viewLifecycleOwner,
                    childFragmentManager,
                    channelInfo,
                    "",
                    refreshSeed
                )
            }
        }
    }

    override fun loadData() {
        // Only scrolls to the top; fetching is done by the refresh listeners.
        mBinding.list.scrollToPosition(0)
    }

    /**
     * The jump to the top happens only once the last result has been applied. The refresh is
     * started either way.
     */
    fun resetList() {
        if (viewModel.canLoad) {
            mBinding.list.scrollToPosition(0)
        }
        mBinding.refreshLayout.autoRefresh()
    }

    fun regenerateSeed() {
        // The first call moves 0 to a fixed 2000, and later calls draw from
        // DeviceInfo.randomInt(2000, 999999), so the first pull after creation always sends 2000.
        refreshSeed = if (refreshSeed != 0) {
            DeviceInfo.randomInt(2000, 999999)
        } else {
            2000
        }
    }

    fun buildProductJson(
        freeCodeList: ArrayList<String>?,
        channelSource: String?,
        paySourceId: String?,
        channel: String?
    ): String? {
        // LinkedHashMap keeps insertion order, so the JSON keys come out as channel, uid,
        // productCodeList, channelSource, paySourceId.
        val hashMap = LinkedHashMap<String, Any?>()
        hashMap["channel"] = channel

        val userInfoResult = ComponentBus.with("Usercenter", "userInfo").callSync()
        if (userInfoResult.isSuccess && userInfoResult.data != null) {
            // Expects user info as a map whose uid is a String; the cast throws if it is anything
            // else.
            val uid = (userInfoResult.data!! as Map<*, *>)["uid"] as String
            hashMap["uid"] = uid
        }
        // Both a null list and an empty list leave out productCodeList.
        if (freeCodeList != null && freeCodeList.isNotEmpty()) {
            hashMap["productCodeList"] = freeCodeList
        }
        hashMap["channelSource"] = channelSource
        hashMap["paySourceId"] = paySourceId
        val type = object : TypeToken<Map<String, Any>>() {}.type

        // For example, channel "c", uid "u" and codes [A, B] give
        // {"channel":"c","uid":"u","productCodeList":["A","B"],...}. Null is returned only when no
        // type is obtained.
        return type?.let { JsonUtil.moshi.adapter<Any>(it).toJson(hashMap) }
    }

    /**
     * 编辑精选正文底部
     */
    private fun bindJxBar(info: NewsListInfo) {
        // Same hide rule as the newsListLiveData observer, but the visible bar also gets its own
        // background.
        if (info.auth.power == 1) {
            mBinding.bottomLayout.visibility = View.GONE
        } else {
            mBinding.bottomLayout.apply {
                visibility = View.VISIBLE
                background = ResourcesCompat.getDrawable(
                    this@CommonNewsListFragment.resources,
                    ResDrawable.JX_BAR_BG,
                    null
                )
                if (info.auth.power == 2) {
                    //已编辑精选会员
                    if (!info.txtgroup.bottomjxtag.isBlank()) {
                        // Only the first "XX" is styled, though replace swaps every one. For "Left
                        // XX days" with endTimeDay 15, the text becomes "Left 15 days" and
                        // characters 5 to 7 get 20dp bold.
                        val position = info.txtgroup.bottomjxtag.indexOf("XX")
                        val endTimeDay = info.auth.endTimeDay.toString()
                        val spannableString =
                            SpannableString(info.txtgroup.bottomjxtag.replace("XX", endTimeDay))
                        // With no "XX" in the tag, the text is shown without any span.
                        if (position >= 0) {
                            spannableString.setSpan(
                                AbsoluteSizeSpan(20, true),
                                position,
                                position + endTimeDay.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            spannableString.setSpan(
                                StyleSpan(Typeface.BOLD),
                                position,
                                position + endTimeDay.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                        // A blank tag at level 2 leaves whatever text the bar already had.
                        mBinding.bottomText.text = spannableString
                    }
                } else {
                    //未编辑精选会员
                    mBinding.bottomText.text = info.txtgroup.bottomjxtext
                }
                // A blank button text keeps the previous button label.
                if (!info.txtgroup.bottomjxbtn.isBlank()) {
                    mBinding.bottomButton.text = info.txtgroup.bottomjxbtn
                }
                // Same login-then-pay flow as the newsListLiveData click, but without setting the
                // login-source flag and with the editor-choice fields and event id.
                mBinding.bottomLayout.setOnClickListener {
                    val isLoginResult =
                        ComponentBus.with("Usercenter", "isLogin").callSync()
                    if (isLoginResult.isSuccess && isLoginResult.data == false) {
                        //跳转到登录页面
                        ComponentBus.with(
                            "Usercenter",
                            "showLoginPage"
                        ).callSync()
                    } else {
                        //创建跳转支付页面参数
                        var freeCodeList = ArrayList<String>()
                        if (!info.txtgroup.bottomjxbtncode.isBlank()) {
                            val productCodes = info.txtgroup.bottomjxbtncode.split(",")
                            freeCodeList.addAll(productCodes)
                        }
                        val productInfo = buildProductJson(
                            freeCodeList,
                            info.txtgroup.bottomjxbtnchannelsource,
                            info.txtgroup.bottomjxbtnid,
                            info.txtgroup.bottomjxbtnchannelid
                        )

                        lifecycleScope.launch {
                            val request = ComponentBus.with("Pay", "showProductSelect")
                            request.params["activity"] = activity as Activity
                            request.params["productInfo"] = productInfo!!
                            request.call()
                        }
                        ComponentBus.with("Statistics", "gioSubscriberEntry")
                            .apply { params["value"] = info.txtgroup.bottomjxbtngiotext }
                            .callSync()

                        ComponentBus.with("Statistics", "gioEvent")
                            .apply { params["eventId"] = "btnBjjxSubscribe" }
                            .callSync()

                    }
                }

                // Runs on every bindJxBar call that shows the bar, not only on click.
                ComponentBus.with("Board", "showPositionBoard")
                    .apply {
                        params["activity"] = activity as Activity
                        params["showPosition"] = 11
                    }
                    .callSync()
            }
        }
    }
}
