/*
 * A text view that builds styled text on a held SpannableStringBuilder. Assigning superText sets
 * the text, strikes through the startPosition..endPosition range and each "start,end" entry in
 * rangeList, then sets the styled copy. On the next draw, onDraw appends addToEndText once, padded
 * with spaces toward the right edge, and mirrors the added characters in excludeStr so the
 * superText getter can cut them off. The append and span helpers copy the current text, add one
 * span and set it back. Click spans also install LinkTouchMethod so that taps reach clickListener.
 */
package com.velviria.textview

import android.content.Context
import android.graphics.Canvas
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import app.live.enter.text.LinkTouchMethod
import app.live.enter.text.SpanClickListener
import app.live.enter.text.UnderlineClickSpan

class SuperTextView : AppCompatTextView {
    var superTextSize = 0
    var superTextScale = 0f
    var color = 0
    var superTextBackgroundColor = 0
    /**
     * Working copy that onDraw appends to and the superText setter styles; getCurrentStringBuilder
     * creates it lazily and syncStringBuilder replaces it.
     */
    private var spannableText: SpannableStringBuilder? = null
    /**
     * Strikethrough range read by the superText setter, which clamps it to the text; set it before
     * assigning superText.
     */
    var startPosition = 0
    var endPosition = 0
    /**
     * Each entry is a "start,end" pair of indices. A malformed entry makes the setter throw, and
     * the first entry ending past the text stops the loop.
     */
    private var rangeList: ArrayList<String>? = null
    var matchEverySameStr = false
    private var sourceText: String? = null
    var enableClickUnderline = false
    var enableSetType = false
    var wordSpacingMultiplier = 0f
    private lateinit var clickSpanListener: ClickSpanListener
    /**
     * Consumed by the next onDraw, which appends it once and then resets it to null.
     */
    var addToEndText: String? = null

    /** Hears taps on the clickable parts of the text (UnderlineClickSpan reads it at tap time). */
    @JvmField
    var clickListener: SpanClickListener? = null

    lateinit var portaitStr:String
    /**
     * Must be initialised before onDraw appends to it or the superText getter reads it; otherwise
     * the lateinit access throws.
     */
    lateinit var excludeStr:String

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A spec of 0 is UNSPECIFIED with size 0, so empty text measures to its bare minimum
        // instead of following the parent's constraints.
        if (text.toString().isEmpty()) {
            super.onMeasure(0, 0)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return super.onTouchEvent(event)
    }

    override fun onDraw(canvas: Canvas?) {
        if (addToEndText != null && spannableText != null) {
            val lineStr = spannableText.toString()
            var textWidth = 0f
            // Estimates how wide the last wrapped line is. Once the running width passes the
            // available width, one line width is subtracted. Example: 100 px available and five 30
            // px characters give 30, 60, 90, 120, then 20 + 30 = 50.
            for (i in 0 until lineStr.length) {
                if (textWidth > width - paddingLeft - paddingRight) {
                    textWidth -= width - paddingLeft - paddingRight
                }
                textWidth += paint.measureText(lineStr[i].toString())
            }
            val addToEndWidth = paint.measureText(addToEndText)
            val width2 = textWidth + addToEndWidth
            // If the suffix fits on that line, spaces fill the gap first. Example: (100 − 50 − 20)
            // / 5 px per space = 6 spaces.
            if (width2 < width - paddingLeft - paddingRight) {
                val spaceTimes =
                    ((width - textWidth - addToEndWidth - paddingLeft - paddingRight) / paint.measureText(
                        " "
                    )).toInt()
                for (i in 0..spaceTimes - 1) {
                    spannableText?.append(" ")
                    excludeStr += " "
                }
                excludeStr += addToEndText
                spannableText?.append(addToEndText)
            } else if (width2 == width - paddingLeft - paddingRight.toFloat()) {
                spannableText?.append(addToEndText)
                excludeStr += addToEndText
            } else {
                spannableText?.append("\n")
                excludeStr += "\n"
                val spaceTimes = ((width - addToEndWidth - paddingLeft - paddingRight) / paint.measureText(
                    " "
                )).toInt()
                for (i in 0..spaceTimes - 1) {
                    spannableText?.append(" ")
                    excludeStr += " "
                }
                excludeStr += addToEndText
                spannableText?.append(addToEndText)
            }
            // Setting the text inside onDraw requests another layout and draw, and clearing
            // addToEndText stops that pass from appending again.
            text = spannableText
            addToEndText = null
        }
        super.onDraw(canvas)
    }

    var superText: String
        get()
        {
            // Everything before the first occurrence of excludeStr is returned; if excludeStr is
            // not found, the whole text is returned.
            val tempStr = text.toString()
            val endIndex = tempStr.indexOf(excludeStr)
            if (endIndex < 0) {
                return tempStr
            }
            return tempStr.substring(0, endIndex)
        }
        set(yourText) {
        // setText runs first so that text holds the new value, which the builder and the length
        // clamps below use.
        setText(yourText)
        sourceText = yourText
        //重置匹配相同内容列表
        rangeList?.clear()
        if (text == null || text!!.isEmpty()) {
            return
        }
        spannableText = SpannableStringBuilder(text)
        if (startPosition < 0) {
            startPosition = 0
        }
        if (endPosition > text!!.length) {
            endPosition = text!!.length
        }
        if (startPosition > endPosition) {
            endPosition = endPosition
        }
        getMatchStr()

        var start = startPosition
        var end = endPosition
        syncStringBuilder()
        var colorStart = start
        var colorEnd = end
        // If the range is still reversed after clamping, it collapses to 0..0 and nothing is
        // struck. Example: start 5, end 3.
        if (colorEnd < 0) {
            colorEnd = 0
        }
        if (colorEnd > text!!.length) {
            colorEnd = text!!.length
        }
        if (colorStart > colorEnd) {
            colorStart = 0
            colorEnd = 0
        }
        val strikethroughSpan = StrikethroughSpan()
        // EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge of the range unstruck.
        spannableText?.setSpan(strikethroughSpan, colorStart, colorEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        if(rangeList != null)
        {
            for(range in rangeList!!)
            {
                val rangeStr = range.split(",")
                val colorStart = rangeStr[0].toInt()
                val colorEnd = rangeStr[1].toInt()
                if(colorEnd>text.length)
                {
                    break
                }
                val strikethroughSpan = StrikethroughSpan()
                spannableText?.setSpan(strikethroughSpan, colorStart, colorEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

        }
        setText(spannableText)
        setText(spannableText)
    }

    private fun getMatchStr() {}

    fun setClickSpanListener(clickSpanListener: ClickSpanListener) {
        this.clickSpanListener = clickSpanListener
    }

    interface ClickSpanListener

    /**
     * Rebuilds only a builder that already exists, and only when its content no longer matches the
     * shown text.
     */
    fun syncStringBuilder() {
        // 上次已经拷贝过的SpannableStringBuilder内容与当前字符串不同时，
        // 说明字符串已经被更改过，需要重新拷贝并保存新的字符串副本
        if (spannableText != null && text != spannableText.toString()) {
            spannableText = SpannableStringBuilder(text)
        }
    }

    /**
     * Later calls return the same builder even if the text has changed, unless syncStringBuilder
     * has run since.
     */
    fun getCurrentStringBuilder(): SpannableStringBuilder? {
        if (spannableText == null) {
            spannableText = SpannableStringBuilder(text)
        }
        return spannableText
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
    }
    /** Appends text in the given colour. */
    fun appendText(color: Int, text: String) {
        // The copy keeps the existing spans, and the colour covers only the appended characters.
        val builder = SpannableStringBuilder(this.text)
        val start = builder.length
        builder.append(text)
        builder.setSpan(ForegroundColorSpan(color), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        setText(builder)
    }

    /** Appends text whose taps go to clickListener, underlined or not. */
    fun appendText(text: String, underline: Boolean) {
        // start is taken before append, so the click span covers exactly the new characters.
        val start = this.text.length
        append(text)
        setClickSpan(start, start + text.length, underline)
    }

    /** Appends a blank line size dp high, the gap between two paragraphs. */
    fun appendSpace(size: Int) {
        val builder = SpannableStringBuilder(this.text)
        // The first newline ends the current line at normal size, and only the second carries the
        // size span, giving the blank line its height in dp.
        builder.append("\n")
        val start = builder.length
        builder.append("\n")
        builder.setSpan(AbsoluteSizeSpan(size, true), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        setText(builder)
    }

    /** Makes the first occurrence of text tappable (taps go to clickListener); no occurrence, no change. */
    fun setSpanClickable(text: String, underline: Boolean) {
        val start = this.text.indexOf(text)
        if (start >= 0) {
            setClickSpan(start, start + text.length, underline)
        }
    }

    /** Colours the first occurrence of text; no occurrence, no change. */
    fun setTextColorSpan(color: Int, text: String) {
        val start = this.text.indexOf(text)
        if (start >= 0) {
            val builder = SpannableStringBuilder(this.text)
            builder.setSpan(ForegroundColorSpan(color), start, start + text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setText(builder)
        }
    }

    private fun setClickSpan(start: Int, end: Int, underline: Boolean) {
        val builder = SpannableStringBuilder(this.text)
        // The span gets this view and its own range; the movement method is set on each call so
        // touches on the text go through LinkTouchMethod.
        builder.setSpan(UnderlineClickSpan(this, start, end, underline), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        setText(builder)
        movementMethod = LinkTouchMethod.INSTANCE
    }
}
