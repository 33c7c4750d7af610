/*
 * Draws a live-room chat row for a shared photo: sender avatar, role badge and nickname, an
 * optional photo-type label, and the photo itself with rounded corners. The adapter inflates the
 * row in onCreateViewHolder, then binds a ChatCustomPhotoItem in onBindViewHolder. The item
 * carries the message, optional anchor data, an integer type and the photo url. The avatar and
 * badge follow the same rule as the other chat rows: anchor data, when present, wins over the
 * message sender. Three tap targets are wired: avatar, name and photo. Binding needs
 * LiveSdk.application to be set, or it throws.
 */
package app.live.chat.binder;

import omg.xingzuo.liba_live.ui.adapter.binder.liveroom.LiveRoomChatCustomPhotoIconClick;
import omg.xingzuo.liba_live.ui.adapter.binder.liveroom.LiveRoomChatCustomPhotoNameClick;
import omg.xingzuo.liba_live.ui.adapter.binder.liveroom.LiveRoomChatCustomPhotoPreviewClick;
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
import app.live.pay.RoundRectOutlineProvider;
import app.support2.AppHelpers;
import live.sdk.LiveSdk;

import omg.xingzuo.liba_live.R;
import omg.xingzuo.liba_live.bean.LiveRoomInfoHostInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

/**
 * @描述: 自定义照片消息（星盘/八字）
 */
public final class ChatCustomPhotoBinder extends com.drakeet.multitype.ItemViewBinder {
	/**
	 * Given at construction. The avatar and name click blocks receive this binder, so they can
	 * reach this field; the photo preview block does not.
	 */
	public final Function4<Boolean, String, String, String, Unit> userDataCallback;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
		// Both arguments must be non-null. Passing false as attachToRoot leaves attaching the row
		// to the RecyclerView.
		Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
		Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
		return new RainViewHolder(
			layoutInflater.inflate(R.layout.xz_live_binder_room_chat_custom_photo, viewGroup, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object item) {
		// These casts assume only ChatCustomPhotoItem rows are sent to this binder. Any other item
		// type throws ClassCastException.
		RainViewHolder holder = (RainViewHolder) viewHolder;
		ChatCustomPhotoItem chatCustomPhotoItem = (ChatCustomPhotoItem) item;
		Intrinsics.checkParameterIsNotNull(holder, "holder");
		Intrinsics.checkParameterIsNotNull(chatCustomPhotoItem, "item");
		View itemView = holder.itemView;
		Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
		Context context = itemView.getContext();
		// Prefer the anchor's avatar, fall back to the sender's face url
		LiveRoomInfoHostInfo anchor = chatCustomPhotoItem.anchorData;
		String avatar;
		// The assignment in the condition runs only when anchor is non-null, so a missing anchor
		// and a missing anchor avatar both fall back to the face url.
		if (anchor == null || (avatar = anchor.getAvatar()) == null) {
			avatar = chatCustomPhotoItem.message.getFaceUrl();
		}
		ImageView iconView = holder.getImageView(R.id.vIvIcon);
		Integer titleRes = R.drawable.xz_live_shape_circle_default_photo;
		// The avatar loads only when both context and icon view exist. GIF animation is disabled,
		// resource disk caching is used, and the circular default drawable covers loading and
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
		LiveRoomInfoHostInfo hostInfo = chatCustomPhotoItem.anchorData;
		// Both branches set text, background and name on every bind, so a recycled row shows the
		// current item's role, not a leftover one.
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
				// The self label marks messages from the current user; every other sender gets the
				// user label.
				int textRes = chatCustomPhotoItem.message.isSelf() ? R.string.xz_live_self : R.string.xz_live_user;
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
				nameView.setText(chatCustomPhotoItem.message.getNickName());
			}
		}
		// 1: 星盘, 2: 八字, otherwise the photo type label is hidden
		int type = chatCustomPhotoItem.type;
		// Unlike the avatar and name views, the label view here is checked with
		// checkExpressionValueIsNotNull. A layout without vTvPhotoType throws instead of skipping
		// the label. Every branch sets visibility, so a recycled row that hid the label shows it
		// again for types 1 and 2.
		if (type == 1) {
			TextView photoTypeView = holder.getTextView(R.id.vTvPhotoType);
			Intrinsics.checkExpressionValueIsNotNull(photoTypeView, "holder.getTextView(R.id.vTvPhotoType)");
			photoTypeView.setVisibility(View.VISIBLE);
			TextView photoTypeTextView = holder.getTextView(R.id.vTvPhotoType);
			Intrinsics.checkExpressionValueIsNotNull(photoTypeTextView, "holder.getTextView(R.id.vTvPhotoType)");
			int textRes = R.string.xz_live_xingpan;
			Application application = LiveSdk.application;
			if (application == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mApplication");
				throw null;
			}
			AppHelpers.setAppTextRes(application, textRes, "LiveSdkPlugin.getApplica…esources.getString(resId)", photoTypeTextView);
		} else if (type != 2) {
			TextView photoTypeView = holder.getTextView(R.id.vTvPhotoType);
			Intrinsics.checkExpressionValueIsNotNull(photoTypeView, "holder.getTextView(R.id.vTvPhotoType)");
			photoTypeView.setVisibility(View.GONE);
		} else {
			TextView photoTypeView = holder.getTextView(R.id.vTvPhotoType);
			Intrinsics.checkExpressionValueIsNotNull(photoTypeView, "holder.getTextView(R.id.vTvPhotoType)");
			photoTypeView.setVisibility(View.VISIBLE);
			TextView photoTypeTextView = holder.getTextView(R.id.vTvPhotoType);
			Intrinsics.checkExpressionValueIsNotNull(photoTypeTextView, "holder.getTextView(R.id.vTvPhotoType)");
			int textRes = R.string.xz_live_bazi;
			Application application = LiveSdk.application;
			if (application == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mApplication");
				throw null;
			}
			AppHelpers.setAppTextRes(application, textRes, "LiveSdkPlugin.getApplica…esources.getString(resId)", photoTypeTextView);
		}
		// The outline provider is built with 10.0f, and clip-to-outline makes the photo draw only
		// inside that outline. Both steps are skipped when the layout has no vIvPhoto.
		View photoView = holder.getImageView(R.id.vIvPhoto);
		if (photoView != null) {
			photoView.setOutlineProvider(new RoundRectOutlineProvider(10.0f));
		}
		if (photoView != null) {
			photoView.setClipToOutline(true);
		}
		String photoUrl = chatCustomPhotoItem.photoUrl;
		ImageView photoImageView = holder.getImageView(R.id.vIvPhoto);
		Integer titleRes2 = R.drawable.xz_live_shape_default_photo;
		// The photo loads with the same GIF and disk-cache settings as the avatar. It uses the
		// non-circular default drawable for placeholder and error, and is skipped when context or
		// view is missing.
		if (!(context == null || photoImageView == null)) {
			com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
			AppHelpers.chainOptions(options, com.bumptech.glide.load.resource.gif.GifOptions.DISABLE_ANIMATION, Boolean.valueOf(true), false).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE);
			options.placeholder(titleRes2 != null ? titleRes2.intValue() : R.color.transparent);
			options.error(titleRes2 != null ? titleRes2.intValue() : R.color.transparent);
			com.bumptech.glide.RequestManager with = com.bumptech.glide.Glide.with(context);
			com.bumptech.glide.RequestBuilder url = with.asDrawable().apply(options);
			url.load(photoUrl);
			url.into(photoImageView);
		}
		// New listeners replace the previous item's on every bind, each wrapped in
		// ClickActionListener.
		View view = holder.getImageView(R.id.vIvIcon);
		LiveRoomChatCustomPhotoIconClick block = new LiveRoomChatCustomPhotoIconClick(this, chatCustomPhotoItem);
		Intrinsics.checkParameterIsNotNull(block, "block");
		if (view != null) {
			view.setOnClickListener(new ClickActionListener(block));
		}
		View view2 = holder.getTextView(R.id.vTvName);
		LiveRoomChatCustomPhotoNameClick block2 = new LiveRoomChatCustomPhotoNameClick(this, chatCustomPhotoItem);
		Intrinsics.checkParameterIsNotNull(block2, "block");
		if (view2 != null) {
			view2.setOnClickListener(new ClickActionListener(block2));
		}
		View view3 = holder.getImageView(R.id.vIvPhoto);
		// The preview block gets the row's context and the item, not the binder, so it works
		// independently of userDataCallback.
		LiveRoomChatCustomPhotoPreviewClick block3 = new LiveRoomChatCustomPhotoPreviewClick(context, chatCustomPhotoItem);
		Intrinsics.checkParameterIsNotNull(block3, "block");
		if (view3 != null) {
			view3.setOnClickListener(new ClickActionListener(block3));
		}
	}

	public ChatCustomPhotoBinder(Function4<? super Boolean, ? super String, ? super String, ? super String, Unit> userDataCallback) {
		super();
		Intrinsics.checkParameterIsNotNull(userDataCallback, "clickUserDataCallback");
		// The cast stores a function with wider parameter types under the exact Boolean/String
		// type so the field can be called with those arguments.
		this.userDataCallback = (Function4<Boolean, String, String, String, Unit>) userDataCallback;
	}

	/**
	 * The constructor requires message and photoUrl; anchorData may be null. type picks the label:
	 * 1 and 2 each show a text, any other value hides it.
	 */
	public static final class ChatCustomPhotoItem {
		public V2TIMMessage message;
		public LiveRoomInfoHostInfo anchorData;
		public int type;
		public String photoUrl;

		public ChatCustomPhotoItem(V2TIMMessage v2TIMMessage, LiveRoomInfoHostInfo liveRoomInfoHostInfo, int type, String photoUrl) {
			Intrinsics.checkParameterIsNotNull(v2TIMMessage, "v2TIMMessage");
			Intrinsics.checkParameterIsNotNull(photoUrl, "photoUrl");
			this.message = v2TIMMessage;
			this.anchorData = liveRoomInfoHostInfo;
			this.type = type;
			this.photoUrl = photoUrl;
		}

		@Override
		public boolean equals(Object other) {
			// Equal means the same instance, or another item with equal message, anchorData, type
			// and photoUrl, where two nulls match.
			if (this != other) {
				if (other instanceof ChatCustomPhotoItem) {
					ChatCustomPhotoItem chatCustomPhotoItem = (ChatCustomPhotoItem) other;
					if (Intrinsics.areEqual(this.message, chatCustomPhotoItem.message) && Intrinsics.areEqual(this.anchorData, chatCustomPhotoItem.anchorData) && this.type == chatCustomPhotoItem.type && Intrinsics.areEqual(this.photoUrl, chatCustomPhotoItem.photoUrl)) {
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
			LiveRoomInfoHostInfo liveRoomInfoHostInfo = this.anchorData;
			// The hash folds the fields with factor 31 in the order message, anchorData, type,
			// photoUrl, with null as 0. For hashes 1, 2, type 1 and url hash 3: (1*31+2) = 33,
			// 33*31+1 = 1024, 1024*31+3 = 31747.
			int hashCode2 = (((hashCode + (liveRoomInfoHostInfo != null ? liveRoomInfoHostInfo.hashCode() : 0)) * 31) + this.type) * 31;
			String str = this.photoUrl;
			if (str != null) {
				i = str.hashCode();
			}
			return hashCode2 + i;
		}

		@Override
		public String toString() {
			StringBuilder u = AppHelpers.startBuilder("Item(v2TIMMessage=");
			u.append(this.message);
			u.append(", anchorData=");
			u.append(this.anchorData);
			u.append(", type=");
			u.append(this.type);
			u.append(", photoUrl=");
			return AppHelpers.appendTwo(u, this.photoUrl, ")");
		}
	}
}
