/*
 * MultiType binder for the welcome row in the live room chat. Each bind loads the host avatar with
 * Glide and sets the host nickname. It then builds the welcome text from the logged-in user's
 * nickname and the room's cate_value. The avatar and name views get click listeners that wrap
 * LiveRoomChatWelcomeIconClick and LiveRoomChatWelcomeNameClick objects, each built from this
 * binder and the bound Item. Item wraps one LiveRoomInfoData and compares by that data.
 */
package app.live.chat.binder;

import omg.xingzuo.liba_live.ui.adapter.binder.liveroom.LiveRoomChatWelcomeIconClick;
import omg.xingzuo.liba_live.ui.adapter.binder.liveroom.LiveRoomChatWelcomeNameClick;
import ui.recycler.adapter.RainViewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velviria.talvavan.login.http.TalvavanUserInFo;

import omg.xingzuo.liba_live.R;
import omg.xingzuo.liba_live.bean.LiveRoomInfoData;
import omg.xingzuo.liba_live.bean.LiveRoomInfoHostInfo;

import app.live.pay.ClickActionListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;
import app.support2.AppHelpers;
import com.drakeet.multitype.ItemViewBinder;
import app.login.LoginMsgHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

public final class LiveRoomChatWelcomeBinder extends ItemViewBinder<LiveRoomChatWelcomeBinder.Item, RainViewHolder> {

    /**
     * Callback taking a Boolean and three strings; the click objects receive this binder, so they
     * can reach it.
     */
    public final Function4<Boolean, String, String, String, Unit> clickUserDataCallback;

    public LiveRoomChatWelcomeBinder(
            Function4<? super Boolean, ? super String, ? super String, ? super String, Unit> clickUserDataCallback) {
        // Unchecked cast that narrows the wildcard parameter types to the field's exact ones.
        this.clickUserDataCallback = (Function4<Boolean, String, String, String, Unit>) clickUserDataCallback;
    }

    @Override
    public RainViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        return new RainViewHolder(inflater.inflate(R.layout.xz_live_binder_room_chat_welcome, parent, false));
    }

    public static final class Item {

        public LiveRoomInfoData liveRoomInfoData;

        /**
         * liveRoomInfoData may be passed as null, but onBindViewHolder dereferences it without a
         * check, so a bound item needs non-null data.
         */
        public Item(LiveRoomInfoData liveRoomInfoData) {
            this.liveRoomInfoData = liveRoomInfoData;
        }

        @Override
        public boolean equals(Object other) {
            // Same instance is equal at once; otherwise Intrinsics.areEqual compares the data and
            // treats two nulls as equal.
            if (this != other) {
                if (other instanceof Item) {
                    Item other2 = (Item) other;
                    if (Intrinsics.areEqual(liveRoomInfoData, other2.liveRoomInfoData)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        /**
         * Null data hashes to 0, matching equals treating two null-data items as equal.
         */
        public int hashCode() {
            LiveRoomInfoData liveRoomInfoData = this.liveRoomInfoData;
            if (liveRoomInfoData != null) {
                return liveRoomInfoData.hashCode();
            }
            return 0;
        }

        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("Item(liveRoomInfoData=");
            sb.append(liveRoomInfoData);
            sb.append(")");
            return sb.toString();
        }
    }

    @Override
    public void onBindViewHolder(RainViewHolder holder, Item item) {
        View itemView = holder.itemView;
        Context context = itemView.getContext();

        // 加载主播头像
        LiveRoomInfoHostInfo hostInfo = item.liveRoomInfoData.getHost_info();
        // Missing host info gives a null avatar URL, which still goes to Glide, so the default
        // circle drawable set below is shown.
        String icon = (hostInfo != null) ? hostInfo.getAvatar() : null;
        ImageView iconView = holder.getImageView(R.id.vIvIcon);
        Integer placeholder = R.drawable.xz_live_shape_circle_default_photo;
        if (context != null && iconView != null) {
            RequestOptions options = new RequestOptions();
            // The values handed to AppHelpers here are GIF animation disabled and
            // DiskCacheStrategy.RESOURCE.
            AppHelpers.applyOptions(AppHelpers.chainOptions(options, GifOptions.DISABLE_ANIMATION, Boolean.TRUE, false), DiskCacheStrategy.RESOURCE, options, true);
            // placeholder is a non-null constant here, so the transparent fallback branch is never
            // taken.
            options.placeholder(placeholder != null ? placeholder.intValue() : R.color.transparent);
            options.error(placeholder != null ? placeholder.intValue() : R.color.transparent);
            RequestManager requestManager = Glide.with(context);
            RequestBuilder requestBuilder = requestManager.asDrawable().apply(options);
            requestBuilder.load(icon);
            requestBuilder.into(iconView);
        }

        TextView nameView = holder.getTextView(R.id.vTvName);
        if (nameView != null) {
            LiveRoomInfoHostInfo nameHostInfo = item.liveRoomInfoData.getHost_info();
            nameView.setText((nameHostInfo != null) ? nameHostInfo.getNickname() : null);
        }

        TextView msgView = holder.getTextView(R.id.vTvMsg);
        if (msgView != null) {
            // With no context the text is set to null. Otherwise the format string gets the
            // current user's nickname, which may be null if no user info is held, and the room's
            // cate_value.
            String welcome = null;
            if (context != null) {
                String nickName = null;
                TalvavanUserInFo userInFo = LoginMsgHandler.getMsgHandler().userInfo;
                if (userInFo != null) {
                    nickName = userInFo.getNickName();
                }
                String cate_value = item.liveRoomInfoData.getCate_value();
                welcome = context.getString(R.string.xz_live_room_msg_format_welcome, nickName, cate_value);
            }
            msgView.setText(welcome);
        }

        // Listeners are set again on every bind, so a recycled row's clicks refer to the item now
        // bound, not an earlier one.
        View iconClickView = holder.getImageView(R.id.vIvIcon);
        LiveRoomChatWelcomeIconClick iconClick = new LiveRoomChatWelcomeIconClick(this, item);
        if (iconClickView != null) {
            iconClickView.setOnClickListener(new ClickActionListener(iconClick));
        }
        View nameClickView = holder.getTextView(R.id.vTvName);
        LiveRoomChatWelcomeNameClick nameClick = new LiveRoomChatWelcomeNameClick(this, item);
        if (nameClickView != null) {
            nameClickView.setOnClickListener(new ClickActionListener(nameClick));
        }
    }

}
