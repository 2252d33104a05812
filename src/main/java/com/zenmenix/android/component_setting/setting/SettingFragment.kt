/*
 * Builds the settings screen: it inflates one data-binding layout, hands it SettingViewModel, this
 * fragment and an optional member-charge entry, then wires click handlers, a horizontal
 * member-card list and LiveData observers. Login state drives the loading: while signed in, the
 * view model fetches member cards and the integral, and unread counts come from the Message
 * component; on sign-out the cards are cleared. Successfully fetched cards are cached as JSON
 * through ActionUtils and shown from that cache on the next view creation, before fresh data
 * arrives. Most entry taps mark the entry's bubble as seen, then open their page through
 * ComponentBus or OperationContainerActivity.
 */
package com.zenmenix.android.component_setting.setting

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.setting.databinding.SettingFragmentBinding
import app.util.ActionUtils
import app.util.DimensionUtils
import binding.adapter.BindingViewHolder
import binding.adapter.SimpleItemAdapter
import bubble.BubbleManager
import com.velvaro.news.R
import com.zenmenix.android.component_setting.member.MemberChargeInfo
import com.zenmenix.android.component_setting.member.MemberLevelInfo
import com.zenmenix.android.component_setting.option.OperationContainerActivity
import com.zenmenix.android.lib_component.init.LibInitializer
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.base.BaseFragment
import http.JsonUtil
import kotlinx.coroutines.launch
import poster.adapters.BindingAdaptersKt
import setting.viewmodel.SettingViewModel

/**
 * The settings centre: the reader's header (or the login entry), the shortcuts, the member-charge entry, the tools,
 * the reader's member cards and the entries of the personal pages, through SettingFragmentBinding and
 * SettingViewModel. Each entry opens its page through its component.
 */
class SettingFragment : BaseFragment("Setting") {
    /**
     * Created lazily on first access, which is the binding step in onCreateView, through a store
     * provider built on this fragment.
     */
    private val viewModel: SettingViewModel by createViewModelLazy(SettingViewModel::class, ViewModelStoreProvider(FragmentProvider(this)))
    lateinit var mBinding: SettingFragmentBinding
    /**
     * One adapter per fragment instance, reused when the view is recreated; both the cached and
     * the fetched member cards go through it, and sign-out empties it.
     */
    private val memberLevels = MemberLevelAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The configured entries' icons are drawn 20 dp square.
        val icon = DimensionUtils.dipToPx(20).toInt()
        // All four class-level bubble sizes get the same pixel value, and they are set before
        // super.onCreate, so they are in place before any view is built.
        SettingViewModel.bubbleSizeA = icon
        SettingViewModel.bubbleSizeB = icon
        SettingViewModel.bubbleSizeC = icon
        SettingViewModel.bubbleSizeD = icon
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.component_mine_setting_layout, container, false)
        mBinding.setViewModel(viewModel)
        mBinding.setFragment(this)
        // Parsed from the app info on each view creation; null when the app info names no
        // member-charge entry or the entry fails to parse.
        mBinding.setMemberInfo(memberChargeInfo())
        mBinding.lifecycleOwner = viewLifecycleOwner
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The member-charge entry is marked visible only when onCreateView parsed one; a null
        // memberInfo hides it.
        viewModel.memberVisible.value = mBinding.memberInfo != null
        mBinding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mBinding.recyclerView.addItemDecoration(SpacingItemDecoration())
        mBinding.recyclerView.adapter = memberLevels
        // Shows the cards saved by the last successful fetch at once, so the strip is filled
        // before the network answers; nothing is shown when the cache is empty or unreadable.
        cachedMemberLevels()?.let { memberLevels.setData(it) }
        // The opaque title bar fades in as the header scrolls away.
        mBinding.scrollView.setOnScrollChangeListener { _: View, _: Int, y: Int, _: Int, _: Int ->
            mBinding.secondTitleBar.alpha = minOf(1f, y / maxOf(1f, mBinding.headerContainer.height.toFloat()))
        }
        // The scan page is opened through the Setting component, with the host activity as its
        // parameter.
        mBinding.tool1Layout.setOnClickListener {
            ComponentBus.with("Setting", "scanQrCode").params("activity", requireActivity()).callSync()
        }
        mBinding.tool3Layout.setOnClickListener { ComponentBus.with("Usercenter", "showAccountManagerPage").callSync() }

        // If isLogin already holds a value, LiveData passes it to this new observer, so the branch
        // runs as the view is created and again on each change. Signed in: cards, integral and
        // unread counts are loaded. Signed out: the cards are cleared and the integral entry goes
        // back to its plain label.
        viewModel.isLogin.observe(viewLifecycleOwner) { loggedIn ->
            if (loggedIn == true) {
                viewModel.loadMemberLevel()
                viewModel.loadIntegral()
                loadUnreadCounts()
            } else {
                memberLevels.clearData()
                mBinding.tool2Text.setText(R.string.setting_integral)
            }
        }
        // Only a successful result with data replaces the cards; a failed one keeps what is shown,
        // including cached cards. The new list is also written under MEMBER_LEVELS_KEY for
        // cachedMemberLevels.
        viewModel.memberResult.observe(viewLifecycleOwner) { result ->
            result.data?.takeIf { result.isSuccess }?.let { levels ->
                memberLevels.setData(levels)
                // If the list type cannot be resolved, the cards are still shown but not cached.
                MemberLevelInfoListType().type?.let { ActionUtils.instance.putString(MEMBER_LEVELS_KEY, JsonUtil.moshi.adapter<List<MemberLevelInfo>>(it).toJson(levels)) }
            }
        }
        // A failed request leaves the label as it was; a success puts result.data into the
        // setting_integral_count string.
        viewModel.integralResult.observe(viewLifecycleOwner) { result ->
            if (result.isSuccess) mBinding.tool2Text.text = getString(R.string.setting_integral_count, result.data)
        }
        // Any bubble result redraws the bubbles of all nine mapped entries.
        viewModel.bubbleResult.observe(viewLifecycleOwner) { showBubbles() }
        // Bubble data is requested again on each view creation.
        viewModel.loadBubble()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the badges when the screen comes back, for example after the reader has opened
        // the message pages; only while signed in.
        if (viewModel.isLogin.value == true) loadUnreadCounts()
    }

    /** The unread inbox messages (type 2) and interactions (type 1) badge the first two entries. */
    private fun loadUnreadCounts() {
        // Both counts are fetched one after the other in a single coroutine of the fragment's
        // lifecycle scope; each triple ties a message type to the LiveData it feeds.
        lifecycleScope.launch {
            for ((type, visible, text) in listOf(
                Triple("2", viewModel.item1BadgeVisible, viewModel.item1BadgeText),
                Triple("1", viewModel.item2BadgeVisible, viewModel.item2BadgeText),
            )) {
                // A missing count is taken as 0, so the badge hides and its text becomes "0"; a
                // count of 3 shows the badge with "3".
                val count = ComponentBus.with("Message", "getUnReadMessageCountSuspend").params("msgType", type).call<Int>().data ?: 0
                visible.value = count > 0
                text.value = "$count"
            }
        }
    }

    /** The app info's member-charge entry, if it names one. */
    private fun memberChargeInfo(): MemberChargeInfo? = try {
        // An empty or absent memberCharge value gives null without parsing. Any exception while
        // parsing also gives null, so a malformed entry just hides the member entry.
        LibInitializer.appInfo?.optString("memberCharge", "")?.takeIf { it.isNotEmpty() }?.let { json ->
            MemberChargeInfoType().type?.let { JsonUtil.moshi.adapter<MemberChargeInfo>(it).fromJson(json) }
        }
    } catch (e: Exception) {
        null
    }

    private fun cachedMemberLevels(): List<MemberLevelInfo>? = try {
        // Reads the JSON stored by the memberResult observer; the empty default, an unresolved
        // type or a parse error all give null.
        ActionUtils.instance.getString(MEMBER_LEVELS_KEY, "").takeIf { it.isNotEmpty() }?.let { json ->
            MemberLevelInfoListType().type?.let { JsonUtil.moshi.adapter<List<MemberLevelInfo>>(it).fromJson(json) }
        }
    } catch (e: Exception) {
        null
    }

    /** Entries that show a bubble (a picture or a label), by the bubble place's position: the entry's number. */
    private fun bubbleViews(): Map<Int, Pair<ImageView, TextView>> = with(mBinding) {
        // Positions 2, 8 and 10 have no bubble views, so showBubbles and bubbleSeen skip them;
        // entry 4 uses its image view where the others use a mark.
        mapOf(
            1 to (item1Mark to item1Value), 3 to (item3Mark to item3Value), 4 to (item4Image to item4Value),
            5 to (item5Mark to item5Value), 6 to (item6Mark to item6Value), 7 to (item7Mark to item7Value),
            9 to (item9Mark to item9Value), 11 to (item11Mark to item11Value), 12 to (item12Mark to item12Value),
        )
    }

    private fun showBubbles() {
        // Each mapped entry's image and text views go to BubbleManager, with the entry number as
        // the bubble position.
        bubbleViews().forEach { (position, views) -> BubbleManager.showBubble(views.first, views.second, position) }
    }

    /** The reader tapped an entry: its bubble is seen. */
    private fun bubbleSeen(position: Int) {
        // An unmapped position does nothing.
        bubbleViews()[position]?.let { (image, text) -> BubbleManager.bindBubble(image, text, position) }
    }

    /** Opens a configured page, or the login page first when it needs a signed-in reader. */
    private fun openConfigured(url: String?, isLogin: Boolean) {
        // The login check comes first: a signed-out reader tapping an entry that needs login gets
        // only the login page, not the target page. A null or empty url opens nothing.
        lifecycleScope.launch {
            if (isLogin && viewModel.isLogin.value != true) {
                loginPageCoroutine()
            } else if (!url.isNullOrEmpty()) {
                ComponentBus.with("Router", "urlResolve").params("activity", requireActivity()).params("url", url).call()
            }
        }
    }

    /** A page of the web site in the app's browser, as the pay and login pages open their help and editors' pages. */
    private fun openContent(url: String, needsLogin: Boolean) {
        lifecycleScope.launch {
            val request = ComponentBus.with("Content", "showContent")
            // Only pages that need login get the LoginInterceptor; the same flag sets isCanGoBack,
            // so entry 10's page has it true and entry 9's has it false.
            if (needsLogin) request.interceptors.add("LoginInterceptor")
            request.params["activity"] = requireActivity()
            request.params["target"] = "outline"
            request.params["url"] = url
            request.params["isShowMoreAction"] = false
            request.params["isCanGoBack"] = needsLogin
            request.call()
        }
    }

    private fun startOperation(pageKey: String?) {
        // With a null key the activity starts without a PageKey extra, as entry 12 does.
        startActivity(Intent(context, OperationContainerActivity::class.java).apply { pageKey?.let { putExtra("PageKey", it) } })
    }

    fun onLoginClick() {
        lifecycleScope.launch { loginPageCoroutine() }
    }

    /** The reader's profile. */
    fun onUserClick() {
        lifecycleScope.launch { showUserInfoCoroutine() }
    }

    fun onShortcut1Click() {
        lifecycleScope.launch { collectPageCoroutine() }
    }

    fun onShortcut2Click() {
        lifecycleScope.launch { historyPageCoroutine() }
    }

    fun onShortcut3Click() {
        lifecycleScope.launch { downloadPageCoroutine() }
    }

    fun onShortcut4Click() {
        lifecycleScope.launch { commentPageCoroutine() }
    }

    fun onMemberClick(url: String?) {
        lifecycleScope.launch { memberChargeCoroutine(url) }
    }

    fun onItem1Click() {
        bubbleSeen(1)
        ComponentBus.with("Message", "showMessagePage").callSync()
    }

    /**
     * Entry 2 has no bubble, so nothing is marked seen; type 0 is passed to the interaction page.
     */
    fun onItem2Click() {
        ComponentBus.with("Message", "showInteractMessagePage").params("type", 0).callSync()
    }

    fun onItem3Click() {
        bubbleSeen(3)
        ComponentBus.with("Focus", "showFocusPage").callSync()
    }

    fun onItem4Click() {
        bubbleSeen(4)
        ComponentBus.with("Bought", "showBoughtPage").callSync()
    }

    fun onItem5Click() {
        bubbleSeen(5)
        lifecycleScope.launch { buyPageCoroutine() }
    }

    /**
     * The target url and its login need come from the caller; entries 6 and 7 both go through
     * openConfigured.
     */
    fun onItem6Click(url: String?, isLogin: Boolean) {
        bubbleSeen(6)
        openConfigured(url, isLogin)
    }

    fun onItem7Click(url: String?, isLogin: Boolean) {
        bubbleSeen(7)
        openConfigured(url, isLogin)
    }

    fun onItem8Click() {
        startOperation("ShareSetting")
    }

    fun onItem9Click() {
        bubbleSeen(9)
        openContent(HELP_URL, false)
    }

    fun onItem10Click() {
        openContent(EDITORS_URL, true)
    }

    fun onItem11Click() {
        bubbleSeen(11)
        ComponentBus.with("Feedback", "showFeedbackPage").callSync()
    }

    fun onItem12Click() {
        bubbleSeen(12)
        startOperation(null)
    }

    /**
     * Finishes the host activity; once the fragment is detached, nothing happens.
     */
    fun onBackClick() {
        activity?.finish()
    }

    /** The reader's member cards. */
    inner class MemberLevelAdapter : SimpleItemAdapter<MemberLevelInfo>(R.layout.setting_member_level_item) {
        /**
         * No per-holder setup; all work is done in onBindItem.
         */
        override fun onCreateItem(viewHolder: BindingViewHolder) {}

        override fun onBindItem(viewHolder: BindingViewHolder, data: MemberLevelInfo, position: Int) {
            // Loads the card's background image, passing its default background in both following
            // slots and the view model's bitmapTransformB.
            BindingAdaptersKt.loadImage(viewHolder.getView(R.id.memberLevelImage), data.backgroundImg, data.defaultBg, data.defaultBg, null, viewModel.bitmapTransformB)
            viewHolder.getView<TextView>(R.id.memberLevelText).apply {
                text = data.authDescription
                // The description's colour comes from the record's integer colour value.
                setTextColor(data.authDescriptionColorForInt)
            }
        }
    }

    companion object {
        /** The member cards last fetched; the Setting component's clearMemberCardInfo removes them. */
        const val MEMBER_LEVELS_KEY = "MEMBER_LEVEL_INFO_LIST"
        /**
         * Opened by entry 9 without login; EDITORS_URL is opened by entry 10 with login.
         */
        const val HELP_URL = "https://corp.news.example/m/help"
        const val EDITORS_URL = "https://file.publisher.example/appchannel/bianjibu/Editorial_office.html"
    }
}
