package com.zenmenix.android.component_search.view

import android.view.View

/**
 * Supplies the tag views of a TagFlowLayout; after changing data call notifyDataChanged().
 */
abstract class TagAdapter<T>(items: List<T>?) {
    val data: MutableList<T>? = items?.toMutableList()
    internal var onChanged: (() -> Unit)? = null

    val count: Int get() = data?.size ?: 0

    fun getItem(position: Int): T? = data?.getOrNull(position)

    abstract fun getView(parent: FlowLayout, position: Int, t: T?): View

    fun notifyDataChanged() {
        onChanged?.invoke()
    }
}
