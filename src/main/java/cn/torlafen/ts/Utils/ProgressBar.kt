/*
 * View that fills a rounded bar from the left edge. Setting progress or the color redraws it.
 */
package cn.torlafen.ts.Utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import cn.torlafen.ts.R

/**
 * 下载进度条：从左侧起画出 progress（0..1）所占的宽度
 */
class ProgressBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.ts_ui_green)
    }

    /**
     * 进度，0 为空，1 为满
     */
    var progress = 0f
        set(value) {
            field = value
            // invalidate schedules onDraw, so the new fill width appears.
            invalidate()
        }

    fun setColor(color: Int) {
        paint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A corner radius of half the height gives pill-shaped ends. With a width of 200 and
        // progress 0.25, the bar fills 50 pixels.
        val radius = height / 2f
        canvas.drawRoundRect(0f, 0f, width * progress, height.toFloat(), radius, radius, paint)
    }
}
