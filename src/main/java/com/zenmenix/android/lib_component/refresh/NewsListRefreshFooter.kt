/*
 * Load-more footer for a SmartRefreshLayout list that shows a progress bar and a status text from
 * its inflated layout. onStateChanged shows the spinner and the loading text when a load is
 * released or running. onFinish hides the spinner and shows either the load-more text or the
 * failure text. setNoMoreData switches the text to the no-more message, and while that flag is set
 * the other two callbacks leave the text as it is. Most of the other callbacks are empty.
 */
package com.zenmenix.android.lib_component.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.theme.attrs.ComponentLayoutIds
import app.theme.attrs.ResourceIds
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import poster.adapters.setVisibleOrGone

class NewsListRefreshFooter(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), RefreshFooter {

    private var noMoreData: Boolean = false

    private val noMoreText: String = "没有更多内容..."

    private val loadingText: String = "正在加载..."

    private val loadMoreText: String = "加载更多"

    private val loadFailedText: String = "加载失败"

    init {
        // Inflating with this as the parent attaches the layout's children, so the findViewById
        // calls below search them.
        LayoutInflater.from(context).inflate(ComponentLayoutIds.news_list_footer, this)
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    /**
     * A successful load resets the text to the load-more prompt with the spinner hidden. A failure
     * shows the failed text. The "no more" text stays.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        val progressBar = findViewById<ProgressBar>(ResourceIds.progressBar)
        progressBar?.setVisibleOrGone(false)
        val statusText = findViewById<TextView>(ResourceIds.statusText)
        if (!noMoreData) statusText?.text = if (success) loadMoreText else loadFailedText
        // Zero means no extra delay after finishing.
        return 0
    }

    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        this.noMoreData = noMoreData
        // 隐藏进度条
        findViewById<View>(ResourceIds.progressBar).setVisibleOrGone(false)
        val statusText = findViewById<TextView>(ResourceIds.statusText)
        statusText.text = if (noMoreData) noMoreText else loadMoreText
        // True tells the refresh layout that this footer handles the no-more-data state itself.
        return true
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun setPrimaryColors(vararg colors: Int) {

    }

    override fun getSpinnerStyle(): SpinnerStyle {
        // Translate means the footer moves with the content instead of being drawn behind it.
        return SpinnerStyle.Translate
    }

    override fun getView(): NewsListRefreshFooter {
        return this
    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
        if (!noMoreData) {
            when (newState) {
                RefreshState.LoadReleased, RefreshState.Loading -> {
                    val progressBar = findViewById<ProgressBar>(ResourceIds.progressBar)
                    progressBar?.setVisibleOrGone(true)
                    val statusText = findViewById<TextView>(ResourceIds.statusText)
                    statusText?.text = loadingText
                }
                else -> {
                }
            }
        }
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {
    }

    /**
     * Shows the spacer at full width with a fixed pixel height and replaces its previous layout
     * params. For example, setSpaceView(48) adds a 48px gap.
     */
    fun setSpaceView(height: Int) {
        val spaceView = findViewById<View>(ResourceIds.spaceView)
        spaceView?.visibility = View.VISIBLE
        spaceView?.layoutParams =
            LayoutParams(LayoutParams.MATCH_PARENT, height)
    }

    /**
     * Declines programmatic auto-opening.
     */
    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean): Boolean = false
}
