package oms.mmc.fastlist.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import oms.mmc.fastlist.R

/**
 * The list screens' top bar: a back button that closes the screen and a title.
 * [backIconRes], [bgColorRes] and [statusBarColorRes] apply to every top bar created after they are set.
 */
class TopBarView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    companion object {
        var backIconRes: Int = 0
        var bgColorRes: Int = 0
        var statusBarColorRes: Int = 0
        /** The title's size in pixels; 0 keeps the layout's size. */
        var titleTextSize: Float = 0f
    }

    private val backView: ImageView
    private val titleView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.fast_list_top_bar, this, true)
        backView = findViewById(R.id.vTopBarBack)
        titleView = findViewById(R.id.vTopBarTitle)
        if (backIconRes != 0) backView.setImageResource(backIconRes)
        if (bgColorRes != 0) setBackgroundResource(bgColorRes)
        if (titleTextSize > 0f) setTitleSize(titleTextSize)
        if (statusBarColorRes != 0) {
            (context as? Activity)?.window?.statusBarColor = ContextCompat.getColor(context, statusBarColorRes)
        }
        backView.setOnClickListener { (context as? Activity)?.finish() }
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setTitleColor(color: Int) {
        titleView.setTextColor(color)
    }

    /** [size] in pixels */
    fun setTitleSize(size: Float) {
        titleView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, size)
    }
}
