/*
 * Converts the login handler's profile-check result into a status code and passes it to the stored
 * callback. A true result classifies the loaded user: 2 for a missing phone, 3 when any other
 * required field is missing, and 1 when everything is filled. A false result gives -1 if the user
 * is logged in and 0 if not.
 */
package app.service;

import android.text.TextUtils;

import com.velviria.talvavan.login.http.TalvavanUserInFo;

import app.login.LoginMsgHandler;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileCheckCallback implements LoginMsgHandler.LoginCallback {

	@Override
	public final void onProfileChecked(boolean bool) {
		int newValue;
		if(bool){
			TalvavanUserInFo userInFo = LoginMsgHandler.getMsgHandler().userInfo;
			if (userInFo.getPhone().length() == 0 || Intrinsics.areEqual(userInFo.getPhone(), "0")) {
				newValue = 2;
			} else {
				newValue = (TextUtils.isEmpty(userInFo.getNickName())
						|| TextUtils.isEmpty(userInFo.getAvatar())
						|| TextUtils.isEmpty(userInFo.getNickName())
						|| (0 == userInFo.getBirthday())
						|| (2 == userInFo.getGender())
						|| TextUtils.isEmpty(userInFo.getBirthProvince())
						|| TextUtils.isEmpty(userInFo.getBirthCity())
						|| TextUtils.isEmpty(userInFo.getBirthArea())
						|| TextUtils.isEmpty(userInFo.getProvince())
						|| TextUtils.isEmpty(userInFo.getCity())
						|| TextUtils.isEmpty(userInFo.getArea())) ? 3 : 1;
			}
		} else {
			newValue = LoginMsgHandler.getMsgHandler().isLoggedIn() ? -1 : 0;
		}
		// The callback receives exactly one code per check, boxed as an Integer.
		callback.invoke(newValue);
	}

	public final Function1 callback;

	public ProfileCheckCallback(Function1 callback) {
		this.callback = callback;
	}
}
