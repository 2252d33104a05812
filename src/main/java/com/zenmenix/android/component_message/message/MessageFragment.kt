/*
 * Shows the inbox as a paged message list loaded through MessageViewModel, with loading, empty,
 * no-network and error states, and it routes item taps to other modules through ComponentBus.
 * onCreateView must run first, since it creates the binding that every other method uses.
 * onViewCreated then wires the adapter, starts the first load and observes messageList, where each
 * emission adds one page and decides whether more pages remain. A tap marks the item read, reports
 * statistics, then dispatches on msgId. Back logs an event and finishes the host activity with pop
 * animations.
 */
package com.zenmenix.android.component_message.message

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActivityNavigator
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenmenix.android.component_message.message.service.MessageInfo
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_core.base.BaseFragment
import com.zenmenix.android.lib_net.ConnectionState
import http.JsonUtil
import http.NetworkLiveData
import http.TypeToken
import app.message.databinding.MessageFragmentBinding
import app.util.AppEnv
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.message.MessageComponent
import message.R
import app.message.adapter.MessageAdapter
import app.message.adapter.MessageViewModel
import theme.ThemeColors
import app.util.ToastUtils

/**
 * 消息页Fragment
 */
class MessageFragment : BaseFragmentExtendStatus("Inbox") {

    /**
     * Assigned in onCreateView. getContainerView and all view setup read it, so they must not run
     * before that.
     */
    private lateinit var mBinding: MessageFragmentBinding
    private lateinit var messageAdapter: MessageAdapter
    /**
     * Shared with the layout and the adapter. It holds the page counter, the theme and the
     * messageList LiveData.
     */
    private val viewModel by viewModels<MessageViewModel>()

    /**
     * Sends the system back press through the same path as the on-screen back action.
     */
    override fun onBackPressed() {
        onClickBack()
    }

    /**
     * Gives the base class the binding's frame. It only works once onCreateView has assigned
     * mBinding.
     */
    override fun getContainerView(): ViewGroup {
        return mBinding.frame
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.message_fragment,
            container,
            false
        )
        // Exposes the fragment and view model to layout expressions. The lifecycle owner lets
        // LiveData-bound views update themselves.
        mBinding.fragment = this
        mBinding.viewModel = viewModel
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackPressCallback()
        mBinding.list.layoutManager = LinearLayoutManager(context)
        // The adapter starts with no data. Each row click passes the item and its adapter position
        // to itemClick.
        messageAdapter = MessageAdapter(R.layout.message_item, null, viewModel, this) { info, position ->
            itemClick(info, position)
        }
        mBinding.list.adapter = messageAdapter
        // Pull-to-refresh is off, so further pages are fetched only by load-more at the bottom of
        // the list.
        mBinding.refreshLayout.setEnableRefresh(false)
        showLoadingLayout()
        viewModel.loadMessageList()

        // Each emission is the result for one page. Successful data is appended, never swapped in,
        // so items build up in page order.
        viewModel.messageList.observe(viewLifecycleOwner, { list ->
            removeLoadingView()
            mBinding.refreshLayout.finishLoadMore()
            // This statistics event is sent on every emission, failures included.
            lifecycleScope.launch {
                ComponentBus.with("Statistics", "umEvent")
                    .apply { params["eventId"] = "MyMessageReceival" }
                    .call()
            }
            if (list.isSuccess) {
                if (!list.data.isNullOrEmpty()) {
                    messageAdapter.addData(list.data!!)
                    messageAdapter.notifyDataSetChanged()
                    // A page shorter than 20 counts as the last one. For example, 13 items ends
                    // load-more, while exactly 20 leaves it on until a later empty page ends it.
                    if (list.data!!.size < 20) {
                        mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                    }
                    // After any non-empty page, the view model is sent this read call with an
                    // empty id list. The value 10002 is then posted on the component's shared
                    // LiveData.
                    viewModel.markMessagesRead("1", "2", emptyList())
                    MessageComponent.msgLiveData.postValue(10002)
                } else {
                    mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                    // An empty result shows the empty layout only on page 1. On later pages the
                    // items already loaded stay visible.
                    if (viewModel.page == 1) {
                        showEmptyLayout()
                    }
                }
            } else if (NetworkLiveData.INSTANCE.value == ConnectionState.Disconnected) {
                // A failure while disconnected shows the no-network layout. Other failures show an
                // error layout whose retry reloads the current page number.
                showNoNetworkLayout()
            } else {
                showErrorLayout {
                    removeErrorView()
                    showLoadingLayout()
                    viewModel.loadMessageList()
                }
            }
        })

        mBinding.refreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        mBinding.refreshLayout.setEnableLoadMore(true)
        // The footer colour is chosen once, from the theme value at setup time.
        mBinding.footer.setAccentColor(if (viewModel.theme.value == ThemeColors.Day) Color.parseColor("#FF999999") else Color.parseColor("#FF747474"))
        mBinding.refreshLayout.setOnLoadMoreListener {
            // The page counter moves forward only when connected. Offline, load-more is closed at
            // once and a toast is shown.
            if (NetworkLiveData.INSTANCE.isConnected()) {
                viewModel.page = viewModel.page + 1
                viewModel.loadMessageList()
            } else {
                it.finishLoadMore()
                ToastUtils.show(getString(R.string.network_error))
            }
        }
    }

    private fun itemClick(info: MessageInfo, position: Int) {
        // An unread item (readType 0) is flipped in memory and its row redrawn, so the change
        // shows without waiting for the server. The server is then told about this one id.
        if (info.readType == 0) {
            info.readType = 1
            messageAdapter.notifyItemChanged(position)
            viewModel.markMessagesRead("2", "2", listOf(info.id))
            reportMessageStat(info)
        }
        lifecycleScope.launch {
            //消息页面点击事件
            ComponentBus.with("Statistics", "umEvent")
                .apply { params["eventId"] = "MyMessageClick" }
                .call()

            // Work runs in lifecycleScope, so it is cancelled with the fragment's lifecycle.
            when (info.msgId) {
                1001 -> {
                    //查看杂志
                    if (NetworkLiveData.INSTANCE.value == ConnectionState.Linked) {
                        ComponentBus.with("Weekly", "openWeeklyDetailActivity").apply {
                            params["context"] = requireActivity()
                            if (!info.contentId.isNullOrEmpty()) {
                                params["magazineId"] = info.contentId!!
                            }
                            params["isCatalogue"] = false
                        }.callSync()
                    } else {
                        val fragment = ComponentBus.with("Download", "MagaIndexFragmentSuspend")
                            .apply {
                                if (!info.contentId.isNullOrEmpty()) {
                                    params["magazineId"] = info.contentId!!
                                }
                            }
                            .call()
                            .data as BaseFragment?
                        fragment?.let {
                            // The fragment replaces the root view's content. The back-stack entry,
                            // named after the fragment's class, lets back return to the list.
                            childFragmentManager.beginTransaction()
                                .setCustomAnimations(
                                    R.anim.open_activity_enter_in,
                                    R.anim.open_activity_enter_out,
                                    R.anim.open_activity_exit_in,
                                    R.anim.open_activity_exit_out
                                )
                                .addToBackStack(it.javaClass.simpleName)
                                .replace(mBinding.root.id, it)
                                .commit()
                        }
                    }
                }
                // Brings the main activity forward with CLEAR_TOP when its class can be resolved.
                // The switch to tab 2 is requested even if that lookup fails.
                1002 -> {
                    val mainClass = ComponentBus.with("Main", "getMainActivityClass").callSync()
                    if (mainClass.isSuccess) {
                        val intent = Intent(AppEnv.appContext, mainClass.data as Class<*>)
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        AppEnv.appContext.startActivity(intent)
                    }
                    ComponentBus.with("Main", "pageToTab")
                        .apply { params["position"] = 2 }
                        .callSync()
                }
                1003 -> {
                    ComponentBus.with("CustomChannel", "showCustomChannelPage")
                        .apply { params["type"] = 0 }
                        .call()
                }
                // A message with no linkUrl does nothing. Otherwise the URL is handed to the
                // router with the current activity.
                1201 -> {
                    info.linkUrl?.let {
                        val result =
                            ComponentBus.with("Router", "urlResolve")
                                .apply {
                                    params["activity"] = activity as Activity
                                    params["url"] = it
                                }
                                .call()
                    }
                }
                // Like 1201, but a general-message click event is logged first.
                5000 -> {
                    ComponentBus.with("Statistics", "umEvent")
                        .apply { params["eventId"] = "GeneralMessageClick" }
                        .call()
                    info.linkUrl?.let {
                        val result =
                            ComponentBus.with("Router", "urlResolve")
                                .apply {
                                    params["activity"] = activity as Activity
                                    params["url"] = it
                                }
                                .call()
                    }
                }
                // Only 3001 logs the following-author event. For articleType 9 the page id comes
                // from appId, otherwise from contentId, and a null source leaves id unset.
                3001, 3002, 1202 -> {
                    if (info.msgId == 3001) {
                        ComponentBus.with("Statistics", "umEvent")
                            .apply { params["eventId"] = "FollowingAuthorMessageClick" }
                            .call()
                    }
                    ComponentBus.with("Router", "startPage")
                        .apply {
                            params["activity"] = activity as Activity
                            if (info.articleType == 9) {
                                info.appId?.let {
                                    params["id"] = it
                                }
                            } else {
                                info.contentId?.let {
                                    params["id"] = it
                                }
                            }
                            info.oneline_news_code?.let {
                                params["oneLineNewsCode"] = it
                            }
                            info.webUrl?.let {
                                params["url"] = it
                            }
                            params["article_type"] = info.articleType
                            params["isHttp"] = info.isHttp()
                        }
                        .call()
                }
                // Taps on 1203 messages intentionally do nothing beyond the click statistic.
                1203 -> {

                }
                else -> {
                    //更新信息
                    ComponentBus.with("Update", "checkAppVersion").call()
                }
            }
        }
    }

    /**
     * The event is logged synchronously before the activity is finished. Finishing is posted to
     * the main dispatcher and followed by the navigator's pop transition.
     */
    fun onClickBack() {
        ComponentBus.with("Statistics", "umEvent")
            .apply { params["eventId"] = "MessageAllRead" }
            .callSync()
        lifecycleScope.launch(Dispatchers.Main) {
            activity?.run {
                finish()
                run(ActivityNavigator::applyPopAnimationsToPendingTransition)
            }
        }
    }

    /**
     * Builds one statistics record for a tapped message.
     */
    private fun reportMessageStat(item: MessageInfo) {
        mutableMapOf<String, Any>().run {
            put("entity_id", "m" + item.id)
            // Message ids 1000 to 1999 map to "45000" and all others to "40000". For example, 1500
            // gives "45000" and 3001 gives "40000".
            put(
                "entity_type", when (item.msgId) {
                    in 1000..1999 -> "45000"
                    else -> "40000"
                }
            )
            // The time is given in whole seconds, as a string.
            put("log_time", (System.currentTimeMillis() / 1000).toString())
            val request = ComponentBus.with("Statistics", "saveCensusBean")
            val type = object : TypeToken<Map<String, Any>>() {}.type
            // The map is turned into JSON through a Moshi adapter for Map<String, Any> and sent as
            // a single string parameter.
            request.params["censusBean"] = type?.let { JsonUtil.moshi.adapter<Map<String, Any>>(it).toJson(this) }.toString()
            request.callSync()
        }
    }

}
