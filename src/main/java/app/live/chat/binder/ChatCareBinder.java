/*
 * Draws a live-room chat row showing who sent it: avatar, role badge and nickname, with taps on
 * the avatar and the name wired to actions. The list adapter calls onCreateViewHolder to inflate
 * the row into a RainViewHolder, then onBindViewHolder with a ChatCareItem. That item pairs an
 * instant message with optional anchor data. With anchor data the row shows the anchor; without it
 * the row shows the message sender, labelled self or user. Binding reads the static
 * LiveSdk.application and throws if it is unset.
 */
package app.live.chat.binder;

import omg.xingzuo.liba_live.ui.adapter.binder.liveroom.LiveRoomChatCareIconClick;
import omg.xingzuo.liba_live.ui.adapter.binder.liveroom.LiveRoomChatCareNameClick;
import ui.recycler.adapter.RainViewHolder;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMMessage;

import app.live.pay.ClickActionListener;
import app.support2.AppHelpers;
import live.sdk.LiveSdk;

import omg.xingzuo.liba_live.R;
import omg.xingzuo.liba_live.bean.LiveRoomInfoHostInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

/**
 * @描述: 关注binder
 */
public final class ChatCareBinder extends com.drakeet.multitype.ItemViewBinder {
	/**
	 * Given at construction. The click blocks built in onBindViewHolder receive this binder, so
	 * they can reach this field.
	 */
	public final Function4<Boolean, String, String, String, Unit> userDataCallback;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
		// Both arguments must be non-null, or this throws before anything is inflated. Passing
		// false as attachToRoot leaves attaching the row to the RecyclerView.
		Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
		Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
		return new RainViewHolder(
			layoutInflater.inflate(R.layout.xz_live_binder_room_chat_care, viewGroup, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object item) {
		// These casts assume the adapter sends only ChatCareItem rows to this binder. Any other
		// item type throws ClassCastException here.
		RainViewHolder holder = (RainViewHolder) viewHolder;
		ChatCareItem chatCareItem = (ChatCareItem) item;
		Intrinsics.checkParameterIsNotNull(holder, "holder");
		Intrinsics.checkParameterIsNotNull(chatCareItem, "item");
		View itemView = holder.itemView;
		Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
		Context context = itemView.getContext();
		// Prefer the anchor's avatar, fall back to the sender's face url
		LiveRoomInfoHostInfo anchor = chatCareItem.anchorData;
		String avatar;
		// The assignment inside the condition runs only when anchor is non-null. So a null anchor
		// and an anchor with a null avatar both fall back to the message's face url.
		if (anchor == null || (avatar = anchor.getAvatar()) == null) {
			avatar = chatCareItem.message.getFaceUrl();
		}
		ImageView iconView = holder.getImageView(R.id.vIvIcon);
		Integer titleRes = R.drawable.xz_live_shape_circle_default_photo;
		// Without a context or an icon view, no load starts. Otherwise the avatar loads with GIF
		// animation off and resource disk caching, and the circular default drawable shows while
		// loading and on failure.
		if (!(context == null || iconView == null)) {
			com.bumptech.glide.request.RequestOptions glideOptions = new com.bumptech.glide.request.RequestOptions();
			AppHelpers.applyOptions(AppHelpers.chainOptions(glideOptions, com.bumptech.glide.load.resource.gif.GifOptions.DISABLE_ANIMATION, Boolean.valueOf(true), false), com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE, glideOptions, true);
			glideOptions.placeholder(titleRes != null ? titleRes.intValue() : R.color.transparent);
			glideOptions.error(titleRes != null ? titleRes.intValue() : R.color.transparent);
			com.bumptech.glide.RequestManager glideRequests = com.bumptech.glide.Glide.with(context);
			com.bumptech.glide.RequestBuilder glideRequest = glideRequests.asDrawable().apply(glideOptions);
			glideRequest.load(avatar);
			glideRequest.into(iconView);
		}
		LiveRoomInfoHostInfo hostInfo = chatCareItem.anchorData;
		// Both branches set the label text, its background and the name, so a recycled row does
		// not keep the previous item's role or name.
		if (hostInfo != null) {
			TextView typeTextView = holder.getTextView(R.id.vTvType);
			if (typeTextView != null) {
				int textRes = R.string.xz_live_anchor;
				Application application = LiveSdk.application;
				// If LiveSdk.application has not been set, binding ends in an exception here. It
				// must be set before any chat row is bound.
				if (application == null) {
					Intrinsics.throwUninitializedPropertyAccessException("mApplication");
					throw null;
				}
				AppHelpers.setAppTextRes(application, textRes, "LiveSdkPlugin.getApplica…esources.getString(resId)", typeTextView);
			}
			TextView typeView = holder.getTextView(R.id.vTvType);
			if (typeView != null) {
				typeView.setBackgroundResource(R.drawable.xz_live_shape_room_anchor_type);
			}
			TextView nameView = holder.getTextView(R.id.vTvName);
			if (nameView != null) {
				nameView.setText(hostInfo.getNickname());
			}
		} else {
			TextView typeTextView = holder.getTextView(R.id.vTvType);
			if (typeTextView != null) {
				// A message sent by the current user gets the self label; any other sender gets
				// the user label.
				int textRes = chatCareItem.message.isSelf() ? R.string.xz_live_self : R.string.xz_live_user;
				Application application = LiveSdk.application;
				if (application == null) {
					Intrinsics.throwUninitializedPropertyAccessException("mApplication");
					throw null;
				}
				AppHelpers.setAppTextRes(application, textRes, "LiveSdkPlugin.getApplica…esources.getString(resId)", typeTextView);
			}
			TextView typeView = holder.getTextView(R.id.vTvType);
			if (typeView != null) {
				typeView.setBackgroundResource(R.drawable.xz_live_shape_room_user_type);
			}
			TextView nameView = holder.getTextView(R.id.vTvName);
			if (nameView != null) {
				nameView.setText(chatCareItem.message.getNickName());
			}
		}
		// Each bind attaches new listeners built from the current item, which replace the previous
		// item's listeners on a recycled row.
		View view = holder.getImageView(R.id.vIvIcon);
		LiveRoomChatCareIconClick block = new LiveRoomChatCareIconClick(this, chatCareItem);
		Intrinsics.checkParameterIsNotNull(block, "block");
		if (view != null) {
			view.setOnClickListener(new ClickActionListener(block));
		}
		View view2 = holder.getTextView(R.id.vTvName);
		LiveRoomChatCareNameClick block2 = new LiveRoomChatCareNameClick(this, chatCareItem);
		Intrinsics.checkParameterIsNotNull(block2, "block");
		if (view2 != null) {
			view2.setOnClickListener(new ClickActionListener(block2));
		}
	}

	public ChatCareBinder(Function4<? super Boolean, ? super String, ? super String, ? super String, Unit> userDataCallback) {
		super();
		Intrinsics.checkParameterIsNotNull(userDataCallback, "clickUserDataCallback");
		// The wildcard bounds accept any function whose parameter types are supertypes of Boolean
		// and String. The cast stores it under the exact type so it can be called with those
		// arguments.
		this.userDataCallback = (Function4<Boolean, String, String, String, Unit>) userDataCallback;
	}

	/**
	 * The constructor requires message. anchorData may be null, and when null the row is drawn as
	 * a sender row rather than an anchor row.
	 */
	public static final class ChatCareItem {
		public V2TIMMessage message;
		public LiveRoomInfoHostInfo anchorData;

		public ChatCareItem(V2TIMMessage v2TIMMessage, LiveRoomInfoHostInfo liveRoomInfoHostInfo) {
			Intrinsics.checkParameterIsNotNull(v2TIMMessage, "v2TIMMessage");
			this.message = v2TIMMessage;
			this.anchorData = liveRoomInfoHostInfo;
		}

		@Override
		public boolean equals(Object other) {
			// Equal means the same instance, or another ChatCareItem whose message and anchorData
			// both match, with two nulls counting as equal.
			if (this != other) {
				if (other instanceof ChatCareItem) {
					ChatCareItem chatCareItem = (ChatCareItem) other;
					if (Intrinsics.areEqual(this.message, chatCareItem.message) && Intrinsics.areEqual(this.anchorData, chatCareItem.anchorData)) {
						return true;
					}
				}
				return false;
			}
			return true;
		}

		@Override
		public int hashCode() {
			V2TIMMessage v2TIMMessage = this.message;
			int i = 0;
			// The hash is 31 * hash(message) + hash(anchorData), with a null field counted as 0.
			// For field hashes 2 and 5 this gives 2*31+5 = 67.
			int hashCode = (v2TIMMessage != null ? v2TIMMessage.hashCode() : 0) * 31;
			LiveRoomInfoHostInfo liveRoomInfoHostInfo = this.anchorData;
			if (liveRoomInfoHostInfo != null) {
				i = liveRoomInfoHostInfo.hashCode();
			}
			return hashCode + i;
		}

		@Override
		public String toString() {
			StringBuilder u = AppHelpers.startBuilder("Item(v2TIMMessage=");
			u.append(this.message);
			u.append(", anchorData=");
			u.append(this.anchorData);
			u.append(")");
			return u.toString();
		}
	}
}
