package com.zenmenix.android.lib_component.recyclerview

import android.content.Context
import android.util.AttributeSet
import com.yanzhenjie.recyclerview.SwipeRecyclerView

/** The list with swipe menus that the downloaded issue's page (maga_index) shows its articles in. */
class RecyclerViewExtend(context: Context, attrs: AttributeSet?) : SwipeRecyclerView(context, attrs)
