/*
 * Reports whether the current user's profile still lacks required details, using the same field
 * rules as NotificationHelper.isProfileComplete: an empty or "0" phone, a zero birthday, a gender
 * of 2, or any empty name, avatar or place field.
 */
package app.service;

import android.text.TextUtils;

import com.velviria.talvavan.login.http.TalvavanUserInFo;

import app.support2.AppHelpers;

import app.login.LoginMsgHandler;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileChecker {

	public static final boolean isProfileIncomplete(){
		if(AppHelpers.checkManagerReady("LoginMsgHandler.getMsgHandler()")) {
			TalvavanUserInFo userInFo = LoginMsgHandler.getMsgHandler().userInfo;
			// A missing user, like an unready manager, counts as not incomplete. In that state
			// both this method and isProfileComplete return false.
			if (userInFo == null) return false;
			return userInFo.getPhone().length() == 0 || Intrinsics.areEqual(userInFo.getPhone(), "0")
					|| TextUtils.isEmpty(userInFo.getNickName())
					|| TextUtils.isEmpty(userInFo.getAvatar())
					|| TextUtils.isEmpty(userInFo.getNickName())
					|| (0 == userInFo.getBirthday())
					|| (2 == userInFo.getGender())
					|| TextUtils.isEmpty(userInFo.getBirthProvince())
					|| TextUtils.isEmpty(userInFo.getBirthCity())
					|| TextUtils.isEmpty(userInFo.getBirthArea())
					|| TextUtils.isEmpty(userInFo.getProvince())
					|| TextUtils.isEmpty(userInFo.getCity())
					|| TextUtils.isEmpty(userInFo.getArea());
		}
		return false;
	}
}
