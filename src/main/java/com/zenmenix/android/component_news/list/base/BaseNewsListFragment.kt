/*
 * Base fragment for one channel's news list, shown inside a NewsPagerFragment. It reads its
 * ChannelInfo from the fragment arguments and asks the parent pager to expand its header on each
 * resume. A scroll listener collapses or expands that header as the list moves, and it pauses
 * Glide requests while the list settles. Helpers build and show a refresh tip, and showMsgNotify
 * posts to msgNotifyLiveData a delay after showing its message. Subclasses supply loadData.
 */
package com.zenmenix.android.component_news.list.base

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zenmenix.android.component_news.pager.NewsPagerFragment
import com.zenmenix.android.component_news.pager.info.ChannelInfo
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import app.home.adapter.ArticleInfoOptions
import app.util.ViewAnimationHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 新闻列表页面基类
 */
abstract class BaseNewsListFragment(sign: String = "") : BaseFragmentExtendStatus(sign) {

    companion object {}

    /**
     * This is only set in onViewCreated, so it must not be read before then.
     */
    lateinit var channelInfo: ChannelInfo

    /**
     * 监听列表滑动，控制头部展开/收起及图片加载
     */
    fun addPagerScrollListener(
        recyclerView: RecyclerView,
        addBottomCount: Int,
    ) {
        // If the list does not use a LinearLayoutManager, this is null, no distance is ever
        // accumulated, and the header is never toggled by scrolling.
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var scrollDistance: Int = 0

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // 第一个可见位置达到 addBottomCount 后才累计滑动距离
                if (layoutManager != null && layoutManager.findFirstVisibleItemPosition() >= addBottomCount) {
                    // Downward scrolling adds and upward scrolling subtracts, so the total is the
                    // net movement since the last reset.
                    scrollDistance += dy
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // This is checked on every state change, before the state itself is handled. For
                // example, three scrolls of dy 40 total 120, which collapses the header and resets
                // the total. A total of -100 expands it instead.
                if (scrollDistance > 90) {
                    scrollDistance = 0
                    (parentFragment as? NewsPagerFragment)?.collapseHeader()
                } else if (scrollDistance < -90) {
                    scrollDistance = 0
                    (parentFragment as? NewsPagerFragment)?.expandHeader()
                }

                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        activity?.let {
                            if (!it.isDestroyed) Glide.with(it).resumeRequests()
                        }
                        // Resetting when the list goes idle means movement only counts within one
                        // gesture.
                        scrollDistance = 0
                    }

                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        activity?.let {
                            if (!it.isDestroyed) Glide.with(it).pauseRequests()
                        }
                    }
                }
            }
        })
    }

    /**
     * 提示即时更新
     */
    fun getUpdateTip(
        newList: List<ArticleInfoOptions>,
        oldList: List<ArticleInfoOptions>
    ): String {
        // When there is no old list, every new item counts. Otherwise an item counts only if its
        // ui_type is not 5 to 8 and its id is not in oldList.
        val diffCount: Int = if (oldList.isEmpty()) {
            newList.size
        } else {
            newList.filter {
                // 排除广告
                it.articleInfo.ui_type != "5" &&
                        it.articleInfo.ui_type != "6" &&
                        it.articleInfo.ui_type != "7" &&
                        it.articleInfo.ui_type != "8" &&
                        oldList.none { old -> old.articleInfo.id == it.articleInfo.id }
            }.size
        }
        // Counts 1 to 14 give the count message. Since the count is never negative, the second
        // branch means 15 or more, which gives the "all updated" message. Zero gives the "already
        // latest" message. For example, an empty oldList with 20 new items gives the second
        // message.
        return when (diffCount) {
            in 1 until 15 -> {
                "为您更新了${diffCount}条新闻"
            }
            !in 0 until 15 -> {
                "该频道新闻已全部为您更新"
            }
            else -> "目前新闻已为最新"
        }
    }

    /**
     * tip TextView 动画
     */
    fun fadeOutView(textView: TextView) {
        ViewAnimationHelper.INSTANCE.hideWithSlide(textView, 500)
    }

    val msgNotifyLiveData: MutableLiveData<Int> = MutableLiveData()
    fun showMsgNotify(msg: String, textView: TextView) {
        textView.text = msg
        ViewAnimationHelper.INSTANCE.showWithSlide(textView, 500)

        // The coroutine runs in the fragment's lifecycleScope, so it is cancelled if the fragment
        // is destroyed within the 3000 ms and nothing is posted. postValue is used to deliver 0 to
        // observers.
        lifecycleScope.launch {
            delay(3000L)
            msgNotifyLiveData.postValue(0)
        }
    }

    /**
     * 加载数据，子类必须重写
     */
    abstract fun loadData()

    /**
     * The main tab that holds the list (tabFrom, e.g. "homepage") is selected; a list may report what it shows.
     */
    open fun onTabSelected(tabFrom: String) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The arguments must carry a ChannelInfo under "channel"; otherwise the non-null cast
        // throws here.
        channelInfo = arguments?.get("channel") as ChannelInfo
    }

    /**
     * The header is expanded on every resume, so a list that comes back into view does not start
     * under a collapsed header. This only acts when the parent is a NewsPagerFragment.
     */
    override fun onResume() {
        super.onResume()

        (parentFragment as? NewsPagerFragment)?.expandHeader()
    }
}
