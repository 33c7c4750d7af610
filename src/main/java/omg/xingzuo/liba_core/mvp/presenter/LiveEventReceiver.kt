/*
 * Routes local live and record broadcasts to the presenter's view. A minimized-room event shows
 * the anchor bean, the more-live event selects the live tab, and follow or record updates both
 * refresh unread state with 2.
 */
package omg.xingzuo.liba_core.mvp.presenter

import android.content.Context
import android.content.Intent
import omg.xingzuo.liba_core.R
import omg.xingzuo.liba_live.bean.LiveAnchorMinBean

class LiveEventReceiver(private val presenter: MainPresenter) : (Context, Intent?) -> Unit {

    override fun invoke(context: Context, intent: Intent?) {
        when (intent?.action) {
            "live_room_min" -> {
                (intent.getSerializableExtra("live_min_data") as? LiveAnchorMinBean)?.run {
                    presenter.view?.showAnchor(isOpenMin, this)
                }
            }
            "live_more_live" -> {//更多直播
                presenter.view?.showLiveStatus(R.id.rb_live)
            }
            "live_care_anchor_data_update" -> {// 关注占卜师数据更新
                presenter.view?.showUnread(2)
            }
            "edit_my_record_success" -> {
                presenter.view?.showUnread(2)
            }
        }
    }

}
