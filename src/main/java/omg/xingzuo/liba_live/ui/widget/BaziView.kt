/*
 * Fills a fixed, inflated layout with the text fields of a BaziPaipanBean and builds four rows of
 * cells from its daYun list. setBaziInfo does all the work. It copies strings into named
 * SuperTextViews, turning "#" into a space for some groups. It then clears the four row containers
 * and refills them with cells made by createTextView. The layout must be inflated, which happens
 * in init, before any findViewById lookup can find these views.
 */
package omg.xingzuo.liba_live.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import java.util.Calendar
import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.bean.BaziPaipanBean
import com.velviria.textview.SuperTextView
import app.util2.CommonUtils

/**
 * Passes a style attribute of 0 to the LinearLayout constructor, so only the XML attributes and
 * the inflated layout shape the view.
 */
class BaziView(
    context: Context,
    attributeSet: AttributeSet?
) : LinearLayout(context, attributeSet, 0) {


    /**
     * Starts as a lambda that ignores both arguments, so the field is never null and holds no
     * earlier caller's state.
     */
    private var callback: (bitmap: Bitmap?, imgUrl: String?) -> Unit = { _, _ -> }

    init {
        // With attachToRoot set to true, the layout's children are added straight into this
        // LinearLayout. That lets the later findViewById calls on this view reach them.
        LayoutInflater.from(context).inflate(R.layout.xz_live_view_bazi, this, true)
    }


    /**
     * Returns early with no change if the bean is null. Through ?.apply it also does nothing if
     * the bean's data is null, so views keep whatever text they showed before.
     */
    fun setBaziInfo(baziInfo: BaziPaipanBean?) {
        baziInfo ?: return
        baziInfo.data?.apply {
            findViewById<SuperTextView>(R.id.vStvSolar).text = this.solarText
            findViewById<SuperTextView>(R.id.vStvLunar).text = this.lunarText
            // The shiShen and naYin values are shown exactly as given, with no "#" replacement,
            // unlike the qianZao, zangGan and zhiShen groups.
            findViewById<SuperTextView>(R.id.vStvNianzhu).text = this.baZiPan.shiShen.year
            findViewById<SuperTextView>(R.id.vStvYuezhu).text = this.baZiPan.shiShen.month
            findViewById<SuperTextView>(R.id.vStvRizhu).text = this.baZiPan.shiShen.day
            findViewById<SuperTextView>(R.id.vStvShizhu).text = this.baZiPan.shiShen.hour
            this.baZiPan.qianZao.let {
                val year = it.year
                val month = it.month
                val day = it.day
                val hour = it.hour
                // Each pillar string goes to both its Up and Down views with every "#" replaced by
                // a space, so "a#b" shows as "a b". A null field sets the text to null through the
                // safe call.
                findViewById<SuperTextView>(R.id.vStvQianzaoOneUp).text = year?.replace("#", " ")
                findViewById<SuperTextView>(R.id.vStvQianzaoOneDown).text = year?.replace("#", " ")
                findViewById<SuperTextView>(R.id.vStvQianzaoTwoUp).text = month?.replace("#", " ")
                findViewById<SuperTextView>(R.id.vStvQianzaoTwoDown).text = month?.replace("#", " ")
                findViewById<SuperTextView>(R.id.vStvQianzaoThreeUp).text = day?.replace("#", " ")
                findViewById<SuperTextView>(R.id.vStvQianzaoThreeDown).text = day?.replace("#", " ")
                findViewById<SuperTextView>(R.id.vStvQianzaoFourUp).text = hour?.replace("#", " ")
                findViewById<SuperTextView>(R.id.vStvQianzaoFourDown).text = hour?.replace("#", " ")
            }

            findViewById<SuperTextView>(R.id.vStvZangganOne).text =
                this.baZiPan.zangGan.year?.replace("#", " ")
            findViewById<SuperTextView>(R.id.vStvZangganTwo).text =
                this.baZiPan.zangGan.month?.replace("#", " ")
            findViewById<SuperTextView>(R.id.vStvZangganThree).text =
                this.baZiPan.zangGan.day?.replace("#", " ")
            findViewById<SuperTextView>(R.id.vStvZangganFour).text =
                this.baZiPan.zangGan.hour?.replace("#", " ")

            findViewById<SuperTextView>(R.id.vStvZishenOne).text =
                this.baZiPan.zhiShen.year?.replace("#", " ")
            findViewById<SuperTextView>(R.id.vStvZishenTwo).text =
                this.baZiPan.zhiShen.month?.replace("#", " ")
            findViewById<SuperTextView>(R.id.vStvZishenThree).text =
                this.baZiPan.zhiShen.day?.replace("#", " ")
            findViewById<SuperTextView>(R.id.vStvZishenFour).text =
                this.baZiPan.zhiShen.hour?.replace("#", " ")

            findViewById<SuperTextView>(R.id.vStvNayingOne).text = this.baZiPan.naYin.year
            findViewById<SuperTextView>(R.id.vStvNayingTwo).text = this.baZiPan.naYin.month
            findViewById<SuperTextView>(R.id.vStvNayingThree).text = this.baZiPan.naYin.day
            findViewById<SuperTextView>(R.id.vStvNayingFour).text = this.baZiPan.naYin.hour

            findViewById<SuperTextView>(R.id.vStvKongwangOne).text = this.baZiPan.kongWang.year
            findViewById<SuperTextView>(R.id.vStvKongwangTwo).text = this.baZiPan.kongWang.month
            findViewById<SuperTextView>(R.id.vStvKongwangThree).text = this.baZiPan.kongWang.day
            findViewById<SuperTextView>(R.id.vStvKongwangFour).text = this.baZiPan.kongWang.hour

            // Clearing all four rows before adding makes a second call replace the cells instead
            // of appending a duplicate set.
            findViewById<LinearLayout>(R.id.vLlDayunBox).removeAllViews()
            findViewById<LinearLayout>(R.id.vLlDayunDownBox).removeAllViews()
            findViewById<LinearLayout>(R.id.vLlYearUpBox).removeAllViews()
            findViewById<LinearLayout>(R.id.vLlYearDownBox).removeAllViews()


            val currentYear = Calendar.getInstance().get(Calendar.YEAR)

            // Each daYun entry adds exactly one cell to each of the two daYun rows. This keeps the
            // startYear cell and its tgdz cell at the same index, so they line up in their
            // columns.
            for (item in this.daYun.withIndex()) {
                val colorYuncheng =
                    createTextView(
                        this@BaziView,
                        item.value.startYear.toString(),
                        context.resources.getColor(R.color.pink)
                    )
                val colorCiyun =
                    createTextView(this@BaziView, item.value.tgdz.toString(), Color.WHITE)


                // The add order between the two rows does not matter because they are separate
                // containers. What matters is that both rows get a cell on every pass.
                findViewById<LinearLayout>(R.id.vLlDayunDownBox).addView(colorCiyun)
                findViewById<LinearLayout>(R.id.vLlDayunBox).addView(colorYuncheng)

                if (item.index == 0) {
                    // Only the first period lists its years, at most eight of them
                    for (year in item.value.liuNian.withIndex()) {
                        val colorYuncheng =
                            createTextView(
                                this@BaziView,
                                year.value.liuNianYear.toString(),
                                Color.WHITE
                            )
                        val colorCiyun =
                            createTextView(
                                this@BaziView,
                                year.value.tgdz.toString(),
                                Color.WHITE
                            )
                        findViewById<LinearLayout>(R.id.vLlYearUpBox).addView(colorYuncheng)
                        findViewById<LinearLayout>(R.id.vLlYearDownBox).addView(colorCiyun)

                        // The check runs after the add, so index 7 is added and then the loop
                        // stops. With twelve liuNian entries, indices 0 to 7 are shown.
                        if (year.index > 6) {
                            break
                        }
                    }
                }
            }
            findViewById<SuperTextView>(R.id.vStvWfxqs).text = this.wangXiangXiuQiuSi
            findViewById<SuperTextView>(R.id.vStvmingGong).text = this.mingGong
            findViewById<SuperTextView>(R.id.vStvRikong).text = this.riKong
            findViewById<SuperTextView>(R.id.vStvXi).text = this.xiShenText
        }
    }

    /**
     * Builds one equal-width table cell. The view argument only supplies the context for the
     * dp-to-pixel conversions, and bgColor defaults to the window background color.
     */
    private fun createTextView(
        view: BaziView,
        content: String,
        textColor: Int,
        bgColor: Int = context.resources.getColor(R.color.xz_live_color_window_bg)
    ): SuperTextView {
        val textView = SuperTextView(context, null)
        textView.text = content
        textView.setTextColor(textColor)
        textView.setBackgroundColor(bgColor)
        textView.textSize = 12f
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // A weight of 2 with a width of 0 splits the row width evenly among all cells, since every
        // cell gets the same weight. With 8 cells, each gets one eighth of the row, minus its
        // margins.
        params.weight = 2f
        params.width = 0
        // A 0.5dp margin on every side leaves a thin gap between neighbouring cells, and the row
        // background shows through it as a grid line.
        params.marginEnd = CommonUtils.dipToPx(view.context, 0.5f)
        params.marginStart = CommonUtils.dipToPx(view.context, 0.5f)
        params.topMargin = CommonUtils.dipToPx(view.context, 0.5f)
        params.bottomMargin = CommonUtils.dipToPx(view.context, 0.5f)
        params.height = LayoutParams.WRAP_CONTENT
        // A minimum height of 36dp keeps short or empty cells at the same height as the other
        // cells in the row.
        textView.minHeight = CommonUtils.dipToPx(view.context, 36f)
        textView.gravity = Gravity.CENTER
        textView.layoutParams = params
        return textView
    }

    fun setConnectCallback(callback: (bitmap: Bitmap?, imgUrl: String?) -> Unit) {
    }
}
