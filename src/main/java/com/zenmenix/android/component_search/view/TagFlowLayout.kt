/*
 * Rebuilds all its tag views whenever the adapter is set or the adapter calls notifyDataChanged.
 * The adapter setter hooks fillTags into the adapter's onChanged. fillTags then removes every
 * child and asks the adapter for a fresh view for each position.
 */
package com.zenmenix.android.component_search.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * A FlowLayout filled from a TagAdapter; a tap on a tag goes to the tag click listener.
 */
class TagFlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FlowLayout(context, attrs) {

    private var tagClickListener: ((View, Int, FlowLayout) -> Boolean)? = null

    var adapter: TagAdapter<*>? = null
        set(value) {
            // Unhooks the previous adapter first, so its later notifyDataChanged calls no longer
            // refill this layout.
            field?.onChanged = null
            field = value
            value?.onChanged = { fillTags() }
            fillTags()
        }

    fun setOnTagClickListener(listener: (view: View, position: Int, parent: FlowLayout) -> Boolean) {
        tagClickListener = listener
    }

    private fun fillTags() {
        removeAllViews()
        val adapter = adapter ?: return
        for (i in 0 until adapter.count) {
            @Suppress("UNCHECKED_CAST")
            val view = (adapter as TagAdapter<Any?>).getView(this, i, adapter.getItem(i))
            // The listener is read at tap time, so a listener set after the adapter still takes
            // effect. Its Boolean result is ignored here.
            view.setOnClickListener { tagClickListener?.invoke(it, i, this) }
            addView(view)
        }
    }
}
