package com.zenmenix.android.component_fm.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

/**
 * 实现 AppCompatTextView 中文字跑马灯需要依赖焦点
 * 这个子类实现了永远认为它已经设置了焦点，这样跑马灯就可以始终显示
 */
class TextViewMarquee(context: Context, attributeSet: AttributeSet) :
    AppCompatTextView(context, attributeSet) {
    // 重写 isFocused 的方法，使其始终返回 true，这样跑马灯就可以始终显示
    override fun isFocused() = true
}
