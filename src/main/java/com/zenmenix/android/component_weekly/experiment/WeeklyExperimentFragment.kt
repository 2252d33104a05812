/*
 * Shows one weekly issue: it requests the issue list, loads the detail of the first issue, and
 * fills a header (title, date, cover) plus a RecyclerView of articles. Data moves through
 * WeeklyExperimentViewModel LiveData: a weeklyList result triggers loadWeeklyDetail, and
 * weeklyDetail drives onWeeklyDataLoaded, which builds the adapter, binds rows through
 * bindArticleItem and wires scroll-based exposure tracking. Clicks for download, share, help,
 * collect and articles go out as ComponentBus calls to statistics, router and user-center modules.
 * Two position lists shared across scroll callbacks let each article position be reported as
 * exposed at most once. The magazine id must be stored before reportPageView, which sends nothing
 * while it is empty.
 */
package com.zenmenix.android.component_weekly.experiment

import binding.adapter.SimpleItemAdapter
import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActivityNavigator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.bumptech.glide.Glide
import com.zenmenix.android.component_weekly.info.ArticleBean
import com.zenmenix.android.component_weekly.info.WeeklyDetailInfo
import com.zenmenix.android.component_weekly.info.WeeklyInfo
import com.zenmenix.android.lib_core.api.ApiResult
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import com.google.android.material.appbar.AppBarLayout
import com.zenmenix.android.lib_component.CxApplication as ScopeProvider
import databinding.WeeklyExperimentBinding
import databinding.WeeklyItemBinding
import http.JsonUtil
import http.NetworkLiveData
import binding.adapter.BindingViewHolder
import weekly.viewmodel.WeeklyFragmentViewModel
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.MultiTransformation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import helper.LoadingHelper as PageHelper
import permission.PermissionDialog
import poster.adapters.addSpan as appendImageSpan
import theme.ThemeColors
import theme.ThemeObservable
import weekly.WeeklyTracker
import app.util.Logger2
import app.util.ToastUtils
import app.util.DimensionUtils.dipToPx as floatDpToPx
import app.util.DimensionUtils.dipToPx as intDpToPx
import weekly.R
import weekly.WeeklyGuide
import weekly.WeeklyTracker.buildCxTrackingBean
import weekly.WeeklyTracker.buildWeBankBean
import weekly.WeeklyTracker.diff as diffPositions
import weekly.WeeklyTracker.playAudio as openArticleSource
import weekly.WeeklyTracker.openListen as openWeekly
import weekly.WeeklyTracker.trackPlayClick as trackEntryClick
import appbar.AppBarStateChangeListener
import weeklyui.WeeklyExperimentViewModel
import core.R as CoreR

/**
 * 单期周刊页：展示一期周刊的封面与文章列表，支持封面下载、分享与收藏
 */
class WeeklyExperimentFragment : BaseFragmentExtendStatus("单期周刊页") {

    /**
     * Set in onCreateView; every later method reaches views through it, so none of them may run
     * before the view is inflated.
     */
    private lateinit var mBinding: WeeklyExperimentBinding
    /**
     * Handed to the page binding and to every item binding, so LiveData held here also drives
     * views inside the layouts.
     */
    internal val mViewModel by viewModels<WeeklyExperimentViewModel>()
    private val pageHelper = PageHelper()

    // 埋点相关：记录上一次展示的item位置
    private var previousPositions = arrayListOf<Int>()
    // 防重复曝光：记录已经曝光过的文章位置
    private var exposedPositions = arrayListOf<Int>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The fragment becomes the binding's lifecycle owner so LiveData-bound expressions in the
        // layout update while it is active, and it is also exposed to the layout as its listener.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.weekly_experiment_frag, container, false)
        mBinding.lifecycleOwner = this
        mBinding.listener = this
        mBinding.viewModel = mViewModel
        return mBinding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        //更新统计
        if (!hidden) {
            // When the fragment becomes visible again, it restarts page statistics, refreshes the
            // authority code for the current magazine and reports a page view; reportPageView does
            // nothing until a magazine id has been loaded.
            ComponentBus.with("Statistics", "pageStart")
                .params("pageName", "WeeklyFragment").callSync()
            mViewModel.refreshAuthority(mViewModel.magazineId.value)
            reportPageView()
        }
    }

    override fun onBackPressed() {
        // 关闭当前页面
        lifecycleScope.launch(Dispatchers.Main) {
            // The pop animations are applied right after finish() so the pending transition uses
            // the navigator's animations instead of the default exit animation.
            activity?.let {
                it.finish()
                ActivityNavigator.applyPopAnimationsToPendingTransition(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume with whatever magazineId currently holds, which is still null
        // before the first detail arrives.
        mViewModel.refreshAuthority(mViewModel.magazineId.value)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The theme observer and status view are set up before any observer below can call
        // hideStatus or showErrorLayout.
        observeTheme()
        pageHelper.start()
        initStatusView()

        // 登录后刷新当前周刊数据
        mViewModel.isLogin.observe(viewLifecycleOwner) { isLogin ->
            if (isLogin) {
                mViewModel.refreshAuthority(mViewModel.magazineId.value)
            }
        }

        // 监听周刊数据
        mViewModel.weeklyList.observe(viewLifecycleOwner) { response ->
            if (response != null) {
                // The retry action is chosen per branch and passed to the single showErrorLayout
                // call below; both branches reload the list with isRetry = true.
                val onRetry: (View) -> Unit
                if (response.isSuccessAndDataNotNull()) {
                    // A null response is ignored entirely. A successful response whose list is
                    // empty falls through to the error layout, the same as a failed one.
                    val info = response.data ?: return@observe
                    // Caching runs in lifecycleScope so it does not block the observer, and it is
                    // cancelled if the fragment is destroyed.
                    lifecycleScope.launch {
                        // 缓存周刊列表
                        mViewModel.cacheWeeklyList(info)
                    }
                    mViewModel.resetState()
                    if (info.list.isNotEmpty()) {
                        hideStatus()
                        // Only the first issue in the list is loaded; its detail comes back
                        // through weeklyDetail into onWeeklyDataLoaded. Returning here skips the
                        // error layout.
                        mViewModel.loadWeeklyDetail(info.list[0].id!!)
                        return@observe
                    }
                    onRetry = {
                        removeErrorView()
                        showLoadingLayout()
                        fetchWeeklyData(true)
                    }
                } else {
                    onRetry = {
                        removeErrorView()
                        showLoadingLayout()
                        fetchWeeklyData(true)
                    }
                }
                showErrorLayout(onClick = onRetry)
            }
        }

        // 监听详细数据
        mViewModel.weeklyDetail.observe(viewLifecycleOwner) { onWeeklyDataLoaded(this, it) }

        // Runs after every observer above is attached; it shows the loading layout and requests
        // the list.
        loadData()

        // 绑定点击事件
        mBinding.run {
            // Each handler receives the fragment itself as mContext, so it reads the current
            // LiveData values at click time rather than at binding time.
            ivDownload.setOnClickListener { onDownloadImageClick(this@WeeklyExperimentFragment, it) }
            ivShareWeekly.setOnClickListener { onShareMagazineClick(this@WeeklyExperimentFragment, it) }
            ivHelp.setOnClickListener { onHelpClick(this@WeeklyExperimentFragment, it) }
            layoutEntry.setOnClickListener { onFirstArticleClick(this@WeeklyExperimentFragment, it) }
            tvShare.setOnClickListener { onShareClick(this@WeeklyExperimentFragment, it) }

            // 监听AppBarLayout滚动状态
            appBarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
                // The category label is visible only when the app bar is fully collapsed; the
                // expanded and intermediate states both hide it.
                override fun onStateChanged(appBarLayout: AppBarLayout?, state: AppBarStateChangeListener.State) {
                    when (state) {
                        AppBarStateChangeListener.State.EXPANDED -> {
                            // AppBarLayout完全展开状态
                            tvCategoryiiName.visibility = View.GONE
                        }
                        AppBarStateChangeListener.State.COLLAPSED -> {
                            // AppBarLayout完全折叠状态
                            tvCategoryiiName.visibility = View.VISIBLE
                        }
                        else -> {
                            // AppBarLayout处于中间状态
                            tvCategoryiiName.visibility = View.GONE
                        }
                    }
                }
            })
        }

        // 监听收藏结果
        mViewModel.collectResult.observe(viewLifecycleOwner) { onCollectResult(this, it) }

        // 监听取消收藏结果
        mViewModel.cancelCollectResult.observe(viewLifecycleOwner) { onCancelCollectResult(this, it) }
    }

    /**
     * 根据主题切换标题颜色
     */
    @SuppressLint("ResourceType", "UseCompatLoadingForColorStateLists")
    fun observeTheme() {
        // Night selects the night color state lists, and any other theme, including a null value,
        // gets the day ones. The colors are stored in the view model, where the bindings read
        // them.
        mViewModel.theme.observe(viewLifecycleOwner) { theme ->
            when (theme) {
                ThemeColors.Night -> {
                    mViewModel.setTitleColor(requireContext().resources.getColorStateList(R.drawable.weekly_title_night))
                    mViewModel.setSubtitleColor(requireContext().resources.getColorStateList(R.drawable.weekly_subtitle_night))
                }
                else -> {
                    mViewModel.setTitleColor(requireContext().resources.getColorStateList(R.drawable.weekly_title_day))
                    mViewModel.setSubtitleColor(requireContext().resources.getColorStateList(R.drawable.weekly_subtitle_day))
                }
            }
        }
    }

    fun loadData() {
        // A first load always shows the loading layout, unlike a retry.
        fetchWeeklyData(false)
    }

    internal fun fetchWeeklyData(isRetry: Boolean) {
        // Retry handlers call showLoadingLayout themselves, so a retry skips it here to avoid
        // showing it twice.
        if (!isRetry) {
            showLoadingLayout()
        }
        // WeeklyTracker.reset() runs before every list request, on first load and on retry alike.
        WeeklyTracker.reset()
        mViewModel.loadWeeklyList()
    }

    /**
     * 切换收藏状态：
     * - 无网络：提示检查网络
     * - 未登录：跳转到 Usercenter「登录页」，不显示加载中
     * - 已登录：显示加载中，已收藏则取消收藏，否则收藏
     */
    fun toggleCollect() {
        // The network is checked first, so an offline tap neither opens the login page nor shows a
        // loading dialog.
        if (!NetworkLiveData.INSTANCE.isConnected()) {
            ToastUtils.show("请检查网络")
            return
        }
        if (mViewModel.isLogin.value == true) {
            // 已登录：显示加载中
            showLoadingDialog(validBackPressed = false)
            // The loading dialog shown above stays up until a result arrives on collectResult or
            // cancelCollectResult. A null isCollected counts as not collected, so collect() is
            // called.
            if (mViewModel.isCollected.value == true) {
                // 已收藏，取消收藏
                mViewModel.cancelCollect()
            } else {
                mViewModel.collect()
            }
        } else {
            // 未登录：直接跳转登录页面，不显示加载中
            ComponentBus.with("Usercenter", "showLoginPage").callSync()
        }
    }

    /**
     * 在主线程异步更新Item
     */
    private fun bindItemAsync(itemBinding: WeeklyItemBinding, bean: ArticleBean, info: WeeklyDetailInfo, position: Int, hasBgImage: Boolean) {
        // Uses the application-wide scope rather than lifecycleScope, so the rebind is not
        // cancelled with the fragment. Launching on Dispatchers.Main from the main thread defers
        // it past the current bind pass, and executePendingBindings then applies the item at once.
        ScopeProvider.appScope.launch(Dispatchers.Main) {
            itemBinding.item = bean
            itemBinding.executePendingBindings()
        }
    }

    /**
     * 以第一篇文章的 source_id、标题和权限码打开内容
     */
    private fun analyzeArticle(bean: ArticleBean) {
        // A null source id, title or authority code becomes an empty string before the content is
        // opened.
        val sourceId = bean.source_id ?: ""
        val title = bean.title ?: ""
        val authorityCode = mViewModel.authorityCode.value ?: ""

        openArticleSource(sourceId, title, authorityCode)
    }

    /**
     * 封面下载：申请存储权限后保存封面
     */
    fun clickImgDownload(info: WeeklyInfo?) {
        // Only an issue with a non-empty image_url can be downloaded; otherwise a toast says there
        // is no cover and no event is logged.
        if (!info?.image_url.isNullOrEmpty()) {
            ComponentBus.with("Statistics", "umEvent")
                .params("eventId", "WeeklyCoverDownloadClick").callSync()
            lifecycleScope.launch {
                val activity = requireActivity()
                val textColor = ThemeObservable.value?.getColor("#FF181818", "#FFE0E0E0")!!
                val backgroundColor = ThemeObservable.value?.getColor("#FFFFFFFF", "#FF202022")!!
                val permissionDialog = PermissionDialog(
                    activity,
                    title = "照片及文件权限使用说明",
                    content = "用于读取/上传/下载图片，文件等信息，便于选取照片设置头像，海报分享保存图片，问题反馈时上传照片等场景",
                    negativeTextColor = textColor,
                    positiveTextColor = backgroundColor,
                    // 权限通过后保存封面图
                    callback = PermissionResultHandler(this@WeeklyExperimentFragment, info)
                )
                // From API 33, image access is requested as READ_MEDIA_IMAGES; older releases ask
                // for both read and write external storage instead.
                if (Build.VERSION.SDK_INT >= 33) {
                    permissionDialog.request("android.permission.READ_MEDIA_IMAGES")
                } else {
                    permissionDialog.request("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                }
            }
        } else {
            ToastUtils.show(R.string.weekly_no_cover)
        }
    }

    /**
     * 显示分享弹窗
     */
    fun shareMagazine(info: WeeklyInfo?) {
        // Runs in the fragment's lifecycleScope, so the share coroutine is cancelled if the
        // fragment is destroyed.
        lifecycleScope.launch {
            // When there is no magazine info, no share dialog is shown. Each share is reported
            // through ShareResultCallback (sendShareStatistics).
            ShareDialogCoroutine(info, this@WeeklyExperimentFragment).run()
        }
    }

    /**
     * 发送分享统计（article_share）
     */
    internal fun sendShareStatistics(articleId: String, shareType: Int, channelTitle: String?) {
        val dataMap = mutableMapOf<String, Any>()

        // uid is added only when the user-center call succeeds and its map data holds a String
        // uid; otherwise the event goes out without it.
        val userResult = ComponentBus.with("Usercenter", "userInfo").callSync()
        if (userResult.isSuccessAndDataNotNull()) {
            val data = userResult.data!!
            val uid = (data as Map<*, *>)["uid"] as? String
            if (uid != null) {
                dataMap["uid"] = uid
            }
        }

        dataMap["event_id"] = "article_share"
        dataMap["article_id"] = articleId
        dataMap["tab_from"] = "weekly"
        dataMap["imp_positions"] = "list_weekly"

        // status is sent only for positive share types, so 0 or a negative value leaves the key
        // out.
        if (shareType > 0) {
            dataMap["status"] = shareType
        }

        channelTitle?.let {
            // Known channel titles map to the codes "1" to "6", and any other title is sent
            // unchanged: "Wechat" becomes "3" while "Other" stays "Other". A null channelTitle
            // leaves ex2 out.
            val shareOption = when (it) {
                "QQ" -> "1"
                "SinaWeibo" -> "2"
                "Wechat" -> "3"
                "WechatMoments" -> "4"
                "Email" -> "5"
                "More" -> "6"
                else -> it
            }
            dataMap["ex2"] = shareOption
        }
        dataMap["ex3"] = "6"

        // 打印日志
        Logger2.i(JsonUtil.toJson(dataMap).toString())

        // 发送统计
        ComponentBus.with("Statistics", "saveCxTracking")
            .params("cxTrackingBean", JsonUtil.toJson(dataMap).toString())
            .callSync()
    }

    /**
     * 上报周刊页浏览事件
     */
    private fun reportPageView() {
        // Skips the report while magazineId is null or empty, as it is until onWeeklyDataLoaded
        // stores an id. A null title or code leaves that key out, since JSONObject.put with a null
        // value removes the key.
        if (mViewModel.magazineId.value.isNullOrEmpty()) return

        val jsonBuilder = JSONObject()
        jsonBuilder.put("zhoukan_title", mViewModel.magazineTitle.value) // 周刊标题
        jsonBuilder.put("zhoukan_id", mViewModel.magazineId.value) //周刊id
        jsonBuilder.put("authority_code", mViewModel.authorityCode.value) //权限code
        // 调接口
        ComponentBus.with("FinderAnalysis", "sendHuoShanData")
            .params("event", "pageview_zhoukan") //event_type
            .params("json", jsonBuilder).callSync()
    }

    /**
     * 获取图片宽高比
     */
    private fun getAspectRatio(drawable: Drawable): Float {
        // Width over height in intrinsic pixels, e.g. 34 by 17 gives 2.0; bindArticleItem
        // multiplies this by 17 dp to get the width of the title icon.
        return drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight.toFloat()
    }

    /**
     * 上报本次新出现的可见文章的曝光，每个位置只上报一次
     */
    fun trackExposure(dataList: List<ArticleBean>, firstPosition: Int, visibleCount: Int, channelId: String) {
        // A negative first position means no row is laid out (RecyclerView's NO_POSITION), so
        // nothing is tracked and the previous window is kept.
        if (firstPosition < 0) {
            return
        }
        // Builds the visible window, e.g. firstPosition 3 and visibleCount 4 give positions 3, 4,
        // 5 and 6. It is then compared with the window from the last call through diffPositions.
        val positions = ArrayList<Int>(visibleCount)
        for (position in firstPosition until firstPosition + visibleCount) {
            positions.add(position)
        }
        val diffList = diffPositions(positions, previousPositions)
        for (x in 0 until diffList.size) {
            val index = diffList[x]
            // Indices outside the data list and those already in exposedPositions are skipped.
            // Only articles with a non-blank record_id are reported and remembered, so an article
            // without one is checked again on later scrolls.
            if (index < dataList.size && index >= 0 && !exposedPositions.contains(index)) {
                try {
                    val bean = dataList[index]
                    if (!bean.record_id.isNullOrBlank()) {
                        lifecycleScope.launch(Dispatchers.IO) {
                            WeeklyTracker.reportExposure(bean, channelId)
                        }
                        // The rank sent is one-based: index 3 goes out as 4.
                        ComponentBus.with("Statistics", "saveCxTracking")
                            .params("cxTrackingBean", buildCxTrackingBean("imp_article", index + 1, bean))
                            .callSync()
                        exposedPositions.add(index)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // The current window becomes the baseline for the next call. addAll copies the values, so
        // clearing the local positions list afterwards leaves previousPositions intact.
        previousPositions.clear()
        previousPositions.addAll(positions)
        positions.clear()
    }

    private fun onFirstArticleClick(mContext: WeeklyExperimentFragment, v: View) {
        VdsAgent.lambdaOnClick(v)
        // The detail is read at click time. The entry click is tracked even when no detail or
        // articles exist, and only a non-empty showList opens its first article.
        val info = mContext.mViewModel.weeklyDetail.value?.data
        trackEntryClick(info)
        if (info?.showList?.isNotEmpty() == true) {
            mContext.run { analyzeArticle(info.showList[0]) }
        }
    }

    private fun onShareClick(mContext: WeeklyExperimentFragment, v: View) {
        VdsAgent.lambdaOnClick(v)
        val info = mContext.mViewModel.weeklyDetail.value?.data
        openWeekly(info, mContext.requireContext())
    }

    private fun onDownloadImageClick(mContext: WeeklyExperimentFragment, v: View) {
        VdsAgent.lambdaOnClick(v)
        // Passes the magazine of the loaded detail, or null before it arrives, which
        // clickImgDownload treats as having no cover.
        mContext.clickImgDownload(mContext.mViewModel.weeklyDetail.value?.data?.magazine)
    }

    private fun onShareMagazineClick(mContext: WeeklyExperimentFragment, v: View) {
        VdsAgent.lambdaOnClick(v)
        mContext.shareMagazine(mContext.mViewModel.weeklyDetail.value?.data?.magazine)
    }

    private fun onHelpClick(mContext: WeeklyExperimentFragment, v: View) {
        VdsAgent.lambdaOnClick(v)
        WeeklyGuide.show(mContext.requireContext())
    }

    private fun onCollectResult(mContext: WeeklyExperimentFragment, result: ApiResult<*>) {
        // The dialog shown by toggleCollect is dismissed on success and failure alike. On code 0
        // the Fm playlist is told to refresh and isCollected becomes true through postValue. Any
        // other code shows the server message, or a default retry text when the message is empty.
        mContext.dismissLoadingDialog()
        if (result.code == 0) {
            val resultBus = ComponentBus.with("Fm", "postColumnPlayListLiveData")
            resultBus.params("isRefresh", true).callSync()
            mContext.mViewModel.isCollected.postValue(true)
            ToastUtils.show("收藏成功，请前往【我的>我的播单>收藏专辑】中查看")
        } else {
            if (result.msg.isNullOrEmpty()) {
                ToastUtils.show("收藏失败，请重试")
            } else {
                ToastUtils.show("${result.msg}")
            }
        }
    }

    private fun onCancelCollectResult(mContext: WeeklyExperimentFragment, result: ApiResult<*>) {
        // Mirrors onCollectResult, except that code 0 sets isCollected to false.
        mContext.dismissLoadingDialog()
        if (result.code == 0) {
            val resultBus = ComponentBus.with("Fm", "postColumnPlayListLiveData")
            resultBus.params("isRefresh", true).callSync()
            mContext.mViewModel.isCollected.postValue(false)
            ToastUtils.show("取消成功")
        } else {
            if (result.msg.isNullOrEmpty()) {
                ToastUtils.show("取消失败，请重试")
            } else {
                ToastUtils.show("${result.msg}")
            }
        }
    }

    private fun onWeeklyDataLoaded(mContext: WeeklyExperimentFragment, response: ApiResult<WeeklyDetailInfo>?) {
        if (response?.isSuccessAndDataNotNull() == true) {
            // magazineId is stored before refreshAuthority and reportPageView, because
            // reportPageView returns early while the id is empty.
            val info = response.data!!
            info.magazine?.also { magazineInfo ->
                mContext.mViewModel.magazineId.value = magazineInfo.id
                mContext.mBinding.tvWeeklyTitle.text = magazineInfo.title
                mContext.mViewModel.magazineTitle.value = magazineInfo.title
                mContext.mViewModel.refreshAuthority(magazineInfo.id)
                mContext.reportPageView()
                magazineInfo.pub_date?.also { mContext.mBinding.tvPubDate.text = it }
                magazineInfo.image_big_url?.also {
                    // A GIF URL is loaded as an animated GIF and anything else as a bitmap,
                    // because a GIF loaded as a bitmap shows only a still frame.
                    val imageRequest = if (WeeklyFragmentViewModel.isGifUrl(it)) {
                        Glide.with(mContext.requireActivity()).asGif().load(it)
                    } else {
                        Glide.with(mContext.requireActivity()).asBitmap().load(it)
                    }
                    imageRequest.into(mContext.mBinding.ivCover)
                }
            }

            // A new adapter is created for every successful detail. onCreateItem binds each new
            // item view once to the fragment and the view model, and onBindItem finds that binding
            // again and fills it through bindArticleItem.
            val adapter = object : SimpleItemAdapter<ArticleBean>(R.layout.weekly_experiment_item, null) {
                override fun onCreateItem(holder: BindingViewHolder) {
                    val itemBinding = DataBindingUtil.bind<WeeklyItemBinding>(holder.itemView)
                    itemBinding?.run {
                        lifecycleOwner = mContext.viewLifecycleOwner
                        listener = mContext
                        viewModel = mContext.mViewModel
                    }
                }

                override fun onBindItem(holder: BindingViewHolder, item: ArticleBean, position: Int) {
                    val itemBinding = DataBindingUtil.findBinding<WeeklyItemBinding>(holder.itemView)
                    itemBinding?.run {
                        bindArticleItem(
                            mContext,
                            holder,
                            this,
                            item,
                            info,
                            position
                        )
                    }
                }
            }

            // A fresh layout manager and adapter replace any earlier ones. The data is cleared
            // before showList is added, so a reload does not append to old rows.
            val linearLayoutManager = LinearLayoutManager(mContext.activity, LinearLayoutManager.VERTICAL, false)
            mContext.mBinding.recyclerView.layoutManager = linearLayoutManager
            mContext.mBinding.recyclerView.adapter = adapter
            adapter.clearData()
            adapter.addData(info.showList)
            adapter.notifyDataSetChanged()

            // 页面加载完成后，手动触发一次可见item的曝光上报
            mContext.mBinding.recyclerView.postDelayed({
                // The 500 ms delay lets the RecyclerView lay out its rows first. Before layout,
                // the first visible position is NO_POSITION, and trackExposure would report
                // nothing.
                reportVisibleItems(mContext, adapter, linearLayoutManager, info)
            }, 500)

            // 滚动时更新吸顶栏，滚动停止时上报曝光
            mContext.mBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    mContext.mBinding.let {
                        if (it.recyclerView.layoutManager is LinearLayoutManager) {
                            val layoutManager = it.recyclerView.layoutManager as LinearLayoutManager

                            // 1. 获取第一个可见的 item 索引
                            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                            // findFirstVisibleItemPosition returns -1 when no row is visible, so
                            // this range check keeps getItem from receiving an invalid index.
                            if (firstVisibleItemPosition >= 0 && firstVisibleItemPosition < adapter.data.size) {
                                // 2. 获取该 item 的数据
                                val firstVisibleItem = adapter.getItem(firstVisibleItemPosition)
                                // 3. 更新吸顶栏的分类名称
                                mContext.mBinding.tvCategoryName.text = firstVisibleItem.category_name
                                mContext.mBinding.tvEnTitle.text = firstVisibleItem.en_title
                            }
                        }
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // 滑动停止时，上报曝光
                        val articles = adapter.data
                        val firstVisible = linearLayoutManager.findFirstVisibleItemPosition()
                        val lastVisible = linearLayoutManager.findLastVisibleItemPosition()
                        // The range is inclusive: first 2 and last 5 give a count of 4. With an
                        // empty list both are -1 and the count is 1, but trackExposure returns on
                        // the negative start.
                        val visibleCount = lastVisible - firstVisible + 1

                        // 埋点：上报可见item的曝光
                        mContext.trackExposure(articles, firstVisible, visibleCount, info.magazine?.id ?: "")
                    }
                }

            })

            // 监听主题变化
            mContext.lifecycleScope.launch(Dispatchers.Main) {
                ThemeObservable.observe(mContext.viewLifecycleOwner) {
                    // Any theme change rebinds every row, so each one runs through bindArticleItem
                    // again under the new theme.
                    adapter.notifyDataSetChanged()
                }
            }
        } else {
            // A failed or empty detail response shows the error status; retry reloads the whole
            // list, not just the detail.
            mContext.showErrorStatus(onRetry = {
                mContext.removeErrorView()
                mContext.showLoadingLayout()
                mContext.fetchWeeklyData(true)
            })
        }
    }

    /**
     * RecyclerView 布局展示Item
     */
    private fun bindArticleItem(
        mContext: WeeklyExperimentFragment,
        holder: BindingViewHolder,
        itemBinding: WeeklyItemBinding,
        data: ArticleBean,
        info: WeeklyDetailInfo,
        position: Int
    ) {
        itemBinding.item = data
        // 分类与上一条不同时显示分类标题
        if (!data.category_name.isNullOrEmpty()) {
            // The header shows on the first row, when category_id is null, or when category_id
            // differs from the previous row's; e.g. categories A, A, B show headers at rows 0 and
            // 2. Rows without a category_name never show it.
            if (position == 0 || data.category_id == null || data.category_id != info.showList[position - 1].category_id) {
                itemBinding.layoutCategory.visibility = View.VISIBLE
            } else {
                itemBinding.layoutCategory.visibility = View.GONE
            }
        } else {
            itemBinding.layoutCategory.visibility = View.GONE
        }
        // icon_tag values 1 and 2 pick their own tag drawables; any other value, including null,
        // hides the icon.
        when (data.icon_tag) {
            1 -> {
                itemBinding.ivIconTag.visibility = View.VISIBLE
                itemBinding.ivIconTag.setImageResource(R.drawable.weekly_icon_tag_one)
            }
            2 -> {
                itemBinding.ivIconTag.visibility = View.VISIBLE
                itemBinding.ivIconTag.setImageResource(R.drawable.weekly_icon_tag_two)
            }
            else -> itemBinding.ivIconTag.visibility = View.GONE
        }
        // pics holds '#'-separated URLs and only the first is shown; e.g. "a#b" shows a. With null
        // pics the array holds only nulls, so pics[0] is null and the no-image layout is used.
        val pics: Array<out String?> = data.pics?.split("#")?.toTypedArray() ?: arrayOfNulls<String>(4)
        val hasBgImage: Boolean
        if (!TextUtils.isEmpty(pics[0])) {
            itemBinding.layoutImage.visibility = View.VISIBLE
            itemBinding.layoutNoImage.visibility = View.GONE
            itemBinding.ivImage.visibility = View.VISIBLE
            Glide.with(holder.itemView.context).asBitmap()
                .apply(RequestOptions.bitmapTransform(MultiTransformation(RoundedCorners(intDpToPx(4).toInt()))))
                .placeholder(CoreR.drawable.placeholder)
                .load(pics[0]).into(itemBinding.ivImage)
            hasBgImage = true
        } else {
            itemBinding.layoutImage.visibility = View.GONE
            itemBinding.layoutNoImage.visibility = View.VISIBLE
            hasBgImage = false
        }
        // The title is set before the icon request so the icon span can be appended after a space.
        // aType and fee_duration are passed only when non-null. The span is 17 dp high and 17 dp
        // times the drawable's aspect ratio wide.
        itemBinding.tvTitle.text = data.title
        // 标题后追加标签图标
        val iconRequest = ComponentBus.with("AddTitleIcon", "execute")
        data.aType?.let { iconRequest.params("aType", it) }
        iconRequest.params("listType", 9)
        data.fee_duration?.let { iconRequest.params("freeDuration", it) }
        iconRequest.params("isWeekly", true)
        val iconResult = iconRequest.callSync()
        if (iconResult.isSuccess() && iconResult.data != null) {
            itemBinding.tvTitle.append(" ")
            appendImageSpan(
                itemBinding.tvTitle,
                "clc",
                null,
                iconResult.data as Drawable,
                floatDpToPx(17 * mContext.getAspectRatio(iconResult.data as Drawable)).toInt(),
                intDpToPx(17).toInt()
            )
        }
        // Read state comes from the News module; a null result counts as unread and selects
        // unreadTitleColor.
        val isRead = ComponentBus.with("News", "isRead")
            .params("id", data.id ?: "")
            .params("timeMillis", 0)
            .callSync().data as Boolean? ?: false
        itemBinding.tvTitle.setTextColor(if (isRead) mContext.mViewModel.readTitleColor else mContext.mViewModel.unreadTitleColor)
        // The comment count shows only when it is non-null and non-zero, and the text is capped:
        // 1200 shows as 999+, 42 as 42.
        if (data.comment_num != null) {
            if (data.comment_num != 0) {
                itemBinding.tvCommentNum.visibility = View.VISIBLE
                itemBinding.tvCommentNum.text = if (data.comment_num!! > 999) "999+评论" else "${data.comment_num}评论"
            } else {
                itemBinding.tvCommentNum.visibility = View.GONE
            }
        } else {
            itemBinding.tvCommentNum.visibility = View.GONE
        }
        if (!data.author_name.isNullOrEmpty()) {
            itemBinding.tvAuthor.visibility = View.VISIBLE
            itemBinding.tvAuthor.text = data.author_name
        } else {
            itemBinding.tvAuthor.visibility = View.GONE
        }
        // The listener captures this row's data and position at bind time; onArticleClick then
        // reads info.showList at that same position.
        holder.itemView.setOnClickListener { onArticleClick(data, info, itemBinding, mContext, position, it) }
        // After the synchronous bind, bindItemAsync applies the item again on a later main-thread
        // pass.
        mContext.run { bindItemAsync(itemBinding, data, info, position, hasBgImage) }
    }

    /**
     * 文章点击：上报统计、标记已读并跳转详情页
     */
    private fun onArticleClick(
        bean: ArticleBean,
        info: WeeklyDetailInfo,
        itemBinding: WeeklyItemBinding,
        mContext: WeeklyExperimentFragment,
        position: Int,
        view: View
    ) {
        VdsAgent.lambdaOnClick(view)
        // All census, read-mark and tracking calls are issued before the title is recolored and
        // the router opens the article.
        val weBankBean = buildWeBankBean(bean, info.magazine?.id ?: "", 3, 0)
        ComponentBus.with("Statistics", "saveWeBankCensusSuspend")
            .params("weBankBean", weBankBean).callSync()
        ComponentBus.with("News", "addNewsListItemRead")
            .params("id", bean.id as String).callSync()
        // The rank is one-based, e.g. position 0 gives rank 1. The same value goes into the tongji
        // JSON, the click tracking bean and title_rank.
        val rank = position + 1
        ComponentBus.with("Content", "addContentTongJiInfo")
            .params("articleId", bean.id as String)
            .params(
                "json",
                WeeklyTracker.buildTongJiJson(
                    bean.record_id ?: "",
                    bean.index ?: 0,
                    info.magazine?.id ?: "",
                    "weekly",
                    bean.imp_position ?: "",
                    bean.category_name ?: "",
                    bean.record_id ?: "",
                    rank
                ) as String
            )
            .callSync()
        ComponentBus.with("Statistics", "saveCxTracking")
            .params("cxTrackingBean", buildCxTrackingBean("click_article", rank, bean, true)).callSync()
        val json = JSONObject()
        json.put("articleId", bean.id)
        json.put("articleTitle", bean.title)
        json.put("title", "weekly")
        json.put("title_rank", rank)
        ComponentBus.with("FinderAnalysis", "sendHuoShanData")
            .params("event", "article_title_click")
            .params("json", json).callSync()
        ComponentBus.with("News", "addNewsListItemRead")
            .params("id", bean.id as String).callSync()
        // The title is recolored at once, without waiting for a rebind, because the article was
        // just marked read.
        itemBinding.tvTitle.setTextColor(mContext.mViewModel.readTitleColor)
        val pageRequest = ComponentBus.with("Router", "startPage")
            .params("activity", mContext.requireActivity())
            .params("id", bean.id as String)
            .params("url", bean.web_url as String)
        // isHttp and article_type are read from info.showList at the clicked position and sent
        // only when non-null.
        info.showList[position].isHttp?.let { pageRequest.params("isHttp", it) }
        info.showList[position].article_type?.let { pageRequest.params("article_type", it) }
        pageRequest.params("tooltip", bean.tooltip as String)
            .params("recordId", bean.record_id ?: "")
            .params("index", bean.index ?: 0)
            .params("isFromWeekly", true)
            .callSync()
    }

    /**
     * 手动触发可见item的曝光上报（页面加载完成后调用）
     */
    private fun reportVisibleItems(
        mContext: WeeklyExperimentFragment,
        adapter: SimpleItemAdapter<ArticleBean>,
        layoutManager: LinearLayoutManager,
        info: WeeklyDetailInfo
    ) {
        // Uses the same window calculation as the idle-scroll handler, here for the first report
        // after a load.
        val articles = adapter.data
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        val visibleCount = lastVisible - firstVisible + 1

        // 埋点：上报可见item的曝光
        mContext.trackExposure(articles, firstVisible, visibleCount, info.magazine?.id ?: "")
    }
}
