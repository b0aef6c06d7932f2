/*
 * Draws text with an outline behind the normal glyphs. init reads the stroke color and width from
 * the styleable attributes. When the width is positive, onDraw first draws the text as strokes in
 * the stroke color inside a layer saved with strokePaint, then resets the paint and draws the
 * filled text on top. A width of zero or less draws only the plain text.
 */
package com.priridex.app.Component.Widget.TextView

import com.priridex.app.R

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class StrokedTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs, 0) {

    val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    var strokeColor: Int = Color.WHITE
    val strokeWidth: Float

    init {
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.StrokedTextView, 0, 0)
        try {
            // Indices 0 and 1 are read by position; a missing color yields 0, which replaces the
            // WHITE initial value.
            strokeColor = typedArray.getColor(0, 0)
            strokeWidth = typedArray.getDimension(1, 0f)
        } finally {
            typedArray.recycle()
        }

        if (strokeWidth > 0) {
            strokePaint.style = Paint.Style.STROKE
            strokePaint.color = strokeColor
            strokePaint.strokeWidth = strokeWidth
            strokePaint.strokeJoin = Paint.Join.ROUND
            strokePaint.strokeCap = Paint.Cap.ROUND
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (strokeWidth > 0) {
            // The paint and text color are shared with the final draw, so the color is saved here
            // and the style is reset after restore; otherwise the fill pass would also be drawn as
            // an outline.
            val originalTextColor = currentTextColor
            val textPaint = paint

            canvas.saveLayer(null, strokePaint) //apply stroke

            textPaint.style = Paint.Style.STROKE
            textPaint.strokeJoin = strokePaint.strokeJoin
            textPaint.strokeCap = strokePaint.strokeCap
            textPaint.strokeWidth = strokeWidth
            setTextColor(strokeColor)
            super.onDraw(canvas)

            canvas.restore()

            textPaint.style = Paint.Style.FILL
            setTextColor(originalTextColor)
        }
        super.onDraw(canvas)
    }
}
