/*
 * Handles clicks on a fans/follow row's follow button by forwarding a user id, the row position
 * and a cancel flag to the fragment's followOrCancel. The fragment and its listType are read from
 * the adapter when the click happens, not when the row was bound. A null fragment makes the click
 * do nothing.
 */
package app.live.adapter;

import android.view.View;

import ui.recycler.adapter.RainViewHolder;
import omg.xingzuo.liba_live.bean.FansAndFollowItem;
import omg.xingzuo.liba_live.ui.fragment.LiveFollowAndFansFragment;

public final class FollowClickListener implements View.OnClickListener {
    public final FansAndFollowItem item;
    public final FansFollowAdapter adapter;
    public final int position;

    public FollowClickListener(FansAndFollowItem fansAndFollowItem, FansFollowAdapter fansFollowAdapter, RainViewHolder holder, int position) {
        this.item = fansAndFollowItem;
        this.adapter = fansFollowAdapter;
        // The position stored is the one the row had at bind time; it is passed on unchanged as
        // itemPosition.
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        LiveFollowAndFansFragment liveFollowAndFansFragment = this.adapter.fragment;
        if (liveFollowAndFansFragment != null) {
            String userId;
            int itemPosition;
            boolean cancel;
            // List type 0 acts on the followed user's id, other lists on the user's id with the cancel flag inverted
            if (liveFollowAndFansFragment.listType == 0) {
                if (liveFollowAndFansFragment == null) {
                    return;
                }
                userId = String.valueOf(this.item.getFollow_user_id());
                itemPosition = this.position;
                cancel = this.item.getCancel();
            } else {
                if (liveFollowAndFansFragment == null) {
                    return;
                }
                userId = String.valueOf(this.item.getUser_id());
                itemPosition = this.position;
                cancel = !this.item.getCancel();
            }
            // The fragment does the actual follow or unfollow work.
            liveFollowAndFansFragment.followOrCancel(userId, itemPosition, cancel);
        }
    }
}
