/*
 * Tiles a text watermark across a text view: the text is laid out once into a StaticLayout, and
 * onDraw rotates the canvas and stamps that layout in a grid. setWaterMarkText swaps the text,
 * rebuilds the layout and asks for a redraw.
 */
package com.zenmenix.android.component_content.content.dialog

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.max

class WatermarkView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#E8E8E8") // 水印颜色
        isAntiAlias = true
        textSize =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, context.resources.displayMetrics) // 水印文字大小
    }
    private lateinit var staticLayout: StaticLayout
    private var waterMarkText: String = ""

    /**
     * Kotlin runs initializers in declaration order, so textPaint and the empty waterMarkText
     * already exist when the first layout is built here.
     */
    init {
        buildStaticLayout()
    }

    private fun buildStaticLayout() {
        // The layout width is the measured width of the whole string, so single-line text is laid
        // out on one line.
        staticLayout = StaticLayout.Builder.obtain(
            waterMarkText,
            0,
            waterMarkText.length,
            textPaint,
            textPaint.measureText(waterMarkText).toInt()
        ).setAlignment(Layout.Alignment.ALIGN_NORMAL).build()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawColor(Color.TRANSPARENT)  // 设置背景透明

        val viewWidth = width
        val viewHeight = height
        val maxDimension = max(viewWidth, viewHeight).toFloat()

        // 计算水印的间距
        val maxTextWidth = if (waterMarkText.contains("\n")) {
            // For multi-line text the column step uses the widest single line, so lines measuring
            // 120px and 80px give 120px.
            waterMarkText.split("\n").maxByOrNull { textPaint.measureText(it) }?.let {
                textPaint.measureText(
                    it
                )
            } ?: 0f
        } else {
            staticLayout.width.toFloat()
        }
        // For example, 120px of text plus 30dp (90px at density 3) gives a 210px column step.
        val step =
            maxTextWidth + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, resources.displayMetrics) // 水印间距
        val stepHeight =
            staticLayout.height + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, resources.displayMetrics) // 水印高度+间距

        // 保存画布状态（因为后续会旋转画布）
        canvas.save()

        // 旋转画布，使水印呈现斜向
        canvas.rotate(-35f, viewWidth / 2f, viewHeight / 2f)

        // 绘制水印文字，根据视图的宽度和高度动态调整绘制范围
        var i = -maxDimension
        // Both loops run from -maxDimension to maxDimension so the rotated grid still covers every
        // corner; a 400x800 view spans -800 to 800 on each axis.
        while (i < maxDimension) {
            // 绘制水印文字
            var j = -maxDimension
            while (j < maxDimension) {
                // Each translate is undone by restore, so i and j stay absolute offsets in the
                // rotated space.
                canvas.save()
                canvas.translate(i, j)
                staticLayout.draw(canvas)
                canvas.restore()

                j += stepHeight
            }
            i += step
        }

        // 恢复画布状态
        canvas.restore()
    }

    /**
     * Rebuilds the layout before invalidate so the next onDraw measures and draws the new text.
     */
    fun setWaterMarkText(newText: String) {
        waterMarkText = newText
        buildStaticLayout()
        invalidate()
    }
}
