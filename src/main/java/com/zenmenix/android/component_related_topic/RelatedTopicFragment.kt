/*
 * Shows a related topic screen. It reads its launch arguments, asks the view model for the topic,
 * and on a successful result draws the header, builds a ViewPager2 of tabs linked to a TabLayout,
 * and reports a page-view census event. The view model comes from this fragment's own
 * ViewModelStore through ViewModelStoreProvider and FragmentProvider. Header icon colors follow
 * the app bar's expanded or collapsed state and the night theme, and tab styling is redone on each
 * page selection. Sharing and census reporting both send parameter maps through ComponentBus and
 * read topicId and topicInfo, which the load path sets.
 */
package com.zenmenix.android.component_related_topic

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActivityNavigator
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.zenmenix.android.component_related_topic.info.RelatedTopicInfo
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import com.zenmenix.android.lib_net.ConnectionState
import com.google.android.material.tabs.TabLayoutMediator
import http.JsonUtil
import http.NetworkLiveData
import databinding.RelatedTopicTabItemTextFragmentBinding
import databinding.RelatedTopicFragmentBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import relatedtopic.R
import app.relatedtopic.RelatedTopicPagerAdapter
import app.relatedtopic.RelatedTopicViewModel
import theme.ThemeColors
import theme.ThemeObservable
import app.timeutil.AppUtilsKt.isGoogleMarket
import app.util.AppEnv
import app.util.ChannelHolder
import app.util.DeviceInfo
import appbar.AppBarStateChangeListener

class RelatedTopicFragment : BaseFragmentExtendStatus() {
    private lateinit var mBinding: RelatedTopicFragmentBinding
    /**
     * Read from the "topicId" argument; when it is null, no load is started.
     */
    private var topicId: String? = null
    /**
     * Set only by a successful load result, then read by census reporting and selectTab.
     */
    private var topicInfo: RelatedTopicInfo? = null
    /**
     * Taken from the "is_from_relation" argument and sent as parent_entity_id in census events.
     */
    var parentEntityId = ""
    var isFromPushJ = false
    var isFromPushMi = false
    /**
     * When true, census events use entity_type "9" and add channel_id "134" instead of using type
     * "12".
     */
    var isFromRecommend = false

    /**
     * The binding gets the fragment, the view model and a lifecycle owner so layout expressions
     * can call methods here and LiveData bindings refresh.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.related_topic_fragment, container, false)
        mBinding.fragment = this
        mBinding.vm = viewModel
        mBinding.lifecycleOwner = this
        activity?.let {
            mBinding.appbarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
                override fun onStateChanged(layout: com.google.android.material.appbar.AppBarLayout?, state: AppBarStateChangeListener.State) {
                    // The theme is read on every state change, so a theme switch takes effect at
                    // the next expand or collapse.
                    val isNight = ThemeObservable.value == ThemeColors.Night
                    when (state) {
                        AppBarStateChangeListener.State.EXPANDED -> {
                            mBinding.collapsedTitle.visibility = View.GONE
                            mBinding.collapsedNameText.visibility = View.GONE
                            // Expanded uses black icons by day and the night subject color at
                            // night; the collapsed branch below swaps the pair, so the icons
                            // contrast with the header in each state.
                            mBinding.backIcon.setColorFilter(resources.getColor(if (isNight) R.color.flo_subject_background_night_color else R.color.flo_black_color))
                            mBinding.shareIcon.setColorFilter(resources.getColor(if (isNight) R.color.flo_subject_background_night_color else R.color.flo_black_color))
                        }
                        AppBarStateChangeListener.State.COLLAPSED -> {
                            mBinding.collapsedTitle.visibility = View.VISIBLE
                            mBinding.collapsedNameText.visibility = View.VISIBLE
                            mBinding.backIcon.setColorFilter(resources.getColor(if (isNight) R.color.flo_black_color else R.color.flo_subject_background_night_color))
                            mBinding.shareIcon.setColorFilter(resources.getColor(if (isNight) R.color.flo_black_color else R.color.flo_subject_background_night_color))
                        }
                        else -> {}
                    }
                }
            })
        }
        return mBinding.root
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Arguments must be non-null: each `!!` below throws if the fragment was created without a
     * Bundle.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        topicId = arguments?.getString("topicId")
        parentEntityId = arguments?.getString("is_from_relation", "")!!
        isFromPushJ = arguments?.getBoolean("is_from_push_j", false)!!
        isFromPushMi = arguments?.getBoolean("is_from_push_mi", false)!!
        isFromRecommend = arguments?.getBoolean("is_from_recommand", false)!!
        topicId?.let { loadTopic(it) }
        // The observer is bound to viewLifecycleOwner, so it is removed when the view is
        // destroyed.
        viewModel.relatedTopicLiveData.observe(viewLifecycleOwner) { result ->
            removeLoadingView()
            // The loading view is removed for every result, but only a success with data renders
            // anything; a failure shows nothing more here.
            if (result.isSuccess && result.data != null) {
                lifecycleScope.launch {
                    result.data?.let {
                        topicInfo = it
                        renderHeader(it)
                    }
                    // A null tab list leaves the pager without an adapter.
                    result.data?.tabs?.let { tabs ->
                        pagerAdapter = RelatedTopicPagerAdapter(childFragmentManager, lifecycle, tabs, viewModel)
                        mBinding.viewPager.adapter = pagerAdapter
                        mBinding.viewPager.registerOnPageChangeCallback(pageChangeCallback)
                        // The mediator builds a custom tab view for each position, labelled with
                        // tabs[position].name; attach() fills the TabLayout.
                        tabLayoutMediator = TabLayoutMediator(mBinding.tabLayout, mBinding.viewPager, TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                            itemBinding = DataBindingUtil.inflate(layoutInflater, R.layout.related_topic_tab_item_text_fragment, null, false)
                            itemBinding.vm = viewModel
                            itemBinding.text = tabs[position].name
                            tab.customView = itemBinding.root
                        })
                        tabLayoutMediator?.attach()
                    }
                }
                // lifecycleScope runs on Main.immediate and the block above never suspends, so
                // topicInfo is already set when this runs on the main thread.
                reportPageView()
            }
        }
    }

    /**
     * Finishes the host activity and applies the navigation pop animation to that transition.
     */
    fun onClickBack() {
        lifecycleScope.launch(Dispatchers.Main) {
            activity?.let {
                it.finish()
                ActivityNavigator.applyPopAnimationsToPendingTransition(it)
            }
        }
    }

    /**
     * Opens the share dialog through ComponentBus. Google Market channels get five extra platforms
     * in front of the six that are always added, so the list has 11 entries there and 6 elsewhere.
     * topicId must be set. After any share result, a census event with visit_type "4" is reported.
     */
    fun showShareDialog() {
        val request = ComponentBus.with("Share", "showShareDialog")
        val params = request.params
        val platformList = mutableListOf<String>()
        if (isGoogleMarket(ChannelHolder.INSTANCE)) {
            platformList.add("Twitter")
            platformList.add("Facebook")
            platformList.add("WhatsApp")
            platformList.add("Instagram")
            platformList.add("LinkedIn")
        }
        platformList.add("Wechat")
        platformList.add("WechatMoments")
        platformList.add("SinaWeibo")
        platformList.add("QQ")
        platformList.add("Email")
        platformList.add("More")
        params["platforms"] = platformList
        params["id"] = topicId!!
        params["shareType"] = 21
        params["shareCallback"] = { apiResult: ApiResult<Unit>, platformName: String -> reportCensus("4") }
        params["fragmentManager"] = childFragmentManager
        params["redPacket"] = 0
        request.callSync()
    }

    /**
     * When offline, shows an error layout whose retry re-enters this method, so every retry checks
     * the connection again. When online, the request goes to the view model and the result comes
     * back through relatedTopicLiveData.
     */
    fun loadTopic(topicId: String) {
        if (NetworkLiveData.INSTANCE.value == ConnectionState.Disconnected) {
            showErrorLayout {
                removeErrorView()
                showLoadingLayout()
                loadTopic(topicId)
            }
        } else {
            viewModel.getRelatedTopic(topicId)
        }
    }

    /**
     * Does nothing until a topic has loaded. The push-J flag is checked before push-Mi, so if both
     * are true the visit type is "6"; otherwise it is "1".
     */
    private fun reportPageView() {
        topicInfo?.let {
            reportCensus(when {
                isFromPushJ -> "6"
                isFromPushMi -> "7"
                else -> "1"
            })
        }
    }

    /**
     * LinkedHashMap keeps the insertion order, so the JSON keys appear in that order, with
     * channel_id first for recommended visits. log_time is in whole seconds: 12345678 ms becomes
     * "12345". topicId and topicInfo must both be non-null.
     */
    private fun reportCensus(id: String) {
        val hashMap = LinkedHashMap<String, String>()
        var entityType = "12"
        if (isFromRecommend) {
            hashMap["channel_id"] = "134"
            entityType = "9"
        }
        hashMap["entity_id"] = topicId!!
        hashMap["entity_title"] = topicInfo!!.name
        hashMap["entity_type"] = entityType
        hashMap["parent_entity_id"] = parentEntityId
        hashMap["visit_type"] = id
        hashMap["log_time"] = (System.currentTimeMillis() / 1000).toString()
        ComponentBus.with("Statistics", "saveCensusBean").apply {
            val type = CensusMapTypeToken().type
            // The map is sent as one JSON string; if the token gave no type, the value would be
            // the text "null".
            params["censusBean"] = type?.let { JsonUtil.moshi.adapter<Map<String, Any>>(it).toJson(hashMap) }.toString()
        }.callSync()
    }

    /**
     * Every tab is checked, and the page is set at each match, so the last matching index wins and
     * no match leaves the page as it is. The `!!` throws if topicInfo or its tabs are missing.
     */
    fun selectTab(targetId: String) {
        topicInfo?.tabs?.size!!.let {
            for (i in 0 until it) {
                if (targetId == topicInfo!!.tabs?.get(i)?.id) mBinding.viewPager.currentItem = i
            }
        }
    }

    private fun renderHeader(info: RelatedTopicInfo) {
        // Lowercasing makes the check case-insensitive, so "a.GIF" is loaded as an animated GIF.
        if (info.pics.lowercase().endsWith(".gif")) {
            Glide.with(AppEnv.appContext).asGif().load(info.pics)
                .into(mBinding.topImageView)
        } else {
            Glide.with(AppEnv.appContext).asBitmap().load(info.pics)
                .into(mBinding.topImageView)
        }
        // The header image height is a third of the screen height: a 1920 px screen gives 640 px.
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceInfo.screenHeight / 3)
        mBinding.topImageView.setLayoutParams(params)
        mBinding.topicNameText.text = info.name
        mBinding.collapsedNameText.text = info.name
        mBinding.topicInfoText.text = info.info
        // Once hidden here, the info text is not made visible again by this class.
        if (info.info.isEmpty()) {
            mBinding.topicInfoText.visibility = View.GONE
        }
    }

    private var pagerAdapter: RelatedTopicPagerAdapter? = null
    /**
     * Holds only the most recently inflated tab view binding.
     */
    private lateinit var itemBinding: RelatedTopicTabItemTextFragmentBinding
    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * Sends "1" when the topic is currently followed and "0" otherwise, and a null follow state
     * counts as not followed.
     */
    fun updateFollowStatus() {
        viewModel.attention(topicId, if (viewModel.followedLiveData.value == true) "1" else "0")
    }

    /**
     * Created lazily on first use (in onCreateView) and stored in this fragment's own
     * ViewModelStore, so it lives as long as the fragment.
     */
    private val viewModel: RelatedTopicViewModel by createViewModelLazy(RelatedTopicViewModel::class, ViewModelStoreProvider(FragmentProvider(this)))
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        // The tabs' theme observers of the last selection, removed before new ones are added.
        private val tabThemeObservers = mutableListOf<Observer<ThemeColors>>()

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Old observers are removed first; otherwise every selection would stack more
            // observers that restyle stale text colors.
            tabThemeObservers.forEach { viewModel.theme.removeObserver(it) }
            tabThemeObservers.clear()
            val intValue = mBinding.tabLayout.tabCount
            if (intValue >= 0) {
                // The range runs to tabCount inclusive, but getTabAt returns null for the extra
                // index, and ?.let skips it.
                for (i in 0..intValue) {
                    val tab = mBinding.tabLayout.getTabAt(i)
                    tab?.let { tab ->
                        val customView = tab.customView
                        val indicatorView = customView?.findViewById<View>(R.id.rakingWrapperView)
                        val indicatorText = customView?.findViewById<TextView>(R.id.rankingTextView)
                        // The selected tab gets a visible indicator and bold 20sp text. Other tabs
                        // become INVISIBLE, which keeps their layout space, with normal 16sp text.
                        if (tab.position == position) {
                            indicatorView?.visibility = View.VISIBLE
                            indicatorText?.setTypeface(android.graphics.Typeface.SANS_SERIF, android.graphics.Typeface.BOLD)
                            indicatorText?.textSize = 20.0f
                            // LiveData sends the current theme to a new active observer at once,
                            // so the color is applied now and again on later theme changes.
                            viewModel.theme.observe(viewLifecycleOwner, Observer<ThemeColors> { i -> setBlueColor(indicatorText, i) }.also { tabThemeObservers += it })
                        } else {
                            indicatorView?.visibility = View.INVISIBLE
                            indicatorText?.setTypeface(android.graphics.Typeface.SANS_SERIF, android.graphics.Typeface.NORMAL)
                            indicatorText?.textSize = 16.0f
                            viewModel.theme.observe(viewLifecycleOwner, Observer<ThemeColors> { i -> setThemeColor(indicatorText, i) }.also { tabThemeObservers += it })
                        }
                    }
                }
            }
        }

        // Both branches give the same blue, so the selected tab's color doesn't change with the
        // theme.
        private fun setBlueColor(indicatorText: TextView?, it: ThemeColors?) {
            val color: String = when (it) {
                ThemeColors.Night -> "#FF1E90FF"
                else -> {
                    "#FF1E90FF"
                }
            }
            indicatorText?.setTextColor(Color.parseColor(color))
        }

        // Unselected tabs use light gray text at night and near-black text otherwise.
        private fun setThemeColor(indicatorText: TextView?, it: ThemeColors?) {
            val color: String = when (it) {
                ThemeColors.Night -> "#FFE0E0E0"
                else -> {
                    "#FF181818"
                }
            }
            indicatorText?.setTextColor(Color.parseColor(color))
        }
    }
}
