/*
 * Shows one issue of a weekly magazine. The issue id comes from the fragment arguments and goes to
 * WeeklyDetailViewModel, and a successful detailResult fills the cover header and builds a
 * two-column RecyclerView with one item delegate per row kind. Scroll and idle events feed
 * handleExposure, which keeps the previously visible positions and the positions already reported,
 * so each row with a record_id is sent to statistics once while this instance lives. Header
 * buttons lead to cover download behind a permission dialog, sharing, and audio tracking, and
 * collect results come back through view-model LiveData as toasts. Other modules are reached only
 * through ComponentBus calls by name.
 */
package com.zenmenix.android.component_weekly.detail

import binding.adapter.ItemAdapter
import android.annotation.SuppressLint
import android.graphics.Typeface
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActivityNavigator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.widget.AppBarStateChangeListener
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.bumptech.glide.Glide
import com.zenmenix.android.component_weekly.R
import com.zenmenix.android.component_weekly.info.ArticleBean
import com.zenmenix.android.component_weekly.info.WeeklyInfo
import com.zenmenix.android.lib_core.api.ApiResult
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import com.google.android.material.appbar.AppBarLayout
import http.JsonUtil
import http.NetworkLiveData
import http.TypeToken
import databinding.WeeklyDetailBinding
import weekly2.WeeklyUtils
import helper.LoadingHelper
import weekly.viewmodel.WeeklyFragmentViewModel
import itemview.ArticleImageItemView
import itemview.ArticleItemView
import itemview.AudioItemView
import itemview.FooterItemView
import itemview.GridImageItemView
import itemview.GridItemView
import itemview.SectionItemView
import itemview.TopItemView
import itemview.VideoItemView
import itemview.WeeklyItemDecoration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import permission.PermissionDialog
import permission.PermissionResult
import com.zenmenix.android.lib_permission.PermissionState
import theme.ThemeObservable
import theme.ThemeColors
import com.growingio.android.sdk.autoburry.VdsAgent
import app.util.Logger2
import app.util.ToastUtils
import viewmodel.WeeklyDetailViewModel
import weekly.WeeklyTracker
import java.io.File

class WeeklyDetailFragment : BaseFragmentExtendStatus("单期周刊页") {
    /**
     * Finishes the host activity rather than popping a back stack, and applies the navigation pop
     * animation right after finish so the exit transition matches ActivityNavigator. The work runs
     * in lifecycleScope, so it is cancelled along with the fragment's lifecycle.
     */
    override fun onBackPressed() {
        lifecycleScope.launch(Dispatchers.Main) {
            activity?.let {
                it.finish()
                ActivityNavigator.applyPopAnimationsToPendingTransition(it)
            }
        }
    }

    companion object {
        /**
         * The bundle should carry the issue id under the key "id", which onCreateView reads.
         */
        fun newInstance(bundle: Bundle): WeeklyDetailFragment {
            return WeeklyDetailFragment().apply { arguments = bundle }
        }
    }

    /**
     * Assigned in onCreateView, and every later method goes through it, so any access before
     * inflation throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: WeeklyDetailBinding
    private val viewModel: WeeklyDetailViewModel by viewModels()
    private val loadingHelper: LoadingHelper = LoadingHelper()
    /**
     * Starts empty and is replaced in onCreateView by the "id" argument, which may be null.
     * loadWeeklyDetail skips the fetch when it is null or empty.
     */
    private var weeklyId: String? = ""
    /**
     * Adapter positions that were visible at the last handleExposure call. They are the baseline
     * passed to WeeklyTracker.diff on the next call.
     */
    private val visiblePositions = ArrayList<Int>()
    /**
     * Positions already reported as impressions. Nothing here clears it, so a position is reported
     * at most once for the life of the fragment instance.
     */
    private val exposedPositions = ArrayList<Int>()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container; the fragment manager attaches the returned
        // root.
        binding = DataBindingUtil.inflate(inflater, R.layout.component_weekly_fragment_detail, container, false)
        binding.lifecycleOwner = this
        // Exposes this fragment to the layout as its presenter, so layout expressions can call
        // public methods such as selectPage or onSubscribeClick.
        binding.presenter = this
        binding.viewModel = viewModel
        // Read here, before onViewCreated, because onViewCreated hands the id to the view model
        // right away.
        weeklyId = arguments?.getString("id")
        return binding.root
    }

    /**
     * Reports a page start only when the fragment becomes visible through a hide/show transaction.
     * The first display does not pass through this callback.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) { // 统计
            ComponentBus.with("Statistics", "pageStart")
                .params("pageName", "WeeklyFragment").callSync()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeTheme()

        initStatusView()
        // The id reaches the view model twice: posted to weeklyIdLiveData, which is delivered
        // later on the main thread, and set directly through setWeeklyId.
        viewModel.weeklyIdLiveData.postValue(weeklyId)

        viewModel.setWeeklyId(weeklyId)
        loadingHelper.start()
        //登录状态监听
        viewModel.loginState.observe(viewLifecycleOwner) {
            if (it) {
                viewModel.setWeeklyId(weeklyId)
            }
            viewModel.refreshCollectState()
        }

        // Sizes the cover from the view model before the content arrives, so the header does not
        // jump when the image loads.
        binding.coverContainer.layoutParams.height = viewModel.coverHeight

        // Each successful emission rebuilds the whole list: adapter, grid layout manager,
        // decoration, view pool, scroll listener and theme observer. A failed or empty result
        // shows the error layout with a retry.
        viewModel.detailResult.observe(viewLifecycleOwner) {
            if (it != null && it.isSuccessAndDataNotNull()) {
                removeLoadingView()
                // The non-null assertion relies on the isSuccessAndDataNotNull check above. Inside
                // the let below, info is shadowed by the magazine.
                val info = it.data!!
                info.magazine?.let { info ->
                    binding.stageNum.text = info.stageNum
                    // The font is loaded from assets on every successful load.
                    // Typeface.createFromAsset throws if the asset is missing.
                    val typeface = Typeface.createFromAsset(
                        requireContext().assets,
                        "font/FZYanSJW_Cu.TTF"
                    )
                    binding.title.typeface = typeface
                    binding.title.text = info.title
                    viewModel.titleLiveData.postValue(info.title);
                    info.pub_date?.let { pubTime ->
                        binding.pubTime.text = pubTime
                    }
                    //封面图
                    info.image_big_url?.let { url ->
                        if (WeeklyFragmentViewModel.isGifUrl(url)) {
                            Glide.with(requireActivity())
                                .asGif()
                                .load(url)
                        } else {
                            Glide.with(requireActivity())
                                .asBitmap()
                                .load(url)
                        }.into(binding.coverImage)
                    }
                }

                // Every delegate receives the same view model, issue data and view lifecycle
                // owner, so rows can observe view-model state for as long as the view exists.
                val listAdapter = ItemAdapter<ArticleBean>()
                listAdapter.addItemDelegate(
                    TopItemView(requireActivity(), viewModel, info, viewLifecycleOwner)
                )
                listAdapter.addItemDelegate(
                    ArticleItemView(requireActivity(), viewModel, info, viewLifecycleOwner)
                )
                listAdapter.addItemDelegate(
                    ArticleImageItemView(requireActivity(), viewModel, info, viewLifecycleOwner)
                )
                listAdapter.addItemDelegate(
                    AudioItemView(requireActivity(), viewModel, info, viewLifecycleOwner)
                )
                listAdapter.addItemDelegate(
                    VideoItemView(requireActivity(), viewModel, info, viewLifecycleOwner)
                )
                listAdapter.addItemDelegate(
                    GridItemView(requireActivity(), viewModel, info, viewLifecycleOwner)
                )
                listAdapter.addItemDelegate(
                    GridImageItemView(requireActivity(), viewModel, info, viewLifecycleOwner)
                )
                listAdapter.addItemDelegate(
                    SectionItemView(requireActivity(), viewModel, info, viewLifecycleOwner)
                )
                listAdapter.addItemDelegate(
                    FooterItemView(requireActivity(), viewModel, info, viewLifecycleOwner)
                )
                // Two spans per row; getSpanSize below decides whether an item fills one span or
                // both.
                val listLayourManager = GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false)
                binding.recyclerView.layoutManager = listLayourManager
                listLayourManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Indexes info.showList, the same list given to the adapter below, so
                    // positions line up. For example, ui_type 3 or 4 returns 1, so two such items
                    // sit side by side, while any other type returns 2 and takes the full width.
                    override fun getSpanSize(position: Int): Int {
                        val ui_type = info.showList[position].ui_type
                        return if (ui_type == 4 || ui_type == 3) {
                            1
                        } else {
                            2
                        }
                    }
                }

                // The decoration gets the item list as well, so it can decide per position where
                // to draw dividers.
                val itemDecoration =
                    WeeklyItemDecoration(requireContext(), RecyclerView.VERTICAL, info.showList)
                itemDecoration.setDrawable(
                    ContextCompat.getDrawable(requireContext(), R.color.component_weekly_divider)
                )
                binding.recyclerView.addItemDecoration(itemDecoration)
                binding.recyclerView.adapter = listAdapter
                // With no item animator, the notifyDataSetChanged calls on load and theme change
                // redraw rows without change animations.
                binding.recyclerView.itemAnimator = null

                // 设置 RecycledViewPool 并配置特定类型的缓存大小
                val recycledViewPool = RecyclerView.RecycledViewPool()
                // Caps recycled views of view type 0 at 10. Other view types keep RecyclerView's
                // default limit of 5.
                recycledViewPool.setMaxRecycledViews(0, 10)
                binding.recyclerView.setRecycledViewPool(recycledViewPool)

                // 设置项目视图缓存大小
                binding.recyclerView.setItemViewCacheSize(info.showList.size)

                // Clears the adapter before adding and then notifies, so it holds exactly this
                // result's list.
                listAdapter.clearData()
                listAdapter.addData(info.showList)
                listAdapter.notifyDataSetChanged()

                // Delayed 500 ms so the first layout pass has run. For example, if items 0 to 3
                // are visible, visibleSize is 4 and positions 0 through 3 are checked. If no
                // layout has happened yet, the first position is -1 and handleExposure returns
                // early.
                binding.recyclerView.postDelayed({
                    val datas = listAdapter.data
                    val visibleFirst = listLayourManager.findFirstVisibleItemPosition()
                    val visibleLast = listLayourManager.findLastVisibleItemPosition()
                    val visibleSize = visibleLast - visibleFirst + 1
                    handleExposure(datas, visibleFirst, visibleSize, info.magazine?.id ?: "")
                }, 500)


                binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    // Updates the floating category label from the first visible item. With
                    // category "Books" and en_title "Reading" the label reads "Books丨Reading"; an
                    // empty or null en_title shows the category alone. The range check skips -1
                    // (no position).
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        if (binding.recyclerView.layoutManager is GridLayoutManager) {
                            val firstPosition = (binding.recyclerView.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
                            if (firstPosition >= 0 && firstPosition < listAdapter.data.size) {
                                val info = listAdapter.getItem(firstPosition)
                                val Category_name = info.category_name
                                val En_title = info.en_title
                                val currentTitle = if (En_title.isNullOrEmpty()) {
                                    Category_name
                                } else{
                                    "${Category_name}丨$En_title"
                                }
                                binding.categoryName.run {
                                    text = currentTitle
                                }
                            }
                        }
                    }

                    // Image loading pauses while a fling settles and resumes when scrolling stops,
                    // which is also when exposure is recalculated. While the user drags, the state
                    // falls through to else and requests keep running.
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        when (newState) {
                            RecyclerView.SCROLL_STATE_SETTLING -> {
                                activity?.let {
                                    if (!it.isDestroyed) Glide.with(it).pauseRequests()
                                }
                            }
                            RecyclerView.SCROLL_STATE_IDLE -> {
                                val listDatas = listAdapter.data
                                val visibleFirst = listLayourManager.findFirstVisibleItemPosition()
                                val visibleLast = listLayourManager.findLastVisibleItemPosition()
                                val visibleSize = visibleLast - visibleFirst + 1
                                handleExposure(listDatas, visibleFirst, visibleSize, info.magazine?.id ?: "")
                                activity?.let {
                                    if(!it.isDestroyed) Glide.with(it).resumeRequests()
                                }
                            }
                            else -> {}
                        }
                    }


                })


                // Registered again on each successful load. On every theme mode change it swaps
                // the divider drawable and redraws all rows, and the non-null assertion throws if
                // getDrawable returns null.
                lifecycleScope.launch(Dispatchers.Main) {
                    ThemeObservable.observe(viewLifecycleOwner) { themeMode ->
                        itemDecoration.setDrawable(
                            themeMode.getDrawable(
                                R.color.component_weekly_divider,
                                R.color.component_weekly_divider_night
                            )!!
                        )
                        listAdapter.notifyDataSetChanged()
                    }
                }
            } else {
                // The retry lambda clears the error view and shows loading before fetching again;
                // loadWeeklyDetail then shows the loading layout again.
                showErrorLayout {
                    removeErrorView()
                    showLoadingLayout()
                    loadWeeklyDetail()
                }
            }
        }
        // The first fetch starts after the detailResult observer is attached, so the result is
        // handled by the block above.
        loadWeeklyDetail()

        // The magazine may be null here; clickImgDownload treats a null info like a missing image
        // URL.
        binding.downloadButton.setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            viewModel.detailResult.value?.data?.magazine.let {
                clickImgDownload(it)
            }

        }
        // A null magazine or a null magazine id makes clickShare do nothing.
        binding.shareButton.setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            viewModel.detailResult.value?.data?.magazine.let {
                clickShare(it)
            }

        }
        // The click is tracked even without data. Playback uses the first entry of showList, with
        // authorityCode as the parent id, and any missing value becomes an empty string.
        binding.playButton.setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            val item = viewModel.detailResult.value?.data;
            WeeklyTracker.trackPlayClick(item)
            if(item != null && item.showList.isNotEmpty()){
                val showItem = item.showList[0];
                val sourceId = showItem.source_id ?: ""
                val title = showItem.title ?: ""
                val parentId = viewModel.authorityCode.value ?: ""
                WeeklyTracker.playAudio(sourceId,title,parentId)
            }
        }
        binding.listenButton.setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            val item = viewModel.detailResult.value?.data;
            WeeklyTracker.openListen(item, requireContext())
        }

        // The compact title shows only in the COLLAPSED state; EXPANDED and intermediate states
        // hide it.
        binding.appBar.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(
                appBarLayout: AppBarLayout?,
                state: AppBarStateChangeListener.State?
            ) {
                if (state == AppBarStateChangeListener.State.COLLAPSED) {
                    binding.collapsedTitle.visibility = View.VISIBLE
                } else {
                    binding.collapsedTitle.visibility = View.GONE
                }
            }
        })

        // Dismisses the non-cancellable dialog shown by onSubscribeClick. Code 0 asks the Fm
        // module to refresh its play list, marks the issue as collected and confirms; any other
        // code shows the server message or a default retry toast.
        viewModel.collectResult.observe(viewLifecycleOwner) {
            dismissLoadingDialog()
            if (it.code == 0) {
                val request = ComponentBus.with("Fm", "postColumnPlayListLiveData")
                request.params["isRefresh"] = true
                request.callSync()
                viewModel.isCollected.postValue(true)
                ToastUtils.show("收藏成功，请前往【我的>我的播单>收藏专辑】中查看")
            } else {
                if (!it.msg.isNullOrEmpty()) {
                    ToastUtils.show(it.msg!!)
                } else {
                    ToastUtils.show("收藏失败，请重试")
                }
            }
        }

        // Mirrors the collect observer: code 0 refreshes the Fm play list and sets isCollected to
        // false, and other codes show the server message or a default toast.
        viewModel.uncollectResult.observe(viewLifecycleOwner) {
            dismissLoadingDialog()
            if (it.code == 0) {
                val request = ComponentBus.with("Fm", "postColumnPlayListLiveData")
                request.params["isRefresh"] = true
                request.callSync()
                viewModel.isCollected.postValue(false)
                ToastUtils.show("取消成功")
            } else {
                if (!it.msg.isNullOrEmpty()) {
                    ToastUtils.show(it.msg!!)
                } else {
                    ToastUtils.show("取消失败，请重试")
                }
            }
        }
    }

    /** Page 0 is the cover, page 1 the catalogue (the list below the cover): the cover collapses or opens. */
    fun selectPage(i: Int) {
        // Any value other than 0, not only 1, collapses the bar, and the change is animated.
        binding.appBar.setExpanded(i == 0, true)
    }

    /**
     * Does nothing, and shows no loading layout, when the id is null or empty.
     */
    private fun loadWeeklyDetail() {
        if (!weeklyId.isNullOrEmpty()) {
            showLoadingLayout()
            viewModel.fetchDetail(weeklyId!!)
        }
    }

    /**
     * Uses image_url, while the header shows image_big_url. It logs a click event, then builds a
     * permission dialog coloured for the current theme and requests the storage permission that
     * matches the SDK level. The callback saves the image only when the first result is that
     * permission and its state is Granted or Unhandled.
     */
    private fun clickImgDownload(info: WeeklyInfo?) {
        if (info?.image_url.isNullOrEmpty()) {
            ToastUtils.show(R.string.component_weekly_no_cover_image)
            return
        }
        val eventRequest = ComponentBus.with("Statistics", "umEvent")
        eventRequest.params["eventId"] = "WeeklyCoverDownloadClick"
        eventRequest.callSync()
        lifecycleScope.launch {
            val activity = requireActivity()
            // Throws if ThemeObservable has no value yet.
            val negativeTextColor = ThemeObservable.value?.getColor("#FF181818", "#FFE0E0E0")!!
            val positiveTextColor = ThemeObservable.value?.getColor("#FFFFFFFF", "#FF202022")!!
            val permissionDialog = PermissionDialog(
                activity,
                title = "照片及文件权限使用说明",
                content = "用于读取/上传/下载图片，文件等信息，便于选取照片设置头像，海报分享保存图片，问题反馈时上传照片等场景",
                negativeTextColor = negativeTextColor,
                positiveTextColor = positiveTextColor,
                callback = { result: Result<List<PermissionResult>> ->
                    if (result.isSuccess) {
                        // A successful request that returns no results is treated as a denial and
                        // shows the missing-permission hint.
                        val permissionsGranted = result.getOrNull()
                        if (permissionsGranted.isNullOrEmpty()) {
                            ToastUtils.show(
                                String.format(
                                    getString(R.string.component_weekly_permission_and_not_hint),
                                    getString(R.string.component_weekly_storage_permission)
                                )
                            )
                        } else {
                            // Only the first result is examined. Before SDK 33 the request lists
                            // the read permission first, and that is what the comparison below
                            // expects.
                            val storagePermissionResult = permissionsGranted[0]
                            val storagePermission = if (Build.VERSION.SDK_INT >= 33) {
                                "android.permission.READ_MEDIA_IMAGES"
                            } else {
                                "android.permission.READ_EXTERNAL_STORAGE"
                            }
                            if (storagePermissionResult.permission == storagePermission) {
                                when (storagePermissionResult.state) {
                                    PermissionState.Granted, PermissionState.Unhandled -> {
                                        lifecycleScope.launch {
                                            showLoadingDialog(resources.getString(R.string.component_weekly_saving_image))
                                            // The file is saved to Pictures/Zenmenix. If the
                                            // Pictures directory does not exist, it is saved to
                                            // the external storage root instead. mkdir creates
                                            // only the last level, which is enough because the
                                            // parent already exists in both cases.
                                            var file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Zenmenix")
                                            //判断是否有相册。
                                            if (!Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).exists()) {
                                                file = File(Environment.getExternalStorageDirectory().absolutePath)
                                            }
                                            if (!file.exists()) {
                                                file.mkdir()
                                            }
                                            // Example name: for a URL ending in "/b.jpg" and a
                                            // timestamp of 123, the file name is "Cover123b.jpg".
                                            // The millisecond timestamp keeps repeated saves of
                                            // the same cover from sharing a name.
                                            val picId = System.currentTimeMillis()
                                            val url = info!!.image_url!!
                                            // lastIndexOf returns -1 when there is no slash, so
                                            // adding 1 keeps the whole URL as the name suffix.
                                            val picUrl = url.substring(info.image_url!!.lastIndexOf("/") + 1)
                                            val fileName = "Cover" + picId + picUrl
                                            val filePath = file.absolutePath + File.separator + fileName


                                            // On success the file is passed to the media scanner
                                            // so it shows up in the gallery. The loading dialog is
                                            // dismissed in both branches.
                                            if (WeeklyUtils.savePhotoToSdCard(url, filePath)) {
                                                //关联图片到相册
                                                MediaScannerConnection.scanFile(
                                                    requireContext(),
                                                    arrayOf(filePath),
                                                    null,
                                                    null
                                                )
                                                dismissLoadingDialog()
                                                ToastUtils.show("图片已保存至" + filePath)

                                            } else {
                                                dismissLoadingDialog()
                                                ToastUtils.show("图片失败，请稍后重试")
                                            }
                                        }
                                    }

                                    // Denied and DeniedAndNoPrompt show the same hint. The else
                                    // branch below ignores any other state silently.
                                    PermissionState.Denied -> {
                                        ToastUtils.show(
                                            String.format(
                                                getString(R.string.component_weekly_permission_and_not_hint),
                                                getString(R.string.component_weekly_storage_permission)
                                            )
                                        )
                                    }

                                    PermissionState.DeniedAndNoPrompt -> {
                                        ToastUtils.show(
                                            String.format(
                                                getString(R.string.component_weekly_permission_and_not_hint),
                                                getString(R.string.component_weekly_storage_permission)
                                            )
                                        )
                                    }

                                    else -> {
                                    }
                                }
                            } else {
                                // Reached when the first result is for a different permission than
                                // the one expected for this SDK level.
                                ToastUtils.show(R.string.component_weekly_permission_request_failed)
                            }
                        }
                    } else if (result.isFailure) {
                        ToastUtils.show(R.string.component_weekly_permission_request_failed)
                    }
                }
            )
            if (Build.VERSION.SDK_INT >= 33) {
                permissionDialog.request("android.permission.READ_MEDIA_IMAGES")
            } else {
                permissionDialog.request(
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"
                )
            }
        }
    }

    /**
     * Requires a non-null info with a non-null id. The share module receives the platform list,
     * share type 6 and the child fragment manager for its dialog.
     */
    private fun clickShare(info: WeeklyInfo?) {
        lifecycleScope.launch {
            if (info != null && info.id != null) {
                val request = ComponentBus.with("Share", "showShareDialog")
                request.params["platforms"] = arrayListOf(
                    "Wechat",
                    "WechatMoments",
                    "SinaWeibo",
                    "QQ",
                    "More"
                )
                request.params["id"] = info.id
                request.params["shareType"] = 6
                request.params["fragmentManager"] = childFragmentManager
                // Runs for each share attempt. It maps the platform to an event id, falling back
                // to the Wechat event for unknown names, sends the issue's id, title, date and
                // channel as analysis JSON, and forwards status 1 for success or 2 for failure.
                request.params["shareCallback"] = { result: ApiResult<Unit>, platform: String ->
                    val platformString = when (platform) {
                        "Wechat" -> "WeeklyCoverShareWechat"
                        "WechatMoments" -> "WeeklyCoverShareMoments"
                        "SinaWeibo" -> "WeeklyCoverShareWeibo"
                        "QQ" -> "WeeklyCoverShareQQ"
                        "More" -> "WeeklyCoverShareMore"
                        else -> "WeeklyCoverShareWechat"
                    }
                    val eventRequest = ComponentBus.with("Statistics", "umEvent")
                    eventRequest.params["eventId"] = platformString
                    eventRequest.callSync()

                    val params = JSONObject()
                    try {
                        params.put("zhoukan_id", info.id)
                        params.put("zhoukan_title", info.title)
                        params.put("weeklyDate", info.pub_date)
                        params.put("sharechannelName", platform)
                    } catch (e: JSONException) {
                        // If a put fails, the JSON is still sent with whatever fields were added
                        // before the failure.
                        e.printStackTrace()
                    }
                    val analysisRequest = ComponentBus.with("FinderAnalysis", "sendHuoShanData")
                    analysisRequest.params["event"] = "zkshareToChannel"
                    analysisRequest.params["json"] = params
                    analysisRequest.callSync()

                    forwardShareEvent(
                        info.id,
                        if (result.isSuccess) 1 else 2,
                        platform
                    )
                }
                request.call()
            }
        }
    }

    /**
     * Builds one share-tracking record and serializes it with Moshi twice, once for the log and
     * once for the statistics call. If the TypeToken type were null, the let would yield null and
     * toString would send the text "null".
     */
    private fun forwardShareEvent(articleId: String?, status: Int, type: String?) {
        val map = mutableMapOf<String, Any?>()
        var result =
            ComponentBus.with("Usercenter", "userInfo").callSync()
        if (result.isSuccessAndDataNotNull()) {
            val stringUid =
                (result.data!! as Map<*, *>)["uid"] as? String
            stringUid?.let { map["uid"] = it }
        }
        map["event_id"] = "article_share"
        map["article_id"] = articleId
        map["tab_from"] = "weekly"
        map["imp_positions"] = "list_weekly"
        // Callers here pass 1 or 2, so status is always present. A value of 0 or below would omit
        // the key.
        if (status > 0) {
            map["status"] = status
        }
        type?.let {
            // Maps the platform name to a code. For example, "SinaWeibo" becomes "2", and an
            // unknown name such as "Line" is passed through unchanged.
            val ex2 = when (it) {
                "Wechat" -> {
                    "3"
                }

                "WechatMoments" -> {
                    "4"
                }

                "QQ" -> {
                    "1"
                }

                "More" -> {
                    "6"
                }

                "Email" -> {
                    "5"
                }

                "SinaWeibo" -> {
                    "2"
                }

                else -> it
            }
            map["ex2"] = ex2
        }
        map["ex3"] = "6"
        val typeToken = object : TypeToken<Map<String, Any>>() {}
        Logger2.i(
            typeToken.type?.let { JsonUtil.moshi.adapter<Map<String, Any?>>(it).toJson(map) }.toString()
        )

        val request = ComponentBus.with("Statistics", "saveCxTracking")
        val trackingTypeToken = object : TypeToken<Map<String, Any>>() {}
        request.params["cxTrackingBean"] =
            trackingTypeToken.type?.let { JsonUtil.moshi.adapter<Map<String, Any?>>(it).toJson(map) }.toString()
        request.callSync()
    }

    @SuppressLint("ResourceType", "UseCompatLoadingForColorStateLists")
    private fun observeTheme() {
        // Night selects the night colour state lists; any other theme, including null, selects the
        // day lists. The view model holds the chosen colours for the layout bindings.
        viewModel.theme.observe(viewLifecycleOwner, { theme: ThemeColors? ->
            val res = requireContext().resources
            if (theme == ThemeColors.Night) {
                viewModel.setTextColors(res.getColorStateList(R.color.component_weekly_text_color_night))
                viewModel.setIconTint(res.getColorStateList(R.color.component_weekly_icon_tint_night))
            } else {
                viewModel.setTextColors(res.getColorStateList(R.color.component_weekly_text_color))
                viewModel.setIconTint(res.getColorStateList(R.color.component_weekly_icon_tint))
            }
        })
    }

    /**
     * Takes the visible range, for example first 2 and size 3, giving positions [2, 3, 4], and
     * compares it with the previous visible set using WeeklyTracker.diff. Each returned position
     * that lies in range, has not been exposed, and whose item has a non-blank record_id is
     * reported twice: once to the census asynchronously on IO and once to tracking synchronously.
     * The range then becomes the new baseline.
     */
    fun handleExposure(
        dataList: List<ArticleBean>,
        visibleFirst: Int,
        visibleSize: Int,
        channelId: String
    ) {
        // -1 means the layout manager has no visible item, so neither the baseline nor the exposed
        // set changes.
        if (visibleFirst < 0) {
            return
        }
        val positions = ArrayList<Int>(visibleSize)
        for (i in visibleFirst until visibleFirst + visibleSize) {
            positions.add(i)
        }
        val diffs = WeeklyTracker.diff(
            positions,
            visiblePositions
        )
        diffs.forEach {
            // Items without a record_id are not added to exposedPositions, so they are checked
            // again on later passes but never reported.
            if (it < dataList.size && it >= 0 && !exposedPositions.contains(it)) {
                try {
                    val item = dataList.get(it);
                    if (!item.record_id.isNullOrBlank()) {
                        // Launched in lifecycleScope on IO, so the census call is cancelled if the
                        // fragment's lifecycle ends first.
                        lifecycleScope.launch(Dispatchers.IO) { // 统计
                            val bean = WeeklyTracker.buildWeBankBean(
                                item, channelId, 2, 0
                            )

                            val request = ComponentBus.with("Statistics", "saveWeBankCensusSuspend")
                            request.params["weBankBean"] = bean
                            request.call();
                        }
                        val request = ComponentBus.with("Statistics", "saveCxTracking")
                        // Tracking uses 1-based positions: adapter position 0 is reported as 1.
                        request.params["cxTrackingBean"] =
                            WeeklyTracker.buildCxTrackingBean(
                                "imp_article",
                                it + 1,
                                item
                            )
                        request.callSync()

                        // Marked only after both reports are issued. If an exception is thrown,
                        // the position stays unmarked and can be retried on the next pass.
                        exposedPositions.add(it)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
        // addAll copies the elements, so clearing the temporary positions list afterwards does not
        // empty the new baseline.
        visiblePositions.clear()
        visiblePositions.addAll(positions)
        positions.clear()
    }

    /**
     * Needs a connection and a logged-in user; otherwise it shows a network toast or opens the
     * login page. While logged in, it shows a dialog that back cannot dismiss and calls collect or
     * uncollect depending on isCollected. Either request's observer in onViewCreated dismisses the
     * dialog and updates isCollected.
     */
    fun onSubscribeClick() {
        if (!NetworkLiveData.INSTANCE.isConnected()) {
            ToastUtils.show("请检查网络")
            return
        }
        if (viewModel.loginState.value == true) {
            showLoadingDialog(validBackPressed = false)
            if (viewModel.isCollected.value == true) {
                viewModel.collect()
            } else {
                viewModel.uncollect()
            }
        } else {
            ComponentBus.with("Usercenter", "showLoginPage").callSync()
        }
    }

}
