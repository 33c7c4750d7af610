/*
 * Renders one row of the live-room chat list for a like message: an avatar, a role badge and a
 * name, with the avatar and name wired to click handlers. The adapter calls onCreateViewHolder to
 * inflate a row and onBindViewHolder on every bind to refill it from an Item. An Item pairs the
 * message with optional host info. When host info is present, the row shows the host's role,
 * nickname and, if set, avatar; otherwise it shows the sender's. The application held by LiveSdk
 * must be set before any row is bound, because the badge text is read through it.
 */
package app.live.chat.binder;

import omg.xingzuo.liba_live.ui.adapter.binder.liveroom.LiveRoomChatLikeIconClick;
import omg.xingzuo.liba_live.ui.adapter.binder.liveroom.LiveRoomChatLikeNameClick;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;
import com.drakeet.multitype.ItemViewBinder;
import com.tencent.imsdk.v2.V2TIMMessage;

import omg.xingzuo.liba_live.R;
import omg.xingzuo.liba_live.bean.LiveRoomInfoHostInfo;

import app.live.pay.ClickActionListener;
import ui.recycler.adapter.RainViewHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import live.sdk.LiveSdk;

/**
 * 点赞
 */
public final class LiveRoomChatLikeBinder extends ItemViewBinder {
    /**
     * Callback taking a flag and three strings, held for the icon and name click handlers, which
     * are each built with this binder; the shown code never calls it directly.
     */
    public final Function4<Boolean, String, String, String, Unit> clickUserDataCallback;

    /**
     * Rejects a null callback at construction; the cast only narrows the wildcard generic type, so
     * the same object is stored.
     */
    public LiveRoomChatLikeBinder(Function4<? super Boolean, ? super String, ? super String, ? super String, Unit> clickUserDataCallback) {
        Intrinsics.checkParameterIsNotNull(clickUserDataCallback, "clickUserDataCallback");
        this.clickUserDataCallback = (Function4<Boolean, String, String, String, Unit>) clickUserDataCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        Intrinsics.checkParameterIsNotNull(parent, "parent");

        // Passes false so the row is not attached here, since RecyclerView adds it to the parent
        // itself; the parent still supplies the layout params.
        return new RainViewHolder(inflater.inflate(R.layout.xz_live_binder_room_chat_like, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object item1) {
        // The adapter hands over untyped arguments, so the casts fail with ClassCastException if
        // this binder is registered for another item class; the null checks run after the casts.
        RainViewHolder holder = (RainViewHolder) viewHolder;
        Item item = (Item) item1;
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(item, "item");

        View itemView = holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
        Context mContext = itemView.getContext();

        // the host's avatar if there is one, else the sender's
        String headImgUrl = null;
        if (item.anchorInfo != null) {
            headImgUrl = item.anchorInfo.getAvatar();
        }
        // Covers both a missing host and a host with a null avatar; in the second case the
        // sender's face URL is loaded while the badge and name below still show the host.
        if (headImgUrl == null) {
            headImgUrl = item.message.getFaceUrl();
        }
        ImageView avatarView = holder.getImageView(R.id.vIvIcon);
        Integer placeholderId = R.drawable.xz_live_shape_circle_default_photo;
        // Loads only when both a context and an avatar view exist; the placeholder drawable is
        // shown while loading and also stands in if the load fails.
        if (mContext != null && avatarView != null) {
            RequestOptions options = new RequestOptions();
            // Shows GIF avatars as still images, keeps the memory cache on, and stores the decoded
            // image on disk so rebinding a recycled row avoids a fresh download.
            options.set(GifOptions.DISABLE_ANIMATION, Boolean.TRUE).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            options.placeholder(placeholderId != null ? placeholderId : R.color.transparent);
            options.error(placeholderId != null ? placeholderId : R.color.transparent);
            Glide.with(mContext).asDrawable().apply(options).load(headImgUrl).into(avatarView);
        }
        // The presence of host info alone picks the role: the host badge, background and nickname,
        // or else a badge that tells whether the local user sent the message.
        if (item.anchorInfo != null) {
            TextView vTvType = holder.getTextView(R.id.vTvType);
            if (vTvType != null) {
                Application app = LiveSdk.application;
                // If the SDK's application was never set, binding throws an uninitialized-property
                // exception naming mApplication instead of showing a blank badge.
                if (app == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                    throw null;
                }
                Resources resources = app.getResources();
                String typeText = resources.getString(R.string.xz_live_anchor);
                Intrinsics.checkExpressionValueIsNotNull(typeText, "LiveSdkPlugin.getApplica\u2026esources.getString(resId)");
                vTvType.setText(typeText);
            }
            TextView vTvType1 = holder.getTextView(R.id.vTvType);
            if (vTvType1 != null) {
                // Host badge shape; the user branch uses a different shape, so the two roles are
                // drawn differently.
                vTvType1.setBackgroundResource(R.drawable.xz_live_shape_room_anchor_type);
            }
            TextView vTvName = holder.getTextView(R.id.vTvName);
            if (vTvName != null) {
                vTvName.setText(item.anchorInfo.getNickname());
            }
        } else {
            TextView vTvType = holder.getTextView(R.id.vTvType);
            if (vTvType != null) {
                int resId;
                // For example, the local user's own like gets the xz_live_self string, and anyone
                // else's gets xz_live_user.
                if (item.message.isSelf()) {
                    resId = R.string.xz_live_self;
                } else {
                    resId = R.string.xz_live_user;
                }
                Application app = LiveSdk.application;
                if (app == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                    throw null;
                }
                Resources resources = app.getResources();
                String typeText = resources.getString(resId);
                Intrinsics.checkExpressionValueIsNotNull(typeText, "LiveSdkPlugin.getApplica\u2026esources.getString(resId)");
                vTvType.setText(typeText);
            }
            TextView vTvType1 = holder.getTextView(R.id.vTvType);
            if (vTvType1 != null) {
                vTvType1.setBackgroundResource(R.drawable.xz_live_shape_room_user_type);
            }
            TextView vTvName = holder.getTextView(R.id.vTvName);
            if (vTvName != null) {
                // Without host info, the row names the sender from the message.
                vTvName.setText(item.message.getNickName());
            }
        }

        // Listeners are set again on every bind because rows are recycled; this makes a click act
        // on the item just bound, not on one shown earlier in the same row.
        ImageView vIvIcon = holder.getImageView(R.id.vIvIcon);
        LiveRoomChatLikeIconClick iconClick = new LiveRoomChatLikeIconClick(this, item);
        // This check cannot fail because the handler was just constructed; a listener is skipped
        // only when the view lookup returns null.
        Intrinsics.checkParameterIsNotNull(iconClick, "block");
        if (vIvIcon != null) {
            vIvIcon.setOnClickListener(new ClickActionListener(iconClick));
        }
        TextView vTvName = holder.getTextView(R.id.vTvName);
        LiveRoomChatLikeNameClick nameClick = new LiveRoomChatLikeNameClick(this, item);
        Intrinsics.checkParameterIsNotNull(nameClick, "block");
        if (vTvName != null) {
            vTvName.setOnClickListener(new ClickActionListener(nameClick));
        }
    }

    /**
     * 点赞
     */
    public static final class Item {
        /**
         * Required by the constructor; read for the face URL, the nickname and the self flag.
         */
        public V2TIMMessage message;
        /**
         * May be null; when it is non-null, the row switches to the host's role.
         */
        public LiveRoomInfoHostInfo anchorInfo;

        public Item(V2TIMMessage v2TIMMessage, LiveRoomInfoHostInfo anchorData) {
            Intrinsics.checkParameterIsNotNull(v2TIMMessage, "v2TIMMessage");
            this.message = v2TIMMessage;
            this.anchorInfo = anchorData;
        }

        /**
         * Value equality over both fields, null-safe through areEqual, so two items wrapping equal
         * message and host objects compare equal.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof LiveRoomChatLikeBinder.Item)) {
                return false;
            }

            LiveRoomChatLikeBinder.Item item = (LiveRoomChatLikeBinder.Item) other;
            return Intrinsics.areEqual(this.message, item.message) && Intrinsics.areEqual(this.anchorInfo, item.anchorInfo);
        }

        @Override
        public int hashCode() {
            V2TIMMessage message =  this.message;
            int messageHash = message != null ? message.hashCode() : 0;

            LiveRoomInfoHostInfo anchorInfo = this.anchorInfo;
            // Combines the two hashes with a multiplier of 31 and counts null as 0, which keeps it
            // consistent with equals; for example, a message hash of 7 with no host gives 7 * 31 +
            // 0 = 217.
            return messageHash * 31 + (anchorInfo != null ? anchorInfo.hashCode() : 0);
        }

        @Override
        public String toString() {
            // Labels the fields with the constructor parameter names, not the field names.
            return "Item(v2TIMMessage=" + this.message + ", anchorData=" + this.anchorInfo + ")";
        }
    }
}
