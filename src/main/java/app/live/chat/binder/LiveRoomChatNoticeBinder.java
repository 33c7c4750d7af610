/*
 * Renders a notice row in the live-room chat list: onCreateViewHolder inflates the layout, and
 * onBindViewHolder copies the notice string of an Item into the message text view on every bind.
 */
package app.live.chat.binder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;

import omg.xingzuo.liba_live.R;

import ui.recycler.adapter.RainViewHolder;
import kotlin.jvm.internal.Intrinsics;

/**
 * 公告
 */
public final class LiveRoomChatNoticeBinder extends ItemViewBinder {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        Intrinsics.checkParameterIsNotNull(parent, "parent");

        // Passes false so the row is not attached here, since RecyclerView attaches rows itself.
        return new RainViewHolder(inflater.inflate(R.layout.xz_live_binder_room_chat_notice, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object item1) {
        // The casts throw ClassCastException if this binder receives another item class; the null
        // checks run after them.
        RainViewHolder holder = (RainViewHolder) viewHolder;
        Item item = (Item) item1;
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(item, "item");

        TextView vTvMsg = holder.getTextView(R.id.vTvMsg);
        if (vTvMsg != null) {
            vTvMsg.setText(item.notice);
        }
    }

    /**
     * 公告
     */
    public static final class Item {
        /**
         * Set only through the constructor, which rejects null.
         */
        public String notice;

        public Item(String notice) {
            Intrinsics.checkParameterIsNotNull(notice, "notice");
            this.notice = notice;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof LiveRoomChatNoticeBinder.Item)) {
                return false;
            }
            LiveRoomChatNoticeBinder.Item item = (LiveRoomChatNoticeBinder.Item)other;
            // Two items are equal when their notice strings are equal, so equal text counts as the
            // same item.
            return Intrinsics.areEqual(this.notice, item.notice);
        }

        @Override
        public int hashCode() {
            String notice = this.notice;
            // Matches equals by hashing only the notice, with 0 for null.
            return notice != null ? notice.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "Item(notice=" + this.notice + ")";
        }
    }
}
