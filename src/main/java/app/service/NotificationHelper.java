/*
 * Decides, per notification type, whether to launch the main activity or post a system
 * notification, and most paths require a complete user profile. Types 3, 4 and 5 launch the main
 * activity with the payload. Type 6 always launches it but attaches the payload only for complete
 * profiles. Types 1 and 2 build notifications from the fortune and friend-weather reminder data
 * cached in RemindCache, so they show nothing until that cache is filled. A single shared instance
 * is created at class load.
 */
package app.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talvavan.pay.http.GsonUtils;
import com.velviria.talvavan.login.http.TalvavanUserInFo;
import com.brivirel.liba_arouter_service.bean.FortuneBean;
import com.brivirel.liba_arouter_service.bean.FortuneSimple;
import com.brivirel.liba_arouter_service.bean.FriendWeatherDetailBean;


import app.constellation.RemindCache;

import app.support2.AppHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.PushRemindBean;
import omg.xingzuo.liba_core.bean.RemindFriendWeatherData;
import omg.xingzuo.liba_core.bean.RemindFriendWeatherDateData;
import omg.xingzuo.liba_core.ui.activity.ConstellationMainActivity;

import app.login.LoginMsgHandler;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationHelper {

	public static final NotificationHelper INSTANCE;
	/**
	 * 判断是否登录且资料补充完成
	 */
	public final boolean isProfileComplete(){
		LoginMsgHandler msgHandler = LoginMsgHandler.getMsgHandler();
		TalvavanUserInFo userInFo = msgHandler.userInfo;
		// Returns false when the login manager is not ready or no user is loaded, so a logged-out
		// user never counts as complete.
		if (!AppHelpers.checkManagerReady("LoginMsgHandler.getMsgHandler()") || userInFo == null) {
			return false;
		}
		// Every listed field must be filled: a phone that is neither empty nor "0", a nickname, an
		// avatar, a non-zero birthday, a gender other than 2, and the birth and current province,
		// city and area.
		return userInFo.getPhone().length() != 0 && !Intrinsics.areEqual(userInFo.getPhone(), "0")
				&& !TextUtils.isEmpty(userInFo.getNickName())
				&& !TextUtils.isEmpty(userInFo.getAvatar())
				&& !TextUtils.isEmpty(userInFo.getNickName())
				&& (0 != userInFo.getBirthday())
				&& (2 != userInFo.getGender())
				&& !TextUtils.isEmpty(userInFo.getBirthProvince())
				&& !TextUtils.isEmpty(userInFo.getBirthCity())
				&& !TextUtils.isEmpty(userInFo.getBirthArea())
				&& !TextUtils.isEmpty(userInFo.getProvince())
				&& !TextUtils.isEmpty(userInFo.getCity())
				&& !TextUtils.isEmpty(userInFo.getArea());
	}
	/**
	 * Type values outside 1 to 6, such as 0 or 7, do nothing. The switch and the if-chain below
	 * are separate, and no type value matches both.
	 */
	public final void sendNotification(Context context, int type, String notificationData) {
		switch (type){
			case 3:
			case 4:
			case 5:
				// A null context or an incomplete profile drops these types silently, with no
				// fallback.
				if (isProfileComplete() && context != null) {
					Intent intent = new Intent(context, ConstellationMainActivity.class);
					intent.putExtra("notification", notificationData);
					intent.setFlags(268435456);
					context.startActivity(intent);
				}
				break;
			case 6:
				if (context != null) {
					Intent intent = new Intent(context, ConstellationMainActivity.class);
					// Incomplete profiles still get the activity opened, only without the
					// notification extra.
					if (isProfileComplete()) {
						intent.putExtra("notification", notificationData);
					}
					intent.setFlags(268435456);
					context.startActivity(intent);
				}
				break;
		}

		if(1 == type) {
			if(isProfileComplete() && context != null) {
				boolean hasValue = false;
				// The fortune notification is considered only when the cached reminder exists and
				// its switch is on.
				boolean remindSwitchOpen = RemindCache.myFortune != null && RemindCache.myFortune.isOpen();
				if(remindSwitchOpen) {
					Calendar calendar = Calendar.getInstance();
					SimpleDateFormat format = AppHelpers.formatCalendarOffset(calendar, 6, 0, 6, "yyyy-MM-dd");
					String curDate = format.format(calendar.getTime());
					// The chart list is keyed by yyyy-MM-dd strings, so this picks the entry for
					// the formatted date; a missing key yields null.
					FortuneBean bean = RemindCache.myFortune != null ? RemindCache.myFortune.getChartList().get(curDate) : null;
					String data = null;
					if(bean != null) {
						FortuneSimple simple = bean.getSimple();
						data = simple != null ? simple.getYs_content() : null;
						if(data != null) {
							hasValue = true;
							app.constellation.util.NotificationHelper.showNotification(app.constellation.util.NotificationHelper.instance, context, context.getString(R.string.xz_my_fortune_today), data, GsonUtils.toJsonString(new PushRemindBean(1, "", "")), ConstellationMainActivity.class, 0, 0, 96);
						}
					}
					// Falls back to the default fortune text when there is no entry for the date,
					// no summary or no content, so an enabled reminder posts exactly one
					// notification.
					if(!hasValue) {
						app.constellation.util.NotificationHelper.showNotification(app.constellation.util.NotificationHelper.instance, context, context.getString(R.string.xz_my_fortune_today), context.getString(R.string.xz_my_fortune_today_default), GsonUtils.toJsonString(new PushRemindBean(1, "", "")), ConstellationMainActivity.class, 0, 0, 96);
					}
				}
			}
		}else if(2 == type) {
			// Each friend record is checked separately, so one call can post several
			// notifications, one per friend whose first dated entry scores under 50.
			if(isProfileComplete() && context != null && RemindCache.friendWeather != null){
				for(RemindFriendWeatherData data : RemindCache.friendWeather.getRemindList()){
					//检查好友开关（且提醒天气数据存在），发送提醒推送
					if(data.isSingleOpen() && !data.getDateData().isEmpty()) {
						// Only the first entry of the date list is scored; later dates are
						// ignored.
						FriendWeatherDetailBean bean = data.getDateData().get(0).getWeatherBean();
						if(bean != null && bean.getScore() < 50){ //小于50分
							app.constellation.util.NotificationHelper.showNotification(app.constellation.util.NotificationHelper.instance, context, AppHelpers.getStringRes(R.string.xz_friend_fortune_remind, "ConstellationBaseApplica\u2026esources.getString(resId)"), context.getString(R.string.xz_format_friend_fortune_remind, data.getDateData().get(0).getRecordData().getName(), bean.getYs_desc()), GsonUtils.toJsonString(new PushRemindBean(2, data.getRecordId(), "")), ConstellationMainActivity.class, 0, 0, 96);
						}
					}
				}

			}
		}
	}

	static{
		// Creating the instance in the static initializer makes INSTANCE available as soon as the
		// class loads.
		NotificationHelper notificationHelper = new NotificationHelper();
		INSTANCE = notificationHelper;
	}
}
