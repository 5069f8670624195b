/*
 * Draws the text itself from the Layout's lines instead of letting TextView do it. A full line
 * goes out one character at a time, with equal extra space between characters, so it fills the
 * width. A line that ends a paragraph goes out whole. Without a layout yet, the normal drawing
 * runs.
 */
package de.solmemex.browser.views.widget

import android.content.Context
import android.graphics.Canvas
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet

/**
 * A TextView that spreads every full line across the whole width (两端对齐). The last line of a
 * paragraph stays left-aligned.
 */
class JustifyTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    override fun onDraw(canvas: Canvas) {
        val layout = layout ?: return super.onDraw(canvas)
        val paint = paint
        paint.color = currentTextColor
        paint.drawableState = drawableState
        val width = (measuredWidth - compoundPaddingLeft - compoundPaddingRight).toFloat()
        val content = layout.text.toString()
        for (i in 0 until layout.lineCount) {
            val start = layout.getLineStart(i)
            val end = layout.getLineEnd(i)
            val line = content.substring(start, end).trimEnd('\n')
            val y = (layout.getLineBaseline(i) + compoundPaddingTop).toFloat()
            // The last line, or a line whose text ends in a newline, ends a paragraph; single
            // characters cannot be spread.
            val lastOfParagraph = i == layout.lineCount - 1 || content[end - 1] == '\n'
            if (lastOfParagraph || line.length < 2) {
                canvas.drawText(line, compoundPaddingLeft.toFloat(), y, paint)
                continue
            }
            // share the free space out between the characters
            val gap = (width - paint.measureText(line)) / (line.length - 1)
            var x = compoundPaddingLeft.toFloat()
            for (c in line) {
                val s = c.toString()
                canvas.drawText(s, x, y, paint)
                x += paint.measureText(s) + gap
            }
        }
    }
}
