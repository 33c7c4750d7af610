/*
 * Adapter whose row view is itself an ImageView. Each EnterItem's avatar is loaded into that view
 * through Glide with a circle crop.
 */
package app.live.adapter

import ui.recycler.adapter.RainAdapter
import ui.recycler.adapter.RainViewHolder

import android.app.Activity
import android.widget.ImageView
import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.bean.EnterItem

/**
 * 进入用户头像适配器
 */
class TeacherEnterAdapter(activity: Activity?, list: MutableList<Any>) : RainAdapter<Any>(activity, list) {

    override fun getItemLayout(position: Int): Int {
        return R.layout.xz_live_item_teacher_enter
    }

    override fun convert(holder: RainViewHolder?, item: Any?, position: Int) {
        val it = item as EnterItem?
        val mActivity = activity
        it?.let { data ->
            holder?.let { h ->
                mActivity?.run {
                    // Nothing is loaded for a null item, a null holder, a null activity, or an
                    // activity that is finishing.
                    if (!mActivity.isFinishing) {
                        // The layout root must be an ImageView, because the item view is cast to
                        // it directly.
                        val mView = h.itemView as ImageView
                        val avatar: String = data.avatar
                        val options = com.bumptech.glide.request.RequestOptions()
                        options.circleCrop()
                        val requestBuilder = com.bumptech.glide.Glide.with(mActivity).asDrawable()
                        requestBuilder.load(avatar)
                        requestBuilder.apply(options)
                        requestBuilder.into(mView)
                    }
                }
            }
        }
    }
}
