/*
 * Shows a list of news titles as a horizontally drifting ticker. The adapter reports an
 * effectively endless item count and maps each position back onto the titles by modulo. A
 * main-looper Handler loop shifts the list a few pixels every 30 ms. Touch events pause that loop
 * while a finger is down and resume it on release, and window attach and detach stop and restart
 * the loop so only one copy runs. Callers supply content through setTitles, which replaces the
 * adapter's list.
 */
package com.zenmenix.android.component_content.view

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenmenix.android.component_content.content.info.DataHotNewsInfo

import tracking.ClickTracker

class MarqueeRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private val adapter = TitleAdapter()
    private val layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
    private val handler = Handler(Looper.getMainLooper())
    private var autoScrollEnabled = true
    /**
     * The setter clamps to at least 1 so the ticker never stalls or runs backwards. At the default
     * of 2 px per 30 ms tick, the list moves about 66 px per second.
     */
    var scrollSpeed = 2 // 滚动速度（像素/帧）
        set(value) {
            field = value.coerceAtLeast(1)
        }
    var touchScrollEnabled = true

    init {
        setLayoutManager(layoutManager)
        setAdapter(adapter)
        isHorizontalScrollBarEnabled = false
        overScrollMode = View.OVER_SCROLL_NEVER
        startAutoScroll()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Returning false without calling super means the list, including title clicks, receives
        // no touches at all while this is off.
        if (!touchScrollEnabled) return false
        val action = ev?.action
        val downOrMove = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE
        val upOrCancel = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL

        // DOWN and MOVE pause the loop so it does not fight a drag; UP or CANCEL resumes it from
        // wherever the drag left the list.
        if (downOrMove) {
            autoScrollEnabled = false
        } else if (upOrCancel) {
            autoScrollEnabled = true
        }

        return super.dispatchTouchEvent(ev)
    }

    fun setTitles(titles: List<DataHotNewsInfo>, sourceId: String) {
        adapter.setTitles(titles, sourceId)
    }


    /**
     * This reposts itself every 30 ms on the main looper, even while paused or empty.
     * onDetachedFromWindow removes it and onAttachedToWindow starts it again.
     */
    private fun startAutoScroll() {
        handler.post(object : Runnable {
            override fun run() {
                if (autoScrollEnabled && adapter.itemCount > 0) {
                    scrollBy(scrollSpeed, 0)
                }
                handler.postDelayed(this, 30)
            }
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Clearing first keeps a second loop from starting when the one posted from init is still
        // queued.
        handler.removeCallbacksAndMessages(null)
        startAutoScroll()
    }

    override fun onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    inner class TitleAdapter : RecyclerView.Adapter<TitleViewHolder>() {
        private var titles: List<DataHotNewsInfo> = emptyList()
        private var sourceId: String = ""

        fun setTitles(titles: List<DataHotNewsInfo>, sourceId: String) {
            this.titles = titles
            this.sourceId = sourceId
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TitleViewHolder {
            val tv = TextView(parent.context).apply {
                textSize = 15f
                setTextColor(Color.parseColor("#181818"))
                gravity = Gravity.CENTER_VERTICAL
                isClickable = true
                isFocusable = true
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
            return TitleViewHolder(tv)
        }

        override fun onBindViewHolder(holder: TitleViewHolder, position: Int) {
            if (titles.isNotEmpty()) {
                // Example: with 3 titles, position 7 binds titles[1]. This reduced index is also
                // the one the click reports.
                val pos = position % titles.size
                holder.bind(titles[pos], pos, sourceId)
            }
        }

        /**
         * Int.MAX_VALUE items let scrollBy keep moving right for as long as practically possible.
         * An empty list yields 0, so the loop's itemCount check makes it idle.
         */
        override fun getItemCount(): Int = if (titles.isEmpty()) 0 else Int.MAX_VALUE
    }

    inner class TitleViewHolder(private val textView: TextView) :
        RecyclerView.ViewHolder(textView) {
        fun bind(info: DataHotNewsInfo, position: Int, sourceId: String) {
            textView.text = " · " + info.articleTitle
            textView.setOnClickListener {
                ClickTracker.onClick(it)
                info.click(position, sourceId);
            }
        }
    }
}
