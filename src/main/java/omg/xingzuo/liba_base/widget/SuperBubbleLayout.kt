/*
 * Places children left to right in rows and starts a new row when the next child, margins
 * included, would not fit in the width. onMeasure walks the children once to find the widest row
 * and the summed row heights. onLayout repeats the same wrapping walk to set each child's
 * position. A change to the wrap test in one pass needs the same change in the other, or children
 * will be drawn outside the measured size.
 */
package omg.xingzuo.liba_base.widget

import android.view.ViewGroup
import android.widget.FrameLayout

class SuperBubbleLayout protected constructor() : FrameLayout(null) {
    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        var index = 0
        var lineLeft = 0
        var lineTop = 0
        var lineHeight = 0
        val childCount = childCount
        while (index < childCount) {
            val childView = getChildAt(index)
            // Children whose params carry no margins are skipped here and keep the position the
            // FrameLayout pass above gave them.
            val layoutParams = childView.layoutParams as? ViewGroup.MarginLayoutParams
            if (layoutParams != null) {
                // The horizontal room the child takes, margins included; for example, a width of
                // 100 with margins of 10 and 10 gives 120.
                val childSpan = 0.0f + ((layoutParams.leftMargin + layoutParams.rightMargin).toFloat() + childView.measuredWidth)
                val childHeight = childView.measuredHeight + layoutParams.topMargin + layoutParams.bottomMargin
                // the child does not fit in the current row, start a new one
                if (lineLeft + childSpan > width) {
                    // The new row starts below the tallest child of the finished row.
                    lineTop += lineHeight
                    lineLeft = 0
                    lineHeight = 0
                }
                val childLeft = lineLeft + layoutParams.leftMargin
                val childTop = lineTop + layoutParams.topMargin
                childView.layout(childLeft, childTop, childLeft + childView.measuredWidth, childTop + childView.measuredHeight)
                // With a 300 px width and spans of 120, 120 and 100, the third child would end at
                // 340, so it wraps to the second row at left 0.
                lineLeft += childSpan.toInt()
                lineHeight = Math.max(lineHeight, childHeight)
            }
            index++
        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val childCount = childCount
        var index = 0
        var lineWidth = 0
        var maxWidth = 0
        var totalHeight = 0
        var lineHeight = 0
        while (index < childCount) {
            val child = getChildAt(index)
            // Each child gets this layout's own specs, so it may take the full width rather than
            // only what is left in the row.
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            val layoutParams = child.layoutParams as ViewGroup.MarginLayoutParams
            val childWidth = child.measuredWidth + layoutParams.leftMargin + layoutParams.rightMargin
            val childHeight = child.measuredHeight + layoutParams.topMargin + layoutParams.bottomMargin
            val newLineWidth = lineWidth + childWidth
            if (newLineWidth > widthSize) {
                // the child does not fit, start a new line
                maxWidth = Math.max(maxWidth, lineWidth)
                totalHeight += lineHeight
                lineHeight = childHeight
                lineWidth = childWidth
            } else {
                lineHeight = Math.max(lineHeight, childHeight)
                lineWidth = newLineWidth
            }
            // No wrap closes the last row, so its width and height are added here; with no
            // children the totals stay 0.
            if (index == childCount - 1) {
                maxWidth = Math.max(maxWidth, lineWidth)
                totalHeight += lineHeight
            }
            index++
        }
        // Unless the parent fixes a size, width is the widest row and height the sum of row
        // heights; for example, rows 40 and 30 tall give 70.
        val measuredWidth = if (widthMode != MeasureSpec.EXACTLY) maxWidth else widthSize
        val measuredHeight = if (heightMode == MeasureSpec.EXACTLY) heightSize else totalHeight
        setMeasuredDimension(measuredWidth, measuredHeight)
    }
}
