/*
 * Draws a live-room chat row for a message that carries a voice name: sender avatar, role badge,
 * nickname, and the voice name in its own text view. The adapter inflates the row in
 * onCreateViewHolder, then binds a ChatGoVoiceItem in onBindViewHolder. The anchor data, when
 * present, decides the avatar, badge and name; otherwise the message sender does. Taps on the
 * avatar and on the name are wired to click blocks that receive this binder. LiveSdk.application
 * must be set before binding, or binding throws.
 */
package app.live.chat.binder;

import omg.xingzuo.liba_live.ui.adapter.binder.liveroom.LiveRoomChatGoVoiceIconClick;
import omg.xingzuo.liba_live.ui.adapter.binder.liveroom.LiveRoomChatGoVoiceNameClick;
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
 * @描述 转语音消息binder
 */
public final class ChatGoVoiceBinder extends com.drakeet.multitype.ItemViewBinder {
	/**
	 * Given at construction. The click blocks get this binder and can reach this field through it.
	 */
	public final Function4<Boolean, String, String, String, Unit> userDataCallback;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
		// Both arguments must be non-null. Passing false as attachToRoot leaves attaching the row
		// to the RecyclerView.
		Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
		Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
		return new RainViewHolder(
			layoutInflater.inflate(R.layout.xz_live_binder_room_chat_go_voice, viewGroup, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object item) {
		// These casts assume the adapter sends only ChatGoVoiceItem rows here. Any other item type
		// throws ClassCastException.
		RainViewHolder holder = (RainViewHolder) viewHolder;
		ChatGoVoiceItem chatGoVoiceItem = (ChatGoVoiceItem) item;
		Intrinsics.checkParameterIsNotNull(holder, "holder");
		Intrinsics.checkParameterIsNotNull(chatGoVoiceItem, "item");
		View itemView = holder.itemView;
		Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
		Context context = itemView.getContext();
		// Prefer the anchor's avatar, fall back to the sender's face url
		LiveRoomInfoHostInfo anchor = chatGoVoiceItem.anchorData;
		String avatar;
		// The assignment runs only for a non-null anchor, so a null anchor and a null anchor
		// avatar both use the message's face url.
		if (anchor == null || (avatar = anchor.getAvatar()) == null) {
			avatar = chatGoVoiceItem.message.getFaceUrl();
		}
		ImageView iconView = holder.getImageView(R.id.vIvIcon);
		Integer titleRes = R.drawable.xz_live_shape_circle_default_photo;
		// No load starts without a context or icon view. Otherwise the avatar loads with GIF
		// animation off, resource disk caching, and the circular default drawable on loading and
		// failure.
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
		LiveRoomInfoHostInfo hostInfo = chatGoVoiceItem.anchorData;
		// Each branch sets the label text, background and name, so a recycled row carries no
		// leftover role from an earlier item.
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
				// A message from the current user gets the self label; any other sender gets the
				// user label.
				int textRes = chatGoVoiceItem.message.isSelf() ? R.string.xz_live_self : R.string.xz_live_user;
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
				nameView.setText(chatGoVoiceItem.message.getNickName());
			}
		}
		// The constructor guarantees voiceName is non-null. The text is skipped only when the
		// layout lacks vTvMsgName.
		TextView msgNameView = holder.getTextView(R.id.vTvMsgName);
		if (msgNameView != null) {
			msgNameView.setText(chatGoVoiceItem.voiceName);
		}
		// Each bind replaces the previous item's listeners with new ones built from this item.
		View view = holder.getImageView(R.id.vIvIcon);
		LiveRoomChatGoVoiceIconClick block = new LiveRoomChatGoVoiceIconClick(this, chatGoVoiceItem);
		Intrinsics.checkParameterIsNotNull(block, "block");
		if (view != null) {
			view.setOnClickListener(new ClickActionListener(block));
		}
		View view2 = holder.getTextView(R.id.vTvName);
		LiveRoomChatGoVoiceNameClick block2 = new LiveRoomChatGoVoiceNameClick(this, chatGoVoiceItem);
		Intrinsics.checkParameterIsNotNull(block2, "block");
		if (view2 != null) {
			view2.setOnClickListener(new ClickActionListener(block2));
		}
	}

	public ChatGoVoiceBinder(Function4<? super Boolean, ? super String, ? super String, ? super String, Unit> userDataCallback) {
		super();
		Intrinsics.checkParameterIsNotNull(userDataCallback, "clickUserDataCallback");
		// The cast lets a function with wider parameter types be stored and called with Boolean
		// and String arguments.
		this.userDataCallback = (Function4<Boolean, String, String, String, Unit>) userDataCallback;
	}

	/**
	 * The constructor requires message and voiceName. anchorData may be null, which makes the row
	 * show the message sender.
	 */
	public static final class ChatGoVoiceItem {
		public V2TIMMessage message;
		public String voiceName;
		public LiveRoomInfoHostInfo anchorData;

		public ChatGoVoiceItem(V2TIMMessage v2TIMMessage, String voiceName, LiveRoomInfoHostInfo liveRoomInfoHostInfo) {
			Intrinsics.checkParameterIsNotNull(v2TIMMessage, "v2TIMMessage");
			Intrinsics.checkParameterIsNotNull(voiceName, "voiceName");
			this.message = v2TIMMessage;
			this.voiceName = voiceName;
			this.anchorData = liveRoomInfoHostInfo;
		}

		@Override
		public boolean equals(Object other) {
			// Equal means the same instance, or another item with equal message, voiceName and
			// anchorData, where two nulls match.
			if (this != other) {
				if (other instanceof ChatGoVoiceItem) {
					ChatGoVoiceItem chatGoVoiceItem = (ChatGoVoiceItem) other;
					if (Intrinsics.areEqual(this.message, chatGoVoiceItem.message) && Intrinsics.areEqual(this.voiceName, chatGoVoiceItem.voiceName) && Intrinsics.areEqual(this.anchorData, chatGoVoiceItem.anchorData)) {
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
			int hashCode = (v2TIMMessage != null ? v2TIMMessage.hashCode() : 0) * 31;
			String str = this.voiceName;
			// The hash is (hash(message)*31 + hash(voiceName))*31 + hash(anchorData), with null as
			// 0. For field hashes 1, 2 and 3: (31+2) = 33, 33*31+3 = 1026.
			int hashCode2 = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
			LiveRoomInfoHostInfo liveRoomInfoHostInfo = this.anchorData;
			if (liveRoomInfoHostInfo != null) {
				i = liveRoomInfoHostInfo.hashCode();
			}
			return hashCode2 + i;
		}

		@Override
		public String toString() {
			StringBuilder u = AppHelpers.startBuilder("Item(v2TIMMessage=");
			u.append(this.message);
			u.append(", voiceName=");
			u.append(this.voiceName);
			u.append(", anchorData=");
			u.append(this.anchorData);
			u.append(")");
			return u.toString();
		}
	}
}
