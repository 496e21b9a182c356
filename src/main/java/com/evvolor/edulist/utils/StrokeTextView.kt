package com.evvolor.edulist.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A TextView whose text has an outline: each draw first paints the text as a 2dp stroke in the
 * outline colour, then the normal fill on top.
 */
class StrokeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private val strokeColor = Color.parseColor("#5A2A0C")
    private val strokeWidthPx = 2 * resources.displayMetrics.density

    /** Set while the outline pass swaps the text colour, so that swap does not redraw. */
    private var drawingStroke = false

    override fun invalidate() {
        if (!drawingStroke) super.invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val fillColors = textColors
        drawingStroke = true
        setTextColor(strokeColor)
        paint.style = Paint.Style.STROKE
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeWidth = strokeWidthPx
        super.onDraw(canvas)
        setTextColor(fillColors)
        paint.style = Paint.Style.FILL
        drawingStroke = false
        super.onDraw(canvas)
    }
}
