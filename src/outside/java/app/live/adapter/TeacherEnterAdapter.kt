package app.live.adapter

import android.app.Activity
import android.widget.ImageView
import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.bean.EnterItem
import x.w.a.a.b
import x.w.a.a.c

/**
 * 进入用户头像适配器
 */
class TeacherEnterAdapter(activity: Activity?, list: MutableList<Any>) : b<Any>(activity, list) {

    override fun e(position: Int): Int {
        return R.layout.xz_live_item_teacher_enter
    }

    override fun d(holder: c?, item: Any?, position: Int) {
        // Null items are skipped; a non-null item of another type throws ClassCastException.
        val it = item as EnterItem?
        val mActivity = a_4
        it?.let { data ->
            holder?.let { h ->
                mActivity?.run {
                    // No image is loaded into a finishing activity.
                    if (!mActivity.isFinishing) {
                        // The item view itself must be an ImageView, or this cast throws.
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
