/*
 * Shows a guide dialog once over the star fortune screen, highlighting one or two views, from
 * inside the presenter's UI coroutine. The preference "first_guide_main_v112" controls whether it
 * appears, and it is set to false only when the dialog is dismissed.
 */
package omg.xingzuo.liba_core.mvp.presenter

import android.view.View
import app.util2.CommonUtils

import androidx.fragment.app.FragmentActivity

import app.constellation2.ConstellationApp
import app.constellation.util.AppInfoKt

import lib.common.guide.dialog.GuideDialog
import lib.common.guide.listener.GuideListener
import lib.common.guide.model.GuideItem

import omg.xingzuo.liba_core.R

fun StarFortunePresenter.shareGuide(targetView1: View, targetView2: View?, mRootView: View){
    doUILaunch {
    // A missing or non-Boolean value counts as not yet shown, because only an explicit false skips
    // the guide.
    if (CommonUtils.getUpdatePref(ConstellationApp.getInstance(), "first_guide_main_v112", true) as? Boolean != false) {
        val itemList = mutableListOf<GuideItem>()
        GuideItem(R.drawable.xz_star_fortune_guide_all_one, activity, targetView1).apply {
            position = 2
            // Converts 10 dp to pixels with rounding and moves the first highlight up by that
            // amount; for example, density 3.0 gives 30.5, which becomes 30.
            offsetY = -(10 * ConstellationApp.getInstance().resources.displayMetrics.density + 0.5f).toInt()
        }.also {
            itemList.add(it)
        }
        // The second highlight is added only when targetView2 is non-null, so the dialog can hold
        // a single item.
        targetView2?.run{
            AppInfoKt.isHuawei()
            GuideItem(R.drawable.xz_main_guide_all_hepan, activity, this).apply {
                position = 43
                offsetX = (10 * ConstellationApp.getInstance().resources.displayMetrics.density + 0.5f).toInt()
            }.also {
                itemList.add(it)
            }
        }
        GuideDialog(mRootView, itemList).apply {
            listener = object : GuideListener {
                override fun onGuideListReady(list: MutableList<GuideItem>?) {
                }

                override fun onGuideItemClick(guideItem: GuideItem?, index: Int) {
                }

                override fun onDismiss() {
                    CommonUtils.putUpdatePref(
                        ConstellationApp.getInstance(),
                        "first_guide_main_v112",
                        false
                    )
                }
            }
        }.also {
            (activity as? FragmentActivity)?.supportFragmentManager?.let { it1 -> it.show(it1, "") }
        }
    }}
}
