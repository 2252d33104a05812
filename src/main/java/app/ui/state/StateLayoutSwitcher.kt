/*
 * Swaps a content view in place with an empty-state or error-state layout and back, by taking over
 * the content view's slot in its parent. The constructor finds that parent and slot index once,
 * then shows the empty state at once. After that, showEmptyState, showErrorState and showContent
 * each pass a view to switchView, which replaces whatever sits in the slot and reuses the content
 * view's original layout params.
 */
package app.ui.state

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import app.theme.attrs.ComponentLayoutIds
import app.theme.attrs.ResourceIds
import app.theme.attrs.TimeIcons
import app.util.AppEnv
import app.util.Logger2
import com.bumptech.glide.Glide
import theme.ThemeColors
import theme.ThemeObservable

/**
 * 空布局、错误布局切换显示封装
 *
 * @param contentView 内容布局
 */
class StateLayoutSwitcher(
        private val contentView: View,
        private val retryListener: (() -> Unit)?,
) {
    private var container: ViewGroup? = null

    /**
     * Position of the swapped slot inside container; every switch removes and inserts at this
     * index.
     */
    private var childIndex = 0

    private var currentView: View

    private var layoutParams: ViewGroup.LayoutParams? = null

    private var emptyView: View? = null
    private var errorView: View? = null

    private var inflater: LayoutInflater? = null

    init {
        initParent()
        currentView = contentView
        // Building the switcher replaces the content with the empty layout right away, so callers
        // must call showContent to reveal the content.
        showEmptyState()
    }

    /**
     * 获取需要替换的父布局和位置索引
     */
    private fun initParent() {
        layoutParams = contentView.layoutParams
        container = contentView.parent as ViewGroup?
        if (container == null) {
            // A detached content view falls back to the root's view with the content id; if
            // contentView is not one of its children, the loop below leaves childIndex at 0.
            container = contentView.rootView.findViewById(ResourceIds.contentId)
        }
        if (container != null) {
            val containerCount = container!!.childCount
            var index = 0
            while (index < containerCount) {
                if (contentView === container!!.getChildAt(index)) {
                    childIndex = index
                    break
                }
                index++
            }
        } else if (contentView is ViewGroup) {
            // 找不到父容器时，直接把内容布局本身作为容器
            container = contentView
            childIndex = 0
        } else {
            throw IllegalArgumentException("非 ViewGroup 的根布局不支持替换")
        }
    }

    private fun inflateLayout(@LayoutRes layoutId: Int): View {
        val layoutInflater = inflater ?: LayoutInflater.from(AppEnv.appContext)
        // Inflating with no root gives the new view no layout params of its own; switchView
        // supplies the ones saved from contentView.
        return layoutInflater.inflate(layoutId, null)
    }

    /**
     * 返回空布局
     */
    fun showEmptyState(
        @LayoutRes layoutId: Int = ComponentLayoutIds.emptyLayout,
        @IdRes retryId: Int = ResourceIds.viewId,
    ) {
        val view = emptyView ?: inflateLayout(layoutId)
        try {
            // retryId here names the ImageView for the animated day or night icon. If that view is
            // missing or is not an ImageView, the exception is ignored and the layout is still
            // shown.
            val emptyImageView: ImageView = view.findViewById(retryId)
            Glide.with(emptyImageView.context)
                    .asGif()
                    .load(if (ThemeObservable.value == ThemeColors.Day) {
                        TimeIcons.dayIcon
                    } else {
                        TimeIcons.nightIcon
                    })
                    .into(emptyImageView)
        } catch (e: Exception) {
            // ignored
        }
        switchView(view)
    }

    /**
     * 返回错误布局
     */
    fun showErrorState(
        @LayoutRes layoutId: Int = ComponentLayoutIds.errorLayout,
        @IdRes retryId: Int = ResourceIds.viewId,
    ) {
        val view = errorView ?: inflateLayout(layoutId)
        try {
            // Tapping the view with retryId calls retryListener when one was given; a missing view
            // is ignored.
            view.findViewById<View>(retryId).setOnClickListener { retryListener?.invoke() }
        } catch (e: Exception) {
            // ignored
        }
        switchView(view)
    }

    /**
     * 返回内容布局
     */
    fun showContent() {
        switchView(contentView)
    }

    /**
     * 切换View
     */
    private fun switchView(view: View?) {
        if (view == null) {
            return
        }
        try {
            if (currentView !== view) {
                currentView = view
                // 从原父布局中移除
                val parent = view.parent
                (parent as? ViewGroup)?.removeView(view)
                // add view
                container?.removeViewAt(childIndex)
                // The view was detached from any earlier parent above, because addView rejects a
                // child that still has one. Removing at childIndex first keeps the other
                // children's positions unchanged.
                container?.addView(view, childIndex, layoutParams)
                container?.requestLayout()
            }
        } catch (e: Exception) {
            Logger2.error(e.stackTraceToString())
        }
    }
}
