/*
 * Draws the load-more footer for a SmartRefreshLayout list: a progress spinner and a status text
 * inflated from a layout. The layout drives it through onStateChanged and onFinish. onStateChanged
 * shows the spinner and the loading text while loading. onFinish hides the spinner and shows
 * either the load-more or the failure text. setNoMoreData latches a flag that freezes the
 * end-of-list text, because both callbacks leave the text alone while the flag is set.
 */
package com.zenmenix.android.lib_core.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import ext.visible

import core.R

import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout

import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

class NewsListRefreshFooter constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr), RefreshFooter {

    private val noMoreText = "没有更多内容..."
    private val loadingText = "正在加载..."
    private val loadMoreText = "加载更多"
    private val failedText = "加载失败"
    /**
     * While this is true, state changes and finishes leave the text at noMoreText; only
     * setNoMoreData(false) clears it.
     */
    private var noMoreData = false

    init {
        LayoutInflater.from(context).inflate(R.layout.news_list_refresh_footer, this)
    }

    override fun getView(): NewsListRefreshFooter = this

    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.Translate
    }

    override fun setPrimaryColors(vararg colors: Int) {
    }

    override fun onInitialized(kernel: RefreshKernel, footerHeight: Int, extendHeight: Int) {
    }

    override fun onReleased(refreshLayout: RefreshLayout, footerHeight: Int, extendHeight: Int) {
    }

    /**
     * Returns 0 as the delay in milliseconds before the layout closes the footer, so it closes at
     * once.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        findViewById<ProgressBar>(R.id.progress)?.visible = false
        // The spinner is hidden even while noMoreData is set, but the text then keeps noMoreText.
        if (!noMoreData) findViewById<TextView>(R.id.text)?.text = if (success) loadMoreText else failedText
        return 0
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        if (noMoreData) {
            return
        }
        when (newState) {
            // LoadReleased is handled along with Loading so the spinner and loading text appear as
            // soon as the finger lifts.
            RefreshState.LoadReleased,
            RefreshState.Loading -> {
                findViewById<ProgressBar>(R.id.progress)?.visible = true
                findViewById<TextView>(R.id.text)?.text = loadingText
            }
            else -> {
            }
        }
    }

    override fun isSupportHorizontalDrag(): Boolean = false

    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean): Boolean = false

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {
    }

    override fun onMoving(isDragging: Boolean, dragPercent: Float, offset: Int, footerHeight: Int, extendHeight: Int) {
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, footerHeight: Int, extendHeight: Int) {
    }

    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        this.noMoreData = noMoreData
        findViewById<ProgressBar>(R.id.progress).visible = false
        findViewById<TextView>(R.id.text).text = if (noMoreData) noMoreText else loadMoreText
        // Returning true tells the layout that this footer shows the no-more-data state itself.
        return true
    }

    /**
     * The height goes straight into LayoutParams, so it is in pixels. The space view stays visible
     * afterwards, as nothing in this class hides it again.
     */
    fun setSpaceView(height: Int) {
        val space = findViewById<View>(R.id.space)
        space?.let {
            it.visibility = View.VISIBLE
            val params: LayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, height)
            it.layoutParams = params
        }
    }
}
