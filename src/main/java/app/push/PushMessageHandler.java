/*
 * Turns raw push payloads into local notification requests and opens pushed URLs in the in-app
 * browser. handlePush first checks for a reminder-style payload. Otherwise it parses a PushBean
 * from JSON and, for the "main" module, splits its data on '#' and routes the first field to
 * NotificationHelper.sendNotification with an encoded PushRemindBean. Any exception during parsing
 * or dispatch is printed and swallowed, so a malformed message produces no notification.
 */
package app.push;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.talvavan.pay.http.GsonUtils;

import common.util.log.LogUtil;

import app.service.NotificationHelper;

import app.constellation2.ConstellationApp;

import app.login2.WebIntentParamsKt;

import java.util.ArrayList;

import kotlin.text.StringsKt;

import omg.xingzuo.liba_core.bean.PushBean;
import omg.xingzuo.liba_core.bean.PushRemindBean;

import oms.mmc.app.WebBrowserActivity;

import lib.sdk.push.core.handler.BasePushHandler;

import kotlin.jvm.internal.Intrinsics;

/**
 * 推送消息处理类
 */
public final class PushMessageHandler extends BasePushHandler {

	@Override
	public void handlePush(Context context, String message) {
		try {
			if(message == null || message.length() == 0) return ;
			// A payload containing both "global_type" and "func_type" (case-sensitive) becomes a
			// type 5 notification carrying an empty reminder bean, and is never parsed.
			if(StringsKt.contains(message, "global_type", false) && StringsKt.contains(message, "func_type", false)){
				NotificationHelper.INSTANCE.sendNotification(context, 5, GsonUtils.toJsonString(new PushRemindBean(5, "", "")));
			}else {
				// Every backslash is removed before parsing, so an escaped payload such as
				// {\"modulename\":\"main\"} becomes plain JSON.
				PushBean pushBean = GsonUtils.fromJson(message.replace("\\", ""), PushBean.class);
				if(pushBean != null){
					if(Intrinsics.areEqual(pushBean.getModulename(), "main")) {
						String data = pushBean.getData();
						ArrayList<String> dataList = new ArrayList<>();
						try {
							if (data != null && data.length() != 0) {
								// Example: data "3#abc#xyz" gives ["3","abc","xyz"]. If the split
								// fails, the list stays empty and the message is dropped below.
								dataList.addAll(StringsKt.split(data, new String[]{"#"}, false, 0));
							}
						} catch (Exception splitException) {
							splitException.printStackTrace();
						}
						LogUtil.log(pushBean.getData());
						if(dataList.isEmpty()) return ;
						// Codes other than 1, 2, 3, 4 and 6 produce no notification.
						switch (dataList.get(0)) {
							case "1":
								NotificationHelper.INSTANCE.sendNotification(context, 1, "");
								break;
							case "2":
								NotificationHelper.INSTANCE.sendNotification(context, 2, "");
								break;
							case "3":
								// Codes 3 and 4 need at least three fields; with fewer, an empty
								// string is sent as the notification data. Both dispatch as
								// notification type 3 and differ only in the bean's type.
								NotificationHelper.INSTANCE.sendNotification(context, 3, dataList.size() > 2 ? GsonUtils.toJsonString(new PushRemindBean(3, dataList.get(1), dataList.get(2))) : "");
								break;
							case "4":
								NotificationHelper.INSTANCE.sendNotification(context, 3, dataList.size() > 2 ? GsonUtils.toJsonString(new PushRemindBean(4, dataList.get(1), dataList.get(2))) : "");
								break;
							case "6":
								// Code 6 needs two fields; for example, "6#abc" yields a bean of
								// type 6 whose first value is "abc".
								NotificationHelper.INSTANCE.sendNotification(context, 6, dataList.size() > 1 ? GsonUtils.toJsonString(new PushRemindBean(6, dataList.get(1), "")) : "");
								break;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void openUrl(Context context, String url) {
		// Nothing happens for a null URL or a null context. An empty non-null URL skips the toast
		// but still starts the browser.
		if((url != null) && (context != null)){
			if(!TextUtils.isEmpty(url))
				Toast.makeText(ConstellationApp.getInstance(), url, Toast.LENGTH_SHORT).show();
			WebBrowserActivity.startWithParams(context, WebIntentParamsKt.createWebIntentParams(url));
		}
	}

}
