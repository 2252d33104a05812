/*
 * Runs a rights screen: a horizontal strip of category tabs above a ViewPager with one
 * RightsFragment page per category, plus a triangle pointer under the selected tab. Rights data
 * comes from the constructor, or from viewModel.loadRightsInfo when
 * AuthorityComponent.powerLiveData emits. That data goes through updateButtons, then initPager,
 * which builds or updates the pages and sets currentIndex and defaultIndex, then initCategories,
 * which builds the strip and places the pointer. Selection stays in sync both ways: a tapped tab
 * moves the pager through selectCategory, and a swiped page updates the tabs through the
 * page-change listener. Click handlers send ComponentBus requests to the login, content, share and
 * pay components.
 */
package com.zenmenix.android.component_authority.right

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.collection.ArrayMap
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActivityNavigator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import app.authority.databinding.FragmentAuthorityBinding
import app.resources3.AuthorityComponent
import app.resources3.LayoutRes
import app.resources3.ScreenUtils
import app.resources3.StringRes
import app.util.AppEnv
import app.util.dipToPx
import com.zenmenix.android.component_authority.GoodsTypeInfo
import com.zenmenix.android.component_authority.RightsInfo
import com.zenmenix.android.component_authority.widget.TriangleView
import com.zenmenix.android.lib_component.base.BaseFragmentExtend
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import http.JsonUtil
import http.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.abs
import authority.ui.GoodsTypeAdapter
import authority.ui.InterestPagerAdapter
import authority.ui.AuthorityViewModel

/**
 * rightsInfo may arrive already loaded or be replaced by rightsObserver; showUserRights is the
 * argument passed to loadRightsInfo for logged-in users and becomes "showUserRights" after a
 * successful purchase.
 */
class AuthorityFragment(
    var rightsInfo: RightsInfo? = null,
    var showUserRights: String = "",
    channel: String? = "",
    extData: String? = "",
) : BaseFragmentExtend("Rights") {

    /**
     * Readable from outside but only set here; onViewCreated replaces a null or empty value with a
     * fixed default before it is sent in the subscribe parameters.
     */
    var channel: String? = channel
        private set

    private val viewModel : AuthorityViewModel by viewModels()

    private lateinit var categoryAdapter : GoodsTypeAdapter

    /**
     * currentIndex is the selected category in both the strip and the pager; defaultIndex is the
     * category whose is_btnOpen is 1. Both stay 0 when no item matches.
     */
    private var currentIndex : Int = 0
    private var defaultIndex : Int = 0

    private lateinit var linearLayoutManager : LinearLayoutManager

    private lateinit var binding: FragmentAuthorityBinding

    /**
     * Each tab slot is a quarter of this width, so a 1080 px layout gives 270 px slots.
     */
    private var screenWidth = 0

    /**
     * Null until the first initPager call; whether it is null is how initPager tells a first build
     * from an update.
     */
    private var fragments:MutableList<Fragment>? = null

    private var pagerAdapter : InterestPagerAdapter? = null

    /**
     * Count of pages jumped by the last selection; onPageScrolled animates tabs only when it is at
     * most 1, so a jump across several tabs does not animate the ones in between.
     */
    private var pageDistance : Int = 0

    /**
     * Set when a tab is tapped, so that the next onPageScrolled callback is skipped once and
     * cleared.
     */
    private var ignoreScroll : Boolean = false

    /**
     * Kept so that initPager can remove the previous listener before it adds a new one; otherwise
     * each reload would stack another listener.
     */
    private var pageChangeListener : ViewPager.OnPageChangeListener? = null



    companion object{

        /**
         * Number of filled tab slots, capped at 4 by initCategories; 3 until that runs. It is
         * shared by all instances.
         */
        var visibleCount = 3
    }

    /**
     * 页面创建3秒后才响应权益变化
     */
    private var scrollEnabled : Boolean = false

    /**
     * Finishes the host activity on the main dispatcher, then applies the navigator's pop
     * animations so the exit transition matches; onBackPressed also routes here.
     */
    fun onClickBack(){
        lifecycleScope.launch(Dispatchers.Main) {
            activity?.let {
                it.finish()
                ActivityNavigator.applyPopAnimationsToPendingTransition(it)
            }
        }
    }

    fun onClickHelp(){
        lifecycleScope.launch {
            val request = ComponentBus.with("Content", "showContent")
            request.params["activity"] = requireActivity()
            request.params["target"] = "outline"
            request.params["url"] = "https://corp.example/m/help"
            request.params["isShowMoreAction"] = false
            request.params["isCanGoBack"] = false
            request.call()
        }
    }

    fun onClickLogin(){
        if (viewModel.userInfo.value==null) {
            lifecycleScope.launch { ComponentBus.with("Usercenter", "showLoginPage").call() }
        }
    }

    /**
     * Both statistics calls run synchronously before the screen is chosen: a logged-out user gets
     * the login page, a logged-in user gets the rights page opened through the Content component.
     */
    fun onClickMyPermission(){
        val eventRequest = ComponentBus.with("Statistics","umEvent")
        eventRequest.params["eventId"] = "MyRightsClick"
        eventRequest.callSync()
        val evarRequest = ComponentBus.with("Statistics","setGioEvar")
        evarRequest.params["eventId"] = "subscriberEntry_evar"
        evarRequest.params["value"] = "我的页我的权限"
        evarRequest.callSync()
        if (viewModel.userInfo.value==null) {
            lifecycleScope.launch { ComponentBus.with("Usercenter", "showLoginPage").call() }
        } else {
            lifecycleScope.launch {
                val request = ComponentBus.with("Content", "showContent")
                request.params["activity"] = requireActivity()
                request.params["target"] = "outline"
                request.params["url"] = "http://u.example/m/rights.html"
                request.params["isShowMoreAction"] = false
                request.params["isCanGoBack"] = false
                request.call()
            }
        }
    }

    fun onClickShare(){
        lifecycleScope.launch {
            val request = ComponentBus.with("Share", "showShareDialog")
            request.params["platforms"] = mutableListOf("Wechat", "WechatMoments", "SinaWeibo")
            request.params["shareType"] = 13
            request.params["fragmentManager"] = childFragmentManager
            request.params["redPacket"] = 0
            request.call()
        }
    }

    fun onClickSubscribe(){
        rightsInfo?.let { info ->
            info.goodsTypeList?.let { goodsTypeList ->
                // 选中分类的 id 为 1 时，切换到可开通的分类
                if (goodsTypeList[currentIndex].id == 1) {
                    // toMutableList makes a shallow copy, so selectCategory changes the same item
                    // objects the strip adapter shows, and then no purchase flow starts.
                    selectCategory(defaultIndex, goodsTypeList.toMutableList())
                    return
                }
                if (viewModel.userInfo.value == null) {
                    lifecycleScope.launch { ComponentBus.with("Usercenter", "showLoginPage").call() }
                } else {
                    lifecycleScope.launch {
                        val request = ComponentBus.with("Pay", "showProductSelect")
                        request.params["activity"] = activity as Activity
                        // productInfo is sent only when there is at least one category; the pay
                        // source comes from the selected one.
                        if (!rightsInfo?.goodsTypeList.isNullOrEmpty()) {
                            request.params["productInfo"] =
                                toSubscribeParamsJson(
                                    getProductCodes(),
                                    "",
                                    "",
                                    "",
                                    rightsInfo?.goodsTypeList!![currentIndex].paysourceid,
                                    channel,
                                    ""
                                )
                        }
                        // A successful call is expected to return a LiveData; a response code of 0
                        // switches showUserRights so that later reloads ask for the user's own
                        // rights.
                        val result = request.call()
                        if (result.isSuccess) {
                            (result.data as LiveData<ApiResult<Any>>?)
                                ?.observe(viewLifecycleOwner){ productSelectResponse ->
                                    if (productSelectResponse.code==0){
                                        showUserRights = "showUserRights"
                                    }
                                }
                        }
                    }
                }
            }
        }
    }

    /**
     * Splits the selected category's code on commas, so "A,B" gives ["A", "B"]; a missing list, an
     * empty list or a null or empty code gives an empty list.
     */
    fun getProductCodes() : List<String> {
        rightsInfo?.goodsTypeList?.let { goodsTypeList ->
            if (goodsTypeList.isNotEmpty()) {
                val code = goodsTypeList[currentIndex].code
                if (!code.isNullOrEmpty()) {
                    return code.split(",")
                }
            }
        }

        return emptyList()
    }

    /**
     * Only a show_btn of exactly "1" turns selected on; any other value turns it off and pins the
     * buy button to the parent's right edge. postValue delivers the value later on the main
     * thread.
     */
    fun updateButtons(){
            rightsInfo?.let { info ->
                val showBtnVal = info.show_btn
                if (!showBtnVal.isNullOrEmpty() && showBtnVal.equals("1")){
                    viewModel.selected.postValue(true)
                } else{
                    viewModel.selected.postValue(false)
                    val params = binding.buyButton.layoutParams as RelativeLayout.LayoutParams
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    binding.buyButton.layoutParams = params
                }

                // initPager must run first because it sets currentIndex, which initCategories uses
                // to scroll and place the pointer; an empty or null list leaves pages and tabs
                // untouched.
                info.goodsTypeList?.takeIf { it.isNotEmpty() }?.let {
                    initPager(it.toMutableList())
                    initCategories(it.toMutableList())
                }
            }

    }

    /**
     * 权益信息加载结果
     */
    private val rightsObserver = Observer<ApiResult<RightsInfo>> { rightsInfoResponse ->
        rightsInfoResponse?.takeIf { it.isSuccess == true }?.let {
            // Only successful responses replace rightsInfo and rebuild the views; a failed load
            // keeps the previous data.
            rightsInfo = rightsInfoResponse.data
            updateButtons()
        }
    }

    override fun onBackPressed() {
        onClickBack()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout gets the fragment and the view model, so its click bindings call the onClick
        // methods in this class.
        binding = DataBindingUtil.inflate(inflater, LayoutRes.fragment_authority, container, false)
        binding.fragment = this
        binding.viewModel = viewModel
        binding.lifecycleOwner = this

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The back-press callback routes to onBackPressed, which closes the screen through
        // onClickBack.
        addBackPressCallback()
        screenWidth = ScreenUtils.getLayoutWidth()
        if (channel.isNullOrEmpty()){
            channel = "1023"
        }
        observeLoginChange()
        updateButtons()
        // Each emission reloads the rights once scrollEnabled is true, and a logged-out user
        // always requests with an empty string. Each reload attaches rightsObserver to the newly
        // returned LiveData.
        AuthorityComponent.powerLiveData.observe(viewLifecycleOwner){
            if (scrollEnabled)
            viewModel.loadRightsInfo(if (viewModel.userInfo.value == null) "" else showUserRights).observe(viewLifecycleOwner, rightsObserver)
        }
        // Changes from powerLiveData are ignored for the first 3000 ms after the view is created.
        binding.root.postDelayed({scrollEnabled=true},3000L)
    }

    /**
     * A non-null user triggers a request for the user's origin string, and the signature is
     * updated only when that string is non-null; a null user resets the signature to the default
     * message text.
     */
    fun observeLoginChange(){
        viewModel.userInfo.observe(viewLifecycleOwner){ userInfoData ->
            userInfoData?.apply {
                lifecycleScope.launch(Dispatchers.Main) {
                    val result = ComponentBus.with("Usercenter","getUserComeFrom").call()
                    if (result.isSuccess) {
                        val message = result.data as String?
                        if (message != null) {
                            viewModel.updateSignature(userInfoData, message)
                        }
                    }
                }
            } ?: run {
                viewModel.signatureText.postValue(SpannableString(AppEnv.appContext.getString(StringRes.messageText)))
            }
        }
    }

    private fun initPager(goodsTypes:MutableList<GoodsTypeInfo>){

        // The first call creates the list and adds pages; later calls update the existing pages in
        // place.
        val isUpdate = if (fragments == null) {
            fragments = mutableListOf()
            false
        } else {
            true
        }

        // Only categories with a non-null interestList get a page, and only they can become
        // currentIndex or defaultIndex.
        for (i in goodsTypes.indices) {
            goodsTypes[i].interestList?.let { interests->
                if (isUpdate) {
                    (fragments?.get(i) as RightsFragment).updateInterestList(interests.toMutableList())
                } else {
                    fragments?.add(RightsFragment(interests.toMutableList()))
                }

                if (goodsTypes[i].is_default==1) {
                    // 当前选中的item
                    currentIndex = i
                    goodsTypes[i].let {
                        goodsType->
                        goodsType.logo_url?.let {
                            // The selected tab uses the "_s.png" icon, so "tab_n.png" becomes
                            // "tab_s.png"; other names are left as they are.
                            goodsType.logo_url = when{
                                it.endsWith("_n.png") -> it.replace("_n.png","_s.png")
                                else -> it
                            }
                        }
                        goodsTypes[i] = goodsType
                    }
                }
                if (goodsTypes[i].is_btnOpen==1){
                    defaultIndex = i
                }

            }
        }

        // An update only notifies the existing adapter; the first build creates the adapter and
        // attaches it to the pager.
        if (isUpdate) {
            pagerAdapter?.notifyDataSetChanged()
        } else {
            fragments?.let {
                pagerAdapter = InterestPagerAdapter(childFragmentManager, it)
                binding.viewPager.adapter = pagerAdapter
            }
        }

        pageChangeListener?.let { binding.viewPager.removeOnPageChangeListener(it) }
        pageChangeListener = object :ViewPager.OnPageChangeListener{

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Animates tabs only while a drag is in progress (offset in (0, 1]) between
                // neighbouring pages. Both the tab updates and the pointer move depend on
                // categoryAdapter and linearLayoutManager, which initCategories assigns right
                // after this method.
                if (positionOffset > 0 && positionOffset <= 1 && pageDistance <= 1){
                    if (ignoreScroll==true){
                        ignoreScroll = false
                    } else{
                        if (position>=0){
                            goodsTypes[position].let { goodsType->
                                goodsType.positionOffset = 1 - positionOffset
                                goodsType.isScrool = !(goodsType.positionOffset==0f)
                                goodsTypes[position] = goodsType
                                categoryAdapter.notifyItemChanged(position)
                            }
                            // Slot position relative to the first visible tab, plus the fractional
                            // offset, times the slot width, plus half a slot, minus 9 dp. With
                            // width 1080, position 1, first visible 0 and offset 0.5: 1.5 × 270 =
                            // 405, + 135, − 9 dp.
                            setPointerPosition(binding.pointer,(((position-linearLayoutManager.findFirstVisibleItemPosition()+ positionOffset)* screenWidth/4).toInt()+ screenWidth/4/2- dipToPx(9).toInt()))
                        }
                        (position+1).takeIf {
                            it <= (goodsTypes.size - 1)
                        }?.let {
                            goodsTypes[it].let { goodsType->
                                goodsType.positionOffset = positionOffset
                                goodsType.isScrool = !(goodsType.positionOffset==1f)
                                goodsTypes[it] = goodsType
                                categoryAdapter.notifyItemChanged(it)
                            }
                        }
                    }
                }
            }

            override fun onPageSelected(position: Int) {
                // Measured before currentIndex is updated, so it holds the size of this jump.
                pageDistance = abs(currentIndex-position)
                if (currentIndex != position) {
                    // screenWidth/8 is half a slot, so the pointer settles under the centre of the
                    // new tab, for example 2 × 270 + 135 − 9 dp at width 1080.
                    setPointerPosition(binding.pointer,((position-linearLayoutManager.findFirstVisibleItemPosition())*
                            screenWidth/4+
                            screenWidth/8 -
                            dipToPx(9).toInt()))
                    (categoryAdapter.getItem(currentIndex) as GoodsTypeInfo).let { goodsType->
                        goodsType.is_default = 0
                        goodsType.isScrool = true
                        goodsType.logo_url?.let {
                            goodsType.logo_url = when{
                                it.endsWith("_s.png") -> it.replace("_s.png","_n.png")
                                else -> it
                            }
                        }
                        categoryAdapter.notifyItemChanged(currentIndex)
                    }

                    (categoryAdapter.getItem(position) as GoodsTypeInfo).let { goodsType->
                        goodsType.is_default = 1
                        goodsType.isScrool = true
                        goodsType.logo_url?.let {
                            goodsType.logo_url = when{
                                it.endsWith("_n.png") -> it.replace("_n.png","_s.png")
                                else -> it
                            }
                        }
                        categoryAdapter.notifyItemChanged(position)
                    }
                    currentIndex = position
                    // Color.parseColor accepts forms such as "#RRGGBB"; the color is applied only
                    // when the field is non-empty.
                    if (!goodsTypes[currentIndex].ingertest_font_color.isNullOrEmpty()){
                        viewModel.highlightColor.postValue(Color.parseColor(goodsTypes[currentIndex].ingertest_font_color))
                    }
                    (fragments?.get(currentIndex) as RightsFragment).refreshAdapter()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        }
        pageChangeListener?.let { binding.viewPager.addOnPageChangeListener(it) }
    }

    private fun initCategories(goodsTypes: MutableList<GoodsTypeInfo>){
        // With 6 categories, 4 slots are shown and the strip scrolls; with 2, visibleCount is 2.
        visibleCount =
            when{
                goodsTypes.size>4 -> 4
                else -> goodsTypes.size
            }

        if (visibleCount<4){
            // Centres fewer than four tabs: with 2 tabs at width 1080, the padding is (4 − 2) ×
            // 270 / 2 = 270 px on each side. setPointerPosition adds the same amount.
            binding.categoryRecycler.setPadding((4- visibleCount)*screenWidth/4/2,0,
                (4- visibleCount)*screenWidth/4/2,0)
        }else{
            binding.categoryRecycler.setPadding(0,0,0,0)
        }

        // A new layout manager is created on every rebuild, and the pointer math in the page
        // listener reads it.
        linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,false)

        binding.categoryRecycler.layoutManager = linearLayoutManager
        //初始化recyclerView及adpater
        categoryAdapter = GoodsTypeAdapter(
            LayoutRes.item_goods_type,
            goodsTypeList = goodsTypes,
            viewModel = viewModel,
            lifecycleOwner = this){ newIndex ->
            ignoreScroll = true
            selectCategory(newIndex,goodsTypes)
        }

        binding.categoryRecycler.adapter = categoryAdapter

        // 如果大于4屏，recycleView滚动到选中位置
        if (goodsTypes.size>4){
            binding.categoryRecycler.scrollToPosition(currentIndex)
        }

        // 如果recycleView大于4屏，且scrollToPosition一直到currentIndex个时，指针移动到第4个item
        setPointerPosition(binding.pointer,((when{
            // When currentIndex is past the fourth tab, scrollToPosition brings it into the last
            // visible slot. For example, with 6 items and currentIndex 5, the slot is 3.
            currentIndex>3 -> 3
            else -> currentIndex
        })*screenWidth/4+screenWidth/4/2- dipToPx(9).toInt()))

        // currentIndex already equals this page, so the onPageSelected this may trigger sees no
        // change and does nothing.
        binding.viewPager.currentItem = currentIndex

        if (!goodsTypes[currentIndex].ingertest_font_color.isNullOrEmpty()){
            viewModel.highlightColor.postValue(Color.parseColor(goodsTypes[currentIndex].ingertest_font_color))
        }
    }

    // 选择分类
     fun selectCategory(newIndex: Int, goodsTypes: MutableList<GoodsTypeInfo>) {
        // Resets the old tab to offset 0 and the new tab to offset 1, both not scrolling, swaps
        // their icons and applies the new highlight color. currentIndex is not changed here;
        // setting the pager item at the end triggers onPageSelected, which records pageDistance
        // and updates currentIndex.
        if (currentIndex!=newIndex) {

            goodsTypes[currentIndex].let { goodsType ->
                goodsType.is_default = 0
                goodsType.positionOffset = 0f
                goodsType.isScrool = false
                goodsType.logo_url?.let {
                    goodsType.logo_url = when {
                        it.endsWith("_s.png") -> it.replace("_s.png", "_n.png")
                        else -> it
                    }
                }
                goodsTypes[currentIndex] = goodsType
                categoryAdapter.notifyItemChanged(currentIndex)
            }

            goodsTypes[newIndex].let { goodsType ->
                goodsType.is_default = 1
                goodsType.positionOffset = 1f
                goodsType.isScrool = false
                goodsType.logo_url?.let {
                    goodsType.logo_url = when {
                        it.endsWith("_n.png") -> it.replace("_n.png", "_s.png")
                        else -> it
                    }
                }
                goodsTypes[newIndex] = goodsType
                categoryAdapter.notifyItemChanged(newIndex)
            }

            if (!goodsTypes[newIndex].ingertest_font_color.isNullOrEmpty()){
                viewModel.highlightColor.postValue(Color.parseColor(goodsTypes[newIndex].ingertest_font_color))
            }
            // 刷新目标页的列表
            (fragments?.get(newIndex) as RightsFragment).refreshAdapter()
            // Must come last: the onPageSelected this triggers reads the old currentIndex to
            // compute pageDistance and then updates it.
            binding.viewPager.currentItem = newIndex
        }
    }

    /**
     * pos is measured from the strip's first slot; when fewer than four tabs are centred, their
     * side padding is added. The pointer's start is then constrained to the parent's start with a
     * margin of that position plus the pointer's layout width.
     */
    fun setPointerPosition(view:TriangleView,pos : Int){
        var position = pos
        if (visibleCount < 4){
            position+=(4-visibleCount)*screenWidth/4/2
        }
        val layoutParams = ViewGroup.MarginLayoutParams(view.layoutParams)

        // Cloning the root layout's current constraints keeps all other views in place when the
        // changed set is applied.
        ConstraintSet().apply {
            clone(binding.rootLayout)
            connect(binding.pointer.id, ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START,
                position+layoutParams.width)
            applyTo(binding.rootLayout)
        }
    }

    /**
     * Suspends because it asks Usercenter for the uid. articleId, categoryId, channelSource and
     * entityId are always written; channel, uid (only when it is a String), productCodeList (only
     * when non-empty) and paySourceId (only when non-null) are optional. The map is serialized
     * with Moshi, and an empty string is returned if no type is available.
     */
    private suspend fun toSubscribeParamsJson(
        productCodes: List<String>?,
        articleId: String,
        categoryId: String,
        entityId: String,
        paySourceId: Int?,
        channel: String?,
        channelSource: String
    ): String {
        val productCodeList: Array<String>? =
            if (productCodes?.isEmpty() == false) productCodes.toTypedArray()
            else null
        val params = ArrayMap<String, Any>()
        params["articleId"] = articleId

        channel?.let {
            params["channel"] = channel
        }

        ComponentBus.with("Usercenter", "userInfo").call().also {
            if (it.isSuccess && it.data != null) {
                val userMap = it.data as Map<*, *>
                val item = userMap["uid"]
                if (item is String) {
                    params["uid"] = item
                }
            }
        }
        if (productCodeList != null && productCodeList.isNotEmpty()) {
            params["productCodeList"] = productCodeList
        }
        params["categoryId"] = categoryId
        params["channelSource"] = channelSource
        if (paySourceId != null) {
            params["paySourceId"] = paySourceId
        }
        params["entityId"] = entityId
        val json = ParamsTypeToken().type?.let {
            JsonUtil.moshi.adapter<Any>(it).toJson(params.toMap())
        }
        return json ?: ""
    }
}
/**
 * Captures the Map<String, Any> type at runtime so that Moshi can find a map adapter for the
 * parameters.
 */
private class ParamsTypeToken : TypeToken<Map<String, Any>>()
