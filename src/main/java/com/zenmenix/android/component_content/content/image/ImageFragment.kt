/*
 * Shows one image-gallery article as swipeable pages in a ViewPager2, backed by a ContentViewModel
 * taken from the activity's store. It asks that view model to fetch the gallery and observes the
 * result. Each successful result is turned into objList (the images, then the related-news list,
 * then an optional prev/next FinishPage), and objList is handed to an ImagePagerAdapter. The
 * page-change, drag-to-close, configuration and screenshot handlers all read
 * objList[currentPosition] to decide which overlays to show. Other modules (statistics, comments,
 * collecting, sharing, posters, payment, login) are reached through ComponentBus by module and
 * action name. Reading time is summed between onResume and onPause and reported in onDestroy.
 */
package com.zenmenix.android.component_content.content.image

import image.ImagePagerAdapter
import android.app.Activity
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.zenmenix.android.component_content.R
import com.zenmenix.android.component_content.content.ContentDialog
import com.zenmenix.android.component_content.content.info.FinishPage
import com.zenmenix.android.component_content.content.info.GroupImageInfo
import com.zenmenix.android.component_content.content.info.Image
import com.zenmenix.android.component_content.content.info.ImagePayWallInfo
import com.zenmenix.android.component_content.content.info.RelationNewsInfo
import com.zenmenix.android.component_content.view.DropdownCloseView
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import com.zenmenix.android.lib_component.init.LibInitializer
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import app.util.DeviceInfo
import app.timeutil.AppUtilsKt.isLargeScreen
import audio.player.ContentViewModel
import audio.player.ShareIconChanger
import app.util.Logger2
import app.util.TimeHelper
import app.databinding2.ImageBinding
import http.JsonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.webjs.ScreenUtils
import util.ShareMap
import java.util.UUID

/**
 * 图集详情页. Also reacts to screenshots by logging them and opening the poster flow.
 */
class ImageFragment() : BaseFragmentExtendStatus() {

    /**
     * Once set to true, it stays true for the life of this instance, so every later result takes
     * the showPages branch in onGroupInfoLoaded.
     */
    private var isLoading = false
    /**
     * Holds the last successful GroupImageInfo. The subscription flow reads productCode, source_id
     * and sourceCategoryId from it and stops early while it is still null.
     */
    var groupInfo: GroupImageInfo? = null
    private lateinit var binding: ImageBinding

    /**
     * The store and factory providers at the end of this class both resolve to the activity. The
     * view model therefore outlives this fragment's view and can hand a freshly created view a
     * result that is already loaded.
     */
    private val viewModel: ContentViewModel by createViewModelLazy(
        ContentViewModel::class,
        ImageViewModelStoreProvider(this),
        factoryProducer = ImageViewModelFactoryProvider(this)
    )

    /**
     * Created in onViewCreated and replaced in showPages. The first-load branch of
     * onGroupInfoLoaded dereferences it with !!, so results must only arrive after onViewCreated
     * has assigned it.
     */
    private var pagerAdapter: ImagePagerAdapter? = null

    // 当前显示的图片索引
    var currentPosition = 0
    //id
    private var sourceId: String? = null
    /**
     * sourceId and appId are filled from groupImageProperties on each successful load. The comment
     * calls pass them through toString(), so before a load they send the text "null".
     */
    private var appId: String? = null

    //标题
    private var title: String? = null
    //栏目id
    private var channelId: String? = null
    //栏目名
    private var channelName: String? = null

    //是否从推荐进入
    var isFromRecommend: Boolean = false
    /**
     * Filled from "is_from_relation" in the statistics info and reported as parent_entity_id in
     * reportVisit.
     */
    var relationId: String? = null// 关联新闻id

    /**
     * The two push flags choose the visit type in onGroupInfoLoaded: JPush gives "6", otherwise
     * MiPush gives "7", otherwise "1". When both flags are set, the JPush value wins.
     */
    private var fromJpushPush: Boolean = false
    private var fromMiPush: Boolean = false
    /**
     * Only the secondary constructor assigns this; outside code can read it but not write it.
     */
    var isHttp: Int = 0
        private set

    /**
     * resumeTime is stamped in onResume. onPause adds the whole seconds since that stamp to
     * readSeconds. For example, resuming at 10000 ms and pausing at 14900 ms adds 4, because each
     * interval is truncated on its own before being summed.
     */
    private var resumeTime: Long = 0
    private var readSeconds: Long = 0

    /**
     * Makes sure action 7 is reported at most once per fragment instance, the first time the last
     * page is selected.
     */
    private var readFinished :Boolean = false
    /**
     * Computed in showRedPacket. It is passed as the red-packet flag to the share dialog and to
     * both poster requests.
     */
    private var redPacketShown: Boolean = false
    /**
     * recordId, expName and listIndex come from the statistics info loaded in onViewCreated and go
     * into every reportActionDetail payload.
     */
    private var recordId: String? = null // 记录id
    var redPackageData: String? = null
        private set
    private var expName: String? = null // 实验名称
    private var listIndex = 0 // 列表中的位置

    private var articleId :String? = null
    /**
     * Holds the pages in pager order: every image from row_group_pic, then the whole relatarticle
     * list as a single item, then an optional FinishPage. It is cleared and refilled on each
     * successful result, so its indices are the ViewPager positions.
     */
    private var objList : ArrayList<Any> = ArrayList()

    /**
     * One-based image position from which locked images are tagged with powerType. It defaults to
     * 2 and is replaced by show_index from the paywall config in onViewCreated.
     */
    private var showIndex = 2

    /**
     * Starts at 2, is reset to 2 on logout, and is set by updatePower to 0, 1, 2 or 3. Only 0 lets
     * the red-packet guide appear and lets posters carry the current image URL. Only 3 sends user
     * points after a successful share.
     */
    private var powerType = 2
    /**
     * powerFreeCode and powerLoginCode are compared in updatePower against the attr value of the
     * loaded gallery.
     */
    private val powerFreeCode = "0"
    private val powerLoginCode = "4"
    /**
     * Passed to generatePoster in showPoster. On a successful share it logs shareImageToChannel
     * with the platform code and a label for the poster button.
     */
    private val posterShareCallback = {
        res: ApiResult<Unit>, code: String ->
        if (res.isSuccess()) {
            ComponentBus.with("Statistics", "event").apply {
                params["eventId"] = "shareImageToChannel"
                params["map"] = ShareMap.toShareMap(articleId.toString(),
                    title.toString(),
                    channelName.toString(),channelId.toString(),
                    code,"生成图片按钮")
            }.callSync()
        }
    }
    /**
     * Same event as posterShareCallback, with a different source label. It is passed only from
     * onScreenCaptured.
     */
    private val screenshotShareCallback = {
        res: ApiResult<Unit>,code: String ->
        if (res.isSuccess()) {
            ComponentBus.with("Statistics", "event").apply {
                params["eventId"] = "shareImageToChannel"
                params["map"] = ShareMap.toShareMap(articleId.toString(),
                    title.toString(),
                    channelName.toString(),channelId.toString(),
                    code,"版权提醒截屏")
            }.callSync()
        }
    }
    /**
     * 构造方法
     * @param articleId 图集ID
     * @param is_from_push_jpush 是否从JPush推送进入
     * @param is_from_push_mipush 是否从小米推送进入
     */
    constructor(
        articleId: String?,
        isHttp: Int,
        is_from_push_jpush: Boolean,
        is_from_push_mipush: Boolean,
        redPackageData: String?
    ) : this() {
        // Only this path sets articleId. A fragment built through the empty primary constructor
        // keeps articleId null, so onViewCreated skips its own fetch and reloadPage does nothing.
        this.articleId = articleId
        this.isHttp = isHttp
        this.fromJpushPush = is_from_push_jpush
        this.fromMiPush = is_from_push_mipush
        this.redPackageData = redPackageData
    }

    // 页面切换监听器
    private var pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        // Records the new position and reports completion on the last page. It then decides the
        // description overlay: an Image page whose full description is not open hides the panel
        // and shows the description. Outside story mode it stops there. In story mode, and for
        // every other page, it falls through to hide the description; the later false post
        // overrides the earlier true.
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)

            if(objList.isEmpty()) return

            currentPosition = position

            // 检测是否滑到最后一页（完成阅读）
            if (objList.isNotEmpty() && currentPosition == objList.size - 1 && !readFinished) {
                Logger2.i("阅读完成")
                reportAction(7) // 上报完成阅读事件
                readFinished = true
            }
            val obj = objList[currentPosition]
            if (obj is Image){
                if (viewModel.fullDescriptionShown.value != true){
                    if (viewModel.panelVisible.value == true){
                        viewModel.panelVisible.postValue( false)
                    }
                    viewModel.descriptionVisible.postValue(true)
                    // In story mode the method continues, so the description shown just above is
                    // hidden again by the final post.
                    if (!viewModel.isStoryMode) return
                }
            }
            viewModel.descriptionVisible.postValue(false)
        }
    }

    /**
     * 显示红包分享引导
     */
    private fun showRedPacket(showFlag: String?, redPacketType: Int, redPacketAllow: Boolean, redPacketId: String?) {
        // The guide is shown only when the flag is "1", powerType is 0 and the type is not 2. For
        // example, flag "1", powerType 0 and type 0 give true; the same values with powerType 3
        // give false. onGroupInfoLoaded passes the gallery's power as the type, canShare as
        // redPacketAllow and picture_url as the id.
        redPacketShown = "1" == showFlag && powerType == 0 && redPacketType != 2
        ShareIconChanger.observeRedIcon(redPacketShown, binding.bottomBarShare)
        // Runs in lifecycleScope, so the five-second wait and the final hide are cancelled
        // together with the fragment's lifecycle.
        lifecycleScope.launch {
            if (!redPacketShown) return@launch

            viewModel.updateRedPacketGuide(redPacketAllow, redPacketShown, redPacketId, binding.ivRedpacketGuide)
            binding.ivRedpacketGuide.visibility = View.VISIBLE
            ShareIconChanger.setRedIconMode(redPacketShown)
            viewModel.redPacketVisible.postValue(redPacketShown)

            delay(5000)

            binding.ivRedpacketGuide.visibility = View.GONE
        }
    }

    /**
     * 分享后给当前用户上报积分
     */
    private fun sendUserPointsAsync(code: String): Job {
        // The entityId prefers a non-empty sourceId, then a non-empty articleId, and otherwise
        // sends an empty string. The returned Job lets a caller track the request; clickShare
        // ignores it.
        return   lifecycleScope.launch {
            ComponentBus.with("Usercenter", "sendUserPointSuspend").apply {
                params["code"] = "cxArticleShare"
                params["entityId"] = if (sourceId?.isNotEmpty()==true) sourceId!!  else if (articleId?.isNotEmpty()==true) articleId!! else ""
                params["platform"] = code
            }.call()
        }
    }

    /**
     * 上报访问
     */
    private fun reportVisit(visitType: String) {
        // Nothing is reported until both title and articleId are non-empty, which is only after a
        // load. Single quotes are stripped from the title, and log_time is in whole seconds.
        if (title.isNullOrEmpty() || articleId.isNullOrEmpty()) {
            return
        }
        // Entries opened from the recommend list are typed "3"; all others are typed "6".
        val entityType = if (isFromRecommend) "3" else "6"
        val censusMap = mapOf(
            "entity_id" to articleId.toString(),
            "entity_title" to title.toString().replace("'", ""),
            "entity_type" to entityType,
            "visit_type" to visitType,
            "channel_id" to channelId.toString(),
            "log_time" to (System.currentTimeMillis() / 1000).toString(),
            "parent_entity_id" to relationId.toString()
        )
        ComponentBus.with("Statistics", "saveCensusBean").apply {
            params["censusBean"] = JsonUtil.toJson<Map<String, String>>(censusMap).toString()
        }.callSync()
    }

    /**
     * 上报行为
     */
    private fun reportAction(action:Int) {
        reportActionDetail(action,"")
    }

    /**
     * Shares reportVisit's guard but formats log_time with TimeHelper and adds the list record,
     * experiment and index. The send is launched on the application scope on the main dispatcher,
     * so it still runs when called from onDestroy after lifecycleScope is cancelled.
     */
    private fun reportActionDetail(action:Int,parms : String) {
        if (title?.isNotEmpty() != true || articleId?.isNotEmpty() != true) {
            return
        }
        try {
            val typeN =  if (isFromRecommend) 3 else 6

            val censusMap = mapOf(
                "article_action_type" to action,
                "reading_time" to (parms),
                "log_time" to TimeHelper.formatTime(System.currentTimeMillis()),
                "channel_id" to channelId.toString(),
                "entity_title" to (title?:""),
                "article_type" to typeN,
                "entity_id" to (articleId?:""),
            "record_id" to (recordId?:""),
            "exp_name" to (expName?:""),
            "index" to (listIndex)
            )
            // Any exception while building the map or the JSON ends the report without sending
            // anything.
            val json = JsonUtil.toJson<Map<String, Any>>(censusMap).toString()
            CxApplication.applicationScope.launch(Dispatchers.Main) {
                ComponentBus.with("Statistics", "saveCensusBean").apply {
                    params["censusBean"] = json
                }.call()
            }
        } catch (e: Exception) {


        }
    }

    /**
     * 处理返回按钮
     */
    fun handleBack() {
        onBackPressed()
    }

    /**
     * 收藏和取消收藏
     */
    fun clickCollect() {
        // Does nothing while articleId is null. It first logs saveArticle, then asks Collect to
        // toggle, with LoginInterceptor in front. The action is 1 when the article is collected
        // and 0 when it is not. A returned action of 0 posts collected as true. For example: not
        // collected, so 0 is sent, 0 comes back, and the icon flips to collected.
        lifecycleScope.launch {
            val articleId = this@ImageFragment.articleId ?: return@launch
            ComponentBus.with("Statistics", "setCountEvent").apply {
                params["eventId"] = "saveArticle"
                params["map"] = mapOf(
                    "articleId_var" to articleId,
                    "articleTitle_var" to title.toString(),
                    "articleChannelName_var" to channelName.toString(),
                    "articleChannelId_var" to channelId.toString()
                )
            }.callSync()
            val collectResult = ComponentBus.with("Collect", "collectOrCancleCollectSuspend").apply {
                interceptors.add("LoginInterceptor")
                params["articleId"] = articleId
                params["action"] = if (viewModel.collected.value == true) 1 else 0
            }.call()
            if (collectResult.isSuccess()) {
                (collectResult.data as Int?)?.let { action ->
                    viewModel.collected.postValue( action == 0)
                }
            }
        }
    }

    /**
     * 展示评论列表BottomSheetDialog
     */
    fun showCommentList() {
        // appId and sourceId are only filled after a successful load, so calling this earlier
        // passes "null" for both.
        ComponentBus.with("Comment", "showCommentListDialog").apply {
            params["appId"] = appId.toString()
            params["sourceId"] = sourceId.toString()
            params["fragmentManager"] = childFragmentManager
        }.callSync()
    }

    /**
     * 显示ContentDialog
     */
    fun showContentDialog() {
        // Opens ContentDialog from the child fragment manager with an empty callback.
        ContentDialog { }.showFromChildFragment(this)
    }

    /**
     * 生成海报
     */
    fun showPoster() {
        // An image URL is attached only when powerType is 0 and the current page is an Image. In
        // every other case the URL is empty and imgUrl is left out of the request.
        val url: String? = if (powerType == 0) {
            if (objList.isNotEmpty()){
                val obj  = objList[currentPosition]
                if (obj is Image){
                    obj.url
                }else{""}
            }else{""}
        } else ""
        ComponentBus.with("Poster", "generatePoster").apply {
            // Requires articleId to be set; the cast to String fails on null.
            params["id"] = articleId as String
            params["isRedpack"] = redPacketShown
            params["share_type"] = 22
            if (!url.isNullOrEmpty()) params["imgUrl"] = url
            params["isCanGreate"] = true
            params["isFormContent"] = false
            params["isShotScreen"] = false
            params["fragmentManager"] = childFragmentManager
            params["shareCallback"] = posterShareCallback
        }.callSync()
    }

    /**
     * Only hides the panel; redPacketShown is not changed.
     */
    fun clearRedPacketState() {
        viewModel.panelVisible.postValue( false)
    }

    /**
     * 重新加载页面
     */
    private fun reloadPage() {
        // Hides the error layout and shows loading before refetching. The result comes back
        // through the groupImageResult observer.
        hideStatus()
        // 设置加载中状态
        showLoadingLayout(2)
        // 重新加载数据
        articleId?.let {  viewModel.fetchValidateImageInfo(it,redPackageData)}
    }

    /**
     * 分享点击
     */
    fun clickShare() {
        // The share callback sends user points only after a successful share while powerType is 3.
        // onShareClick always answers true, so every platform click goes ahead.
        lifecycleScope.launch {
            ComponentBus.with("Share", "showShareDialog").apply {
                params["platforms"] = arrayListOf(
                    "Wechat",
                    "WechatMoments",
                    "SinaWeibo",
                    "QQ",
                    "GeneratedImage",
                    "Email",
                    "More"
                )
                articleId?.let { params["id"] = it }
                params["shareType"] = 1
                params["fragmentManager"] = childFragmentManager // 传递 FragmentManager
                params["redPacket"] = if (redPacketShown) 1 else 0
                params["shareCallback"] = { res: ApiResult<Unit>, code: String ->
                    if (res.isSuccess() && powerType == 3) {
                        sendUserPointsAsync(code)
                    }
                }
                params["onShareClick"] = { _: String, callback: (Boolean) -> Unit ->
                    //自定义点击回调
                    callback(true)
                }
            }.call()
        }
    }

    /**
     * 点击评论
     */
    fun showCommentDialog() {
        ComponentBus.with("Comment", "showCommentDialog").apply {
            params["appId"] = appId.toString()
            params["sourceId"] = sourceId.toString()
            params["fragmentManager"] = childFragmentManager
        }.callSync()
    }

    /**
     * 获取评论数并显示
     */
    private fun getCommentCount() {
        // A count above 999 shows as "999+". A count of 0 or less hides the badge. updateNoneViews
        // runs afterwards so that a badge made visible here is hidden again on large screens.
        lifecycleScope.launch {
            val callResult = ComponentBus.with("Comment", "getCommentCountSuspend").apply {
                params["appId"] = appId.toString()
                params["sourceId"] = sourceId.toString()
            }.call()
            if (callResult.isSuccess()) {
                (callResult.data as Int?)?.let { count ->
                    if (count > 0) {
                        binding.commentCount.text = if (count > 999) "999+" else count.toString()
                        binding.commentCount.visibility = View.VISIBLE
                    } else {
                        binding.commentCount.visibility = View.GONE
                    }
                    updateNoneViews()
                }
            }
        }
    }

    /**
     * 大屏时隐藏底部部分视图
     */
    private fun updateNoneViews() {
        // On large screens the comment input, button and count are hidden. Nothing re-shows them
        // here when the screen is not large.
        if (isLargeScreen(DeviceInfo)) {
            binding.commentInput.visibility = View.GONE
            binding.commentButton.visibility = View.GONE
            binding.commentCount.visibility = View.GONE
        }
    }

    /**
     * 获取ViewPager的适配器
     */
    fun getPagerAdapter(): ImagePagerAdapter? {
        return pagerAdapter
    }

    /**
     * 获取文章ID
     * @return 文章ID，可能为null
     */
    fun getArticleId(): String? {
        return articleId
    }

    /**
     * 显示关联新闻
     */
    private fun showRelationNews(entity: RelationNewsInfo) {
        // The underline and colour spans cover the same range, from index 5 for title.length
        // characters. A 4-character title, for example, spans indices 5 through 8 of the formatted
        // string.
        val strColor = "#F8AD18"
        val color = Color.parseColor(strColor)
        val title = entity.title.toString()
        val s =
            getString(R.string.component_content_image_reading, title)
        val spannable = SpannableString(s)
        spannable.setSpan(UnderlineSpan(), 5, 5 + title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(ForegroundColorSpan(color), 5, 5 + title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.relationNews.text =
            spannable
        // A click logs relatedEntriesClick and then opens the entry through Router. article_type
        // is 3 when the type is empty; otherwise the type text is parsed with toInt, which throws
        // on non-numeric text.
        binding.relationNews.setOnClickListener { v: View? ->
            ComponentBus.with("Statistics", "gioEvent").apply {
                params["eventId"] = "relatedEntriesClick"
                val map = LinkedHashMap<String, String>()
                entity.title?.let { map["articleTitle_var"] = it }
                map["articleId_var"] = entity.id.toString()
                params["map"] = map
            }.callSync()
            ComponentBus.with("Router", "startPage").apply {
                params["activity"] = requireActivity()
                params["id"] = entity.id.toString()
                params["article_type"] = if (entity.type.isNullOrEmpty()) 3 else entity.type!!.toInt()
            }.callSync()
        }
    }

    /**
     * 重建适配器并显示全部页面
     */
    private fun showPages(){
        // Gives the new adapter a shallow copy of objList, so the adapter's list and objList are
        // separate lists. The old adapter is cleared, a fresh one is attached, and the previous
        // position is restored without animation.
        val objs = objList.clone() as ArrayList<Any>
        pagerAdapter?.clear()
        pagerAdapter = ImagePagerAdapter(childFragmentManager, lifecycle, null, false)
        binding.viewPager.adapter = pagerAdapter
        pagerAdapter?.addItems(objs)
        //当前下标不能大于列表的大小
        if (currentPosition <= objs.size) binding.viewPager.setCurrentItem(currentPosition,false)
    }

    /**
     * On success this rebuilds every piece of page state from the result. The article fields are
     * set, the comment count is fetched, analytics page variables are set, and the visit is
     * reported. Then powerType is computed, the red packet is shown, and objList is rebuilt before
     * being handed to the pager. A null or failed result shows the error layout with reloadPage as
     * retry.
     */
    private fun onGroupInfoLoaded(result: ApiResult<GroupImageInfo>?) {
        if (result != null && result.isSuccessAndDataNotNull()) {
            hideStatus()
            result.data?.let { data ->
                groupInfo = data
                val power = data.info.power
                val groupImageProperties = data.groupImageProperties
                objList.clear()
                sourceId = groupImageProperties.source_id
                appId = groupImageProperties.app_id
                title = groupImageProperties.title
                // A channelId already filled from the statistics info is kept. Since that info
                // loads in a separate coroutine, which source wins depends on which finishes
                // first.
                channelId = if (channelId.isNullOrEmpty()) groupImageProperties.new_channel_id else channelId
                val displayEditor = groupImageProperties.displayEditor
                val displayEditorName = groupImageProperties.displayEditorName
                val attr = groupImageProperties.attr
                getCommentCount()
                ComponentBus.with("Statistics", "setGioPageVariable").apply {
                    params["fragment"] = this@ImageFragment
                    params["json"] = ShareMap.toPageVariableJson(
                        articleId.toString(),
                        groupImageProperties.title.toString(),
                        channelName.toString(),
                        channelId.toString()
                    )
                }.callSync()
                ComponentBus.with("Statistics", "setGioEvar").apply {
                    params["eventId"] = "articleChannelName_evar"
                    params["value"] = channelName.toString()
                }.callSync()
                ComponentBus.with("Statistics", "setGioEvar").apply {
                    params["eventId"] = "articleTitle_evar"
                    params["value"] = groupImageProperties.title.toString()
                }.callSync()
                reportVisit(if (fromJpushPush) "6" else if (fromMiPush) "7" else "1")
                // Sharing is allowed only when both title and share_title are non-empty. This
                // value reaches showRedPacket as redPacketAllow.
                val canShare = !groupImageProperties.title.isNullOrEmpty() &&
                        !groupImageProperties.share_title.isNullOrEmpty()
                // Must run before showRedPacket and before the image loop, because both read
                // powerType.
                updatePower(power, attr)
                // The red-packet guide is only considered in portrait and when both ids were
                // returned.
                if (sourceId != null && appId != null && viewModel.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    showRedPacket(groupImageProperties.redpacket_share, power, canShare, groupImageProperties.picture_url)
                }
                // Positions are one-based here. With showIndex 2, powerType 3 and five images,
                // image 1 is left alone and images 2 to 5 get powerType 3. When powerType is 0, no
                // image is tagged.
                groupImageProperties.row_group_pic?.let { rowGroupPic ->
                    rowGroupPic.forEachIndexed { index, image ->
                        val position = index + 1
                        image.apply {
                            aTitle = groupImageProperties.title
                            aType = groupImageProperties.aType
                            articleShowTime = groupImageProperties.articleShowTime
                            productName = groupImageProperties.productName
                            // An empty or missing feeDuration becomes 0; any other text is parsed
                            // with toInt.
                            feeDuration = if (groupImageProperties.feeDuration.isNullOrEmpty()) 0
                            else groupImageProperties.feeDuration!!.toInt()
                            channelId = groupImageProperties.new_channel_id
                            sum = rowGroupPic.size
                            currentPosition = position
                            editorName = if (displayEditor == true) displayEditorName else null
                        }
                        if (powerType != 0 && position >= showIndex) {
                            image.powerType = powerType
                        }
                        objList.add(image)
                    }
                }
                // Only the first related item is shown in the text line under the pager, while the
                // whole list is added as one page.
                groupImageProperties.relatarticle?.let {
                    if (it.isNotEmpty()) {
                        showRelationNews(it[0])
                        objList.add(it)
                    }
                }
                // A FinishPage is added when either the previous or the next id is non-zero.
                // Missing article types default to "3".
                if (groupImageProperties.prev_id != 0 || groupImageProperties.next_id != 0) {
                    val page = FinishPage(
                        groupImageProperties.prev_id,
                        groupImageProperties.prev_title,
                        groupImageProperties.prev_picture_url,
                        groupImageProperties.prevArticleType ?: "3",
                        groupImageProperties.next_id,
                        groupImageProperties.next_title,
                        groupImageProperties.next_picture_url,
                        groupImageProperties.nextArticleType ?: "3"
                    )
                    objList.add(page)
                }
                // isLoading is set only by the login and subscription reloads. Then the adapter is
                // rebuilt, because the existing one already holds the earlier pages. On the first
                // load the adapter created in onViewCreated is given the pages, in place of those of
                // a result the activity's view model handed a re-created page before its own load.
                if (isLoading) {
                    showPages()
                } else {
                    pagerAdapter!!.clear()
                    pagerAdapter!!.addItems(objList)
                }
            }
        } else {
            // The retry action calls reloadPage, which refetches with the same articleId and
            // redPackageData.
            showErrorLayout(2) {
                reloadPage()
            }
        }
    }

    /**
     * 查询收藏状态
     */
    private fun collectState(){
        // Skipped while articleId is null. When the article is already collected, it also reports
        // visit "5" and action 5; those reports are dropped until title is known.
        lifecycleScope.launch {
            val articleId = this@ImageFragment.articleId ?: return@launch
            val callResult = ComponentBus.with("Collect", "queryIsCollectSuspend").apply {
                params["articleId"] = articleId
            }.call()
            if (callResult.isSuccess()){
                viewModel.collected.postValue(callResult.data == true)
                if (callResult.data == true) {
                    reportVisit("5")
                    reportAction(5)
                }
            }
        }

    }

    /**
     * 更新用户权限状态
     * @param code 权限状态码
     */
    private fun updatePower(code: Int,accountType: String?){
        //判断用户是否登录
        val userInfoRes = ComponentBus.with("Usercenter", "isLogin").callSync()
         // Traced: power 0 with attr "0" gives 0. Power 0 with attr "4" gives 0 when logged in and
         // 2 otherwise. Power 0 with any other attr gives 1 when logged in and 3 otherwise. Any
         // non-zero power gives 0. For example, power 0, attr "7" and logged out give 3.
         powerType = when (code) {
            0 -> {
                if (accountType == powerFreeCode) 0 else if (accountType == powerLoginCode) {
                    if (userInfoRes.data == true) 0 else 2
                } else {
                     if (userInfoRes.data == true) 1 else 3
                }
            }

            else -> 0
        }
    }

    /**
     * The observer is tied to viewLifecycleOwner, so it is removed with the view. The
     * activity-scoped LiveData then redelivers its current value to the next view.
     */
    private fun observeGroupInfo() {
        // 监听数据变化
        viewModel.groupImageResult.observe(viewLifecycleOwner) { res ->
            // 更新UI显示
            onGroupInfoLoaded(res)
        }
    }

    /**
     * The finish call runs in lifecycleScope on the main dispatcher, so nothing happens once the
     * fragment is destroyed.
     */
    override fun onBackPressed() {
        lifecycleScope.launch(Dispatchers.Main) {
            activity?.finish()
        }
    }

    /**
     * Landscape always hides the description. Portrait keeps it when the current page is an Image
     * outside story mode, and hides it otherwise. Portrait with no pages, and any other
     * orientation, leave it unchanged.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        viewModel.orientation = newConfig.orientation
        when(viewModel.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                if(objList.isEmpty()) {
                    return
                }

                val obj = objList[currentPosition]
                if (obj is Image && !viewModel.isStoryMode){
                    return
                }
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
            }
            else -> return
        }
        viewModel.descriptionVisible.postValue(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UUID.randomUUID().toString()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout receives the view model and this fragment as binding variables, and the
        // binding's LiveData observation follows this fragment's lifecycle.
        binding = ImageBinding.inflate(inflater, container, false)
        binding.setViewModel(viewModel)
        binding.setFragment(this)
        binding.setLifecycleOwner(this)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        // 上报阅读时长
        reportActionDetail(9,readSeconds.toString())
        // Before this runs, the reading seconds are reported as action 9 through
        // reportActionDetail, which posts on the application scope so the report outlives this
        // fragment. Then the statistics info stored for this article is removed.
        ComponentBus.with("Content", "removeContentTongJiInfo").apply {
            params["articleId"] = articleId.toString()
        }.callSync()
    }

    override fun onPause() {
        super.onPause()
        // readSeconds only grows here, so time spent after the last pause is not counted.
        readSeconds += ((System.currentTimeMillis() - resumeTime) / 1000).toLong()
    }

    override fun onResume() {
        super.onResume()
        // Stamps the start of the interval that the next onPause measures.
        resumeTime = System.currentTimeMillis()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)
        // Reads the "paywall" entry of the app info. An empty or missing entry skips parsing, and
        // showIndex stays 2.
        val info = LibInitializer.appInfo?.optString("paywall", "")?.takeIf { it.isNotEmpty() }?.let {
            JsonUtil.moshi.adapter(ImagePayWallInfo::class.java).fromJson(it)
        }
        info?.let {
            showIndex = it.show_index
        }
        //处理一下各个显示
        updateNoneViews()

        // Records the starting orientation so that onGroupInfoLoaded and the drag listener can
        // branch on it before any configuration change arrives.
        viewModel.orientation = ScreenUtils.getScreenOrientation(requireActivity())

        //设置水平情况下是否显示其他内容
        if (viewModel.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            viewModel.descriptionVisible.postValue(false)
        }

        initStatusView()
        // 初始化ViewPager
        pagerAdapter = ImagePagerAdapter(childFragmentManager, lifecycle, null, false)
        // The adapter is attached empty; onGroupInfoLoaded fills it on the first result.
        binding.viewPager.adapter = pagerAdapter
        binding.bgView.background =
            ColorDrawable(Color.BLACK)

        // The fetch starts only when articleId was passed in, and it is started before the
        // observer below is attached.
        articleId?.let{
            showLoadingLayout(2)
            viewModel.fetchValidateImageInfo(it,redPackageData)
        }
        observeGroupInfo()
        // 初始化拖动关闭视图
        binding.dropdownCloseView.setGradualBackground(binding.bgView.background)
        // 设置拖动关闭监听器
        binding.dropdownCloseView.setLayoutScrollListener(object : DropdownCloseView.OnLayoutScrollListener {

            // Dragging far enough closes the whole activity through onBackPressed.
            override fun onClose() {
                this@ImageFragment.onBackPressed()
            }

            // Restoring always shows the toolbar first. For an Image page in portrait, it then
            // shows the text and hides the toolbar again. The description follows whether the page
            // is an image, is forced off in story mode, and the full description is closed.
            override fun onRestore() {
                viewModel.toolbarVisible.postValue(true)
                if (objList.isEmpty()) return
                if (currentPosition > objList.size) return
                val obj = objList[currentPosition]
                val isImage = obj is Image
                if (isImage){
                    if (viewModel.orientation == Configuration.ORIENTATION_LANDSCAPE){
                        viewModel.toolbarVisible.postValue( true)
                    }else{
                        viewModel.textVisible.postValue( isImage)
                        viewModel.toolbarVisible.postValue( false)
                    }
                }
                viewModel.descriptionVisible.postValue( isImage)
                if (viewModel.isStoryMode)  viewModel.descriptionVisible.postValue( false)
                viewModel.fullDescriptionShown.postValue( false)
            }

            override fun onScroll(percentage: Float) {
               if(objList.isEmpty()) return

               if (currentPosition > objList.size) return
               val obj = objList[currentPosition]
               val isImage = obj is Image
               if (isImage){
                   viewModel.textVisible.postValue( false)
                   viewModel.descriptionVisible.postValue(false)
                   //关于版权提醒
                   viewModel.copyrightVisible.postValue(false)
                   viewModel.toolbarVisible.postValue( false)
               }
            }
        })

        // 设置页面切换监听
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)


        // 加载统计相关信息
        lifecycleScope.launch {
            // Runs in parallel with the gallery fetch. Missing keys fall back to empty strings,
            // false or 0, and these fields then feed every statistics report.
            val callResult = ComponentBus.with("Content", "getContentTongJiInfo").apply {
                params["articleId"] = articleId.toString()
            }.call()
            if (callResult.isSuccessAndDataNotNull()) {
                (callResult.data as String?)?.let {
                    val logObject = JSONObject(it)
                    channelId = logObject.optString("channelId", "")
                    channelName = logObject.optString("channelName", "")
                    isFromRecommend = logObject.optBoolean("is_from_recommand",false)
                    relationId = logObject.optString("is_from_relation","")
                    recordId = logObject.optString("record_id_from_list","")
                    listIndex = logObject.optInt("index_from_list",0)
                    expName = logObject.optString("exp_name_from_list","")

                }
            }
        }
        // 监听登录状态
        viewModel.loginState.observe(viewLifecycleOwner) {
            // On login, the collect state is queried again. When pages are already shown, the
            // gallery is refetched with isLoading set so that the adapter is rebuilt. On logout,
            // only powerType is reset to 2 and the current pages stay as they are.
            if (it) {
                collectState()
                if (objList.isNotEmpty()) {
                    articleId?.let { id ->
                        isLoading = true
                        showLoadingLayout(2)
                        viewModel.fetchValidateImageInfo(id, redPackageData)
                    }
                }
            } else {
                powerType = 2
            }
        }
        // When loadingFlag is true, the subscribe analytics are logged first. The product picker
        // opens only when groupInfo is loaded.
        viewModel.loadingFlag.observe(viewLifecycleOwner) {
            if (it) {
                lifecycleScope.launch {
                    ComponentBus.with("Statistics", "setGioEvar").apply {
                        params["eventId"] = "subscriberEntry_evar"
                        params["value"] = "图集正文页订阅按钮"
                    }.callSync()
                    ComponentBus.with("Statistics", "event").apply {
                        params["eventId"] = "btnpicSubscribe"
                        params["map"] = ShareMap.toSubscribeMap(
                            articleId.toString(),
                            title.toString(),
                            channelName.toString(),
                            channelId.toString()
                        )
                    }.callSync()
                    // Without a loaded gallery there are no product details, so the picker is not
                    // opened.
                    val info = groupInfo ?: return@launch
                    val callResult = ComponentBus.with("Pay", "showProductSelect").apply {
                        params["activity"] = activity as Activity
                        params["productInfo"] = buildSubscribeParams(
                            info.groupImageProperties.productCode,
                            info.groupImageProperties.source_id,
                            info.groupImageProperties.sourceCategoryId
                        )
                    }.call()
                    // The picker returns a LiveData. A later result with code 0, while pages
                    // exist, refetches the gallery so that unlocked images are shown.
                    if (callResult.isSuccess()) {
                        (callResult.data as LiveData<ApiResult<Any>>?)?.observe(viewLifecycleOwner) { apiResult ->
                            if (apiResult.code == 0 && objList.isNotEmpty()) {
                                articleId?.let { id ->
                                    isLoading = true
                                    showLoadingLayout(2)
                                    viewModel.fetchValidateImageInfo(id, redPackageData)
                                }
                            }
                        }
                    }
                }
            }
        }

        // The flow is collected for as long as lifecycleScope lives, and each emission produces
        // one onScreenCaptured call.
        lifecycleScope.launch {
            val callResult = ComponentBus.with("ScreenShot", "getScreenShotLivedata").callSync()
            (callResult.data as Flow<Boolean>?)?.collect {
                onScreenCaptured()
            }
        }
        // A returned tip count is posted to commentTips; a null result leaves that value
        // unchanged.
        lifecycleScope.launch {
            val callResult = ComponentBus.with("Comment", "getCommentTipsSuspend").call()
            //评论提示
            (callResult.data as Int?)?.let { num ->
                viewModel.commentTips.postValue(num)
            }
        }
    }

    /**
     * The base class places its loading and error layouts inside statusContainer.
     */
    override fun getContainerView(): ViewGroup {
        return binding.statusContainer
    }

    /**
     * Builds the JSON string given to the product picker. articleId and channelSource both carry
     * the source id. The uid is included only when it is a String. productCodeList is included
     * only when it is non-empty, while categoryId is always present, even when null. Returns ""
     * when toJson yields null.
     */
    private suspend fun buildSubscribeParams(productCodeList: List<String>?,primitiveCode : String?,categoryId: String?): String {

        val array = if (productCodeList.isNullOrEmpty()) {
            null
        } else {
            productCodeList.toTypedArray()
        }
        val paramsMap = ArrayMap<String, Any?>()
        paramsMap["articleId"] = primitiveCode
        val userInfoResult = ComponentBus.with("Usercenter", "userInfo").call()
        if (userInfoResult.isSuccess() && userInfoResult.data != null) {
            val uid = (userInfoResult.data!! as Map<*, *>)["uid"]
            val uidString = uid as? String
            if (uidString != null) {
                paramsMap["uid"] = uidString
            }
        }

        if (!array.isNullOrEmpty()){
            paramsMap["productCodeList"] = array
        }
        paramsMap["categoryId"] = categoryId
        paramsMap["channel"] = 1014
        paramsMap["channelSource"] = primitiveCode
        paramsMap["paySourceId"] = 100
        // The ArrayMap is copied into a plain Map before it is serialized.
        val paramsCopy = paramsMap.toMap()
        val jsonParams = JsonUtil.toJson<Map<String, Any?>>(paramsCopy)

        return  jsonParams ?: ""


    }

    /**
     * 截屏后提示版权并生成海报
     */
    private fun onScreenCaptured() {
                if (!objList.isNullOrEmpty()) {
                    var imageUrl: String? = ""
                    if (powerType == 0) {
                        if (!objList.isNullOrEmpty()) {
                            val obj = objList[currentPosition]
                            if (obj is Image) {
                                imageUrl = obj.url
                            }
                        }
                    }
                    val statistics = ComponentBus.with("Statistics", "event")
                    statistics.params["eventId"] = "screenShotWithCopyrightWarning"
                    statistics.params["map"] = ShareMap.articleParams(
                        articleId.toString(),
                        title.toString(),
                        channelName.toString(),
                        channelId.toString()
                    )
                    statistics.callSync()
                    val poster = ComponentBus.with("Poster", "generatePoster")
                    poster.params["id"] = articleId.toString()
                    poster.params["isRedpack"] = redPacketShown
                    poster.params["share_type"] = 22
                    if (!imageUrl.isNullOrEmpty()) {
                        poster.params["img_url"] = imageUrl
                    }
                    poster.params["isCanGreate"] = true
                    poster.params["isFormContent"] = false
                    poster.params["isShotScreen"] = true
                    poster.params["fragmentManager"] = childFragmentManager
                    poster.params["shareCallback"] = screenshotShareCallback
                    poster.callSync()
                }
    }

    /**
     * The save runs in lifecycleScope, and the returned Job is that launch.
     */
    fun saveWeBankCensusInfo(weBankBean: String) = lifecycleScope.launch {
        val request = ComponentBus.with("Statistics", "saveWeBankCensusSuspend")
        request.params["weBankBean"] = weBankBean
        request.call()
    }

    /**
     * 各个页面不同的view的ViewModelStoreProvider实现
     */
    private class ImageViewModelStoreProvider(private val fragment: Fragment) :
        Function0<ViewModelStore> {
        /**
         * Returns the activity's store, so requireActivity() throws if the view model is first
         * read while the fragment is detached.
         */
        override fun invoke(): ViewModelStore {
            return fragment.requireActivity().viewModelStore
        }
    }

    /**
     * 各个页面不同的view的ViewModelFactoryProvider实现
     */
    private class ImageViewModelFactoryProvider(private val fragment: Fragment) :
        Function0<ViewModelProvider.Factory> {
        /**
         * Uses the activity's default factory to match the activity-scoped store.
         */
        override fun invoke(): ViewModelProvider.Factory {
            return fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
