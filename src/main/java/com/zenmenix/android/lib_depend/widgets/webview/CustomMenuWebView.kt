/*
 * A WebView that, once custom menu entries are registered, wraps each text-selection action mode
 * callback so those entries are added to the menu ahead of the system ones. Clicking a custom
 * entry reads the page's current selection through JavaScript and passes it, with the item title,
 * to the registered listener, then finishes the menu after a delay. addCustomMenu has to run
 * before a selection starts, since startActionMode checks openCustomMenu at that moment. Touch
 * handling also walks up to the nearest scrolling ancestor, stops it from intercepting on
 * touch-down, and releases it on over-scroll or, with handleScroll set, on move and lift.
 */
package com.zenmenix.android.lib_depend.widgets.webview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewParent
import android.webkit.WebView
import android.widget.AbsListView
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.viewpager.widget.ViewPager

/**
 * 自定义Menu，点击可回调点击选项 + 选中的内容
 */
class CustomMenuWebView : WebView {

    /**
     * Keys are item titles and values are the order given to menu.add. Clicks are matched by
     * title, so a system item with the same title as a key is treated as custom.
     */
    var customMenuMap: MutableMap<String, Int> = mutableMapOf()

    /**
     * Receives the cleaned selected text first and the clicked item's title second.
     */
    var customMenuSelectListener: ((String, String) -> Unit)? = null

    var openCustomMenu = false

    /**
     * When true, move and lift events hand scrolling back to the ancestor, and a lift or cancel
     * also resets scrollY to 0.
     */
    var handleScroll: Boolean = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)


    /**
     * 添加自定义菜单条目
     */
    fun addCustomMenu(
        customMenuMap: Map<String, Int>?
    ) {
        // Set even for a null or empty map, so callbacks get wrapped with no custom items. Entries
        // accumulate across calls, and a repeated title overwrites its order.
        openCustomMenu = true
        if(customMenuMap?.isNotEmpty() == true) {
            this.customMenuMap.putAll(customMenuMap)
        }
    }

    fun wrapCallback(originalCallback: ActionMode.Callback): ActionMode.Callback {
        return ActionModeCallbackWrapper(originalCallback, this)
    }

    /**
     * 将自定义菜单条目放在系统菜单条目之前
     */
    private class ActionModeCallbackWrapper(
        private val callback: ActionMode.Callback,
        private val webView: CustomMenuWebView
    ) : ActionMode.Callback2() {

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            return if (webView.customMenuMap.containsKey(item.title.toString())) {
                // evaluateJavascript delivers the result JSON-encoded, so selected text a,
                // newline, b arrives as a quoted string with a backslash-n escape. With no
                // selection API available, txt stays undefined and arrives as null.
                webView.evaluateJavascript("(function() {\n" +
                        "    var txt;\n" +
                        "    if (window.getSelection) {\n" +
                        "        txt = window.getSelection().toString();\n" +
                        "    } else if (window.document.getSelection) {\n" +
                        "        txt = window.document.getSelection().toString();\n" +
                        "    } else if (window.document.selection) {\n" +
                        "        txt = window.document.selection.createRange().text;\n" +
                        "    }\n" +
                        "    return txt;\n" +
                        "})()") {
                    dispatchMenuSelection(webView, item, it)
                }
                // The JavaScript result arrives asynchronously, so this code sets no order between
                // the listener call and finishing the mode 200 ms later.
                webView.postDelayed({
                    finishActionMode(mode)
                }, 200)
                return true
            } else {
                callback.onActionItemClicked(mode, item)
            }
        }

        private fun dispatchMenuSelection(webView: CustomMenuWebView, item: MenuItem, it: String) {
            // Trace: the quoted text a\nb loses its quotes, then both the escaped and the real
            // newlines are removed, giving ab. Other JSON escapes such as \" or \t are left as
            // they are.
            val selectContent =
                it.removePrefix("\"").removeSuffix("\"")
                    .replace("\\n", "").replace("\n", "")
            webView.customMenuSelectListener?.invoke(
                selectContent,
                item.title.toString()
            )
        }

        private fun finishActionMode(mode: ActionMode) {
            mode.finish()
        }

        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            return callback.onCreateActionMode(mode, menu)
        }

        override fun onDestroyActionMode(mode: ActionMode) {
            callback.onDestroyActionMode(mode)
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            // The wrapped callback's result is ignored; this method returns true.
            callback.onPrepareActionMode(mode, menu)
            val oldItems = mutableListOf<MenuItem>()
            // The existing items are copied before clear() so they can be re-added after the
            // custom ones.
            for (i in 0 until mode.menu.size()) {
                val menuItem = menu.getItem(i)
                oldItems.add(menuItem)
            }
            menu.clear()
            // Custom items get no group or id; where they appear depends on their order values
            // relative to the system items' orders.
            webView.customMenuMap.forEach { (k, v) ->
                menu.add(Menu.NONE, Menu.NONE, v, k)
            }
            oldItems.forEach {
                // Only group, id, order, title and intent are carried over; other item properties
                // are not copied.
                menu.add(it.groupId, it.itemId, it.order, it.title).setIntent(it.intent)
            }
            return true
        }

        override fun onGetContentRect(mode: ActionMode, view: View, outRect: Rect) {
            // Falls back to the base content rect when the wrapped callback is not a Callback2.
            if (callback is ActionMode.Callback2) {
                callback.onGetContentRect(mode, view, outRect)
            } else {
                super.onGetContentRect(mode, view, outRect)
            }
        }
    }

    /**
     * The menu map is read in onPrepareActionMode, so entries added after the mode starts appear
     * on the next prepare.
     */
    override fun startActionMode(callback: ActionMode.Callback): ActionMode {
        return if (openCustomMenu) {
            super.startActionMode(wrapCallback(callback))
        } else super.startActionMode(callback)
    }

    override fun startActionMode(callback: ActionMode.Callback, type: Int): ActionMode {
        return if (openCustomMenu) {
            super.startActionMode(wrapCallback(callback), type)
        } else super.startActionMode(callback, type)
    }

    /**
     * 查找父视图
     */
    fun findNonScrollParent(tag: View): ViewParent? {
        // The check starts at the direct parent, and each recursive step moves up one more level. A
        // non-View parent ends the walk and is returned as is.
        val parent = tag.parent
        // Null when the view is detached or the walk ends without a scrolling ancestor.
        if (parent == null) {
            return null
        } else if ((parent is ViewPager) ||
            (parent is AbsListView) ||
            (parent is ScrollView) ||
            (parent is HorizontalScrollView) ||
            (parent is NestedScrollView)
        ) {
            return parent
        } else {
            return if (parent is View) findNonScrollParent(parent) else parent
        }
    }

    /**
     * Replaces any listener set before.
     */
    fun registerCustomMenuSelectListener(customMenuSelectListener: (String, String) -> Unit) {
        this.customMenuSelectListener = customMenuSelectListener
    }

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        // Reaching a horizontal or vertical edge lets the ancestor take over the gesture.
        if (clampedX) {
            findNonScrollParent(this)?.requestDisallowInterceptTouchEvent(false)
        }
        if (clampedY) {
            findNonScrollParent(this)?.requestDisallowInterceptTouchEvent(false)
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            // Touch-down keeps the ancestor from stealing the gesture so the page scrolls first;
            // onOverScrolled releases it at the edges.
            findNonScrollParent(this)?.requestDisallowInterceptTouchEvent(true)
        }
        if (handleScroll) {
            if (event.actionMasked == MotionEvent.ACTION_MOVE) {
                findNonScrollParent(this)?.requestDisallowInterceptTouchEvent(false)
            }
            else if(event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
                findNonScrollParent(this)?.requestDisallowInterceptTouchEvent(false)
                scrollY = 0
            }
        }
        return super.onTouchEvent(event)
    }
}
